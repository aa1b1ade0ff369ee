/*
 * Binds one month row: views are found once at construction, and setItem fills the title and the
 * empty text at once. It then hands the events to the nested list's adapter on a later pass of the
 * view's queue, after the adapter has been set.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.event.ticket.model.EventMonthGroup;
import app.ui.callback.ItemCallback;
import br.com.velrerix.jesuscopy.R;

/**
 * Binding of layout/month_item.xml: a month's title and its events. The month's events go to the list's adapter once
 * the row is bound (the adapter is set after the item), as the layout's list binding did.
 */
public class MonthItemBinding extends ViewDataBinding {
    public final TextView monthItemTitle;
    public final TextView monthItemEmpty;
    public final RecyclerView recyclerView;
    private EventMonthGroup item;

    protected MonthItemBinding(View root) {
        super(root);
        monthItemTitle = root.findViewById(R.id.month_item_title);
        monthItemEmpty = root.findViewById(R.id.month_item_empty);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static MonthItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent still supplies layout params; attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.month_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MonthItemBinding bind(View view) {
        return new MonthItemBinding(view);
    }

    public EventMonthGroup getItem() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public void setItem(EventMonthGroup item) {
        this.item = item;
        monthItemTitle.setText(item.getTitle());
        monthItemEmpty.setVisibility(item.getEvents().isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.post(() -> {
            // Skips the hand-off in any of four cases: the row was rebound to another month before
            // the post ran, the adapter is not an ItemCallback, it already holds items, or there
            // are no events.
            if (this.item == item && recyclerView.getAdapter() instanceof ItemCallback
                    && recyclerView.getAdapter().getItemCount() == 0 && !item.getEvents().isEmpty()) {
                ((ItemCallback<Object>) recyclerView.getAdapter()).onItemSelected(item.getEvents());
            }
        });
    }
}
