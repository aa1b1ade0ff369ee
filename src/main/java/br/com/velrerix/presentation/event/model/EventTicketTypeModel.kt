/*
 * Turns a ticket type and an optional limit date into a selling state, plus the texts, colors and
 * alpha a list row shows for it. dateAvailability reads the clock on every access. It picks a
 * state from the ticket's own date interval, falling back to the limit date. buildAvailability
 * combines that state with the stock count into an EventTicketTypeAvailability, whose predicates
 * drive the color and alpha getters, while getDateText builds a separate date sentence from the
 * same state. Nothing is cached, so each getter recomputes the state and reloads strings.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.core.content.ContextCompat
import app.event.date.EventDate
import app.event.ticket.EventTicketType
import br.com.velrerix.jesuscopy.R
import java.util.Date

open class EventTicketTypeModel(
    val entity: EventTicketType,
    val limitDate: EventDate?,
) {
    /**
     * The two LIMIT states come only from limitDate, and the other three dated states only from
     * the ticket's interval. UNKNOWN means neither is present.
     */
    enum class EventTicketTypeDateAvailability {
        BEFORE_START_DATE,
        BEFORE_LIMIT_DATE,
        BETWEEN_START_END,
        AFTER_END_DATE,
        AFTER_LIMIT_DATE,
        UNKNOWN
    }

    data class EventTicketTypeAvailability(
        val dateAvailability: EventTicketTypeDateAvailability,
        val text: String,
        val soldOut: Boolean = false
    ) {
        /**
         * A ticket can be picked only while sales are open, before the limit, or in an unknown
         * window, and only if soldOut is false. For example, BETWEEN_START_END with soldOut false
         * is selectable.
         */
        fun isSelectable() =
            (dateAvailability == EventTicketTypeDateAvailability.BETWEEN_START_END
                    || dateAvailability == EventTicketTypeDateAvailability.UNKNOWN
                    || dateAvailability == EventTicketTypeDateAvailability.BEFORE_LIMIT_DATE) && !soldOut

        fun isClosed() =
            (dateAvailability == EventTicketTypeDateAvailability.AFTER_LIMIT_DATE
                    || dateAvailability == EventTicketTypeDateAvailability.AFTER_END_DATE)

        fun isUpcoming() = (dateAvailability == EventTicketTypeDateAvailability.BEFORE_START_DATE)

        /**
         * Sold out is reported only outside the closed and upcoming states. So a zero-stock ticket
         * that has not started counts as upcoming, not sold out.
         */
        fun isSoldOut() = soldOut && !isClosed() && !isUpcoming()
    }

    val entityName
        get() = entity.name

    val availableAmount
        get() = entity.available

    /**
     * The state is recomputed from the current time on each read, so two reads either side of a
     * boundary can differ.
     */
    val dateAvailability: EventTicketTypeDateAvailability
        get() {
            val now = Date()
            // The interval takes precedence over limitDate. A null start date throws
            // NullPointerException, and a null end date throws once the start has passed.
            return if (entity.dateInterval != null) {
                entity.dateInterval!!.let {
                    when {
                        // Strict comparisons put a time equal to the start or the end in
                        // BETWEEN_START_END.
                        now.time < it.startDate!!.time -> EventTicketTypeDateAvailability.BEFORE_START_DATE
                        now.time > it.endDate!!.time -> EventTicketTypeDateAvailability.AFTER_END_DATE
                        else -> EventTicketTypeDateAvailability.BETWEEN_START_END
                    }
                }
            } else {
                limitDate?.let {
                    // At exactly the limit time now.before is false, so the result is
                    // AFTER_LIMIT_DATE.
                    if (now.before(Date(it.time))) EventTicketTypeDateAvailability.BEFORE_LIMIT_DATE
                    else EventTicketTypeDateAvailability.AFTER_LIMIT_DATE
                } ?: EventTicketTypeDateAvailability.UNKNOWN
            }
        }

    /**
     * Each branch formats the relevant date into a string resource and passes soldOut as true.
     * UNKNOWN yields empty text.
     */
    fun getDateText(context: Context): EventTicketTypeAvailability {
        val dateAvailability = dateAvailability

        return when (dateAvailability) {
            EventTicketTypeDateAvailability.BEFORE_START_DATE -> {
                val text = context.applicationContext.resources.getString(
                    R.string.event_ticket_purchase_select_item_description_start,
                    entity.dateInterval?.let { dateIntervalObj ->
                        dateIntervalObj.startDate?.toString("dd/MM/yyy 'às' HH:mm'h'")
                    })
                EventTicketTypeAvailability(dateAvailability, text, true)
            }
            EventTicketTypeDateAvailability.AFTER_END_DATE -> {
                val text = context.applicationContext.resources.getString(
                    R.string.event_ticket_purchase_select_item_description_closed,
                    entity.dateInterval?.let { dateIntervalObj ->
                        dateIntervalObj.endDate?.toString("dd/MM/yyy 'às' HH:mm'h'")
                    }
                )
                EventTicketTypeAvailability(dateAvailability, text, true)
            }
            // Open sales use the same subscriptions-until resource that BEFORE_LIMIT_DATE fills
            // with limitDate, here filled with the interval's end date.
            EventTicketTypeDateAvailability.BETWEEN_START_END -> {
                val text = context.applicationContext.resources.getString(
                    R.string.event_ticket_purchase_select_item_description_subscriptions_until,
                    entity.dateInterval?.let { dateIntervalObj ->
                        dateIntervalObj.endDate?.toString("dd/MM/yyy 'às' HH:mm'h'")
                    }
                )
                EventTicketTypeAvailability(dateAvailability, text, true)
            }
            EventTicketTypeDateAvailability.UNKNOWN -> {
                EventTicketTypeAvailability(dateAvailability, "", true)
            }
            EventTicketTypeDateAvailability.BEFORE_LIMIT_DATE -> {
                val date = limitDate?.let {
                    limitDate.toString("dd/MM/yyy 'às' HH:mm'h'")
                }
                val text = context.applicationContext.resources.getString(
                    R.string.event_ticket_purchase_select_item_description_subscriptions_until,
                    date
                )
                EventTicketTypeAvailability(dateAvailability, text, true)
            }
            EventTicketTypeDateAvailability.AFTER_LIMIT_DATE -> {
                val date = limitDate?.let {
                    limitDate.toString("dd/MM/yyy 'às' HH:mm'h'")
                }
                val text = context.applicationContext.resources.getString(
                    R.string.event_ticket_purchase_select_item_description_closed,
                    date
                )
                EventTicketTypeAvailability(dateAvailability, text, true)
            }
        }
    }

    /**
     * Stock decides the flag and the text. Null stock reads as unlimited with soldOut false. 0
     * uses the sold-out text with soldOut true. Any other count, e.g. 12, goes into the count text
     * with soldOut false.
     */
    fun buildAvailability(context: Context) =
        with(dateAvailability) {
            val availableAmountEntity = entity.available

            when {
                availableAmountEntity == null -> {
                    val text = context.applicationContext.resources.getString(
                        R.string.event_ticket_purchase_select_item_description_unlimited
                    )
                    EventTicketTypeAvailability(this, text)
                }
                // For example, with 0 left during BETWEEN_START_END, isSelectable is false and
                // isSoldOut is true. During BEFORE_START_DATE, isUpcoming holds and isSoldOut is
                // false.
                availableAmountEntity == 0 -> {
                    val text = context.applicationContext.resources.getString(
                        R.string.event_ticket_purchase_select_item_description_sold_out
                    )

                    when (this) {
                        EventTicketTypeDateAvailability.BEFORE_START_DATE -> EventTicketTypeAvailability(
                            this,
                            text,
                            true
                        )
                        EventTicketTypeDateAvailability.AFTER_END_DATE -> EventTicketTypeAvailability(
                            this,
                            text,
                            true
                        )
                        EventTicketTypeDateAvailability.BETWEEN_START_END -> EventTicketTypeAvailability(
                            this,
                            text,
                            true
                        )
                        // An unknown window keeps the sold-out flag but shows no text.
                        EventTicketTypeDateAvailability.UNKNOWN -> EventTicketTypeAvailability(this, "", true)
                        EventTicketTypeDateAvailability.BEFORE_LIMIT_DATE -> EventTicketTypeAvailability(
                            this,
                            text,
                            true
                        )
                        EventTicketTypeDateAvailability.AFTER_LIMIT_DATE -> EventTicketTypeAvailability(
                            this,
                            text,
                            true
                        )
                    }
                }
                else -> {
                    val text = context.applicationContext.resources.getString(
                        R.string.event_ticket_purchase_select_item_description_alt,
                        entity.available
                    )
                    EventTicketTypeAvailability(this, text)
                }
            }
        }

    /**
     * Each color getter builds a fresh availability, so title, text and alpha are each decided
     * against the clock at their own call.
     */
    fun getTitleColor(context: Context) =
        if (buildAvailability(context).isSelectable()) {
            ContextCompat.getColor(context, R.color.on_surface)
        } else {
            ContextCompat.getColor(context, R.color.on_background)
        }

    fun getTextColor(context: Context) =
        if (buildAvailability(context).isSelectable()) {
            ContextCompat.getColor(context, R.color.on_surface_variant)
        } else {
            ContextCompat.getColor(context, R.color.on_background_secondary)
        }

    fun getBackgroundColor(context: Context) =
        if (buildAvailability(context).isSelectable()) {
            ContextCompat.getColor(context, R.color.surface)
        } else {
            ContextCompat.getColor(context, R.color.surface)
        }

    /**
     * Rows that cannot be picked are drawn at half opacity.
     */
    fun getAlpha(context: Context) =
        if (buildAvailability(context).isSelectable()) {
            1f
        } else {
            0.5f
        }

    /**
     * A null price gives an empty string, a zero price gives the free-to-participate text, and any
     * other price gives its toString form.
     */
    fun getPriceText(context: Context) =
        entity.price?.let {
            if (it.isZero()) context.getString(R.string.event_filter_item_free_to_participate)
            else it.toString()
        } ?: ""
}
