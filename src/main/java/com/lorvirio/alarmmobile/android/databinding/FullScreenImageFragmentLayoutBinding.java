/*
 * Binds the full-screen image layout under a ConstraintLayout root: an ImageView plus an included
 * close button, exposed as a nested VideoFullscreenCloseButtonBinding. bind expects an already
 * inflated tree and resolves the two children in order. It returns an instance only if both
 * children exist; otherwise it throws naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class FullScreenImageFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoFullscreenCloseButtonBinding closeButton;

  @NonNull
  public final ImageView fullScreenImage;

  private FullScreenImageFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoFullscreenCloseButtonBinding closeButton,
      @NonNull ImageView fullScreenImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fullScreenImage = fullScreenImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenImageFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break carries the failing id out to the exception.
    missingId: {
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The close button is bound before the image is searched, so a failure inside the nested
      // bind propagates first. If both close_button and full_screen_image were absent, the message
      // would name close_button.
      VideoFullscreenCloseButtonBinding binding_closeButton = VideoFullscreenCloseButtonBinding.bind(closeButton);

      id = R.id.full_screen_image;
      ImageView fullScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenImage == null) {
        break missingId;
      }

      // Casts the given root, so it must be a ConstraintLayout.
      return new FullScreenImageFragmentLayoutBinding((ConstraintLayout) rootView,
          binding_closeButton, fullScreenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
