package app.model.user

/** The signed-in person as the donation and payment screens read it. */
data class User2(
    val id: Long,
    val name: String?,
    val email: String?,
    val photo: String?,
    val birthday: String?,
    val mobilePhone: String?,
    val phone: String?,
    val cpf: String?,
    val userType: String?,
    val resourceUri: String?,
    val tertiaryGroup: TertiaryGroup2?,
)

/** How the person's church is reached: phones and e-mail. */
data class TertiaryGroup2(val phone: String?, val phone2: String?, val email: String?)
