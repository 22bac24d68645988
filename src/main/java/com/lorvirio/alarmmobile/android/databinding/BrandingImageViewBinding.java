/*
 * Wraps a layout whose only view is the branding image itself. The root and brandingImageView are
 * therefore the same object, and bind only checks the view and casts it, with no child lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BrandingImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView brandingImageView;

  private BrandingImageViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView brandingImageView) {
    this.rootView = rootView;
    this.brandingImageView = brandingImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingImageViewBinding bind(@NonNull View rootView) {
    // This check is explicit because no id lookup follows that would otherwise fail on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView brandingImageView = (ImageView) rootView;

    return new BrandingImageViewBinding((ImageView) rootView, brandingImageView);
  }
}
