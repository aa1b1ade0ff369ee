/*
 * Stores nomenclatures in the local table and reads them back. The sub-nomenclature list goes into
 * one text column as JSON through a shared Gson instance, and it is parsed back with a TypeToken.
 */
package app.shared.core.data.local.mapper

import app.core.mapper.Mapper
import app.data.model.nomenclature.Nomenclature
import app.data.model.nomenclature.SubNomenclature
import app.mobile.core.data.local.table.NomenclatureTable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private val gson = Gson()
/**
 * The TypeToken keeps the element type, so Gson builds SubNomenclature objects rather than generic
 * maps.
 */
private val subListType = object : TypeToken<List<SubNomenclature>>() {}.type

class NomenclatureEntityToTableMapper : Mapper<Nomenclature, NomenclatureTable> {
    /**
     * The arguments are positional, so their order must match NomenclatureTable's constructor.
     */
    override fun map(input: Nomenclature) = NomenclatureTable(
        input.id, input.resourceUri, input.field, input.description, input.gender, input.singular, input.plural,
        gson.toJson(input.subNomenclatures)
    )
}

/** A missing or blank sub-nomenclature column reads as an empty list. */
class NomenclatureTableToEntityMapper : Mapper<NomenclatureTable, Nomenclature> {
    /**
     * If the column holds a JSON null, fromJson gives null, and orEmpty turns that into an empty
     * list too.
     */
    override fun map(input: NomenclatureTable) = Nomenclature(
        input.id, input.resourceUri, input.field, input.description, input.gender, input.singular, input.plural,
        input.subNomenclatures?.takeIf { it.isNotBlank() }?.let { gson.fromJson<List<SubNomenclature>>(it, subListType) }.orEmpty()
    )
}
