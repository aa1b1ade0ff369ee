/*
 * Holds a user's profile fields. Only id and resourceUri are non-null, and every other field,
 * including the nested TertiaryGroup, may be null.
 */
package app.model.user

data class User(

    val id: Long,

    val email: String?,

    val fullName: String?,

    val cpf: String?,

    val photo: String?,

    val phone: String?,

    val mobilePhone: String?,

    val birthday: String?,

    val userType: String?,

    val resourceUri: String,

    val tertiaryGroup: TertiaryGroup?)
