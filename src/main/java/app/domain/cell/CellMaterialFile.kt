/*
 * Describes a material's attached file; each derived property renames one of its four fields, and
 * none is stored separately.
 */
package app.domain.cell

import java.io.Serializable

/** A material's attached file (usually a PDF). */
data class CellMaterialFile(
    val name: String,
    val url: String,
    val theme: String,
    val resourceUri: String
) : Serializable {
    val uri: String get() = url
    val link: String get() = url
    /**
     * The text after the last dot, e.g. "pdf" for "guide.pdf"; empty when the name has no dot.
     */
    val type: String get() = name.substringAfterLast('.', "")
    val content: String get() = theme
    val description: String get() = theme
    val letter: String get() = name
    val id: String get() = resourceUri
}
