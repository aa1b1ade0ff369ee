package app.common.core.domain.model.cell

/**
 * A meeting's cancellation: [name] is the reason's theme and [description] its text. [meetingId] and [date] go
 * along when the caller knows them.
 */
data class CellMeetingCanceled(
    val animationServers: Boolean = true,
    val isPublic: Boolean = true,
    val name: String,
    val description: String?,
    val meetingId: Int? = null,
    val date: String? = null
) {
    val cancelReasonText: String? get() = description
    val cancelReasonTheme: String get() = name
}
