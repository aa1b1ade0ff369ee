/*
 * Builds the input form for one ticket in the purchase flow. When the view is attached, it clears
 * its fields container and adds one input view for each item of the ticket model, choosing the
 * view class by the item's type. setEventTicketModel must be called before the view is attached,
 * because the items are read only at attach time; a later call updates the data binding but adds
 * no field views until the next attach. openFileOptionsFunc is likewise copied into file models
 * only while the fields are built, so it must be set before that. Every field view receives the
 * single LayoutParams object created in init.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.databinding.EventTicketPurchaseTicketBinding
import app.event.ticket.model.ChoiceFieldViewModel
import app.event.ticket.model.DateFieldViewModel
import app.event.ticket.model.PhoneFieldViewModel
import app.event.ticket.model.TextFieldViewModel
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel

@SuppressLint("ViewConstructor")
class EventTicketPurchaseTicketCustomView(
    val viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read only by addFieldViews; setEventTicketModel also hands it to the binding as its
     * ticketModel variable.
     */
    private var ticketModel: EventTicketPurchaseModel? = null
    var binding: EventTicketPurchaseTicketBinding
    private var layoutParams: LinearLayout.LayoutParams? = null
    /**
     * Defaults to a no-op. addFileField passes it into each file model when the fields are built.
     */
    var openFileOptionsFunc: (EventTicketInfoFieldFileModel) -> Unit = {}

    fun setEventTicketModel(value: EventTicketPurchaseModel) {
        ticketModel = value
        binding.ticketModel = value
    }

    init {
        // Inflated with attachToParent true, so the layout's root becomes a child of this
        // FrameLayout. Giving the binding the constructor's owner lets its bound expressions
        // follow that owner's lifecycle.
        binding = EventTicketPurchaseTicketBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        ).apply {
            lifecycleOwner = this@EventTicketPurchaseTicketCustomView.viewLifecycleOwner
        }
        setupLayoutParams()
    }

    private fun addChoicesField(model: ChoiceFieldViewModel) {
        EventTicketPurchaseInfoFieldChoicesView(
            viewLifecycleOwner,
            context,
            model.getColumnCount(),
        ).let {
            it.setEventTicketInfoFieldModel(model)
            // All field views are given the same LayoutParams instance, built once in
            // setupLayoutParams.
            it.layoutParams = this.layoutParams
            binding.fieldsContainer.addView(it)
        }
    }

    private fun addPhoneField(model: PhoneFieldViewModel) {
        EventTicketPurchaseInfoFieldEditTextInternationalPhone(viewLifecycleOwner, context).let {
            it.layoutParams = this.layoutParams
            it.setEventTicketInfoFieldModel(model)
            binding.fieldsContainer.addView(it)
        }
    }

    private fun addTextField(model: TextFieldViewModel) {
        EventTicketPurchaseInfoFieldEditText(viewLifecycleOwner, context).let {
            it.layoutParams = this.layoutParams
            it.setEventTicketInfoFieldModel(model)
            binding.fieldsContainer.addView(it)
        }
    }

    private fun addDatePickerField(model: DateFieldViewModel) {
        EventTicketPurchaseInfoFieldEditTextWithDatePicker(viewLifecycleOwner, context).let {
            it.layoutParams = this.layoutParams
            it.setEventTicketInfoFieldModel(model)
            binding.fieldsContainer.addView(it)
        }
    }

    private fun addFileField(model: EventTicketInfoFieldFileModel) {
        // The callback is stored on the model before the upload view is built, so the view's model
        // already carries it.
        model.openFileOptionsFunc = openFileOptionsFunc
        EventTicketPurchaseInfoFieldUploadView(
            viewLifecycleOwner,
            context,
        ).let {
            it.setEventTicketInfoFieldModel(model)
            it.layoutParams = this.layoutParams
            binding.fieldsContainer.addView(it)
        }
    }

    private fun setupLayoutParams() {
        // Both values come from the same dimension, so the side margins and the gap between fields
        // are equal.
        val spaceBetweenFields =
            resources.getDimension(R.dimen.padding_or_margin_xlarge)
        val spaceBetweenAndInsideElem =
            resources.getDimension(R.dimen.padding_or_margin_xlarge)

        this.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            // With that dimension as X, each field gets X on the left, right and bottom and 0 on
            // top. The bottom margin alone spaces one field from the next.
            this.setMargins(spaceBetweenAndInsideElem.toInt(), 0, spaceBetweenAndInsideElem.toInt(), spaceBetweenFields.toInt())
        }
    }

    // Adds one input view per ticket field, chosen by the field's type
    private fun addFieldViews() {
        // Items matching none of the five types get no view. An item that matches more than one
        // branch takes the first, so the file check wins.
        if (ticketModel?.ticketItems != null) {
            ticketModel?.ticketItems!!.forEach {
                when (it) {
                    is EventTicketInfoFieldFileModel -> addFileField(it)
                    is ChoiceFieldViewModel -> addChoicesField(it)
                    is TextFieldViewModel -> addTextField(it)
                    is DateFieldViewModel -> addDatePickerField(it)
                    is PhoneFieldViewModel -> addPhoneField(it)
                }
            }
        }
    }

    /**
     * Every attach rebuilds the views for all items in fieldsContainer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clearing first stops a detach and reattach from stacking a second copy of every field.
        binding.fieldsContainer.removeAllViews()
        addFieldViews()
    }
}
