package app.domain.model.live

import br.com.velrerix.domain.model.live.LiveType
import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** A live channel and the transmission it is running now, if any. */
data class LiveChannel(
    val id: Long,
    val name: String,
    val description: String,
    val image: String?,
    val isLive: Boolean,
    val streamUrl: String?,
    val url: String?,
    val ongoingTransmission: LiveTransmission?,
    val resourceUri: String?,
    val canShare: Boolean,
    val type: LiveType,
    val smallGroupsNames: List<SmallGroup>?
)
