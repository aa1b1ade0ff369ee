// Stand-in for PowerfulRecyclerView (a list widget no registry serves): a RecyclerView with a loading indicator and
// an empty view. The views declared inside it in a layout are its empty view, shown when the list has no items
// after loading; the OnEmptyInflate listener gets it the first time it shows.
package br.com.flima.powerfulrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public class PowerfulRecyclerView extends FrameLayout {
    public interface OnEmptyInflateListener {
        void onInflate(View view);
    }

    private final RecyclerView recyclerView;
    private final ProgressBar progressBar;
    private View emptyView;
    private OnEmptyInflateListener onEmptyInflate;
    private boolean emptyInflated;
    private boolean loading;

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 2) {
            emptyView = getChildAt(2);
            emptyView.setVisibility(GONE);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnEmptyInflate(OnEmptyInflateListener listener) {
        onEmptyInflate = listener;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
    }

    public void showLoading() {
        loading = true;
        progressBar.setVisibility(VISIBLE);
        updateEmptyView();
    }

    public void hideLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
        updateEmptyView();
    }

    private void updateEmptyView() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        boolean empty = !loading && adapter != null && adapter.getItemCount() == 0;
        if (emptyView == null) {
            return;
        }
        if (empty && !emptyInflated && onEmptyInflate != null) {
            emptyInflated = true;
            onEmptyInflate.onInflate(emptyView);
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
