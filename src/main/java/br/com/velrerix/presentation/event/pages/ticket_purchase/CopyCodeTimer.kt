package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.os.CountDownTimer
import br.com.velrerix.presentation.event.model.EventTransactionModel

/**
 * onFinish fires after 3000 ms; the 1000 ms ticks do nothing.
 */
class CopyCodeTimer(private val model: EventTransactionModel) : CountDownTimer(3000, 1000) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        model.digitsCopied.value = false
    }
}
