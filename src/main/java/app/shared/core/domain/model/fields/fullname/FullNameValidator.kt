package app.shared.core.domain.model.fields.fullname

import app.shared.core.domain.model.fields.ValidateFlags
import br.com.velrerix.domain.model.fields.MandatoryFieldThrowable
import br.com.velrerix.domain.model.fields.fullname.InvalidFullNameThrowable

/**
 * A full name: at least two words of letters (with apostrophes, hyphens and dots). [validate] answers the name with
 * its spaces tidied, or throws [MandatoryFieldThrowable] when it is empty and required, [InvalidFullNameThrowable]
 * when it is no full name.
 */
class FullNameValidator(private val name: String, private val flags: ValidateFlags) {

    fun validate(): String {
        val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) {
            if (flags.isRequired) throw MandatoryFieldThrowable()
            return ""
        }
        if (words.size < 2 || words.any { !WORD.matches(it) }) throw InvalidFullNameThrowable()
        return words.joinToString(" ")
    }

    private companion object {
        val WORD = Regex("[\\p{L}][\\p{L}'.-]*")
    }
}
