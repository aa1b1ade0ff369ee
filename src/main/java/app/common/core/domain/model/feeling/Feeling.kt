package app.common.core.domain.model.feeling

import app.module.core.domain.model.feeling.Testimony
import app.module.core.domain.model.prayer.BrideTor

/**
 * A feeling check-in: the person's feeling type, and the group the server puts it in ([type]: show_content,
 * prayer_request, testimony, excellent), which says what the app asks next; then a testimony or a prayer request.
 */
data class Feeling(
    val id: Int?,
    val feelingType: String?,
    val feelingGroup: String?,
    val description: String?,
    val testimony: Testimony?,
    val brideTor: BrideTor?
) {
    val type: String? get() = feelingGroup
}
