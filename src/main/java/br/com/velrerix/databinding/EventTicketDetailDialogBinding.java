/*
 * Shows one ticket of a purchase in a dialog, driven by an EventTransactionListModel. setModel
 * writes the ticket's texts and visibilities, then observeSelectedTicket follows the model's
 * selected ticket. Each ticket change moves buyerInfoObserver onto that ticket's buyer-info
 * LiveData, whose Resource states toggle the loading and error views and are passed to the list's
 * adapter. Both observations push the current value straight away but subscribe only when a
 * lifecycle owner exists, so setLifecycleOwner reruns the chain.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.callback.ItemCallback;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.model.EventTicketModel;
import br.com.velrerix.presentation.event.model.EventTransactionListModel;
import br.com.velrerix.presentation.model.Resource;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/event_ticket_detail_dialog.xml: a purchase's single ticket shown in a dialog. The model
 * fills the ticket's data; the selected ticket's buyer answers go to the list's adapter as they load, with a
 * loading state and an error state that retries on a tap. The close button runs the model's closeDialog.
 */
public class EventTicketDetailDialogBinding extends ViewDataBinding {
    public final TextView ticketPositionLabel;
    public final ImageView closeButton;
    public final ImageView qrCodeImage;
    public final TextView ticketTitle;
    public final TextView ticketDate;
    public final TextView ticketTime;
    public final TextView ticketLocal;
    public final TextView ticketOwnerName;
    public final TextView ticketType;
    public final EventStateViewBinding ticketsLoading;
    public final EventStateViewBinding ticketsError;
    public final RecyclerView ticketsRecycler;
    private EventTransactionListModel model;
    /**
     * The buyer-info LiveData currently observed, or null when no ticket is selected; it is kept
     * so the observer can be removed before switching tickets.
     */
    private LiveData<Resource<?>> buyerInfo;

    private final Observer<Resource<?>> buyerInfoObserver = this::onBuyerInfo;

    @SuppressWarnings("unchecked")
    private void onBuyerInfo(Resource<?> resource) {
        // A null resource gives a null status, which hides both the loading and the error view.
        Status status = resource == null ? null : resource.getStatus();
        // Statuses are compared by identity with the Status companion's constants. For ERROR, the
        // error view shows and the loading view hides.
        this.ticketsLoading.getRoot().setVisibility(status == Status.Companion.getLOADING() ? View.VISIBLE : View.GONE);
        this.ticketsError.getRoot().setVisibility(status == Status.Companion.getERROR() ? View.VISIBLE : View.GONE);
        // Every non-null resource except a loading one reaches the adapter, errors included, but
        // only when the adapter implements ItemCallback; with any other adapter the resource is
        // not passed on.
        if (resource != null && status != Status.Companion.getLOADING() && this.ticketsRecycler.getAdapter() instanceof ItemCallback) {
            ((ItemCallback<Resource<?>>) this.ticketsRecycler.getAdapter()).onItemSelected(resource);
        }
    }
    private final Observer<EventTicketModel> selectedTicketObserver = ticket -> {
        // Detaching from the previous ticket's buyer info first keeps an old ticket's results from
        // reaching the adapter after the selection changes.
        if (buyerInfo != null) buyerInfo.removeObserver(buyerInfoObserver);
        // The cast goes through LiveData<?> so the compiler accepts converting the ticket's
        // response to this field's type; a null ticket clears it.
        buyerInfo = ticket == null ? null : (LiveData<Resource<?>>) (LiveData<?>) ticket.getBuyerInfoListResponse();
        observeBuyerInfo();
    };

    protected EventTicketDetailDialogBinding(View root) {
        super(root);
        ticketPositionLabel = root.findViewById(R.id.ticket_position_label);
        closeButton = root.findViewById(R.id.close_button);
        qrCodeImage = root.findViewById(R.id.qr_code_image);
        ticketTitle = root.findViewById(R.id.ticket_title);
        ticketDate = root.findViewById(R.id.ticket_date);
        ticketTime = root.findViewById(R.id.ticket_time);
        ticketLocal = root.findViewById(R.id.ticket_local);
        ticketOwnerName = root.findViewById(R.id.ticket_owner_name);
        ticketType = root.findViewById(R.id.ticket_type);
        ticketsLoading = EventStateViewBinding.bind(root.findViewById(R.id.tickets_loading)).asLoading();
        ticketsError = EventStateViewBinding.bind(root.findViewById(R.id.tickets_error)).withText(R.string.event_ticket_detail_info_error);
        ticketsRecycler = root.findViewById(R.id.tickets_recycler);
        // Both listeners are set once here and read model at click time, so they follow whichever
        // model setModel set last and do nothing while it is null.
        closeButton.setOnClickListener(v -> {
            if (model != null) model.getCloseDialog().invoke();
        });
        ticketsError.getRoot().setOnClickListener(v -> {
            if (model != null) model.onRetryClick();
        });
    }

    public static EventTicketDetailDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventTicketDetailDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_detail_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketDetailDialogBinding bind(View view) {
        return new EventTicketDetailDialogBinding(view);
    }

    public EventTransactionListModel getModel() {
        return model;
    }

    public void setModel(EventTransactionListModel model) {
        // The selected-ticket observer is moved off the previous model first, so only the newest
        // model's selection drives the buyer info.
        if (this.model != null) this.model.getSelectedTicketModel().removeObserver(selectedTicketObserver);
        this.model = model;
        if (model == null) return;
        android.content.Context context = getRoot().getContext();
        ticketPositionLabel.setText(model.getTicketPositionLabel(context));
        ticketTitle.setText(model.getEventTitle());
        ticketDate.setText(model.getFormattedDateToShowOnTicket(context));
        ticketTime.setText(model.getStartSpecificDate());
        ticketLocal.setText(model.getLocal());
        ticketOwnerName.setText(model.getTicketOwnerName());
        // The owner name and QR code use GONE, not INVISIBLE, so they take no space when the model
        // says not to show them.
        ticketOwnerName.setVisibility(model.showTicketOwnerName() ? View.VISIBLE : View.GONE);
        ticketType.setText(model.getTicketType());
        qrCodeImage.setVisibility(model.showQrCode() ? View.VISIBLE : View.GONE);
        observeSelectedTicket();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeSelectedTicket();
    }

    private void observeSelectedTicket() {
        if (model == null) return;
        // Calling the observer directly draws the current selection even before a lifecycle owner
        // exists; observing again with the same owner is a no-op for LiveData.
        selectedTicketObserver.onChanged(model.getSelectedTicketModel().getValue());
        if (getLifecycleOwner() != null) model.getSelectedTicketModel().observe(getLifecycleOwner(), selectedTicketObserver);
    }

    private void observeBuyerInfo() {
        if (buyerInfo == null) return;
        // Buyer info follows the same pattern: the current value is drawn at once, and the
        // observer is registered only when an owner is set.
        buyerInfoObserver.onChanged(buyerInfo.getValue());
        if (getLifecycleOwner() != null) buyerInfo.observe(getLifecycleOwner(), buyerInfoObserver);
    }
}
