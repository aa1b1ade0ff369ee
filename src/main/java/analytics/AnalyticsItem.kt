package analytics

import android.os.Bundle

/** A product of an ecommerce analytics event (a ticket type): its GA4 item fields. */
data class AnalyticsItem(val id: Int, val name: String, val value: Double, val quantity: Int) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("item_id", id.toString())
        putString("item_name", name)
        putDouble("price", value)
        putLong("quantity", quantity.toLong())
    }
}
