/*
 * Wraps one ticket's detail layout: position label, close icon, QR code, the ticket data block,
 * owner and type, a button, the buyer-answers list, and two included state views. The constructor
 * looks up every view once. The loading and error includes are wrapped in small holder classes
 * that configure them through EventStateViewBinding and keep only their root view. No model is
 * attached, so texts, visibility and clicks are left to whoever holds the binding.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/**
 * Binding of layout/event_ticket_detail.xml: one ticket of a purchase (QR code, event data, owner, type) with
 * the buyer-answers list and its loading and error widgets.
 */
public class EventTicketDetailBinding extends ViewDataBinding {
    public final TextView textViewTicketPositionLabel;
    public final ImageView imageViewClose;
    public final ImageView imageViewQrCode;
    public final LinearLayout linearLayoutTicketData;
    public final TextView textViewTicketTitle;
    public final TextView textViewScheduleDate;
    public final TextView textViewScheduleTime;
    public final TextView textViewScheduleLocal;
    public final TextView textViewOwnerName;
    public final TextView textViewTicketType;
    public final Button ticketButton;
    public final RecyclerView rvTicketInfoItems;
    public final LoadingWidget loadingWidget;
    public final ErrorWidget errorWidget;

    /** The loading include: its root is the progress view. */
    public static class LoadingWidget {
        /**
         * The include's root view itself, exposed for callers to show or hide the loading state.
         */
        public final View progressView;

        LoadingWidget(View root) {
            progressView = root;
            // The state binding is only used to show the progress bar and is not kept; later
            // changes go through progressView.
            EventStateViewBinding.bind(root).asLoading();
        }
    }

    /** The error include: its root takes the retry click. */
    public static class ErrorWidget {
        public final View constLayoutError;

        ErrorWidget(View root) {
            constLayoutError = root;
            // The error text is set once here; as in the loading holder, the state binding is
            // dropped after this call.
            EventStateViewBinding.bind(root).withText(R.string.event_ticket_detail_info_error);
        }
    }

    protected EventTicketDetailBinding(View root) {
        super(root);
        textViewTicketPositionLabel = root.findViewById(R.id.text_view_ticket_position_label);
        imageViewClose = root.findViewById(R.id.image_view_close);
        imageViewQrCode = root.findViewById(R.id.image_view_qr_code);
        linearLayoutTicketData = root.findViewById(R.id.linear_layout_ticket_data);
        textViewTicketTitle = root.findViewById(R.id.text_view_ticket_title);
        textViewScheduleDate = root.findViewById(R.id.text_view_schedule_date);
        textViewScheduleTime = root.findViewById(R.id.text_view_schedule_time);
        textViewScheduleLocal = root.findViewById(R.id.text_view_schedule_local);
        textViewOwnerName = root.findViewById(R.id.text_view_owner_name);
        textViewTicketType = root.findViewById(R.id.text_view_ticket_type);
        ticketButton = root.findViewById(R.id.ticket_button);
        rvTicketInfoItems = root.findViewById(R.id.rv_ticket_info_items);
        // Both include ids must be present in the layout, since each holder calls methods on the
        // found view at once and a missing one fails immediately.
        loadingWidget = new LoadingWidget(root.findViewById(R.id.loading_widget));
        errorWidget = new ErrorWidget(root.findViewById(R.id.error_widget));
    }

    public static EventTicketDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventTicketDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketDetailBinding bind(View view) {
        return new EventTicketDetailBinding(view);
    }
}
