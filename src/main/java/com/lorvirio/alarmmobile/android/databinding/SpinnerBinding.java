/*
 * Binds a layout whose root is itself the spinner, so getRoot and the spinner field return the
 * same BrandedSpinner object. bind performs no child lookups: it rejects null and casts, and the
 * cast throws ClassCastException for any other view type.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.BrandedSpinner;

public final class SpinnerBinding implements ViewBinding {
    private final BrandedSpinner rootView;
    public final BrandedSpinner spinner;

    private SpinnerBinding(BrandedSpinner rootView, BrandedSpinner spinner) {
        this.rootView = rootView;
        this.spinner = spinner;
    }

    @Override // androidx.viewbinding.ViewBinding
    public BrandedSpinner getRoot() {
        return this.rootView;
    }

    public static SpinnerBinding bind(View rootView) {
        if (rootView != null) {
            BrandedSpinner brandedSpinner = (BrandedSpinner) rootView;
            return new SpinnerBinding(brandedSpinner, brandedSpinner);
        }
        // A null root throws with the message rootView instead of a missing-ID message, since
        // there is no child ID to report.
        throw new NullPointerException("rootView");
    }
}
