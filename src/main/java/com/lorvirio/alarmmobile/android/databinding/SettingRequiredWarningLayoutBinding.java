/*
 * Wraps a LinearLayout root with no required children, so binding checks only that the root is
 * non-null and of that type.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingRequiredWarningLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SettingRequiredWarningLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingRequiredWarningLayoutBinding bind(@NonNull View rootView) {
    // Casting null to LinearLayout succeeds in Java, so without this check a null root would yield
    // a binding whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingRequiredWarningLayoutBinding((LinearLayout) rootView);
  }
}
