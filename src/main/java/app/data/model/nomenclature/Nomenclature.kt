package app.data.model.nomenclature

/**
 * A word the church renames (its [field] names the key, e.g. "CELL"), with its gender and its
 * singular and plural forms, and its sub-nomenclatures.
 */
data class Nomenclature(
    val id: Long,
    val resourceUri: String?,
    val field: String?,
    val description: String?,
    val gender: String?,
    val singular: String?,
    val plural: String?,
    val subNomenclatures: List<SubNomenclature> = emptyList()
) {
    /** "F" (or any gender starting with f) is female; anything else is male. */
    val isFemale: Boolean get() = gender?.trim()?.startsWith("f", ignoreCase = true) == true
}

data class SubNomenclature(
    val id: Long,
    val description: String?,
    val gender: String,
    val singular: String?,
    val plural: String?,
    val resourceUri: String?,
    val nomenclatureUri: String?
)
