/*
 * Connects the payment sheet's views to a PaymentViewModel and, through it, to whichever
 * PaymentBehavior the model currently exposes. setViewModel wires the value page, the result texts
 * and the copy and done buttons, then observes the behavior LiveData. Each behavior it emits goes
 * through bindBehavior, which sets up the method radios, the card and recurrence controls and the
 * shared CPF input, and keeps a cleanup Runnable for the listeners it added to the behavior's
 * forms. That cleanup runs when the next behavior arrives or when the owner reaches ON_DESTROY.
 * The method radio group and the selected-method LiveData update each other, so each side compares
 * with the current value before writing.
 */
package br.com.velrerix.databinding;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.payment.behavior.PaymentBehavior;
import app.payment.form.CreditCardPaymentForm;
import app.ui.callback.ItemCallback;
import br.com.velrerix.domain.model.donation.DonationType;
import br.com.velrerix.domain.model.paymentnew.PaymentMethod;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel;
import br.com.velrerix.presentation.paymentnew.model.Recurrence;
import br.com.velrerix.presentation.paymentnew.model.RecurrenceDay;
import core.app.common.presentation.donation.DonationSuccessState;

/**
 * Binding of layout/fragment_payment.xml: the payment sheet's pages (donation options, value, payment form,
 * processing, billet, PIX and card success) driven by its {@link PaymentViewModel}.
 */
public class FragmentPaymentBinding extends ViewDataBinding {
    public final ViewFlipper stepFlipper;
    public final PaymentBackgroundHolderBinding backgroundHolder;
    public final PaymentDonationOptionsBinding donationOptions;
    public final PaymentCoreBinding paymentCoreFragment;
    public final TextView paymentValueTitle;
    public final TextInputLayout paymentValueLayout;
    public final EditText paymentValueInput;
    public final Button paymentValueConfirm;
    public final TextView paymentBilletCode;
    public final TextView paymentBilletUrl;
    public final Button paymentBilletCopy;
    public final Button paymentBilletDone;
    public final TextView paymentPixCode;
    public final Button paymentPixCopy;
    public final Button paymentPixDone;
    public final Button paymentCardDone;

    /**
     * Stored even when binding is skipped, so getViewModel returns whatever was passed last.
     */
    private PaymentViewModel viewModel;
    /**
     * Behavior from the latest bindBehavior call, possibly null; the method radio listener and the
     * CPF watcher read it so they act only for the current behavior.
     */
    private PaymentBehavior boundBehavior;
    /**
     * Removes the form callbacks and the text watcher that the latest bindBehavior added; null
     * when there is nothing to remove.
     */
    private Runnable behaviorCleanup;

    /**
     * Each view is found by id under root; the three included layouts get their own bindings,
     * built on their own root views.
     */
    protected FragmentPaymentBinding(View root) {
        super(root);
        stepFlipper = root.findViewById(R.id.step_flipper);
        backgroundHolder = PaymentBackgroundHolderBinding.bind(root.findViewById(R.id.background_holder));
        donationOptions = PaymentDonationOptionsBinding.bind(root.findViewById(R.id.donation_options));
        paymentCoreFragment = PaymentCoreBinding.bind(root.findViewById(R.id.payment_core_fragment));
        paymentValueTitle = root.findViewById(R.id.payment_value_title);
        paymentValueLayout = root.findViewById(R.id.payment_value_layout);
        paymentValueInput = root.findViewById(R.id.payment_value_input);
        paymentValueConfirm = root.findViewById(R.id.payment_value_confirm);
        paymentBilletCode = root.findViewById(R.id.payment_billet_code);
        paymentBilletUrl = root.findViewById(R.id.payment_billet_url);
        paymentBilletCopy = root.findViewById(R.id.payment_billet_copy);
        paymentBilletDone = root.findViewById(R.id.payment_billet_done);
        paymentPixCode = root.findViewById(R.id.payment_pix_code);
        paymentPixCopy = root.findViewById(R.id.payment_pix_copy);
        paymentPixDone = root.findViewById(R.id.payment_pix_done);
        paymentCardDone = root.findViewById(R.id.payment_card_done);
    }

