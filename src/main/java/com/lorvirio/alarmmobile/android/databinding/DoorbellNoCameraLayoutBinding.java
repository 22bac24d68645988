/*
 * Binds the camera-less state of the doorbell screen: a CoordinatorLayout holding an included
 * warning button and an install action button. There is no inflate method.
 * DoorbellFragmentBinding.bind passes its no_camera_layout view here, and this bind in turn wraps
 * its own included warning button through WarningButtonBinding.bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton;

public final class DoorbellNoCameraLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A binding of the included warning-button layout, kept apart from the fragment-level
   * cameraRecoveryButton binding.
   */
  @NonNull
  public final WarningButtonBinding cameraRecoveryButtonNoCameraLayout;

  @NonNull
  public final BrandedAnimatedFloatingActionButton installButton;

  private DoorbellNoCameraLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WarningButtonBinding cameraRecoveryButtonNoCameraLayout,
      @NonNull BrandedAnimatedFloatingActionButton installButton) {
    this.rootView = rootView;
    this.cameraRecoveryButtonNoCameraLayout = cameraRecoveryButtonNoCameraLayout;
    this.installButton = installButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellNoCameraLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Two lookups run in order. If camera_recovery_button_no_camera_layout is found but
    // install_button is not, id holds R.id.install_button for the message below.
    missingId: {
      id = R.id.camera_recovery_button_no_camera_layout;
      View cameraRecoveryButtonNoCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecoveryButtonNoCameraLayout == null) {
        break missingId;
      }
      // Bound only after the view is known to be non-null, and before install_button is looked up.
      WarningButtonBinding binding_cameraRecoveryButtonNoCameraLayout = WarningButtonBinding.bind(cameraRecoveryButtonNoCameraLayout);

      id = R.id.install_button;
      BrandedAnimatedFloatingActionButton installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout for this cast to succeed.
      return new DoorbellNoCameraLayoutBinding((CoordinatorLayout) rootView,
          binding_cameraRecoveryButtonNoCameraLayout, installButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
