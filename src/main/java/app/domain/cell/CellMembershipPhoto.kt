package app.domain.cell

/** A new member's photo: the cropped image as a base64 data URI and its file names. */
data class CellMembershipPhoto(
    val croppedPhoto: String,
    val photoName: String,
    val croppedPhotoName: String
)
