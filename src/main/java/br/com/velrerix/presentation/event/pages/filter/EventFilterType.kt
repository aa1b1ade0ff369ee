package br.com.velrerix.presentation.event.pages.filter

import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

/** The kinds of event filter; those the person picks have a label, the ones the screens set alone have none. */
enum class EventFilterType(@StringRes val nameResourceId: Int?) {
    ALL(R.string.event_filter_type_all),
    FREE_TO_PARTICIPATE(R.string.event_filter_item_free_to_participate),
    PAY_TO_PARTICIPATE(R.string.event_filter_type_pay_to_participate),
    CATEGORY(null),
    HIGHLIGHTED(null),
    NEXT(null),
    TODAY(R.string.event_filter_type_today),
    THIS_WEEK(R.string.event_filter_type_this_week),
    THIS_MONTH(R.string.event_filter_type_this_month),
    NEXT_MONTH(R.string.event_filter_type_next_month),
    FROM_MONTH(null),
    DATE(R.string.event_filter_type_date),
    WITH_SUBSCRIPTION(R.string.event_filter_type_with_subscription),
    INCLUDE_LIVE(null),
    AGENDA_ENABLED(null)
}
