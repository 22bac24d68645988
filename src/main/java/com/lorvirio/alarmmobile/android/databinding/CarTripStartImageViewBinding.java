/*
 * Wraps a layout whose root is a RelativeLayout and exposes only that root, with no child view
 * fields; bind is the sole way to create an instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CarTripStartImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CarTripStartImageViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTripStartImageViewBinding bind(@NonNull View rootView) {
    // The null root is rejected explicitly because there is no child lookup that would fail on it
    // first. A root that is not a RelativeLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CarTripStartImageViewBinding((RelativeLayout) rootView);
  }
}
