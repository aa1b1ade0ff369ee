/*
 * Connects a PaymentOptionsAdapter.ViewHolder to its row layout. The constructor looks up the icon
 * and label views by id and stores them on the holder, and unbind clears them again.
 */
package br.com.velrerix.presentation.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PaymentOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PaymentOptionsAdapter.ViewHolder target;

  public PaymentOptionsAdapter$ViewHolder_ViewBinding(PaymentOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.item_options_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtLabel = Utils.findRequiredViewAsType(source, R.id.item_options_txt_title, "field 'mTxtLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentOptionsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTxtLabel = null;
  }
}
