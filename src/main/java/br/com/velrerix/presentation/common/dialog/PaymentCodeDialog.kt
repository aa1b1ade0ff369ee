package br.com.velrerix.presentation.common.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.ui.util.ClipboardUtils

/** A dialog showing a payment code to copy (a billet's barcode, a PIX "copia e cola" text). */
abstract class PaymentCodeDialog(context: Context) : BaseDialog(context, R.layout.dialog_payment_code) {

    /** Fills the code and wires copying it and closing. */
    internal fun showCode(code: String?, @androidx.annotation.StringRes label: Int) {
        findViewById<TextView>(R.id.dialog_code).text = code
        findViewById<Button>(R.id.dialog_copy).setOnClickListener {
            ClipboardUtils.copyText(context, context.getString(label), code)
        }
        findViewById<Button>(R.id.dialog_done).setOnClickListener { dismiss() }
    }
}

/** The PIX code of a donation just made, and where its receipt goes. */
class PixDialog(context: Context) : PaymentCodeDialog(context) {
    class Builder(context: Context?) : BaseDialog.Builder<PixDialog>(context) {
        private var code: String? = null

        init {
            withTitleAndMessage(R.string.donation_payment_pix_pending, R.string.donation_payment_pix_pending_hint_bar_code)
        }

        fun setCode(code: String?) = apply { this.code = code }

        fun setEmail(email: String) = apply {
            message = context.getString(R.string.donation_payment_pix_pending_hint_bar_code) + "\n" +
                context.getString(R.string.payment_receipt_email, email)
        }

        override fun newDialog() = PixDialog(context)

        override fun build() = super.build().also { it.showCode(code, R.string.payment_pix) }
    }
}

/** The billet of a donation just made: its barcode to copy, and when the payment is confirmed. */
class BilletDialog(context: Context) : PaymentCodeDialog(context) {
    class Builder(context: Context?) : BaseDialog.Builder<BilletDialog>(context) {
        private var code: String? = null

        init {
            withTitleAndMessage(R.string.donation_payment_billet_pending, R.string.donation_payment_billet_confirmation_time_msg_no_email)
        }

        fun setCode(code: String?) = apply { this.code = code }

        override fun newDialog() = BilletDialog(context)

        override fun build() = super.build().also { it.showCode(code, R.string.payment_billet_success_hint_barcode) }
    }
}
