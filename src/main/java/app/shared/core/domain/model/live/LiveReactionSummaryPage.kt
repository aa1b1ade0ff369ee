package app.shared.core.domain.model.live

import app.domain.model.live.LiveReactionSummary
import app.domain.model.live.LiveTransmission

/** A transmission's reaction totals, and the transmission that followed it on the channel, if one did. */
data class LiveReactionSummaryPage(
    val objects: List<LiveReactionSummary>,
    val newTransmission: LiveTransmission?
) {
    val reactions: List<LiveReactionSummary> get() = objects
    val transmission: LiveTransmission? get() = newTransmission
}
