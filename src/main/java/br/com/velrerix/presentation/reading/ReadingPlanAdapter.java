/*
 * Lists reading plans with a cover, title, progress and an exclusive-content star, on top of
 * LoadMoreRecyclerViewAdapter, which calls getDataCount, createItemViewHolder and
 * bindItemViewHolder. plans is the only data store: updatePlans either replaces it or appends a
 * page to it, and updatePlan swaps one entry. Clicks go to OnReadingPlanClickListener: a row click
 * passes the plan and its position, and a star click passes no arguments.
 */
package br.com.velrerix.presentation.reading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.models.ReadingPlan;
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter;
import br.com.velrerix.presentation.base.components.CustomizableProgressBar;
import br.com.velrerix.presentation.smallgroup.widgets.star_component.SmallGroupStarComponent;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.ui.DrawableHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class ReadingPlanAdapter extends LoadMoreRecyclerViewAdapter {

    public OnReadingPlanClickListener listener;

    public List<ReadingPlan> plans = new ArrayList<>();

    public ReadingPlanAdapter(OnReadingPlanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return plans.size();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final  int position) {
        Context ctx = holder.itemView.getContext();

        ReadingPlanViewHolder viewHolder = (ReadingPlanViewHolder) holder;
        // plan is read once here, so the image, progress, click handler and star all use the same
        // entry.
        ReadingPlan plan = plans.get(position);

        viewHolder.mCustomizableProgressBar.setProgress(plan.getPercentRead());
        viewHolder.mTxtTitle.setText(plans.get(position).getName());

        Drawable placeholder = DrawableHelper.getTintedDrawable(ctx, R.drawable.ic_placeholder_readingplan, R.color.on_background);

        // Glide loads the cover into the row's image, shows the tinted placeholder while loading
        // and caches the fetched source data on disk.
        Glide.with(ctx)
                .asBitmap()
                .load(plan.getImgUri())
                .transition(BitmapTransitionOptions.withCrossFade())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholder)
                .into(viewHolder.mImgCover);

        // position is the value captured at bind time and is passed unchanged to onPlanSelected.
        viewHolder.itemView.setOnClickListener(v -> onPlanClicked(plan, position, v));

        bindStarComponent(viewHolder, plan);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_plan, parent, false);
        return new ReadingPlanViewHolder(view);
    }

    private void onPlanClicked(ReadingPlan plan, int position, View v) {
        listener.onPlanSelected(plan, position);
    }

    public void updatePlans(List<ReadingPlan> data, boolean redraw) {
        // Runs before every branch, including the empty one.
        removeLoadMore();

        // Null or empty data leaves plans as it is and only redraws. With redraw true, the data
        // replaces everything; otherwise the page is appended.
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
        } else if (redraw) {
            plans.clear();
            plans.addAll(data);
            notifyDataSetChanged();
        } else {
            int lastDataCount = plans.size();
            plans.addAll(data);
            // Only the new rows are announced: with 20 plans and a page of 10, rows 20 to 29 are
            // inserted.
            notifyItemRangeInserted(lastDataCount, data.size());
        }
    }

    public static class ReadingPlanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_reading_plan_img_cover) public ImageView mImgCover;
        @BindView(R.id.item_reading_plan_txt_title) public TextView  mTxtTitle;
        @BindView(R.id.item_reading_plan_progress) public CustomizableProgressBar mCustomizableProgressBar;
        @BindView(R.id.item_reading_small_group_star_component) public SmallGroupStarComponent smallGroupStarComponent;

        public ReadingPlanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnReadingPlanClickListener {
        void onPlanSelected(ReadingPlan plan, int position);
        void onStarClicked();
    }

    public void updatePlan(int position, ReadingPlan plan) {
        // position must already exist in plans, or set throws IndexOutOfBoundsException.
        plans.set(position, plan);
        notifyItemChanged(position);
    }

    private void onStarClicked(View v) {
        listener.onStarClicked();
    }

    public final void bindStarComponent(ReadingPlanViewHolder viewHolder, ReadingPlan plan) {
        viewHolder.smallGroupStarComponent.setOnClickListener(this::onStarClicked);
        // getExclusiveContent is a Boolean, so null is checked first and counts as not exclusive.
        // Both branches set visibility because rows are reused for other plans.
        if(plan.getExclusiveContent() != null && plan.getExclusiveContent()) {
            viewHolder.smallGroupStarComponent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.smallGroupStarComponent.setVisibility(View.GONE);
        }
    }
}
