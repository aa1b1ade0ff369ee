// Stand-in for com.shuhart.stepview:stepview (StepView 1.5.1, served only by jcenter): a row of numbered step
// labels with the current one marked; only the members the app calls (setSteps, setOnStepClickListener, go,
// getCurrentStep).
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class StepView extends LinearLayout {
    public interface OnStepClickListener {
        void onStepClick(int step);
    }

    private OnStepClickListener listener;
    private int currentStep;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> steps) {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            final int step = i;
            TextView label = new TextView(getContext());
            label.setText((i + 1) + ". " + steps.get(i));
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(v -> {
                if (listener != null) listener.onStepClick(step);
            });
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        go(currentStep, false);
    }

    public void setOnStepClickListener(OnStepClickListener listener) {
        this.listener = listener;
    }

    /** Marks [step] as the current one. */
    public void go(int step, boolean animate) {
        // The animate flag is ignored in this stub, which restyles the labels at once, whereas the
        // StepView library animates the move to the new step when the flag is true.
        currentStep = step;
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setTypeface(null, i == step ? Typeface.BOLD : Typeface.NORMAL);
            label.setAlpha(i <= step ? 1f : 0.5f);
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }
}
