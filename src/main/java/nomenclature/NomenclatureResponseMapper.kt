/*
 * Converts a NomenclatureResponse into a Nomenclature, copying its scalar fields by position and
 * handing the sub-nomenclature list to an injected ListMapper.
 */
package nomenclature

import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse
import br.com.velrerix.data.network.model.nomenclature.SubNomenclatureResponse
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.core.common.domain.model.nomenclature.Nomenclature
import app.core.common.domain.model.nomenclature.SubNomenclature

internal class NomenclatureResponseMapper(
    private val subNomenclatureResponseToEntityListMapper: ListMapper<SubNomenclatureResponse, SubNomenclature>
) : Mapper<NomenclatureResponse, Nomenclature> {
    override fun map(input: NomenclatureResponse): Nomenclature {
        // subNomenclatures goes straight to the list mapper, without the ?.let guard the Dallatix
        // mappers use. Whatever that mapper returns, even for a null input, becomes the field.
        return Nomenclature(
            input.id,
            input.resourceUri,
            input.field,
            input.description,
            input.gender,
            input.singular,
            input.plural,
            subNomenclatureResponseToEntityListMapper.map(input.subNomenclatures)
        )
    }
}
