/*
 * Converts a meeting response into CellDetails. It wraps the date in BirthDate and builds an
 * optional Money from the contribution and currency. Injected mappers convert the optional
 * material file and the participant and visitor lists, and null text fields become empty strings.
 */
package app.mapper.cell

import app.shared.core.common.mapper.CollectionMapper
import app.core.mapper.Mapper
import app.cell.model.CellDetails
import app.domain.cell.CellMaterialFile
import app.common.core.domain.model.date.BirthDate
import br.com.velrerix.data.network.model.cell.CellMeetingMaterialFileResponse
import br.com.velrerix.data.network.model.cell.CellMeetingResponse
import br.com.velrerix.data.network.model.cell.CellMemberResponse
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.currency.Money

class CellMeetingMapper(private val cellMaterialFileMapper: Mapper<CellMeetingMaterialFileResponse, CellMaterialFile>,
                        private val cellMembersResponseToCellMemberMapper: CollectionMapper<CellMemberResponse, CellMember>) : Mapper<CellMeetingResponse, CellDetails> {

    override fun map(input: CellMeetingResponse): CellDetails {
        val id = input.id
        val date = BirthDate(input.date)
        val observation = input.observation
        // Contribution stays null when the response has none; otherwise the amount is converted to
        // Double and paired with the currency resolved from the response's currency value.
        val contribution = input.contribution?.let {
            Money(it.toDouble(), Money.currencyOf(input.currency))
        }
        val canceled = input.canceled
        val reported = input.isReported
        val resourceUri = input.resourceUri
        // Location, both cancel reasons and cell default to empty strings, so CellDetails receives
        // non-null text for them even when the response holds null.
        val formattedLocation = input.formattedLocation ?: ""
        val material = input.material?.let { cellMaterialFileMapper.map(it) }
        val participants = cellMembersResponseToCellMemberMapper.map(input.participants)
        val visitors = cellMembersResponseToCellMemberMapper.map(input.visitors)
        val cancelReasonDisplay = input.cancelReasonDisplay ?: ""
        val cancelReasonText = input.cancelReasonText ?: ""
        val cell = input.cell ?: ""


        // The constructor takes reported before canceled, the reverse of the order in which they
        // are read above.
        return CellDetails(
            id,
            date,
            observation,
            contribution,
            reported,
            canceled,
            resourceUri,
            formattedLocation,
            participants,
            visitors,
            material,
            cancelReasonDisplay,
            cancelReasonText,
            cell
        )
    }

}
