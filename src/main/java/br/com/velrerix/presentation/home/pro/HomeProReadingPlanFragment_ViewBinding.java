package br.com.velrerix.presentation.home.pro;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * ButterKnife's binding of HomeProReadingPlanFragment, written as its annotation processor would: fills the toolbar
 * field by id; unbind() nulls it again.
 */
public class HomeProReadingPlanFragment_ViewBinding implements Unbinder {
  private HomeProReadingPlanFragment target;

  public HomeProReadingPlanFragment_ViewBinding(HomeProReadingPlanFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HomeProReadingPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
