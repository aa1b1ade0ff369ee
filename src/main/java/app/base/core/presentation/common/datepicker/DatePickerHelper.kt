package app.base.core.presentation.common.datepicker

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Shows a Material date picker and hands the chosen day (epoch milliseconds, UTC midnight) to [listener]. */
class DatePickerHelper(
    private val fragmentManager: FragmentManager,
    private val listener: MaterialPickerOnPositiveButtonClickListener<in Long>
) {

    /** Opens the picker on [selectedDate], or on today when null; does nothing while one is showing. */
    fun show(selectedDate: Long?) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
        val builder = MaterialDatePicker.Builder.datePicker()
        selectedDate?.let { builder.setSelection(it) }
        builder.build()
            .apply { addOnPositiveButtonClickListener(listener) }
            .show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "DatePickerHelper"
    }
}
