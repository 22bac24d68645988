/*
 * Wraps a LinearLayout root with no child views to look up, so bind only checks for null and
 * casts.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NoonlightLocationSharingStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoonlightLocationSharingStepsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightLocationSharingStepsBinding bind(@NonNull View rootView) {
    // With no lookups, this explicit check is the only null guard, and its message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoonlightLocationSharingStepsBinding((LinearLayout) rootView);
  }
}
