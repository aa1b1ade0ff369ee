/*
 * Holds a sheet's close button, found once by id. No click listener is set here, so dismissing the
 * sheet is up to the caller.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import br.com.velrerix.jesuscopy.R;

/** Binding of layout dismissible_sheet. */
public class DismissibleSheetBinding extends ViewDataBinding {
    public final Button btnClose;

    private DismissibleSheetBinding(View root) {
        super(root);
        btnClose = root.findViewById(R.id.btn_close);
    }

    public static DismissibleSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Both inflate methods end here. The parent supplies layout params only; with attach true,
     * addView is called on it, so it must then be non-null.
     */
    public static DismissibleSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dismissible_sheet, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DismissibleSheetBinding bind(View view) {
        return new DismissibleSheetBinding(view);
    }
}
