/*
 * Wraps a layout whose root is itself the TintableImageView, so the binding holds no children and
 * getRoot returns that view directly; bind is the only way to create it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class VideoFullscreenCloseButtonBinding implements ViewBinding {
  @NonNull
  private final TintableImageView rootView;

  private VideoFullscreenCloseButtonBinding(@NonNull TintableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TintableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFullscreenCloseButtonBinding bind(@NonNull View rootView) {
    // Checked explicitly because there are no child lookups here that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new VideoFullscreenCloseButtonBinding((TintableImageView) rootView);
  }
}
