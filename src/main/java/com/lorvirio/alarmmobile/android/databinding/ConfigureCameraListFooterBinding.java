/*
 * Binds the footer of a camera list, a ConstraintLayout holding a button area, a chevron image, a
 * message text and an install-another-device label. bind works on a view inflated elsewhere: it
 * searches the root for each child id in field order and throws a NullPointerException naming the
 * first absent id; otherwise every view found goes to the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class ConfigureCameraListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonWrapper;

  @NonNull
  public final RtlImageView chevronRight;

  /**
   * Same object as the root view; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout configureCameraListFooterContainer;

  @NonNull
  public final TextView footerMessage;

  @NonNull
  public final AlarmTextView installAnotherDeviceText;

  private ConfigureCameraListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonWrapper, @NonNull RtlImageView chevronRight,
      @NonNull ConstraintLayout configureCameraListFooterContainer,
      @NonNull TextView footerMessage, @NonNull AlarmTextView installAnotherDeviceText) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.chevronRight = chevronRight;
    this.configureCameraListFooterContainer = configureCameraListFooterContainer;
    this.footerMessage = footerMessage;
    this.installAnotherDeviceText = installAnotherDeviceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraListFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // button_wrapper is fetched as a plain View, so a view of any type under that id satisfies
      // this check.
      id = R.id.button_wrapper;
      View buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.chevron_right;
      RtlImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      // Taken from the root without a lookup, before footer_message is checked; if the root is not
      // a ConstraintLayout this cast throws ClassCastException before the remaining ids are
      // searched.
      ConstraintLayout configureCameraListFooterContainer = (ConstraintLayout) rootView;

      id = R.id.footer_message;
      TextView footerMessage = ViewBindings.findChildViewById(rootView, id);
      if (footerMessage == null) {
        break missingId;
      }

      id = R.id.install_another_device_text;
      // The last required child; only after it is found can the constructor run.
      AlarmTextView installAnotherDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (installAnotherDeviceText == null) {
        break missingId;
      }

      return new ConfigureCameraListFooterBinding((ConstraintLayout) rootView, buttonWrapper,
          chevronRight, configureCameraListFooterContainer, footerMessage, installAnotherDeviceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
