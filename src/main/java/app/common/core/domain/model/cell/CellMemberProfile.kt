package app.common.core.domain.model.cell

/** A person of the church found by the member search, who can be added to a cell. */
data class CellMemberProfile(
    val fullName: String,
    val email: String?,
    val cellphone: String?,
    val photo: String?,
    val resourceUri: String
) {
    val memberId: String get() = resourceUri
}
