package app.shared.core.domain.model.fields.email

import app.mobile.core.util.validation.FieldValidator
import app.shared.core.domain.model.fields.ValidateFlags
import br.com.velrerix.domain.model.fields.MandatoryFieldThrowable

/** An e-mail address: [validate] answers it trimmed, throws [MandatoryFieldThrowable] when required and empty, IllegalArgumentException when malformed. */
class EmailValidator(private val email: String, private val flags: ValidateFlags) {

    fun validate(): String {
        val value = email.trim()
        if (value.isEmpty()) {
            if (flags.isRequired) throw MandatoryFieldThrowable()
            return value
        }
        require(FieldValidator.isValidEmail(value)) { "invalid e-mail" }
        return value
    }
}
