/*
 * Logs a remove_from_cart analytics event carrying the currency, one bundle per item and a total
 * value.
 */
package analytics.events.cart

import analytics.AnalyticsItem
import analytics.events.BaseEvent
import android.content.Context

class RemoveFromCartEvent(context: Context) : BaseEvent(context, "remove_from_cart") {
    fun track(currency: String, items: List<AnalyticsItem>) {
        putString("currency", currency)

        putBundles("items", *items.map {
            it.toBundle()
        }.toTypedArray())

        // Sums each item's value once, so values 10.0 and 5.5 give 15.5.
        var value = 0.0

        items.forEach {
            value += it.value
        }

        putDouble("value", value)

        send()
    }
}
