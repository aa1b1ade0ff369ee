/*
 * Copies a SubNomenclatureResponse into a SubNomenclature using named arguments, so constructor
 * parameter order does not matter.
 */
package nomenclature

import br.com.velrerix.data.network.model.nomenclature.SubNomenclatureResponse
import app.core.mapper.Mapper
import app.core.common.domain.model.nomenclature.SubNomenclature

internal class SubNomenclatureResponseMapper : Mapper<SubNomenclatureResponse, SubNomenclature> {
    override fun map(input: SubNomenclatureResponse): SubNomenclature {
        // Only gender gets a default: a null gender becomes an empty string, while every other
        // field is copied as it is.
        return SubNomenclature(
            id = input.id,
            description = input.description,
            gender = input.gender ?: "",
            singular = input.singular,
            plural = input.plural,
            resourceUri = input.resourceUri,
            nomenclatureUri = input.nomenclatureUri
        )
    }
}
