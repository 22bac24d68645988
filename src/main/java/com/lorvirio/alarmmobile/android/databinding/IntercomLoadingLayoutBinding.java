/*
 * Binds the loading layout: a LinearLayout root, also exposed as fragmentLoadingBar, containing
 * one progress spinner. bind casts the root, looks up the spinner and throws at once if it is
 * absent. IntercomFragmentBinding calls it for its included loading layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class IntercomLoadingLayoutBinding implements ViewBinding {

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
}
private final LinearLayout rootView;

public final LinearLayout fragmentLoadingBar;
public final BrandedProgressBar fragmentLoadingSpinner;
private IntercomLoadingLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fragmentLoadingBar, @NonNull BrandedProgressBar fragmentLoadingSpinner) {
    this.rootView = rootView;
    this.fragmentLoadingBar = fragmentLoadingBar;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
}

@NonNull
public static IntercomLoadingLayoutBinding bind(@NonNull View view) {
    // Throws ClassCastException here if the given view is not a LinearLayout, before the spinner
    // is searched.
    LinearLayout fragmentLoadingBar = (LinearLayout) view;

    int viewId = R.id.fragment_loading_spinner;
    BrandedProgressBar fragmentLoadingSpinner = ViewBindings.findChildViewById(view, viewId);
    // With only one child to check, an early throw replaces the nested-if chain, and the reported
    // ID is always fragment_loading_spinner.
    if (fragmentLoadingSpinner == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    return new IntercomLoadingLayoutBinding((LinearLayout) view, fragmentLoadingBar, fragmentLoadingSpinner);
}

}
