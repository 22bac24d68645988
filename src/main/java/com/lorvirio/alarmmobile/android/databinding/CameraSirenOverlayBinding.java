/*
 * Binds an overlay FrameLayout that holds a tintable siren image, and also exposes the root itself
 * as a container field. inflate builds the layout from its resource and passes it to bind. bind
 * casts the root, looks up the image by id, and throws a NullPointerException naming that id if it
 * is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class CameraSirenOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final FrameLayout containerCameraSirenOverlay;

  @NonNull
  public final TintableImageView ivCameraSiren;

  private CameraSirenOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerCameraSirenOverlay,
      @NonNull TintableImageView ivCameraSiren) {
    this.rootView = rootView;
    this.containerCameraSirenOverlay = containerCameraSirenOverlay;
    this.ivCameraSiren = ivCameraSiren;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSirenOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView below is called on it; the
    // inflate call itself only borrows parent's layout params.
    View root = inflater.inflate(R.layout.camera_siren_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSirenOverlayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Cast first, so a root that is not a FrameLayout fails with ClassCastException before the
      // image is checked.
      FrameLayout containerCameraSirenOverlay = (FrameLayout) rootView;

      id = R.id.iv_camera_siren;
      TintableImageView ivCameraSiren = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSiren == null) {
        break missingId;
      }

      return new CameraSirenOverlayBinding((FrameLayout) rootView, containerCameraSirenOverlay,
          ivCameraSiren);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
