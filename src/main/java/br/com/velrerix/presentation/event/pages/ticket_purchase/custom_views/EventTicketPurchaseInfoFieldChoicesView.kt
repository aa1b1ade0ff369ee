/*
 * Shows a single-choice field as a grid of radio buttons bound to a ChoiceFieldViewModel. The view
 * inflates its binding and takes the host's lifecycle owner at construction.
 * setEventTicketInfoFieldModel then stores the model, links selection both ways and builds one
 * button per label. A tap reaches the model through updateChoice with the button id, which is the
 * label's index. The model's selectedChoiceInterface LiveData checks the button with that id, so
 * ids and label positions must stay aligned.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.components.RadioGridGroup
import br.com.velrerix.databinding.ChoiceFieldBinding
import app.event.ticket.model.ChoiceFieldViewModel

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldChoicesView constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    private val columnCount: Int,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: ChoiceFieldBinding

    var model: ChoiceFieldViewModel? = null

    init {
        binding = ChoiceFieldBinding.inflate(LayoutInflater.from(context), this, true)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun onChoiceChecked(
        group: RadioGridGroup,
        checkedId: Int,
    ) {
        // checkedId is the index given to the button in addChoiceButtons, so the model receives
        // the position of the chosen label.
        model?.updateChoice(checkedId)
    }

    private fun getSecondaryColor() = ContextCompat.getColor(context, R.color.secondary)

    private fun getSurfaceVariantColor() = ContextCompat.getColor(context, R.color.on_surface_variant)

    @SuppressLint("RestrictedApi")
    private fun createChoiceButton(
        text: String,
        id: Int,
    ): RadioButton {
        val button = AppCompatRadioButton(context)
        button.text = text
        button.setTextColor(resources.getColor(R.color.on_surface_variant))

        // ColorStateList picks the first row whose states match, so an unchecked button takes the
        // surface-variant color and a checked one the secondary color. The colors array must keep
        // the same order as these rows.
        val colorStates = arrayOf(
            intArrayOf(-android.R.attr.state_checked), // unchecked
            intArrayOf(android.R.attr.state_checked), // checked
        )

        // Lista correspondente às cores dos estados
        val colors =
            intArrayOf(getSurfaceVariantColor(), getSecondaryColor())

        button.supportButtonTintList = ColorStateList(colorStates, colors)

        val params =
            GridLayout.LayoutParams(context, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Weight 1 on an undefined column lets GridLayout place buttons in order and share
            // each row's width equally; with columnCount 3 each button gets a third.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        }
        params.leftMargin = 0
        params.bottomMargin = 0
        params.topMargin = 0
        button.layoutParams = params
        button.id = id

        return button
    }

    private fun observeSelection() {
        binding.choicesRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onChoiceChecked(group, checkedId)
        }

        // lifecycleOwner is set in init, so the non-null assertion holds here; a null value leaves
        // the current check untouched.
        model?.selectedChoiceInterface?.observe(binding.lifecycleOwner!!) {
            if (it != null) binding.choicesRadioGroup.check(it)
        }
    }

    private fun addChoiceButtons() {
        binding.choicesRadioGroup.columnCount = columnCount

        model?.getChoiceLabels()?.forEachIndexed { index, item ->
            val button = createChoiceButton(item.orEmpty(), index)
            binding.choicesRadioGroup.addView(button)
        }
    }

    fun setEventTicketInfoFieldModel(eventTicketInfoFieldModel: ChoiceFieldViewModel) {
        this.model = eventTicketInfoFieldModel

        binding.model = eventTicketInfoFieldModel
        observeSelection()
        addChoiceButtons()
    }
}
