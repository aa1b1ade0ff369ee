/*
 * Shows the payment types a wizard allows as a clickable list and reports the chosen type to a
 * listener. updateOptions rebuilds the options list from a PaymentOptions value and refreshes the
 * list. onBindViewHolder picks an icon and a label for each option, and a row click sends that
 * option's PaymentType through OnPaymentTypeSelectedListener. The options list is the only data
 * the list reads, so getItemCount follows it directly.
 */
package br.com.velrerix.presentation.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.domain.model.payment.PaymentOptions;
import br.com.velrerix.models.PaymentType;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.ui.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.ViewHolder> {

    public interface OnPaymentTypeSelectedListener {
        void onPaymentTypeSelected(PaymentType type);
    }

    /**
     * Called on each row click and never null-checked, so a null listener fails on the first
     * click.
     */
    public OnPaymentTypeSelectedListener listener;
    public List<PaymentOption> options;

    public static class PaymentOption {
        public PaymentType type;

        public PaymentOption(PaymentType type) {
            this.type = type;
        }

        public PaymentType getType() {
            return type;
        }

        public static PaymentType typeOf(PaymentOption option) {
            return option.type;
        }
    }

    public PaymentOptionsAdapter(OnPaymentTypeSelectedListener listener) {
        this.listener = listener;
        this.options = new ArrayList<>();
    }

    @Override
    public PaymentOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options, parent, false);
        return new PaymentOptionsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentOptionsAdapter.ViewHolder holder, int position) {
        PaymentOption option = options.get(position);
        Context ctx = holder.itemView.getContext();

        Drawable drawable;

        // Only CREDI_CARD gets the card icon; every other type, BILLET included, falls through to
        // the billet icon.
        if (PaymentOption.typeOf(option) == PaymentType.CREDI_CARD) {
            drawable = DrawableHelper.getDrawable(ctx, R.drawable.ic_payment_card);
        } else {
            drawable = DrawableHelper.getDrawable(ctx, R.drawable.ic_payment_billet);
        }

        holder.mImgIcon.setImageDrawable(drawable);
        holder.mTxtLabel.setText(option.getType().getLabel());

        // Set on every bind, so a recycled row replaces the click handler of the option it showed
        // before.
        holder.itemView.setOnClickListener(v -> onOptionClicked(option, v));
    }

    private void onOptionClicked(PaymentOption option, View v) {
        listener.onPaymentTypeSelected(PaymentOption.typeOf(option));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_options_icon) public ImageView mImgIcon;
        @BindView(R.id.item_options_txt_title) public TextView mTxtLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void updateOptions(PaymentOptions paymentOptions) {
        // Rows are rebuilt in a fixed order, card first and then billet. With both flags true the
        // list holds two rows, with the card at 0; with neither, it is empty and no row can be
        // clicked.
        options.clear();

        if (paymentOptions.isCreditCard()) {
            options.add(new PaymentOption(PaymentType.CREDI_CARD));
        }

        if (paymentOptions.isBillet()) {
            options.add(new PaymentOption(PaymentType.BILLET));
        }

        // A full refresh, because the rows can change in count and in order at the same time.
        notifyDataSetChanged();
    }
}
