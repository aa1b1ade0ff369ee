/*
 * Connects a ReadingPlanAdapter.ReadingPlanViewHolder to the reading plan row layout by filling
 * its cover image, title, progress bar and star component fields, and clears those fields again on
 * unbind.
 */
package br.com.velrerix.presentation.reading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.CustomizableProgressBar;
import br.com.velrerix.presentation.smallgroup.widgets.star_component.SmallGroupStarComponent;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ReadingPlanAdapter$ReadingPlanViewHolder_ViewBinding implements Unbinder {
  public ReadingPlanAdapter.ReadingPlanViewHolder target;

  public ReadingPlanAdapter$ReadingPlanViewHolder_ViewBinding(
      ReadingPlanAdapter.ReadingPlanViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view has a different type,
    // construction fails instead of leaving a null field, so ReadingPlanAdapter can use these
    // fields without null checks.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.item_reading_plan_img_cover, "field 'mImgCover'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_reading_plan_txt_title, "field 'mTxtTitle'", TextView.class);
    target.mCustomizableProgressBar = Utils.findRequiredViewAsType(source, R.id.item_reading_plan_progress, "field 'mCustomizableProgressBar'", CustomizableProgressBar.class);
    target.smallGroupStarComponent = Utils.findRequiredViewAsType(source, R.id.item_reading_small_group_star_component, "field 'smallGroupStarComponent'", SmallGroupStarComponent.class);
  }

  @Override
  public void unbind() {
    ReadingPlanAdapter.ReadingPlanViewHolder target = this.target;
    // The cleared target marks this binding as used up, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTxtTitle = null;
    target.mCustomizableProgressBar = null;
    target.smallGroupStarComponent = null;
  }
}
