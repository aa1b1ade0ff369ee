package analytics.events.cart

import analytics.AnalyticsItem
import android.content.Context

class CartTracker(context: Context) {
    var currency: String? = null

    val addToCart = AddToCartEvent(context)
    val removeFromCart = RemoveFromCartEvent(context)

    /**
     * -1 means no cart seen yet, so the first non-empty update always reports an add.
     */
    var lastCount = -1

    fun update(items: List<AnalyticsItem>, currency: String?) {
        if (items.isEmpty() && lastCount == -1) return

        // With no currency known, nothing is tracked and lastCount stays unchanged.
        val currencyValue = currency ?: this.currency ?: return

        val count = items.map { it.quantity }.sum()

        // A higher total quantity than last time means items were added, a lower one means items were removed
        when {
            count > lastCount -> addToCart.track(currencyValue, items)
            count < lastCount -> removeFromCart.track(currencyValue, items)
        }

        this.currency = currencyValue
        lastCount = count
    }
}
