/*
 * Exposes the views of the payment form, each found by id once when the binding is built. They
 * cover the payment method choice (card, billet, Pix), the card section with its saved-card list
 * and error text, installments, and recurrence with its day choice. They also cover the CPF field,
 * the confirm button, and the add-card area with its card preview. Nothing here reacts to input;
 * callers read and wire these public fields themselves.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.paymentnew.view.CreditCardView;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of layout/payment_core.xml. */
public class PaymentCoreBinding extends ViewDataBinding {
    public final LinearLayout paymentCoreHeader;
    public final RadioGroup paymentMethodGroup;
    public final RadioButton paymentMethodCard;
    public final RadioButton paymentMethodBillet;
    public final RadioButton paymentMethodPix;
    public final View paymentCardSection;
    public final RecyclerView creditCardList;
    public final TextView paymentCardError;
    public final TextInputLayout paymentInstallmentsLayout;
    public final AutoCompleteTextView donationAutoComplete;
    public final RadioGroup paymentRecurrenceGroup;
    public final RadioButton paymentRecurrenceUnique;
    public final RadioButton paymentRecurrenceMonthly;
    public final RadioGroup paymentRecurrenceDayGroup;
    public final TextInputLayout paymentCpfLayout;
    public final EditText paymentCpfInput;
    public final Button paymentConfirmButton;
    public final LinearLayout paymentCreditCardAddContent;
    public final CreditCardView creditCardView;
    public final Button addCreditCardButton;

    /**
     * Each field is assigned by findViewById on the root, so an id missing from the inflated
     * layout leaves that field null rather than failing here.
     */
    protected PaymentCoreBinding(View root) {
        super(root);
        paymentCoreHeader = root.findViewById(R.id.payment_core_header);
        paymentMethodGroup = root.findViewById(R.id.payment_method_group);
        paymentMethodCard = root.findViewById(R.id.payment_method_card);
        paymentMethodBillet = root.findViewById(R.id.payment_method_billet);
        paymentMethodPix = root.findViewById(R.id.payment_method_pix);
        paymentCardSection = root.findViewById(R.id.payment_card_section);
        creditCardList = root.findViewById(R.id.credit_card_list);
        paymentCardError = root.findViewById(R.id.payment_card_error);
        paymentInstallmentsLayout = root.findViewById(R.id.payment_installments_layout);
        donationAutoComplete = root.findViewById(R.id.donation_auto_complete);
        paymentRecurrenceGroup = root.findViewById(R.id.payment_recurrence_group);
        paymentRecurrenceUnique = root.findViewById(R.id.payment_recurrence_unique);
        paymentRecurrenceMonthly = root.findViewById(R.id.payment_recurrence_monthly);
        paymentRecurrenceDayGroup = root.findViewById(R.id.payment_recurrence_day_group);
        paymentCpfLayout = root.findViewById(R.id.payment_cpf_layout);
        paymentCpfInput = root.findViewById(R.id.payment_cpf_input);
        paymentConfirmButton = root.findViewById(R.id.payment_confirm_button);
        paymentCreditCardAddContent = root.findViewById(R.id.payment_credit_card_add_content);
        creditCardView = root.findViewById(R.id.credit_card_view);
        // The add-card button is looked up from the root, not from the add-card content, so it is
        // found wherever it sits in the layout.
        addCreditCardButton = root.findViewById(R.id.add_credit_card_button);
    }

    public static PaymentCoreBinding inflate(LayoutInflater inflater) {
        // Parentless inflate: the root's layout_ attributes in XML are dropped, since there is no
        // parent to build params from.
        return inflate(inflater, null, false);
    }

    public static PaymentCoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; the parent is used for layout params and must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.payment_core, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * bind does no inflating, so the given view has to be the root of this layout already.
     */
    public static PaymentCoreBinding bind(View view) {
        return new PaymentCoreBinding(view);
    }
}
