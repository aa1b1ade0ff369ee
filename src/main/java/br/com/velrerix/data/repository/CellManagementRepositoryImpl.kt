/*
 * Fetches and changes cells, cell meetings, study materials and member profiles through two remote
 * APIs, converting between network models and domain models with injected mappers. Each method
 * sends one remote request inside apiCall, maps the response and returns a Result. Request bodies
 * for reports, cancellations and new memberships are mapped before apiCall starts, so those
 * mappers run outside that wrapper. The two membership posts also search the returned cell for the
 * member they just created. The class keeps no mutable state of its own, so its methods can be
 * called in any order.
 */
package br.com.velrerix.data.repository

import app.mapper.paged.PagedListMapper
import app.network.cell.CellApi
import app.network.cell.CellMeetingApi
import app.cell.model.Cell
import app.cell.model.CellDetails
import app.cell.model.CellMaterial
import app.common.core.domain.model.cell.CellMeetingCanceled
import app.common.core.domain.model.cell.CellMeetingReported
import app.common.core.domain.model.cell.CellMemberProfile
import app.common.core.domain.model.cell.CellMembership
import app.event.date.EventDate
import app.model.paging.Page
import app.shared.core.common.mapper.CollectionMapper
import app.core.mapper.Mapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.model.cell.CellMeetingResponse
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipRequest
import br.com.velrerix.data.network.model.cell.CellResponse
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse
import br.com.velrerix.data.network.util.apiCall
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.repository.CellManagementRepository

/**
 * Holds the cell API and the cell meeting API plus one mapper for each conversion. Single-item
 * mappers handle one response, the collection mapper handles the plain cell list, and the
 * paged-list mappers turn paged responses into Page results.
 */
