/*
 * Keeps nomenclature data in three places: the remote NomenclatureApi, the local NomenclatureDao
 * table and a stored update time. getNomenclatures fetches one page and wraps it in Result through
 * networkCall. Callers may store items with saveNomenclatures, which converts them to table rows,
 * and observe the stored rows as a NomenclatureGroup through LiveData. The selected date is held
 * as epoch milliseconds.
 */
package br.com.velrerix.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.shared.core.common.mapper.CollectionMapper
import app.mobile.core.data.local.dao.NomenclatureDao
import app.mobile.core.data.local.table.NomenclatureTable
import app.mapper.paged.PagedListMapper
import app.network.nomenclature.NomenclatureApi
import app.network.nomenclature.NomenclatureUpdateTimeStore
import app.mobile.core.domain.model.nomenclature.Nomenclature
import app.model.paging.Page
import app.data.repository.NomenclatureRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.data.network.util.networkCall
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import java.util.Date

class NomenclatureRepositoryImpl(nomenclatureRemoteDataSource: NomenclatureApi, nomenclatureLocalDataSource: NomenclatureUpdateTimeStore,
                                 nomenclatureDao: NomenclatureDao,
                                 nomenclatureResponseToEntityPagedListMapper: PagedListMapper<NomenclatureResponse, Nomenclature>,
                                 nomenclatureTableToEntityMapper: CollectionMapper<NomenclatureTable, Nomenclature>,
                                 nomenclatureEntityToTableMapper: CollectionMapper<Nomenclature, NomenclatureTable>) :
    NomenclatureRepository {

    private val nomenclatureRemoteDataSource: NomenclatureApi
    private val nomenclatureLocalDataSource: NomenclatureUpdateTimeStore
    private val nomenclatureDao: NomenclatureDao
    private val nomenclatureResponseMapper: PagedListMapper<NomenclatureResponse, Nomenclature>
    private val nomenclatureTableToEntityMapper: CollectionMapper<NomenclatureTable, Nomenclature>
    private val nomenclatureEntityToTableMapper: CollectionMapper<Nomenclature, NomenclatureTable>

    /**
     * The stored value is read as epoch milliseconds, so it round-trips with setSelectedDate,
     * which saves Date.time.
     */
    override fun getSelectedDate(): Date {
        return Date(nomenclatureLocalDataSource.getLastUpdateTime())
    }

    override fun setSelectedDate(date: Date) {
        return nomenclatureLocalDataSource.setLastUpdateTime(date.time)
    }

    /**
     * Transformations.map is lazy. The mapper runs again on every emission of the DAO LiveData,
     * and only while the result is observed, so each table change gives a fresh NomenclatureGroup.
     */
    override fun getNomenclatureGroup(): LiveData<NomenclatureGroup> {
        return Transformations.map(nomenclatureDao.getAll()) { NomenclatureGroup(nomenclatureTableToEntityMapper.map(it)) }
    }

    override suspend fun saveNomenclatures(list: List<Nomenclature>) {
        // The spread operator turns the mapped list into the vararg array that insert expects. An
        // empty list still calls insert, with no rows.
        nomenclatureDao.insert(*nomenclatureEntityToTableMapper.map(list).toTypedArray())
    }

    override suspend fun getNomenclatures(): Result<Page<Nomenclature>> {
        // The request takes no paging arguments, so it returns whatever page the API gives by
        // default.
        return networkCall { Result.Success(nomenclatureResponseMapper.map(nomenclatureRemoteDataSource.getNomenclatures())) }
    }

    /**
     * This block is the only place the fields are set. Here the parameter names differ only for
     * the response mapper.
     */
    init {
        this.nomenclatureRemoteDataSource = nomenclatureRemoteDataSource
        this.nomenclatureLocalDataSource = nomenclatureLocalDataSource
        this.nomenclatureDao = nomenclatureDao
        nomenclatureResponseMapper = nomenclatureResponseToEntityPagedListMapper
        this.nomenclatureTableToEntityMapper = nomenclatureTableToEntityMapper
        this.nomenclatureEntityToTableMapper = nomenclatureEntityToTableMapper
    }
}
