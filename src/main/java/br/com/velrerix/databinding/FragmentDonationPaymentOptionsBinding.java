/*
 * Binds the donation payment page and labels its recurrence-day radio buttons when constructed.
 * The constructor finds the list, the installments dropdown, the recurrence groups, the payment
 * field and the buttons, then fills the four day buttons' text from a format string. The labels
 * are therefore set before any caller sees the binding. Apart from those labels it holds no state
 * and wires no listeners.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_donation_payment_options.xml: the old donation sheet's payment page. */
public class FragmentDonationPaymentOptionsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final AutoCompleteTextView installmentsDropdown;
    /** The same dropdown, under the name the sheet gives its item listener. */
    public final AutoCompleteTextView installmentsSpinner;
    public final Button backButton;
    public final TextView donationValueText;
    public final RadioGroup recurrenceTypeGroup;
    public final RadioGroup recurrenceDayGroup;
    public final EditText paymentField;
    public final Button submitButton;

    protected FragmentDonationPaymentOptionsBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        installmentsDropdown = root.findViewById(R.id.installments_dropdown);
        // This is an alias, not a second lookup: both fields point at one view, so a listener or
        // text set through either one affects the same dropdown.
        installmentsSpinner = installmentsDropdown;
        backButton = root.findViewById(R.id.back_button);
        donationValueText = root.findViewById(R.id.donation_value_text);
        recurrenceTypeGroup = root.findViewById(R.id.recurrence_type_group);
        recurrenceDayGroup = root.findViewById(R.id.recurrence_day_group);
        paymentField = root.findViewById(R.id.payment_field);
        submitButton = root.findViewById(R.id.submit_button);
        // dayButtons and days are matched by index, so both arrays must keep the same length and
        // order, and the loop runs over days.length.
        int[] dayButtons = {R.id.recurrenceFirstDayRadioButton, R.id.recurrenceSecondDayRadioButton,
            R.id.recurrenceThirdDayRadioButton, R.id.recurrenceFourthDayRadioButton};
        int[] days = {5, 10, 20, 25};
        for (int i = 0; i < days.length; i++) {
            RadioButton button = root.findViewById(dayButtons[i]);
            // Each label formats payment_recurrence_day with its day, so for i = 2 the third
            // button gets the string built with 20. All four buttons must exist in the layout, or
            // findViewById yields null and setText throws.
            button.setText(root.getContext().getString(R.string.payment_recurrence_day, days[i]));
        }
    }

    public static FragmentDonationPaymentOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDonationPaymentOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_donation_payment_options, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDonationPaymentOptionsBinding bind(View view) {
        return new FragmentDonationPaymentOptionsBinding(view);
    }
}
