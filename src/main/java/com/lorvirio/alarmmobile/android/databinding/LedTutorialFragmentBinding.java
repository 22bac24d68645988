/*
 * Binds a layout with a ConstraintLayout root that holds an information TextView, an ImageView and
 * a header whose own views are bound by CameraInstallationsHeaderBinding. Only bind is offered, so
 * callers supply a root that is already inflated. bind finds each child by id, wraps the header
 * view in its nested binding, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class LedTutorialFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalLedInformation;

  @NonNull
  public final ImageView ledGif;

  /**
   * Holds the nested binding rather than the header view; the header's root view is reached
   * through that binding's getRoot.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding ledTutorialCameraInstallationsHeaderView;

  private LedTutorialFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalLedInformation, @NonNull ImageView ledGif,
      @NonNull CameraInstallationsHeaderBinding ledTutorialCameraInstallationsHeaderView) {
    this.rootView = rootView;
    this.additionalLedInformation = additionalLedInformation;
    this.ledGif = ledGif;
    this.ledTutorialCameraInstallationsHeaderView = ledTutorialCameraInstallationsHeaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedTutorialFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additional_led_information;
      TextView additionalLedInformation = ViewBindings.findChildViewById(rootView, id);
      if (additionalLedInformation == null) {
        break missingId;
      }

      id = R.id.led_gif;
      ImageView ledGif = ViewBindings.findChildViewById(rootView, id);
      if (ledGif == null) {
        break missingId;
      }

      id = R.id.led_tutorial_camera_installations_header_view;
      // The header is found as a plain View and then handed to
      // CameraInstallationsHeaderBinding.bind, so its children are looked up by that class; the
      // null check here covers only the header's own id.
      View ledTutorialCameraInstallationsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (ledTutorialCameraInstallationsHeaderView == null) {
        break missingId;
      }
      CameraInstallationsHeaderBinding binding_ledTutorialCameraInstallationsHeaderView =
          CameraInstallationsHeaderBinding.bind(ledTutorialCameraInstallationsHeaderView);

      return new LedTutorialFragmentBinding((ConstraintLayout) rootView, additionalLedInformation,
          ledGif, binding_ledTutorialCameraInstallationsHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
