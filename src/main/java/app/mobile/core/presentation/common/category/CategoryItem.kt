package app.mobile.core.presentation.common.category

import androidx.annotation.StringRes

/** One choice of a category filter: its id and its name, given as text or as a string resource. */
data class CategoryItem(val id: Long, val name: String?, @StringRes val nameRes: Int? = null) {
    constructor(id: Int, name: String?) : this(id.toLong(), name)
}
