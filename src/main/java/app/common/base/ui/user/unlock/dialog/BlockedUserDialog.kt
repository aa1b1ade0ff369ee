/*
 * Builds the blocked-donations dialog on top of BaseDialog. The Builder first picks the title and
 * message by isError, then lets BaseDialog.Builder.build create and fill the dialog. Only after
 * that does it wire the email, phone and unlock buttons, because those views exist only once the
 * dialog's layout is set.
 */
package app.common.base.ui.user.unlock.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.jesuscopy.R

/**
 * Tells a person their donations are blocked: they can write or call their church, or prove they are not a robot
 * to unlock (after a failed unlock, the button only closes the dialog).
 */
class BlockedUserDialog(context: Context) : BaseDialog(context, R.layout.dialog_blocked_user) {

    class Builder(context: Context?) : BaseDialog.Builder<BlockedUserDialog>(context) {

        override fun newDialog() = BlockedUserDialog(context)

        fun build(
            onEmail: (String) -> Unit,
            onPhoneCall: (String) -> Unit,
            onUnlock: () -> Unit,
            email: String?,
            phone: String?,
            isError: Boolean,
        ): BlockedUserDialog {
            setCancelable(true)
            if (isError) {
                withTitleAndMessage(R.string.blocked_user_error_title, R.string.blocked_user_error_message)
            } else {
                withTitleAndMessage(R.string.blocked_user_title, R.string.blocked_user_message)
            }
            return build().also { dialog ->
                dialog.contact(R.id.blocked_user_email, email, R.string.blocked_user_email, onEmail)
                dialog.contact(R.id.blocked_user_phone, phone, R.string.blocked_user_phone, onPhoneCall)
                dialog.findViewById<Button>(R.id.blocked_user_unlock).apply {
                    // Only the label depends on isError; a click calls onUnlock in both cases.
                    setText(if (isError) R.string.label_got_it else R.string.blocked_user_unlock)
                    setOnClickListener { onUnlock() }
                }
            }
        }
    }

    private fun contact(id: Int, value: String?, label: Int, open: (String) -> Unit) {
        findViewById<Button>(id).apply {
            // A null or blank value hides the button, but its text is still set from label with
            // the raw value formatted in.
            visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            text = context.getString(label, value)
            // open receives the value itself, such as the email address or phone number, and only
            // when it is not null.
            setOnClickListener { value?.let(open) }
        }
    }
}
