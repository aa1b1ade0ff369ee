/*
 * Wires the ticket purchase screen's views and turns taps on the two buttons into navigation
 * requests on the view model. The constructor looks up each view once. It then attaches click
 * listeners that use the pager's current page to pick an entry from one of two step tables. A page
 * listener relabels the next button on the last page. Taps do nothing until setViewModel supplies
 * a view model; after that, each tap forwards the chosen option with a null second argument.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions;
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel;
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.NonSwipeViewPager;
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.StepperView;

/**
 * Binding of layout/event_ticket_purchase_activity.xml: toolbar, step bar, the steps' pager and the back and
 * next buttons. Next asks the view model for the step after the current one (holder forms, then payment,
 * then the purchase itself, its label then reading "buy"); back asks for the step before, or to leave from
 * the first.
 */
public class EventTicketPurchaseActivityBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final StepperView stepper;
    public final NonSwipeViewPager viewPager;
    public final Button backButton;
    public final Button nextButton;
    private EventTicketPurchaseViewModel viewModel;

    /**
     * Indexed by the current page: page 0 asks for the information step, page 1 for payment and
     * page 2 for buying. Its length also marks which page counts as last for the button label.
     */
    private static final EventTicketPurchaseNavigationOptions[] NEXT = {
            EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT,
            EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT,
            EventTicketPurchaseNavigationOptions.BUY_TICKETS
    };
    /**
     * Indexed the same way as NEXT: page 0 asks to leave, page 1 returns to ticket selection and
     * page 2 returns to the information step.
     */
    private static final EventTicketPurchaseNavigationOptions[] BACK = {
            EventTicketPurchaseNavigationOptions.BACK,
            EventTicketPurchaseNavigationOptions.SELECT_TICKETS_FRAGMENT,
            EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT
    };

    protected EventTicketPurchaseActivityBinding(View root) {
        super(root);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        stepper = root.findViewById(R.id.stepper);
        viewPager = root.findViewById(R.id.view_pager);
        backButton = root.findViewById(R.id.back_button);
        nextButton = root.findViewById(R.id.next_button);
        // Both listeners read the pager position at tap time, so one button requests a different
        // step on each page.
        nextButton.setOnClickListener(v -> navigate(NEXT));
        backButton.setOnClickListener(v -> navigate(BACK));
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three entries in NEXT, page 2 is the last and gets the buy label; every
                // other page gets the next label. The listener runs only on a selection change, so
                // the label before the first change is whatever the layout sets.
                nextButton.setText(position == NEXT.length - 1 ? R.string.event_ticket_purchase_buy : R.string.event_ticket_purchase_next);
            }
        });
    }

    private void navigate(EventTicketPurchaseNavigationOptions[] options) {
        // Taps made before a view model is set are dropped.
        if (viewModel == null) return;
        // Clamps the page into the table's range: page 5 with three entries gives index 2, and a
        // negative position gives 0, so extra pager pages never index past the table.
        int page = Math.max(0, Math.min(viewPager.getCurrentItem(), options.length - 1));
        viewModel.navigate(options[page], null);
    }

    public static EventTicketPurchaseActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root itself when asked, so the binding is always
        // built from the layout root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.event_ticket_purchase_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketPurchaseActivityBinding bind(View view) {
        return new EventTicketPurchaseActivityBinding(view);
    }

    public EventTicketPurchaseViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventTicketPurchaseViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
