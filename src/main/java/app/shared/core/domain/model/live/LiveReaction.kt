package app.shared.core.domain.model.live

import java.util.Date

/** One reaction a person gave to a transmission, and when. */
data class LiveReaction(val name: String, val date: Date, val transmissionId: Long)
