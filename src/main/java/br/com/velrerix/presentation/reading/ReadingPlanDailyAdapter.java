/*
 * Shows the days of one reading plan under a header with the plan's name, description, progress
 * and small groups, and can also show a loading or error state. status decides what the list
 * shows: while it is LOADING or ERROR there is a single state row, and once it is LOADED every
 * entry in days is a row. days[0] holds a header entry so that row positions and list indices stay
 * equal. updateDays fills days and setStatus switches the state, and both redraw the list. Day
 * clicks go to OnDayClickListener, and a click on the error row sends planId to
 * OnIdSelectedListener.
 */
package br.com.velrerix.presentation.reading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.domain.model.smallgroup.SmallGroup;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.models.ReadingPlanDaily;
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter;
import br.com.velrerix.presentation.base.components.CustomizableProgressBar;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

import java.util.ArrayList;
import java.util.List;

public class ReadingPlanDailyAdapter extends LoadMoreRecyclerViewAdapter {

    public OnDayClickListener listener;
    public OnIdSelectedListener idListener;

    public List<ReadingPlanDaily> days = new ArrayList<>();

    /**
     * Starts as LOADING, so until setStatus(LOADED) is called the list shows only the loading row,
     * whatever days holds.
     */
    public AdapterStatus status = AdapterStatus.LOADING;

    public int progress;

    public String planName;
    public String planDescription;
    public Long planId;
    public List<SmallGroup> smallGroups;

    public ReadingPlanDailyAdapter(OnDayClickListener listener, OnIdSelectedListener idListener, String planName, String planDescription, int progress, Long planId, List<SmallGroup> smallGroups) {
        this.listener = listener;
        this.idListener = idListener;
        this.planName = planName;
        this.planDescription = planDescription;
        this.progress = progress;
        this.planId = planId;
        this.smallGroups = smallGroups;
    }

    @Override
    public int getDataCount() {
        if (status != AdapterStatus.LOADED) {
            return 1; // apenas a view de carregamento ou de erro
        }
        return days.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (status) {
            // Codes 10, 11 and 13 must match the cases in createItemViewHolder, which turns each
            // one into its layout; any other type falls to the day layout in its default branch.
            case LOADED: return position == 0 ? 10 : super.getItemViewType(position); // a posição 0 é o cabeçalho do plano
            case LOADING: return 11;
            case ERROR: return 13;
            default: return super.getItemViewType(position);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one of the three checks can match, because status holds a single value.
        if (status == AdapterStatus.LOADED) {
            if (position == 0) { // cabeçalho com as informações do plano
                bindHeader(holder);
            } else {
                bindDay(holder, position);
            }
        }

        if (status == AdapterStatus.ERROR) {
            bindError(holder);
        }

        if (status == AdapterStatus.LOADING) {
            bindLoading(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int layoutId) {
        View view;

        switch (layoutId) {
            case 11: view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load, parent, false); break;
            case 13: view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_error, parent, false); break;
            case 10: view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_plan_daily_header, parent, false); break;
            default: view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_plan_daily, parent, false); break;
        }

