/*
 * Holds the selection state of one event filter as LiveData and builds the filter's display label.
 * The state starts unchecked. The secondary constructor sets it right away on the main thread, or
 * posts it from other threads, so until that posted value is applied, readers still see false.
 * select, unselect, toggle and the check methods call LiveData.setValue, so they must run on the
 * main thread.
 */
package app.event.ticket.model

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.pages.filter.EventFilterType

open class EventFilterItem(val eventFilterType: EventFilterType) {
    /**
     * Mutable and public, while checkedLiveData and selected expose the same object typed as
     * read-only LiveData.
     */
    val checkedState = MutableLiveData(false)
    val checkedLiveData: LiveData<Boolean> = checkedState
    var selectedDate: String? = null

    /** The names the filter screen reads: its type, a value (a category id, a month) and its selection. */
    val type: EventFilterType get() = eventFilterType
    val filterType: EventFilterType get() = eventFilterType
    open var value: Int? = null
    open val id: Int? get() = null
    val selected: LiveData<Boolean> get() = checkedLiveData

    fun select() = check()

    fun unselect() = uncheck()

    constructor(
        eventFilterType: EventFilterType,
        checked: Boolean,
    ) : this(eventFilterType) {
        // On the main thread the value is set at once; elsewhere postValue applies it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            checkedState.value = checked
        } else {
            checkedState.postValue(checked)
        }
    }

    /**
     * The !! cannot hit null here, because the state is created with false and only ever set to
     * booleans.
     */
    fun toggle() {
        checkedState.value =
            checkedState
                .value!!
                .not()
    }

    fun check() {
        checkedState.value = true
    }

    fun uncheck() {
        checkedState.value = false
    }

    /**
     * A filter type without a name resource gives an empty label. A DATE filter with a selected
     * date passes that date into the filled-date string, and otherwise shows the plain type name.
     */
    open fun getLabel(context: Context): String {
        val resource = eventFilterType.nameResourceId ?: return ""
        return if (eventFilterType == EventFilterType.DATE) {
            selectedDate?.let {
                context.getString(R.string.event_filter_item_date_filled, it)
            } ?: context.getString(resource)
        } else {
            context.getString(resource)
        }
    }
}