    public static FragmentPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the binding wraps the layout's own root, then adds it to
     * parent only when asked; attachToParent true needs a non-null parent.
     */
    public static FragmentPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentPaymentBinding bind(View view) {
        return new FragmentPaymentBinding(view);
    }

    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    /** Binds every page to the view model; call after setLifecycleOwner. */
    public void setViewModel(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
        LifecycleOwner owner = getLifecycleOwner();
        // With either one missing nothing is wired and the model is only stored.
        if (viewModel == null || owner == null) return;

        bindText(paymentValueInput, viewModel.getInputValue());
        paymentValueConfirm.setOnClickListener(v -> viewModel.submitValue());
        observe(owner, viewModel.getDonationTypeSelection().getSelectedDonationType(),
                type -> paymentValueTitle.setText(type == null ? "" : ((DonationType) type).getName()));
        observe(owner, viewModel.getPaymentHintLiveData(), hint -> paymentValueLayout.setHelperText(
                hint == null ? null : getRoot().getContext().getString(R.string.payment_minimum_value, hint)));
        observe(owner, viewModel.getErrorMessageIdLiveData(), this::showValueError);

        // Every emission, null included, goes through bindBehavior, which first removes the
        // previous behavior's form listeners.
        observe(owner, viewModel.getPaymentBehavior(), behavior -> bindBehavior(owner, (PaymentBehavior) behavior));
        observe(owner, viewModel.getButtonText(), text -> {
            // The LiveData holds a string resource id; a null value leaves the button text as it
            // is.
            if (text != null) paymentCoreFragment.paymentConfirmButton.setText((Integer) text);
        });
        // The button is disabled only while loading is TRUE; null or false enables it.
        observe(owner, viewModel.isLoading(), loading -> paymentCoreFragment.paymentConfirmButton.setEnabled(!Boolean.TRUE.equals(loading)));
        // paymentDataFor runs at click time, so the purchase uses the form values as they are
        // then.
        paymentCoreFragment.paymentConfirmButton.setOnClickListener(v -> viewModel.startPurchase(viewModel.paymentDataFor()));
        paymentCoreFragment.paymentMethodGroup.setOnCheckedChangeListener((group, id) -> {
            // Ids other than the three method radios, such as the -1 reported after clearCheck,
            // map to null and are ignored.
            PaymentMethod method = id == R.id.payment_method_card ? PaymentMethod.CREDIT_CARD
                    : id == R.id.payment_method_billet ? PaymentMethod.BILLET
                    : id == R.id.payment_method_pix ? PaymentMethod.PIX : null;
            PaymentBehavior behavior = boundBehavior;
            // Only a change from the behavior's current selection reaches the model: when
            // showMethod checks a radio to mirror the LiveData, this listener gets that same
            // method and stops here, which breaks the loop.
            if (method != null && behavior != null && behavior.getSelectedPaymentMethodData().getValue() != method) {
                viewModel.selectPaymentMethod(method);
            }
        });

        // paymentResult is an ObservableField, not LiveData, so its callback has to be added and
        // removed by hand.
        ObservableField<DonationSuccessState> result = viewModel.paymentResult();
        Observable.OnPropertyChangedCallback resultCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showResult(result.get());
            }
        };
        result.addOnPropertyChangedCallback(resultCallback);
        // On ON_DESTROY the result callback and the current behavior's cleanup are removed, and
        // this observer unregisters itself so the work runs once.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event != Lifecycle.Event.ON_DESTROY) return;
                result.removeOnPropertyChangedCallback(resultCallback);
                if (behaviorCleanup != null) behaviorCleanup.run();
                behaviorCleanup = null;
                source.getLifecycle().removeObserver(this);
            }
        });
        // The callback fires only on later changes, so the current result is shown right away.
        showResult(result.get());
        paymentBilletCopy.setOnClickListener(v -> viewModel.copyBarcode());
        paymentPixCopy.setOnClickListener(v -> viewModel.copyBarcode());
        paymentBilletDone.setOnClickListener(v -> viewModel.finish());
        paymentPixDone.setOnClickListener(v -> viewModel.finish());
        paymentCardDone.setOnClickListener(v -> viewModel.finish());
    }

    /**
     * A null id clears the error; otherwise the id is formatted with the installments arguments,
     * or with an empty argument array when those are null.
     */
    private void showValueError(Object messageId) {
        if (messageId == null) {
            paymentValueLayout.setError(null);
            return;
        }
        String[] args = viewModel.getInstallmentsArgs().getValue();
        paymentValueLayout.setError(getRoot().getContext().getString((Integer) messageId, (Object[]) (args == null ? new String[0] : args)));
    }

    /**
     * A null state blanks all three views; the billet and PIX code views both show the same state
     * code.
     */
    private void showResult(DonationSuccessState state) {
        paymentBilletCode.setText(state == null ? "" : state.getCode());
        paymentBilletUrl.setText(state == null ? "" : state.getUrl());
        paymentPixCode.setText(state == null ? "" : state.getCode());
    }

    /** The payment form page for one payment: the methods it allows, the chosen one's fields and errors. */
    private void bindBehavior(LifecycleOwner owner, PaymentBehavior behavior) {
        boundBehavior = behavior;
        if (behaviorCleanup != null) behaviorCleanup.run();
        behaviorCleanup = null;
        PaymentCoreBinding core = paymentCoreFragment;
        // A null behavior leaves the views as they were last set, with no form listeners attached.
        if (behavior == null) return;
        // Read once here, so later changes to this LiveData don't change the radios; a radio shows
        // when its method is a key in the map, whatever its Boolean value, and a null map hides
        // all three.
        Map<PaymentMethod, Boolean> available = behavior.getAvailablePaymentsLiveData().getValue();
        core.paymentMethodCard.setVisibility(visible(available != null && available.containsKey(PaymentMethod.CREDIT_CARD)));
        core.paymentMethodBillet.setVisibility(visible(available != null && available.containsKey(PaymentMethod.BILLET)));
        core.paymentMethodPix.setVisibility(visible(available != null && available.containsKey(PaymentMethod.PIX)));
        observe(owner, behavior.getSelectedPaymentMethodData(), method -> showMethod(behavior, (PaymentMethod) method));
        observe(owner, behavior.getPaymentMethodValues(), errors -> showErrors(behavior, (EnumMap<PaymentMethod, Integer>) errors));

        CreditCardPaymentForm card = behavior.getCreditCardMethod();
        // The adapter gets each new cards value only if it implements ItemCallback; a null adapter
        // fails the instanceof test and is skipped.
        observe(owner, card.getCardsLiveData(), cards -> {
            Object adapter = core.creditCardList.getAdapter();
            if (adapter instanceof ItemCallback) ((ItemCallback<Object>) adapter).onItemSelected(cards);
        });
        // The installments picker shows only with more than one option: null or one option hides
        // it, three show it.
        observe(owner, card.getInstallmentOptions(), options ->
                core.paymentInstallmentsLayout.setVisibility(visible(options != null && ((List<?>) options).size() > 1)));
        core.donationAutoComplete.setOnItemClickListener((parent, view, position, id) ->
                card.getSelectedInstallment().set(String.valueOf(parent.getItemAtPosition(position))));
        // Every recurrence control depends on this one flag from the behavior's entity.
        boolean recurrent = behavior.getEntity().isRecurrenceEnabled();
        core.paymentRecurrenceGroup.setVisibility(visible(recurrent));
        // Checked before the listener is set, so this first check writes nothing back; any value
        // but MONTHLY, null included, selects the unique option.
        core.paymentRecurrenceGroup.check(card.getRecurrence().getValue() == Recurrence.MONTHLY
                ? R.id.payment_recurrence_monthly : R.id.payment_recurrence_unique);
        core.paymentRecurrenceGroup.setOnCheckedChangeListener((group, id) ->
                card.getRecurrence().setValue(id == R.id.payment_recurrence_monthly ? Recurrence.MONTHLY : Recurrence.UNIQUE));
        // Cleared first so binding another behavior doesn't add a second set of day buttons.
        core.paymentRecurrenceDayGroup.removeAllViews();
        for (RecurrenceDay day : RecurrenceDay.values()) {
            RadioButton button = new RadioButton(getRoot().getContext());
            // Fresh ids let the RadioGroup track which of these generated buttons is checked.
            button.setId(View.generateViewId());
            button.setText(getRoot().getContext().getString(R.string.payment_recurrence_day, day.getValue()));
            button.setChecked(card.getRecurrenceDay().getValue() == day);
            button.setOnClickListener(v -> card.getRecurrenceDay().setValue(day));
            core.paymentRecurrenceDayGroup.addView(button);
        }
        // The day buttons show only when recurrence is enabled and MONTHLY is chosen.
        observe(owner, card.getRecurrence(), recurrence ->
                core.paymentRecurrenceDayGroup.setVisibility(visible(recurrent && recurrence == Recurrence.MONTHLY)));

        // The billet and PIX forms each hold a CPF but share one input: it starts from the billet
        // value, typing writes both fields, and a change in either field is copied into the input.
        ObservableField<String> billetCpf = behavior.getBilletMethod().getCpf();
        ObservableField<String> pixCpf = behavior.getPixMethod().getCpf();
        // Set before the watcher is attached, so this first text doesn't write into the forms.
        core.paymentCpfInput.setText(billetCpf.get());
        Observable.OnPropertyChangedCallback fromForm = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String cpf = ((ObservableField<String>) sender).get();
                // The write is skipped when the text already matches, which ends the loop from
                // input to watcher to field to callback and back to the input.
                if (!String.valueOf(cpf).equals(core.paymentCpfInput.getText().toString())) core.paymentCpfInput.setText(cpf);
            }
        };
        billetCpf.addOnPropertyChangedCallback(fromForm);
        pixCpf.addOnPropertyChangedCallback(fromForm);
        TextWatcher cpfWatcher = new AfterTextChanged(text -> {
            // Ignores edits once another behavior is bound.
            if (boundBehavior != behavior) return;
            billetCpf.set(text);
            pixCpf.set(text);
        });
        core.paymentCpfInput.addTextChangedListener(cpfWatcher);
        behaviorCleanup = () -> {
            billetCpf.removeOnPropertyChangedCallback(fromForm);
            pixCpf.removeOnPropertyChangedCallback(fromForm);
            core.paymentCpfInput.removeTextChangedListener(cpfWatcher);
        };
    }

    /**
     * A null or unknown method maps to NO_ID and clears the group; the radio is checked only when
     * it differs, so no extra change event reaches the group's listener.
     */
    private void showMethod(PaymentBehavior behavior, PaymentMethod method) {
        PaymentCoreBinding core = paymentCoreFragment;
        int checked = method == PaymentMethod.CREDIT_CARD ? R.id.payment_method_card
                : method == PaymentMethod.BILLET ? R.id.payment_method_billet
                : method == PaymentMethod.PIX ? R.id.payment_method_pix : View.NO_ID;
        if (core.paymentMethodGroup.getCheckedRadioButtonId() != checked) {
            if (checked == View.NO_ID) core.paymentMethodGroup.clearCheck(); else core.paymentMethodGroup.check(checked);
        }
        core.paymentCardSection.setVisibility(visible(method == PaymentMethod.CREDIT_CARD));
        core.paymentCpfLayout.setVisibility(visible(method == PaymentMethod.BILLET || method == PaymentMethod.PIX));
        // Errors are shown again because which view shows them depends on the method just
        // selected.
        showErrors(behavior, behavior.getPaymentMethodValues().getValue());
    }

    /**
     * Only the error of the selected method is shown: with errors {PIX → some id} and PIX
     * selected, the CPF layout shows that text and the card error is empty; after switching to
     * CREDIT_CARD both are empty, since the map has no card entry.
     */
    private void showErrors(PaymentBehavior behavior, EnumMap<PaymentMethod, Integer> errors) {
        PaymentMethod method = behavior.getSelectedPaymentMethodData().getValue();
        Integer error = errors == null || method == null ? null : errors.get(method);
        String text = error == null ? null : getRoot().getContext().getString(error);
        paymentCoreFragment.paymentCpfLayout.setError(method == PaymentMethod.CREDIT_CARD ? null : text);
        paymentCoreFragment.paymentCardError.setText(method == PaymentMethod.CREDIT_CARD ? text : null);
    }

    private static int visible(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * The cast lets Object-typed lambdas observe any LiveData; each caller casts the value back,
     * and that cast throws if the LiveData holds another type.
     */
    @SuppressWarnings("unchecked")
    private static void observe(LifecycleOwner owner, LiveData<?> data, Observer<Object> observer) {
        ((LiveData<Object>) data).observe(owner, observer);
    }

    /** Keeps an EditText and an ObservableField holding the same text, each way. */
    private static void bindText(EditText editText, ObservableField<String> field) {
        editText.setText(field.get());
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null field counts as empty text, and equal text is not set again, so the text
                // watcher below doesn't echo the same value back.
                String value = field.get() == null ? "" : field.get();
                if (!value.equals(editText.getText().toString())) editText.setText(value);
            }
        };
        field.addOnPropertyChangedCallback(callback);
        // While the view is detached the callback is removed; on attach it is added again and run
        // once, so changes made in the meantime reach the input.
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                field.addOnPropertyChangedCallback(callback);
                callback.onPropertyChanged(field, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                field.removeOnPropertyChangedCallback(callback);
            }
        });
        editText.addTextChangedListener(new AfterTextChanged(field::set));
    }
}
