/*
 * Binds a FrameLayout that holds a tintable image button and a progress bar, and also exposes that
 * FrameLayout itself as a container field. A caller passes an already inflated view to bind. bind
 * finds the button, casts the root, finds the progress bar, and throws naming the first id it
 * cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class CameraLightViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintableImageView cameraLightButton;

  /**
   * The same object as rootView; bind takes it from the cast root.
   */
  @NonNull
  public final FrameLayout cameraLightContainer;

  @NonNull
  public final BrandedProgressBar cameraLightProgressBar;

  private CameraLightViewBinding(@NonNull FrameLayout rootView,
      @NonNull TintableImageView cameraLightButton, @NonNull FrameLayout cameraLightContainer,
      @NonNull BrandedProgressBar cameraLightProgressBar) {
    this.rootView = rootView;
    this.cameraLightButton = cameraLightButton;
    this.cameraLightContainer = cameraLightContainer;
    this.cameraLightProgressBar = cameraLightProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLightViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.camera_light_button;
      TintableImageView cameraLightButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraLightButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a FrameLayout throws
      // ClassCastException only once the button has been found, whether or not the progress bar
      // exists.
      FrameLayout cameraLightContainer = (FrameLayout) rootView;

      id = R.id.camera_light_progress_bar;
      BrandedProgressBar cameraLightProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraLightProgressBar == null) {
        break missingId;
      }

      // Passes the root twice: once as rootView, once as the container field.
      return new CameraLightViewBinding((FrameLayout) rootView, cameraLightButton,
          cameraLightContainer, cameraLightProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
