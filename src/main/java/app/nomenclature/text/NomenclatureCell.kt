package app.nomenclature.text

import app.data.model.nomenclature.Nomenclature

/**
 * A text that follows the church's nomenclature: with no nomenclature it is [defaultResId] with no
 * arguments; otherwise the male or female resource by the nomenclature's gender, with its plural
 * word (its singular when the plural is missing) as the argument.
 */
open class NomenclatureCell(
    nomenclature: Nomenclature?,
    defaultResId: Int,
    maleResId: Int,
    femaleResId: Int
) {
    val resId: Int = when {
        nomenclature == null -> defaultResId
        nomenclature.isFemale -> femaleResId
        else -> maleResId
    }

    val args: Array<Any> = if (nomenclature == null) emptyArray() else arrayOf(word(nomenclature))

    protected open fun word(nomenclature: Nomenclature): String = nomenclature.plural ?: nomenclature.singular.orEmpty()
}

/**
 * A hint that names one thing (singular word) and may be followed by a value, e.g. the leaders'
 * names: [format] gives the arguments for [resId] with the value last.
 */
open class HintCell(
    nomenclature: Nomenclature?,
    defaultResId: Int,
    maleResId: Int,
    femaleResId: Int
) : NomenclatureCell(nomenclature, defaultResId, maleResId, femaleResId) {

    override fun word(nomenclature: Nomenclature): String = nomenclature.singular ?: nomenclature.plural.orEmpty()

    fun format(value: String): Array<Any> = arrayOf(*args, value)
}
