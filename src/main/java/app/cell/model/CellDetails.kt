/*
 * Holds one cell meeting as the app receives it and exposes several of its fields again under
 * other names, so each screen reads the value by the name it uses. The derived values, such as
 * whether a report may still be sent, the offering and the cancel reason, are computed from the
 * stored fields on every read.
 */
package app.cell.model

import app.domain.cell.CellMaterialFile
import app.event.date.EventDate
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.currency.Money

/** One meeting of a cell: when, where, who came, its report (notes and offering) or why it was canceled. */
data class CellDetails(
    val id: Int,
    val date: EventDate,
    val observation: String?,
    val contribution: Money?,
    val reported: Boolean,
    val canceled: Boolean,
    val resourceUri: String,
    val formattedLocation: String,
    val participants: List<CellMember>,
    val visitors: List<CellMember>,
    val material: CellMaterialFile?,
    val cancelReasonDisplay: String,
    val cancelReasonText: String,
    val cell: String,
    val supervisor: String? = null,
    val coordinator: String? = null
) {
    val event: EventDate get() = date
    val filled: Boolean get() = reported
    val hasReported: Boolean get() = reported
    /**
     * True only for a meeting that is neither reported nor canceled; for example, reported=false
     * with canceled=true gives false.
     */
    val canReport: Boolean get() = !reported && !canceled
    val cellUri: String get() = cell
    val guests: List<CellMember> get() = visitors
    val leaders: List<CellMember> get() = participants
    /**
     * A missing contribution reads as zero in the default currency, so callers always get a Money
     * and never null.
     */
    val offering: Money get() = contribution ?: Money(0.0, Money.defaultCurrency())
    val status: String? get() = observation
    val leaderNotes: String? get() = observation
    val detailTitle: String get() = formattedLocation
    val letterName: String get() = material?.name.orEmpty()
    val letterBody: String get() = material?.theme.orEmpty()
    val slug: String get() = resourceUri
    /**
     * Null unless the meeting was canceled; then it is the display text of the cancel reason.
     */
    val subscriptionStatus: String? get() = cancelReasonDisplay.takeIf { canceled }
    val receivedChild: Boolean get() = canceled
}
