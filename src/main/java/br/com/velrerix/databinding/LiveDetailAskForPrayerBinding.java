/*
 * Gives direct access to the ask-for-prayer screen's three parts, the form, the feedback panel and
 * a progress bar, with their controls, each found by id once at construction. The binding sets no
 * text, listeners or visibility, so switching between the parts and reading the spinner and the
 * description are left to the code holding it. Only the three-argument inflate exists, so callers
 * always state the parent and whether to attach.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/live_detail_ask_for_prayer.xml: the prayer form, its feedback and its progress. */
public class LiveDetailAskForPrayerBinding extends ViewDataBinding {
    public final LinearLayout askForPrayerForm;
    public final Spinner askForPrayerType;
    public final EditText askForPrayerDescription;
    public final TextView askForPrayerError;
    public final Button askForPrayerSend;
    public final LinearLayout askForPrayerFeedback;
    public final Button askForPrayerAgain;
    public final Button askForPrayerClose;
    public final ProgressBar askForPrayerProgress;

    protected LiveDetailAskForPrayerBinding(View root) {
        super(root);
        askForPrayerForm = root.findViewById(R.id.ask_for_prayer_form);
        askForPrayerType = root.findViewById(R.id.ask_for_prayer_type);
        askForPrayerDescription = root.findViewById(R.id.ask_for_prayer_description);
        // A separate text view for the form's error, distinct from any error state on the
        // description field itself.
        askForPrayerError = root.findViewById(R.id.ask_for_prayer_error);
        askForPrayerSend = root.findViewById(R.id.ask_for_prayer_send);
        askForPrayerFeedback = root.findViewById(R.id.ask_for_prayer_feedback);
        askForPrayerAgain = root.findViewById(R.id.ask_for_prayer_again);
        askForPrayerClose = root.findViewById(R.id.ask_for_prayer_close);
        askForPrayerProgress = root.findViewById(R.id.ask_for_prayer_progress);
    }

    public static LiveDetailAskForPrayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_detail_ask_for_prayer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LiveDetailAskForPrayerBinding bind(View view) {
        return new LiveDetailAskForPrayerBinding(view);
    }
}
