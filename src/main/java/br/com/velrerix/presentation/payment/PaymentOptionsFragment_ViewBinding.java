/*
 * Connects a PaymentOptionsFragment to its inflated layout. The constructor finds the explanation
 * text and the options list by id and assigns them to the fragment's fields, and unbind sets them
 * back to null so the fragment no longer holds those views.
 */
package br.com.velrerix.presentation.payment;

import android.view.View;
import android.widget.TextView;

import br.com.flima.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PaymentOptionsFragment_ViewBinding implements Unbinder {
  public PaymentOptionsFragment target;

  public PaymentOptionsFragment_ViewBinding(PaymentOptionsFragment target, View source) {
    this.target = target;

    target.mTxtExplain = Utils.findRequiredViewAsType(source, R.id.donation_choice_txt_explain, "field 'mTxtExplain'", TextView.class);
    target.mRcvTypes = Utils.findRequiredViewAsType(source, R.id.donation_choice_rcv_options, "field 'mRcvTypes'", PowerfulRecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentOptionsFragment target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtExplain = null;
    target.mRcvTypes = null;
  }
}
