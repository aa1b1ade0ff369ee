package br.com.velrerix.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list with a progress indicator over it and an error and an empty state in its place. The error and empty views
 * (a message in {@code txt_empty}) are inflated the first time they are shown and handed then to the error or empty
 * listener to fill in.
 */
public class StateListView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final ProgressBar progress;
    private View errorView;
    private View emptyView;
    private Function1<? super View, Unit> onErrorInflate;
    private Function1<? super View, Unit> onEmptyInflate;

    public StateListView(Context context) {
        this(context, null);
    }

    public StateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public Function1<? super View, Unit> getOnErrorInflate() {
        return onErrorInflate;
    }

    public void setOnErrorInflate(Function1<? super View, Unit> onErrorInflate) {
        this.onErrorInflate = onErrorInflate;
    }

    public void setOnEmptyInflate(Function1<? super View, Unit> onEmptyInflate) {
        this.onEmptyInflate = onEmptyInflate;
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    /** Puts the error view in the list's place. */
    public void showError() {
        if (errorView == null) {
            errorView = inflateState();
            if (onErrorInflate != null) onErrorInflate.invoke(errorView);
        }
        showOnly(errorView);
    }

    /** Shows the list again in the error's place. */
    public void hideError() {
        if (errorView != null && errorView.getVisibility() == VISIBLE) showOnly(recyclerView);
    }

    /** Puts the empty view in the list's place. */
    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflateState();
            if (onEmptyInflate != null) onEmptyInflate.invoke(emptyView);
        }
        showOnly(emptyView);
    }

    public void showList() {
        showOnly(recyclerView);
    }

    private View inflateState() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_state_list_message, this, false);
        addView(view);
        return view;
    }

    private void showOnly(View shown) {
        recyclerView.setVisibility(shown == recyclerView ? VISIBLE : GONE);
        if (errorView != null) errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        if (emptyView != null) emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
    }
}
