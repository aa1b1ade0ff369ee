/*
 * Null or blank text becomes empty; otherwise newlines become <br/>.
 */
package app.common.ui

object TextFormatter {
    fun toHtml(value: String?) = value?.let {
        if (it.isBlank()) ""
        else it.replace("\n", "<br/>")
    } ?: ""
}
