/*
 * Binds the download limit sheet and ties it to its fragment and view model. setListener wires the
 * two buttons to the fragment. setViewModel and setLifecycleOwner both call observe, which
 * subscribes the plan-choice visibility and the usage text to the view model's LiveData. observe
 * waits until both a view model and an owner are set, so the two setters can be called in either
 * order.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.domain.model.subscription.SubscriptionPlan;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment;
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel;

/** Binding of layout/fragment_download_limit.xml. */
public class FragmentDownloadLimitBinding extends ViewDataBinding {
    public final RadioGroup planRadioGroup;
    public final TextView planUsageText;
    public final ProgressBar progressBar;
    public final Button downloadButton;
    public final Button cancelButton;

    protected FragmentDownloadLimitBinding(View root) {
        super(root);
        planRadioGroup = root.findViewById(R.id.plan_radio_group);
        planUsageText = root.findViewById(R.id.plan_usage_text);
        progressBar = root.findViewById(R.id.progress_bar);
        downloadButton = root.findViewById(R.id.download_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    public static FragmentDownloadLimitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDownloadLimitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_download_limit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDownloadLimitBinding bind(View view) {
        return new FragmentDownloadLimitBinding(view);
    }

    private DownloadLimitFragment listener;
    private DownloadLimitViewModel viewModel;

    public DownloadLimitFragment getListener() {
        return listener;
    }

    /** The download button asks the sheet to download; the close button cancels and closes it. */
    public void setListener(DownloadLimitFragment listener) {
        this.listener = listener;
        // listener must be non-null, because these lambdas call it on every click.
        downloadButton.setOnClickListener(v -> listener.requestDownload());
        cancelButton.setOnClickListener(v -> {
            // The fragment's cancel callback runs before the sheet is dismissed.
            listener.onLimitCancel();
            listener.dismiss();
        });
    }

    public DownloadLimitViewModel getViewModel() {
        return viewModel;
    }

    /** Shows the plan choice only when there are several plans, and how much of the chosen one is used. */
    public void setViewModel(DownloadLimitViewModel viewModel) {
        this.viewModel = viewModel;
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        // Returns until both are present, so whichever of setViewModel and setLifecycleOwner comes
        // second starts the subscriptions.
        if (viewModel == null || getLifecycleOwner() == null) return;
        // Null counts as false, so the plan choice stays hidden until the view model reports
        // several plans.
        viewModel.getMultiplePlans().observe(getLifecycleOwner(), multiple ->
                planRadioGroup.setVisibility(Boolean.TRUE.equals(multiple) ? View.VISIBLE : View.GONE));
        viewModel.getSelectedPlan().observe(getLifecycleOwner(), this::showUsage);
    }

    private void showUsage(SubscriptionPlan plan) {
        // A null plan leaves the previous usage text in place.
        if (plan == null) return;
        // Missing counts become 0, so a plan with 3 downloads and no limit shows 3 and 0 in the
        // formatted string next to its title.
        long used = plan.getDownloads() == null ? 0 : plan.getDownloads();
        long limit = plan.getLimit() == null ? 0 : plan.getLimit();
        planUsageText.setText(getRoot().getContext().getString(R.string.download_limit_plan, plan.getTitle(), (int) used, (int) limit));
    }
}
