/*
 * Wraps an event category as a category-type filter item, reading id, fields and label from the
 * entity and passing the checked state to the base item.
 */
package app.event.ticket.model

import android.content.Context

import br.com.velrerix.presentation.event.pages.filter.EventFilterType

import app.event.ticket.EventCategory

class CategoryFilter(val entity: EventCategory, checkedState: Boolean) :
    EventFilterItem(EventFilterType.CATEGORY, checkedState) {

    override val id: Int get() = entity.id
    /**
     * Unlike id, value is stored once at construction and can be reassigned, so it may drift from
     * entity.id.
     */
    override var value: Int? = entity.id

    val categoryId: Int
        get() = entity.id

    val categoryTitle: String
        get() = entity.title

    val name: String
        get() = entity.name

    override fun getLabel(context: Context) = entity.name
}
