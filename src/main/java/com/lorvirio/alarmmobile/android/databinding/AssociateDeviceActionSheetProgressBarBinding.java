/*
 * Wraps a layout whose root is a single BrandedProgressBar: inflate builds it and bind casts the
 * root, with no child lookups, so progressBar and the root are the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class AssociateDeviceActionSheetProgressBarBinding implements ViewBinding {
    @NonNull
    private final com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar rootView;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar progressBar;

    private AssociateDeviceActionSheetProgressBarBinding(
            @NonNull com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar rootView,
            @NonNull com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static AssociateDeviceActionSheetProgressBarBinding inflate(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only supplies layout parameters; the view is
        // then added by hand when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.associate_device_action_sheet_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssociateDeviceActionSheetProgressBarBinding bind(@NonNull View rootView) {
        // Checked explicitly because casting null succeeds silently and no lookup runs here, so
        // without this check the binding would hold null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is itself the bound view, so a root of any other type fails this cast with
        // ClassCastException.
        com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar progressBar =
                (com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar) rootView;

        return new AssociateDeviceActionSheetProgressBarBinding(
                (com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar) rootView, progressBar);
    }
}
