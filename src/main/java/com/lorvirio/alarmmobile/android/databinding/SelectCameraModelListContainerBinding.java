/*
 * Binds the views of the camera model list container, whose root is a MotionLayout, to typed
 * fields. bind is the only way in: it checks nine child ids in a fixed order, wraps the included
 * enter-MAC layout in its own binding, and builds the instance once all of them are found. The
 * first missing id stops the lookups, and its resource name goes into a NullPointerException. This
 * binding is itself nested by SelectCameraModelFragmentBinding, whose bind passes the root of the
 * included list container here.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * The root type is MotionLayout, so getRoot returns that type and callers can drive its
 * transitions without casting.
 */
public final class SelectCameraModelListContainerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RecyclerView cameraModelsRecyclerView;

  @NonNull
  public final BrandedProgressBar contentLoadingSpinner;

  /**
   * Holds the same binding type as SelectCameraFragmentBinding.enterMacContainer, but each bind
   * call creates a separate instance over a different included view.
   */
  @NonNull
  public final ViewEnterMacBinding enterMacContainer;

  @NonNull
  public final TextView errorMessageField;

  @NonNull
  public final AlarmTextView onvifBestPracticesText;

  @NonNull
  public final ActionButton onvifDiscoverCamerasButton;

  @NonNull
  public final LinearLayout onvifDiscoverLayout;

  @NonNull
  public final TextView selectCameraText;

  @NonNull
  public final AlarmTextView supportsOnvifText;

  /**
   * Private so that only bind, after confirming that each view exists, can create instances.
   */
  private SelectCameraModelListContainerBinding(@NonNull MotionLayout rootView,
      @NonNull RecyclerView cameraModelsRecyclerView,
      @NonNull BrandedProgressBar contentLoadingSpinner,
      @NonNull ViewEnterMacBinding enterMacContainer, @NonNull TextView errorMessageField,
      @NonNull AlarmTextView onvifBestPracticesText, @NonNull ActionButton onvifDiscoverCamerasButton,
      @NonNull LinearLayout onvifDiscoverLayout, @NonNull TextView selectCameraText,
      @NonNull AlarmTextView supportsOnvifText) {
    this.rootView = rootView;
    this.cameraModelsRecyclerView = cameraModelsRecyclerView;
    this.contentLoadingSpinner = contentLoadingSpinner;
    this.enterMacContainer = enterMacContainer;
    this.errorMessageField = errorMessageField;
    this.onvifBestPracticesText = onvifBestPracticesText;
    this.onvifDiscoverCamerasButton = onvifDiscoverCamerasButton;
    this.onvifDiscoverLayout = onvifDiscoverLayout;
    this.selectCameraText = selectCameraText;
    this.supportsOnvifText = supportsOnvifText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a MotionLayout because of the final cast. No inflate method
   * exists here, so the caller supplies an inflated root, typically the included view found by an
   * outer binding.
   */
  @NonNull
  public static SelectCameraModelListContainerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // Lookups follow this fixed sequence; if both content_loading_spinner and
      // supports_onvif_text are absent, only content_loading_spinner is named in the exception.
      id = R.id.camera_models_recycler_view;
      RecyclerView cameraModelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_loading_spinner;
      BrandedProgressBar contentLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.enter_mac_container;
      View enterMacContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterMacContainer == null) {
        break missingId;
      }
      // Converts the included view into its nested binding as soon as it is found, before the
      // remaining ids are checked.
      ViewEnterMacBinding binding_enterMacContainer = ViewEnterMacBinding.bind(enterMacContainer);

      id = R.id.error_message_field;
      TextView errorMessageField = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageField == null) {
        break missingId;
      }

      id = R.id.onvif_best_practices_text;
      AlarmTextView onvifBestPracticesText = ViewBindings.findChildViewById(rootView, id);
      if (onvifBestPracticesText == null) {
        break missingId;
      }

      id = R.id.onvif_discover_cameras_button;
      ActionButton onvifDiscoverCamerasButton = ViewBindings.findChildViewById(rootView, id);
      if (onvifDiscoverCamerasButton == null) {
        break missingId;
      }

      id = R.id.onvif_discover_layout;
      LinearLayout onvifDiscoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (onvifDiscoverLayout == null) {
        break missingId;
      }

      id = R.id.select_camera_text;
      TextView selectCameraText = ViewBindings.findChildViewById(rootView, id);
      if (selectCameraText == null) {
        break missingId;
      }

      id = R.id.supports_onvif_text;
      AlarmTextView supportsOnvifText = ViewBindings.findChildViewById(rootView, id);
      if (supportsOnvifText == null) {
        break missingId;
      }

      // Every local here is non-null, because each null result left the labeled block before
      // reaching this point.
      return new SelectCameraModelListContainerBinding((MotionLayout) rootView,
          cameraModelsRecyclerView, contentLoadingSpinner, binding_enterMacContainer,
          errorMessageField, onvifBestPracticesText, onvifDiscoverCamerasButton, onvifDiscoverLayout,
          selectCameraText, supportsOnvifText);
    }
    // The id still holds the value of the failed lookup, so the resource name shown is the missing
    // view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
