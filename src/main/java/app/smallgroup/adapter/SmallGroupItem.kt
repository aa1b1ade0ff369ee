/*
 * Builds a group's label: its name with " +count" appended when collapsed and count is at least 1,
 * otherwise the name or an empty string.
 */
package app.smallgroup.adapter

import br.com.velrerix.domain.model.smallgroup.SmallGroup

class SmallGroupItem(private val entity: SmallGroup, private val collapsed: Boolean?, private val count: Int) {
    val label: String
        get() {
            return if (collapsed == true && count >= 1) {
                "${entity.name} +$count"
            } else {
                entity.name ?: ""
            }
        }
}
