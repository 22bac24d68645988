/*
 * Builds and binds the LED settings page, a LinearLayout holding a GradientView color picker,
 * three BasicSettingToggleLayout toggles, an options container and an included intensity layout.
 * inflate creates R.layout.doorbell_led_settings_page and hands the root to bind, which resolves
 * six ids in constructor order. The intensity child is the root of an included layout, so
 * SeekbarSettingsLayoutBinding.bind wraps it before it is stored. Any missing id ends the lookups
 * with a NullPointerException naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BasicSettingToggleLayout;
import com.lorvirio.alarmmobile.android.view.GradientView;

public final class DoorbellLedSettingsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientView colorPicker;

  @NonNull
  public final BasicSettingToggleLayout deviceLedToggle;

  @NonNull
  public final BasicSettingToggleLayout irLedToggle;

  /**
   * A binding of the included layout, not a View. The raw view found for led_intensity_layout is
   * not kept.
   */
  @NonNull
  public final SeekbarSettingsLayoutBinding ledIntensityLayout;

  @NonNull
  public final LinearLayout ledOptionsLayout;

  @NonNull
  public final BasicSettingToggleLayout pirLedToggle;

  private DoorbellLedSettingsPageBinding(@NonNull LinearLayout rootView,
      @NonNull GradientView colorPicker, @NonNull BasicSettingToggleLayout deviceLedToggle,
      @NonNull BasicSettingToggleLayout irLedToggle,
      @NonNull SeekbarSettingsLayoutBinding ledIntensityLayout,
      @NonNull LinearLayout ledOptionsLayout, @NonNull BasicSettingToggleLayout pirLedToggle) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.deviceLedToggle = deviceLedToggle;
    this.irLedToggle = irLedToggle;
    this.ledIntensityLayout = ledIntensityLayout;
    this.ledOptionsLayout = ledOptionsLayout;
    this.pirLedToggle = pirLedToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only while attachToParent is false, because addView is called on it
   * directly.
   */
  @NonNull
  public static DoorbellLedSettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the page root that bind expects instead of
    // parent.
    View root = inflater.inflate(R.layout.doorbell_led_settings_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorbellLedSettingsPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup so the throw after this block reports the one that came back
    // null. For example, if color_picker, device_led_toggle and ir_led_toggle are found but
    // led_intensity_layout is not, the message names led_intensity_layout.
    missingId: {
      id = R.id.color_picker;
      GradientView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.device_led_toggle;
      BasicSettingToggleLayout deviceLedToggle = ViewBindings.findChildViewById(rootView, id);
      if (deviceLedToggle == null) {
        break missingId;
      }

      id = R.id.ir_led_toggle;
      BasicSettingToggleLayout irLedToggle = ViewBindings.findChildViewById(rootView, id);
      if (irLedToggle == null) {
        break missingId;
      }

      id = R.id.led_intensity_layout;
      View ledIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledIntensityLayout == null) {
        break missingId;
      }
      // Runs only once led_intensity_layout has been found, so the included binding is never
      // handed null.
      SeekbarSettingsLayoutBinding binding_ledIntensityLayout = SeekbarSettingsLayoutBinding.bind(ledIntensityLayout);

      id = R.id.led_options_layout;
      LinearLayout ledOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledOptionsLayout == null) {
        break missingId;
      }

      id = R.id.pir_led_toggle;
      BasicSettingToggleLayout pirLedToggle = ViewBindings.findChildViewById(rootView, id);
      if (pirLedToggle == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a root of another type fails only after all six
      // children are found.
      return new DoorbellLedSettingsPageBinding((LinearLayout) rootView, colorPicker, deviceLedToggle, irLedToggle, binding_ledIntensityLayout, ledOptionsLayout, pirLedToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