        // Every layout shares this holder type. It binds no fields, so each bind method finds its
        // views by id.
        return new ReadingPlanDailyViewHolder(view);
    }

    private void onDayClicked(ReadingPlanDaily day, int position, View v) {
        listener.onDaySelected(day, position);
    }

    private void onErrorClicked(View view) {
        idListener.onIdSelected(planId);
    }

    public void updateDays(List<ReadingPlanDaily> data, boolean clear) {
        removeLoadMore();

        // There are four cases. With nothing stored and nothing new, only the header entry built
        // from planName and planDescription is added. Empty new data only redraws. With clear set,
        // days is replaced by the header plus data. Otherwise, data is appended after what is
        // stored.
        if (days.isEmpty() && (data == null || data.isEmpty())) {
            ReadingPlanDaily infoDay = new ReadingPlanDaily(planName, planDescription);
            List<ReadingPlanDaily> details = new ArrayList<>();
            details.add(0, infoDay);
            days.addAll(details);
            notifyDataSetChanged();
        } else if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
        } else if (clear) {
            days.clear();
            // The header is inserted into the caller's list itself, so data must be modifiable,
            // and it starts with the header afterwards.
            data.add(0, new ReadingPlanDaily(planName, planDescription));
            days.addAll(data);
            notifyDataSetChanged();
        } else {
            int sizeDays = days.size();
            days.addAll(data);
            // With the header and 5 days stored, a page of 3 is announced as inserted at positions
            // 6 to 8; the header is not added again.
            notifyItemRangeInserted(sizeDays, data.size());
        }
    }

    public static class ReadingPlanDailyViewHolder extends RecyclerView.ViewHolder {

        public ReadingPlanDailyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnDayClickListener {
        void onDaySelected(ReadingPlanDaily day, int position);
    }

    public void setDay(int position, ReadingPlanDaily dairy) {
        days.set(position, dairy);
        notifyItemChanged(position);
    }

    public final void bindHeader(RecyclerView.ViewHolder holder) {
        TextView mTxtName = holder.itemView.findViewById(R.id.reading_plan_detail_plan_name);
        TextView mTxtDescription = holder.itemView.findViewById(R.id.reading_plan_detail_plan_description);
        CustomizableProgressBar mCustomizableProgressBar = holder.itemView.findViewById(R.id.reading_plan_detail_reading_progress);

        mCustomizableProgressBar.setProgress(progress);
        mTxtName.setText(planName);
        mTxtDescription.setText(planDescription);
        bindSmallGroups(this.smallGroups, holder.itemView.getContext(), holder);
    }

    public final void bindLoading(RecyclerView.ViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.getLayoutParams();
    }

    public final void bindError(RecyclerView.ViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);
        // A tap on the error row passes planId to idListener.
        holder.itemView.setOnClickListener(this::onErrorClicked);
    }

    public final void bindDay(RecyclerView.ViewHolder holder, final int position) {
        ReadingPlanDailyViewHolder viewHolder = (ReadingPlanDailyViewHolder) holder;

        // position also indexes days directly, which works because days[0] is the header entry.
        ReadingPlanDaily day = days.get(position);

        TextView mTxtDayNumber = holder.itemView.findViewById(R.id.readingplan_detail_day);
        // getDay is turned into text directly, so a day entry without a day number fails here.
        mTxtDayNumber.setText(day.getDay().toString());

        TextView mTxtDailyTitle = holder.itemView.findViewById(R.id.readingplan_detail_daily_title);
        mTxtDailyTitle.setText(day.getDay().toString());

        ImageView iconCheck = holder.itemView.findViewById(R.id.reading_plan_check_icon);

        mTxtDailyTitle.setText(day.getName());

        viewHolder.itemView.setOnClickListener(v -> onDayClicked(day, position, v));

        // INVISIBLE rather than GONE keeps the icon's space, so read and unread rows keep the same
        // layout.
        if (day.getWasRead()) {
            iconCheck.setVisibility(View.VISIBLE);
        } else {
            iconCheck.setVisibility(View.INVISIBLE);
        }
    }

    public AdapterStatus getStatus() {
        return status;
    }

    public ReadingPlanDaily getDay(int position) {
        return days.get(position);
    }

    public static enum AdapterStatus {
        LOADED,
        ERROR,
        LOADING,
    }

    public interface OnIdSelectedListener {
        void onIdSelected(Long id);
    }

    public void setStatus(AdapterStatus status) {
        this.status = status;
        // Switching state changes the row count between 1 and days.size(), so the whole list is
        // redrawn.
        notifyDataSetChanged();
    }

    public void setProgress2(int progress2) {
        progress = progress2;
        // Only the header at position 0 shows progress, so only that row is refreshed.
        notifyItemChanged(0);
    }

    public final void bindSmallGroups(List<SmallGroup> smallGroups, Context ctx, RecyclerView.ViewHolder holder) {
        // Null or empty groups hide the tag component. The header is a reused row, so the visible
        // case must set VISIBLE back explicitly.
        if (smallGroups == null || smallGroups.isEmpty()) {
            ((SmallGroupTagComponent) holder.itemView.findViewById(R.id.reading_plan_detail_small_groups_component)).setVisibility(View.GONE);
        } else {
            ((SmallGroupTagComponent) holder.itemView.findViewById(R.id.reading_plan_detail_small_groups_component)).setVisibility(View.VISIBLE);
            ((SmallGroupTagComponent) holder.itemView.findViewById(R.id.reading_plan_detail_small_groups_component)).setup(
                    smallGroups, null, null, false, false, false
            );
        }
    }
}
