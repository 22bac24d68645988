/*
 * Holds typed references to the thirteen named views of the welcome-back onboarding screen, whose
 * root is a ScrollView. These are six texts, two radio buttons, a radio group, three divider views
 * and a continue button. inflate builds the layout and passes its root to bind, and bind can also
 * be called on an existing tree. bind resolves the IDs one after another, and the first one it
 * cannot find stops it with a NullPointerException carrying that ID's resource name. When every
 * lookup succeeds it returns a binding whose fields are final and non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class AmbientCareReceiverOnboardingWelcomeBackFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView chooseOneText;

  @NonNull
  public final ActionButton continueButton;

  @NonNull
  public final View continueUseDeviceDivider;

  @NonNull
  public final BrandedRadioButton continueUseDeviceRadioButton;

  @NonNull
  public final AlarmTextView currentDeviceName;

  @NonNull
  public final View deviceInUseDivider;

  @NonNull
  public final AlarmTextView deviceInUseText;

  @NonNull
  public final RadioGroup optionsRadioGroup;

  @NonNull
  public final AlarmTextView useAnotherDeviceDisclaimer;

  @NonNull
  public final AlarmTextView useOnlyOneDevice;

  @NonNull
  public final View useThisDeviceDivider;

  @NonNull
  public final BrandedRadioButton useThisDeviceRadioButton;

  @NonNull
  public final AlarmTextView welcomeBackText;

  /**
   * Arguments must arrive in the same order as the fields are declared, and bind passes them that
   * way. Several share a type (six AlarmTextView, three View), so swapping two would still compile
   * but wire the wrong views.
   */
  private AmbientCareReceiverOnboardingWelcomeBackFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView chooseOneText, @NonNull ActionButton continueButton,
      @NonNull View continueUseDeviceDivider,
      @NonNull BrandedRadioButton continueUseDeviceRadioButton,
      @NonNull AlarmTextView currentDeviceName, @NonNull View deviceInUseDivider,
      @NonNull AlarmTextView deviceInUseText, @NonNull RadioGroup optionsRadioGroup,
      @NonNull AlarmTextView useAnotherDeviceDisclaimer, @NonNull AlarmTextView useOnlyOneDevice,
      @NonNull View useThisDeviceDivider, @NonNull BrandedRadioButton useThisDeviceRadioButton,
      @NonNull AlarmTextView welcomeBackText) {
    this.rootView = rootView;
    this.chooseOneText = chooseOneText;
    this.continueButton = continueButton;
    this.continueUseDeviceDivider = continueUseDeviceDivider;
    this.continueUseDeviceRadioButton = continueUseDeviceRadioButton;
    this.currentDeviceName = currentDeviceName;
    this.deviceInUseDivider = deviceInUseDivider;
    this.deviceInUseText = deviceInUseText;
    this.optionsRadioGroup = optionsRadioGroup;
    this.useAnotherDeviceDisclaimer = useAnotherDeviceDisclaimer;
    this.useOnlyOneDevice = useOnlyOneDevice;
    this.useThisDeviceDivider = useThisDeviceDivider;
    this.useThisDeviceRadioButton = useThisDeviceRadioButton;
    this.welcomeBackText = welcomeBackText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareReceiverOnboardingWelcomeBackFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself for bind. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ambient_care_receiver_onboarding_welcome_back_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareReceiverOnboardingWelcomeBackFragmentBinding bind(
      @NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the ID names, and any failure jumps to the single throw
    // after this block with id left at the failing value. For example, if both device_in_use_text
    // and welcome_back_text are absent, the message names device_in_use_text because it is checked
    // first.
    missingId: {
      id = R.id.choose_one_text;
      AlarmTextView chooseOneText = ViewBindings.findChildViewById(rootView, id);
      if (chooseOneText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      ActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continue_use_device_divider;
      // With View as the target type, any view carrying this ID is accepted, so only its absence
      // can fail here.
      View continueUseDeviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (continueUseDeviceDivider == null) {
        break missingId;
      }

      id = R.id.continue_use_device_radio_button;
      BrandedRadioButton continueUseDeviceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (continueUseDeviceRadioButton == null) {
        break missingId;
      }

      id = R.id.current_device_name;
      AlarmTextView currentDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (currentDeviceName == null) {
        break missingId;
      }

      id = R.id.device_in_use_divider;
      View deviceInUseDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceInUseDivider == null) {
        break missingId;
      }

      id = R.id.device_in_use_text;
      AlarmTextView deviceInUseText = ViewBindings.findChildViewById(rootView, id);
      if (deviceInUseText == null) {
        break missingId;
      }

      id = R.id.options_radio_group;
      // A view with this ID that is not a RadioGroup throws ClassCastException at this assignment
      // rather than reaching the missing-ID path.
      RadioGroup optionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsRadioGroup == null) {
        break missingId;
      }

      id = R.id.use_another_device_disclaimer;
      AlarmTextView useAnotherDeviceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (useAnotherDeviceDisclaimer == null) {
        break missingId;
      }

      id = R.id.use_only_one_device;
      AlarmTextView useOnlyOneDevice = ViewBindings.findChildViewById(rootView, id);
      if (useOnlyOneDevice == null) {
        break missingId;
      }

      id = R.id.use_this_device_divider;
      View useThisDeviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (useThisDeviceDivider == null) {
        break missingId;
      }

      id = R.id.use_this_device_radio_button;
      BrandedRadioButton useThisDeviceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (useThisDeviceRadioButton == null) {
        break missingId;
      }

      id = R.id.welcome_back_text;
      AlarmTextView welcomeBackText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBackText == null) {
        break missingId;
      }

      // This is reached only after all thirteen lookups succeed. The cast requires the root to be
      // a ScrollView.
      return new AmbientCareReceiverOnboardingWelcomeBackFragmentBinding((ScrollView) rootView,
          chooseOneText, continueButton, continueUseDeviceDivider, continueUseDeviceRadioButton,
          currentDeviceName, deviceInUseDivider, deviceInUseText, optionsRadioGroup,
          useAnotherDeviceDisclaimer, useOnlyOneDevice, useThisDeviceDivider,
          useThisDeviceRadioButton, welcomeBackText);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
