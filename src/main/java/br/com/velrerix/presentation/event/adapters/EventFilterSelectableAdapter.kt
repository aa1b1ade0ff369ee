/*
 * Shows event filters as selectable rows. A click on an unchecked row clears every row before
 * selecting that one. Date rows differ: instead of toggling, they open a date picker, and the row
 * is checked only once a date is confirmed. Each holder gets the full item list so its click
 * handler can uncheck the other rows. The dialog writes the chosen date back into the item as a
 * dd/MM/yyyy string and rebinds the row.
 */
package br.com.velrerix.presentation.event.adapters

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventListFilterSelectableItemBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.model.EventFilterModel
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import java.util.Calendar

class EventFilterSelectableAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<EventFilterSelectableAdapter.EventFilterSelectableViewHolder>() {
    /**
     * Read from the context on every access, not cached.
     */
    private val accentColor
        get() = ContextCompat.getColor(context, R.color.on_surface)

    /**
     * Holds the caller's list itself. Holders and the date dialog iterate this same list to clear
     * the other rows.
     */
    private var items: List<EventFilterModel> = listOf()

    class EventFilterSelectableViewHolder(private val binding: EventListFilterSelectableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            lifecycleOwner: LifecycleOwner,
            item: EventFilterModel,
            items: List<EventFilterModel>,
            onDateFilterClick: (eventFilterItem: EventFilterModel, items: List<EventFilterModel>, binding: EventListFilterSelectableItemBinding) -> Unit
        ) {
            binding.apply {
                this.item = item
                this.lifecycleOwner = lifecycleOwner

                root.setOnClickListener {
                    if (item.filterType == EventFilterType.DATE) {
                        // Only an explicit false opens the picker. A null state takes the uncheck
                        // path.
                        if (item.checkedLiveData.value == false) {
                            onDateFilterClick(
                                item,
                                items,
                                binding
                            )
                        } else {
                            item.uncheck()
                        }
                    } else {
                        // Unchecked rows clear all rows, this one included, so the toggle below
                        // leaves it as the only checked row. A checked row just toggles off and
                        // leaves the others alone.
                        if (item.checkedLiveData.value == false) {
                            for (i in items) {
                                i.uncheck()
                            }
                        }
                        item.toggle()
                    }
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): EventFilterSelectableViewHolder {
                val binding = EventListFilterSelectableItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return EventFilterSelectableViewHolder(binding)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventFilterSelectableViewHolder {
        return EventFilterSelectableViewHolder.create(parent)
    }

    @Suppress("DEPRECATION")
    private fun onDateFilterClick(
        item: EventFilterModel,
        items: List<EventFilterModel>,
        binding: EventListFilterSelectableItemBinding
    ) {
        val calendar = Calendar.getInstance()

        var year = calendar[Calendar.YEAR]
        var month = calendar[Calendar.MONTH]
        var day = calendar[Calendar.DAY_OF_MONTH]

        // selectedDate is formatted as dd/MM/yyyy
        item.selectedDate?.apply {
            // With day 7 of month 3 stored, day becomes 7 and month becomes index 2, because
            // Calendar months start at 0. With no stored date, the picker opens on today.
            day = this.substringBefore("/").toInt()
            month = this.substringBeforeLast("/").substringAfterLast("/").toInt() - 1
            year = this.substringAfterLast("/").toInt()
        }

        // Set to false by the Cancel button so the date listener ignores that dialog's result.
        var isDateSet = true

        // Only the branch for newer versions applies the calendar dialog theme. Both listeners do
        // the same work.
        val dpd = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DatePickerDialog(
                context,
                R.style.CalendarDialogTheme,
                { _, selectedYear, selectedMonth, selectedDate ->
                    if (isDateSet) {
                        // Pads day and month to two digits and turns the zero-based month back
                        // into 1–12. Day 5 with month index 0 gives "05/01/" plus the year.
                        item.selectedDate =
                            (if (selectedDate >= 10) "$selectedDate" else "0${selectedDate}") + "/" +
                            (if (selectedMonth + 1 >= 10) "${selectedMonth + 1}" else "0${selectedMonth + 1}") + "/" +
                            "$selectedYear"

                        for (i in items) {
                            i.uncheck()
                        }

                        item.check()

                        // Reassigning the binding's item refreshes the row so it shows the new
                        // date.
                        binding.item = item
                    }
                },
                year, month, day
            )
        } else {
            DatePickerDialog(
                context,
                { _, selectedYear, selectedMonth, selectedDate ->
                    if (isDateSet) {
                        item.selectedDate =
                            (if (selectedDate >= 10) "$selectedDate" else "0${selectedDate}") + "/" +
                            (if (selectedMonth + 1 >= 10) "${selectedMonth + 1}" else "0${selectedMonth + 1}") + "/" +
                            "$selectedYear"

                        for (i in items) {
                            i.uncheck()
                        }

                        item.check()

                        binding.item = item
                    }
                },
                year, month, day
            )
        }

        // Replaces the default negative button so pressing it first marks the dialog as not set
        // and then cancels it.
        dpd.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(R.string.label_cancel)
        ) { dialogInterface, _ ->
            isDateSet = false
            dialogInterface.cancel()
        }
        dpd.show()

        // Buttons are fetched only after show(), because the dialog creates them when it is shown.
        dpd.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor)
        dpd.getButton(DialogInterface.BUTTON_POSITIVE).apply {
            setTextColor(accentColor)
            setText(R.string.label_ok)
        }
    }

    override fun onBindViewHolder(holder: EventFilterSelectableViewHolder, position: Int) {
        // Passes the whole list so a click on one row can uncheck all the rows.
        holder.bind(lifecycleOwner, items[position], items, ::onDateFilterClick)
    }

    fun setItems(data: List<EventFilterModel>) {
        // The list is stored without copying and all rows are redrawn.
        items = data
        notifyDataSetChanged()
    }
}
