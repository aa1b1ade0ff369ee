/*
 * Wraps a digit string and formats it for display. formatted picks a mask by digit count and fills
 * it through applyMask, and withCountryCode adds a prefix.
 */
package app.model.user

data class Phone(val digits: String) {

    // Puts the next character of value in place of each '#' of the mask; stops once value runs out.
    fun applyMask(value: String, mask: String): String {
        var maskedValue = ""
        var valueIndex = 0
        for(maskChar in mask.toCharArray()) {
            if(maskChar != '#') {
                maskedValue += maskChar
                continue
            }
            // Running out of characters makes value[valueIndex] throw, and the catch ends the
            // loop. A mask literal already appended stays, so value "12" with mask "(##)####"
            // gives "(12)", and extra characters are ignored.
            try {
                maskedValue += value[valueIndex]
                valueIndex++
            } catch(e: Exception) {
                break
            }
        }
        return maskedValue
    }

    fun formatted(): String {
        return when(digits.length) {
            10 -> applyMask(digits, "(##)####-#####");
            11 -> applyMask(digits, "(##)#####-####");
            13 -> applyMask(digits, "### (##)####-####");
            14 -> applyMask(digits, "### (##)#####-####");
            else -> applyMask(digits, "(##)#####-####");
        }
    }

    fun withCountryCode(): String {
        // The '+' check matches anywhere, not only at the start. Otherwise "+55" is prepended, so
        // "11987654321" becomes "+5511987654321".
        return if(digits.contains("+")) digits else "+55$digits";
    }

}
