/*
 * Logs a begin_checkout analytics event with an optional coupon, the currency, item bundles and
 * summed value.
 */
package analytics.events.checkout

import analytics.AnalyticsItem
import analytics.events.BaseEvent
import android.content.Context

class BeginCheckoutEvent(context: Context) : BaseEvent(context, "begin_checkout") {
    fun track(coupon: String?, currency: String, items: List<AnalyticsItem>) {
        // The coupon key is set only when a coupon is given; a null coupon adds nothing.
        coupon?.let { putString("coupon", it) }

        putString("currency", currency)

        putBundles("items", *items.map {
            it.toBundle()
        }.toTypedArray())

        var value = 0.0

        items.forEach {
            value += it.value
        }

        putDouble("value", value)

        send()
    }
}
