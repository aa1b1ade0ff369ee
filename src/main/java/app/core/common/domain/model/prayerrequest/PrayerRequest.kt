package app.core.common.domain.model.prayerrequest

/** A prayer request: its text and its type ("other" for those sent with a feeling). */
data class PrayerRequest(val description: String?, val requestType: String?)
