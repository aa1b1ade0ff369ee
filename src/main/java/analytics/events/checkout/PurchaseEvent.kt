/*
 * Logs a purchase analytics event with the currency, item bundles, payment type and summed value.
 */
package analytics.events.checkout

import analytics.AnalyticsItem
import analytics.events.BaseEvent
import android.content.Context

class PurchaseEvent(context: Context) : BaseEvent(context, "purchase") {
    fun track(currency: String, items: List<AnalyticsItem>, paymentType: String) {
        putString("currency", currency)

        putBundles("items", *items.map {
            it.toBundle()
        }.toTypedArray())

        putString("payment_type", paymentType)

        // The total adds item values without using quantity: values 20.0 and 7.5 give 27.5.
        var value = 0.0

        items.forEach {
            value += it.value
        }

        putDouble("value", value)

        send()
    }
}
