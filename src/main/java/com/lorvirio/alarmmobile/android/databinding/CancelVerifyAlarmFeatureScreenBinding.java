/*
 * Wraps an existing view tree whose root is a LinearLayout and exposes the
 * FeatureScreenWithButtonsView as content and the processing LinearLayout. There is no inflate
 * here, so callers build the tree themselves and pass its root to bind. bind checks content before
 * processing_linear_layout and throws naming whichever is absent first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.view.FeatureScreenWithButtonsView;

public final class CancelVerifyAlarmFeatureScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FeatureScreenWithButtonsView content;

    @NonNull
    public final LinearLayout processingLinearLayout;

    private CancelVerifyAlarmFeatureScreenBinding(@NonNull LinearLayout rootView,
            @NonNull FeatureScreenWithButtonsView content,
            @NonNull LinearLayout processingLinearLayout) {
        this.rootView = rootView;
        this.content = content;
        this.processingLinearLayout = processingLinearLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelVerifyAlarmFeatureScreenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.content;
            FeatureScreenWithButtonsView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.processing_linear_layout;
            LinearLayout processingLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (processingLinearLayout == null) {
                break missingId;
            }

            // The cast runs only after both children are found, and it throws ClassCastException
            // rather than the missing-view exception if the root is not a LinearLayout.
            return new CancelVerifyAlarmFeatureScreenBinding((LinearLayout) rootView, content,
                    processingLinearLayout);
        }
        // getResourceName turns the numeric id into its package-qualified resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
