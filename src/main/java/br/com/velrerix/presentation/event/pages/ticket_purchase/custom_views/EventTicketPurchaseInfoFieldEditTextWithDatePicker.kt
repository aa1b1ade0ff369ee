/*
 * Shows a date field that is filled only through a DatePickerDialog and keeps its value as
 * dd/MM/yyyy text in the DateFieldViewModel's dateTextField. setEventTicketInfoFieldModel stores
 * the model and makes the text field non-typing and clickable. A click calls showDatePicker, which
 * seeds the dialog from the current text or from today. The dialog's date listener formats the
 * picked date back into the model. A BooleanRef made for each dialog is shared by the date and
 * cancel listeners, so a cancelled dialog writes nothing.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.jesuscopy.R
import java.util.Calendar
import kotlin.jvm.internal.Ref
import br.com.velrerix.databinding.DateFieldBinding
import app.client.core.presentation.base.text.MaskTextWatcher
import app.event.ticket.model.DateFieldViewModel

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldEditTextWithDatePicker constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: DateFieldBinding

    var model: DateFieldViewModel? = null

    init {
        binding = DateFieldBinding.inflate(LayoutInflater.from(context), this, true)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun onDateSet(
        isDataSet: Ref.BooleanRef,
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // The cancel button clears this flag, so a date callback that arrives after cancel leaves
        // the field as it was.
        if (!isDataSet.element) return

        // Calendar months are zero-based, so monthOfYear gets 1 added. Both parts are zero-padded
        // to two digits; for example, day 5 and monthOfYear 8 give 05 and 09.
        val day = if (dayOfMonth >= 10) dayOfMonth.toString() else "0$dayOfMonth"
        val mouth = if (monthOfYear + 1 >= 10) (monthOfYear + 1).toString() else "0${monthOfYear + 1}"
        model?.dateTextField?.set("$day/$mouth/$year")
    }

    private fun onDateDialogCancel(
        isDataSet: Ref.BooleanRef,
        dialog: DialogInterface,
        which: Int
    ) {
        isDataSet.element = false
        dialog.cancel()
    }

    private fun getOnSurfaceColor() = ContextCompat.getColor(context, R.color.on_surface)

    fun showDatePicker() {
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var day = calendar.get(Calendar.DAY_OF_MONTH)
        val isDataSet = Ref.BooleanRef()
        isDataSet.element = true

        // Existing text is read as day/month/year. A day part of 05 gives 5, a middle part of 03
        // gives month 2 for the dialog, and the last part is the year. Text whose parts are not
        // whole numbers makes toInt throw.
        model?.dateTextField?.get()?.let {
            if (it.isNotEmpty()) {
                day = it
                    .substringBefore("/")
                    .toInt()
                month = it
                    .substringBeforeLast("/")
                    .substringAfterLast("/")
                    .toInt() - 1
                year = it
                    .substringAfterLast("/")
                    .toInt()
            }
        }

        val onDataSet =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                onDateSet(isDataSet, view, year, monthOfYear, dayOfMonth)
            }

        val datePickerDialog =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DatePickerDialog(context, R.style.SpinnerDialogAlertTheme, onDataSet, year, month, day)
            } else {
                DatePickerDialog(context, onDataSet, year, month, day)
            }
        datePickerDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(R.string.label_cancel)
        ) { dialog, which -> onDateDialogCancel(isDataSet, dialog, which) }

        // AlertDialog creates its buttons when it is shown, so the colors and the positive label
        // can only be set after show().
        datePickerDialog.show()
        datePickerDialog.window?.setBackgroundDrawableResource(R.color.surface)
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getOnSurfaceColor())
        val buttonPositive = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        buttonPositive.setTextColor(getOnSurfaceColor())
        buttonPositive.setText(R.string.label_ok)
    }

    private fun onFieldClick(view: View) { showDatePicker() }

    private fun bindTextField() {
        binding.fieldText.apply {
            // Input type 0 keeps the keyboard closed, and turning off focus on touch lets a tap
            // reach the click listener, so dates come only from the picker.
            inputType = 0

            model?.dateMask?.let {
                addTextChangedListener(
                    MaskTextWatcher(
                        it,
                        this
                    )
                )
            }

            isEnabled = true
            isFocusableInTouchMode = false
            setOnClickListener { onFieldClick(it) }
        }

        binding.layout.apply {
            hint = model?.entityName ?: ""
            tag = model?.compositeKey ?: ""
        }
    }

    fun setEventTicketInfoFieldModel(eventTicketInfoFieldModel: DateFieldViewModel) {
        this.model = eventTicketInfoFieldModel

        binding.model = eventTicketInfoFieldModel
        bindTextField()
    }
}
