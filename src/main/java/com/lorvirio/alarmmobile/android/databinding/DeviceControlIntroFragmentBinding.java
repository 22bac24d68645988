/*
 * Binds the device controls intro screen: a button, a description and a title, each looked up by
 * id under a ConstraintLayout root. bind is the only way to build it, from a view the caller has
 * already inflated. It either returns a binding holding all three children or throws a
 * NullPointerException naming the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DeviceControlIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton deviceControlsIntroButton;

  @NonNull
  public final AlarmTextView deviceControlsIntroDescription;

  @NonNull
  public final AlarmTextView deviceControlsIntroTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DeviceControlIntroFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton deviceControlsIntroButton,
      @NonNull AlarmTextView deviceControlsIntroDescription,
      @NonNull AlarmTextView deviceControlsIntroTitle) {
    this.rootView = rootView;
    this.deviceControlsIntroButton = deviceControlsIntroButton;
    this.deviceControlsIntroDescription = deviceControlsIntroDescription;
    this.deviceControlsIntroTitle = deviceControlsIntroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceControlIntroFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // With three lookups, id ends up as whichever of button, description or title failed first.
    // For example, a missing description leaves id at device_controls_intro_description.
    missingId: {
      id = R.id.device_controls_intro_button;
      AlarmButton deviceControlsIntroButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceControlsIntroButton == null) {
        break missingId;
      }

      id = R.id.device_controls_intro_description;
      AlarmTextView deviceControlsIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (deviceControlsIntroDescription == null) {
        break missingId;
      }

      id = R.id.device_controls_intro_title;
      AlarmTextView deviceControlsIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceControlsIntroTitle == null) {
        break missingId;
      }

      return new DeviceControlIntroFragmentBinding((ConstraintLayout) rootView,
          deviceControlsIntroButton, deviceControlsIntroDescription, deviceControlsIntroTitle);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
