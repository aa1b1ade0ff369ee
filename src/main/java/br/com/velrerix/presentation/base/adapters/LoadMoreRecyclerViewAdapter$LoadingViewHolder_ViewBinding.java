/*
 * Binds the loading row's container, progress bar and label to the holder's fields by resource ID,
 * using ButterKnife's required lookup, which fails if a view is absent or of another type. unbind
 * clears the three fields and the target reference. Calling unbind a second time throws
 * IllegalStateException.
 */
package br.com.velrerix.presentation.base.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class LoadMoreRecyclerViewAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  public LoadMoreRecyclerViewAdapter.LoadingViewHolder target;

  public LoadMoreRecyclerViewAdapter$LoadingViewHolder_ViewBinding(
      LoadMoreRecyclerViewAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.view_container_load, "field 'mContainerLoading'", LinearLayout.class);
    target.mPgbLoading = Utils.findRequiredViewAsType(source, R.id.pgb_load, "field 'mPgbLoading'", ProgressBar.class);
    target.mTxtLoading = Utils.findRequiredViewAsType(source, R.id.txt_load, "field 'mTxtLoading'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadMoreRecyclerViewAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLoading = null;
    target.mPgbLoading = null;
    target.mTxtLoading = null;
  }
}
