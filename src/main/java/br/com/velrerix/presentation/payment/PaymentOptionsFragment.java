/*
 * A screen step that lets the user pick how to pay. onCreate reads the PaymentWizard from the
 * arguments, and setupViews builds the list with PaymentOptionsAdapter and fills it from the
 * wizard's payment options. A row click writes the chosen type back into the wizard and hands the
 * wizard to the hosting PaymentFlowListener. The host and the arguments must both be in place
 * before the view is built.
 */
package br.com.velrerix.presentation.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.flima.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.models.PaymentType;
import br.com.velrerix.models.PaymentWizard;

import butterknife.BindView;

import app.core.common.data.tracking.Tracker;
import br.com.velrerix.ui.common.decoration.GridSpacingItemDecoration;
import br.com.velrerix.ui.common.decoration.ListSpacingItemDecoration;
import br.com.velrerix.ui.common.decoration.SpacingItemDecoration2;
import br.com.velrerix.presentation.base.fragment.BaseFragment;
import app.core.common.ui.base.listener.PaymentFlowListener;

public class PaymentOptionsFragment extends BaseFragment {

    private static final String ARG_PAYMENT_WIZARD = "ARG_PAYMENT_WIZARD";

    static {
        Tracker.forClass(PaymentOptionsFragment.class);
    }

    public PaymentFlowListener listener;
    public PaymentOptionsAdapter adapter;

    public PaymentWizard wizard;

    @BindView(R.id.donation_choice_txt_explain) public TextView mTxtExplain;
    @BindView(R.id.donation_choice_rcv_options) public PowerfulRecyclerView mRcvTypes;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement PaymentFlowListener; any other host makes this cast
        // throw a ClassCastException.
        listener = (PaymentFlowListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding a PaymentWizard under ARG_PAYMENT_WIZARD; without any arguments,
        // getArguments returns null and this line throws.
        wizard = (PaymentWizard) getArguments().getSerializable(ARG_PAYMENT_WIZARD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_donation_types);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    public void setupViews() {
        mTxtExplain.setText(getString(R.string.payment_options_choose_payment_type));
        mRcvTypes.setLayoutManager(new LinearLayoutManager(requireContext()));

        int spacing = (int) getResources().getDimension(R.dimen.padding_or_margin_small);
        int smallSpacing = (int) getResources().getDimension(R.dimen.padding_or_margin_tiny);

        mRcvTypes.getRecyclerView().addItemDecoration(new SpacingItemDecoration2(smallSpacing, false));
        mRcvTypes.getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(spacing, true));
        mRcvTypes.getRecyclerView().addItemDecoration(new ListSpacingItemDecoration(spacing, 0));

        adapter = new PaymentOptionsAdapter(options -> selectPaymentType(options));
        mRcvTypes.setAdapter(adapter);

        // With no wizard the adapter stays empty, so selectPaymentType, which uses wizard, is
        // never reached through a click.
        if (wizard != null) {
            adapter.updateOptions(wizard.getPaymentOptions());
        }
    }

    private void selectPaymentType(PaymentType options) {
        // Changes the shared wizard before notifying, so the listener already sees the chosen
        // type.
        wizard.setPaymentType(options);
        listener.onPaymentWizardUpdated(wizard);
    }
}
