package app.domain.model.live

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import java.util.Date

/** One transmission of a live channel: its name, text, when it ran and where to watch it. */
data class LiveTransmission(
    val id: Long,
    val name: String?,
    val description: String,
    val start: Date?,
    val end: Date?,
    val isLive: Boolean,
    val urlLive: String?,
    val smallGroupsNames: List<SmallGroup>?
)
