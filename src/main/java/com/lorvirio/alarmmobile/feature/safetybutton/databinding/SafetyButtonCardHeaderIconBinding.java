/*
 * Wraps a layout whose root is itself the icon, so bind makes no lookups and only casts the given
 * view.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SafetyButtonCardHeaderIconBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView cardHeaderIcon;

  private SafetyButtonCardHeaderIconBinding(@NonNull ImageView rootView,
      @NonNull ImageView cardHeaderIcon) {
    this.rootView = rootView;
    this.cardHeaderIcon = cardHeaderIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCardHeaderIconBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a message naming the parameter, not at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and cardHeaderIcon end up as the same object; a root that is not an ImageView
    // throws ClassCastException here.
    ImageView cardHeaderIcon = (ImageView) rootView;

    return new SafetyButtonCardHeaderIconBinding((ImageView) rootView, cardHeaderIcon);
  }
}
