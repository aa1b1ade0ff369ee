/*
 * Shows a file upload field bound to an EventTicketInfoFieldFileModel. The binding is inflated
 * with the host lifecycle owner, and setEventTicketInfoFieldModel stores the model, hands it to
 * the binding and fills in the size message.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.databinding.UploadFieldBinding

@SuppressLint("ViewConstructor")
class EventTicketPurchaseInfoFieldUploadView constructor(
    viewLifecycleOwner: LifecycleOwner,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: UploadFieldBinding

    var model: EventTicketInfoFieldFileModel? = null

    init {
        binding = UploadFieldBinding.inflate(LayoutInflater.from(context), this, true)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun bindFileName() {
        // maxFileSizeMessageRes is passed to setText(Int), so it is treated as a string resource
        // id, not as literal text or a byte count.
        model?.let { binding.maxFileSize.setText(it.maxFileSizeMessageRes) }
    }

    fun setEventTicketInfoFieldModel(eventTicketInfoFileModel: EventTicketInfoFieldFileModel) {
        this.model = eventTicketInfoFileModel

        binding.model = eventTicketInfoFileModel
        bindFileName()
    }
}