class CellManagementRepositoryImpl(
    private val cellRemoteDataSource: CellApi,
    private val cellMeetingRemoteDataSource: CellMeetingApi,
    private val cellResponseToEntityMapper: Mapper<CellResponse, Cell>,
    private val cellResponseListToEntityMapper: CollectionMapper<CellResponse, Cell>,
    private val cellMeetingResponseToEntityMapper: Mapper<CellMeetingResponse, CellDetails>,
    private val cellMeetingPagedListResponseToEntityMapper: PagedListMapper<CellMeetingResponse, CellDetails>,
    private val cellMaterialResponseToEntityMapper: Mapper<CellMaterialResponse, CellMaterial>,
    private val cellMaterialPagedListResponseToEntityMapper: PagedListMapper<CellMaterialResponse, CellMaterial>,
    private val cellMeetingCanceledEntityToRequestMapper: Mapper<CellMeetingCanceled, CellMeetingCanceledRequest>,
    private val cellMeetingReportedEntityToRequestMapper: Mapper<CellMeetingReported, CellMeetingReportedRequest>,
    private val cellMembershipToCellMembershipRequestMapper: Mapper<CellMembership, CellMembershipRequest>,
    private val searchMemberCellMembershipPagedListResponseToEntity: PagedListMapper<SearchMemberCellMembershipResponse, CellMemberProfile>,
) : CellManagementRepository {
    override suspend fun getCell(cellId: Int): Result<Cell> =
        apiCall {
            cellRemoteDataSource.getCell(cellId).let {
                Result.Success(cellResponseToEntityMapper.map(it))
            }
        }

    override suspend fun getCellList(): Result<List<Cell>> =
        apiCall {
            cellRemoteDataSource.getCellList().let {
                // A response whose objects field is null is mapped as an empty list instead of
                // failing.
                Result.Success(cellResponseListToEntityMapper.map(it.objects.orEmpty()))
            }
        }

    override suspend fun getCellMaterial(resourceUri: String): Result<CellMaterial> =
        apiCall {
            cellRemoteDataSource.getCellMaterial(resourceUri).let {
                // Material obtido individualmente é marcado como lido.
                cellMaterialResponseToEntityMapper.map(it).apply { read = true }.let { cellMaterial ->
                    Result.Success(cellMaterial)
                }
            }
        }

    override suspend fun getCellMaterialList(
        cellId: Long,
        date: EventDate,
        offset: Long,
        materialType: CellManagementRepository.MaterialType,
    ): Result<Page<CellMaterial>> =
        apiCall {
            // The pattern gives a four-digit year, then a two-digit month and day, separated by
            // hyphens.
            val dateFormatted = date.format("yyyy-MM-dd")
            val queryParams =
                mapOf(
                    when (materialType) {
                        // Builds a one-entry filter map: NEXT uses the date as the "next_pub" key,
                        // and every other material type uses "previous_pub".
                        CellManagementRepository.MaterialType.NEXT -> "next_pub"
                        else -> "previous_pub"
                    } to dateFormatted,
                )

            cellRemoteDataSource.getCellMaterialList(
                cellId = cellId,
                filters = queryParams,
                offset = offset,
            ).let {
                Result.Success(cellMaterialPagedListResponseToEntityMapper.map(it))
            }
        }

    override suspend fun postMeetingMembership(
        cellId: String,
        personId: String,
        membership: CellMembership,
    ): Result<CellMember> {
        // Mapping the membership runs before apiCall, so a failure here is not handled by that
        // wrapper.
        val cellMembershipRequest: CellMembershipRequest = cellMembershipToCellMembershipRequestMapper.map(membership)
        val request =
            CellMembershipNewPageRequest(
                cell = cellId,
                membership = cellMembershipRequest,
                person = personId,
            )
        return apiCall {
            cellRemoteDataSource.postCellMembership(request).let { postCellMembershipResponse ->
                val cell = cellResponseToEntityMapper.map(postCellMembershipResponse.cell)
                // The created membership is identified by the response's resourceUri, and the
                // member is found by an exact match on that value.
                val cellMeberResourceUri = postCellMembershipResponse.resourceUri
                // Any status other than "participant" is looked up among the visitors, so an
                // unrecognised status searches the visitors list too.
                val targetList =
                    when (postCellMembershipResponse.status) {
                        "participant" -> cell.participants
                        else -> cell.visitors
                    }

                // If no member in the chosen list has that resourceUri, the result is a generic
                // error even though the POST itself returned normally.
                targetList.find { it.resourceUri == cellMeberResourceUri }?.let {
                    Result.Success(it)
                } ?: Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }

    /**
     * This overload links an existing membership by its id instead of mapping a new
     * CellMembership; the rest of the flow is the same as in the other overload.
     */
    override suspend fun postMeetingMembership(
        cellId: String,
        personId: String,
        membershipId: String,
    ): Result<CellMember> {
        val request =
            CellMembershipExistentPageRequest(
                cell = cellId,
                membership = membershipId,
                person = personId,
            )

        return apiCall {
            cellRemoteDataSource.postCellMembership(request).let { postCellMembershipResponse ->
                val cell = cellResponseToEntityMapper.map(postCellMembershipResponse.cell)
                val cellMeberResourceUri = postCellMembershipResponse.resourceUri
                // Uses the same status rule as the other overload: only "participant" selects
                // participants, and any other status selects visitors.
                val targetList =
                    when (postCellMembershipResponse.status) {
                        "participant" -> cell.participants
                        else -> cell.visitors
                    }

                targetList.find { it.resourceUri == cellMeberResourceUri }?.let {
                    Result.Success(it)
                } ?: Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }

    override suspend fun getCellMeeting(cellMeetingId: Int): Result<CellDetails> =
        apiCall {
            cellMeetingRemoteDataSource.getCellMeeting(cellMeetingId).let {
                Result.Success(cellMeetingResponseToEntityMapper.map(it))
            }
        }

    override suspend fun deleteCellMembership(cellMembershipId: Int): Result<Unit> =
        apiCall {
            // The response is not read, so success only means the call returned without throwing.
            cellRemoteDataSource.deleteCellMembership(cellMembershipId)

            Result.Success(Unit)
        }

    override suspend fun getCellMeetingList(
        cellId: Long,
        limit: Int,
        offset: Int,
        orderBy: String,
        date: String?,
        isReported: Boolean?,
        canceled: Boolean?,
        meetingType: CellManagementRepository.MeetingType,
    ): Result<Page<CellDetails>> =
        apiCall {
            // Each meeting type requires its own filters to be present.
            when (meetingType) {
                // ALL requires only a date, so isReported and canceled may still be null.
                CellManagementRepository.MeetingType.ALL -> {
                    // A missing filter throws a Throwable with no message inside apiCall, before
                    // any network request is made.
                    if (date == null) throw Throwable()
                }

                // PENDING requires the date and both flags.
                CellManagementRepository.MeetingType.PENDING -> {
                    if (date == null || isReported == null || canceled == null) throw Throwable()
                }

                // FILLED requires both flags, but the date may be null.
                CellManagementRepository.MeetingType.FILLED -> {
                    if (isReported == null || canceled == null) throw Throwable()
                }

                else -> {}
            }

            // The filters are passed through unchanged, including any nulls allowed by the checks
            // above; other meeting types are not checked at all.
            cellMeetingRemoteDataSource.getCellMeetingList(
                cellId = cellId,
                limit = limit,
                offset = offset,
                orderBy = orderBy,
                date = date,
                isReported = isReported,
                canceled = canceled,
            ).let {
                Result.Success(cellMeetingPagedListResponseToEntityMapper.map(it))
            }
        }

    override suspend fun patchCellMeetingReport(
        cellMeetingId: Int,
        cellMeetingReported: CellMeetingReported,
    ): Result<CellDetails> {
        // The report is mapped to its request before apiCall, outside that wrapper.
        val cellMeetingReportedRequest: CellMeetingReportedRequest =
            cellMeetingReportedEntityToRequestMapper.map(cellMeetingReported)
        return apiCall {
            cellMeetingRemoteDataSource.reportCellMeeting(
                cellMeetingId = cellMeetingId,
                cellMeetingReportedRequest = cellMeetingReportedRequest,
            ).let {
                Result.Success(cellMeetingResponseToEntityMapper.map(it))
            }
        }
    }

    override suspend fun patchMeetingCancel(
        cellMeetingId: Int,
        cellMeetingCanceled: CellMeetingCanceled,
    ): Result<Unit> {
        // The cancellation is mapped to its request before apiCall, outside that wrapper.
        val cellMeetingCanceledRequest: CellMeetingCanceledRequest =
            cellMeetingCanceledEntityToRequestMapper.map(cellMeetingCanceled)
        return apiCall {
            cellMeetingRemoteDataSource.cancelCellMeeting(
                cellMeetingId = cellMeetingId,
                cellMeetingCanceledRequest = cellMeetingCanceledRequest,
            )
            // Any body returned by the cancel call is ignored; the caller only gets Unit.
            Result.Success(Unit)
        }
    }

    override suspend fun getCellMemberProfiles(
        orderBy: String,
        fields: String,
        search: String?,
        limit: Long,
        offset: Long,
    ): Result<Page<CellMemberProfile>> =
        apiCall {
            // search may be null and is forwarded as is. limit and offset are Long here, while the
            // meeting list uses Int.
            cellRemoteDataSource.getCellMemberProfiles(
                orderBy = orderBy,
                fields = fields,
                search = search,
                limit = limit,
                offset = offset,
            ).let {
                Result.Success(searchMemberCellMembershipPagedListResponseToEntity.map(it))
            }
        }
}
