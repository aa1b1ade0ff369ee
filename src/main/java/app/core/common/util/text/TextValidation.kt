/*
 * Kotlin extension shortcuts that hand string checks to FieldValidator.
 */
package app.core.common.util.text

import app.mobile.core.util.validation.FieldValidator

fun String.isValidEmail(): Boolean = FieldValidator.isValidEmail(this)

fun String.isValidName(): Boolean = FieldValidator.validateName(this)
