package app.mobile.core.domain.model.requestprayer

/** A prayer request: who asks (their resource uri), what for, and its category. */
data class RequestPrayerEntity(
    val memberId: String,
    val requestContent: String,
    val showName: String
)
