/*
 * Holds optional contact data, two phone strings and an email, used as a User's tertiaryGroup.
 */
package app.model.user

data class TertiaryGroup(

    val phone: String?,

    val phone2: String?,

    val email: String?)
