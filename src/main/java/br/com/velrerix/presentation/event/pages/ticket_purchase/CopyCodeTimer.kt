package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.os.CountDownTimer
import br.com.velrerix.presentation.event.model.EventTransactionBaseModel

/** Ends the billet dialog's "copied" state 3 seconds after the code was copied. */
class CopyCodeTimer(private val model: EventTransactionBaseModel) : CountDownTimer(3000, 1000) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        model.digitsCopied.value = false
    }
}
