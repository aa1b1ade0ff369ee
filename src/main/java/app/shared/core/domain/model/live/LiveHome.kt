package app.shared.core.domain.model.live

import app.domain.model.live.LiveChannel
import app.domain.model.live.LiveTransmission
import app.model.paging.Page

/** The live home: the channels and the first page of finished transmissions. */
data class LiveHome(
    val newsChannels: List<LiveChannel>,
    val finishedTransmissions: Page<LiveTransmission>
) {
    val channels: List<LiveChannel> get() = newsChannels
    val transmissions: Page<LiveTransmission> get() = finishedTransmissions
}
