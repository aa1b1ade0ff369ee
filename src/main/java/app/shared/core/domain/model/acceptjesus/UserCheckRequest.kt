package app.shared.core.domain.model.acceptjesus

import app.common.core.domain.model.date.BirthDate

/** A person who accepted Jesus during a transmission, as the live form sends it. */
data class UserCheckRequest(
    val name: String,
    val birthDate: BirthDate,
    val cellphone: String,
    val email: String,
    val transmissionResourceUri: String,
    val receiveMessages: Boolean
)
