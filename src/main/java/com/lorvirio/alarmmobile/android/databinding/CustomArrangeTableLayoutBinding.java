/*
 * Wraps a layout whose root view is itself a CustomArrangeTableLayout, exposing that same view
 * through both getRoot and the customArrangeTableLayout field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.CustomArrangeTableLayout;

public final class CustomArrangeTableLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomArrangeTableLayout rootView;

  @NonNull
  public final CustomArrangeTableLayout customArrangeTableLayout;

  private CustomArrangeTableLayoutBinding(@NonNull CustomArrangeTableLayout rootView,
      @NonNull CustomArrangeTableLayout customArrangeTableLayout) {
    this.rootView = rootView;
    this.customArrangeTableLayout = customArrangeTableLayout;
  }

  @Override
  @NonNull
  public CustomArrangeTableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomArrangeTableLayoutBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail first, so a null root is rejected explicitly, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id: the root is the only bound view, so both constructor arguments are the same
    // object, and a root of any other type throws ClassCastException.
    CustomArrangeTableLayout customArrangeTableLayout = (CustomArrangeTableLayout) rootView;
    return new CustomArrangeTableLayoutBinding((CustomArrangeTableLayout) rootView, customArrangeTableLayout);
  }
}
