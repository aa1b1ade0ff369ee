/*
 * Holds the loading bar, title text and retry button of a footer row, each found once by id. The
 * binding sets no visibility, text or listener, so the caller chooses what each one shows and
 * attaches retry's click handler.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/loading_state.xml: a paged list's footer row. */
public class LoadingStateBinding extends ViewDataBinding {
    public final ProgressBar pgbLoading;
    public final TextView txtTitle;
    public final Button btnRetry;

    protected LoadingStateBinding(View root) {
        super(root);
        pgbLoading = root.findViewById(R.id.pgb_loading);
        txtTitle = root.findViewById(R.id.txt_title);
        btnRetry = root.findViewById(R.id.btn_retry);
    }

    public static LoadingStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_state, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LoadingStateBinding bind(View view) {
        return new LoadingStateBinding(view);
    }
}
