/*
 * Builds a horizontal minus, amount, plus row in code. Both buttons go through change, which
 * rejects out-of-range steps, re-renders and only then notifies the listener. setAmount and
 * setMaxAmount adjust the amount without notifying. render keeps each button's enabled state in
 * line with the limits.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A "− amount +" quantity picker. The amount stays between 0 and the maximum (a negative maximum means no
 * limit); each change made with the buttons is reported to the listener.
 */
class AmountPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val minus = Button(context).apply { text = "−" }
    private val amountText = TextView(context).apply { gravity = Gravity.CENTER; minEms = 2 }
    private val plus = Button(context).apply { text = "+" }
    private var amount = 0
    /**
     * Any negative value means no upper limit.
     */
    private var maxAmount = -1
    private var onAmountChange: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(minus)
        addView(amountText)
        addView(plus)
        minus.setOnClickListener { change(amount - 1) }
        plus.setOnClickListener { change(amount + 1) }
        render()
    }

    fun setAmount(amount: Int) {
        // Only clamps below; -3 becomes 0.
        this.amount = amount.coerceAtLeast(0)
        render()
    }

    fun getAmount(): Int = amount

    fun setMaxAmount(maxAmount: Int) {
        this.maxAmount = maxAmount
        // Lowering the limit pulls the amount down: with amount 5, setMaxAmount(3) leaves 3. The
        // listener is not told.
        if (maxAmount >= 0 && amount > maxAmount) amount = maxAmount
        render()
    }

    fun setOnAmountChange(listener: (Int) -> Unit) {
        onAmountChange = listener
    }

    private fun change(newAmount: Int) {
        // With maximum 2 and amount 2, a plus tap asks for 3 and is ignored.
        if (newAmount < 0 || (maxAmount >= 0 && newAmount > maxAmount)) return
        amount = newAmount
        render()
        onAmountChange?.invoke(amount)
    }

    private fun render() {
        amountText.text = amount.toString()
        minus.isEnabled = amount > 0
        plus.isEnabled = maxAmount < 0 || amount < maxAmount
    }
}
