/*
 * Binds the nami_ready_to_setup_devices_fragment layout, a ScrollView holding three text views,
 * two images and a next button, to typed public fields. bind finds the six children by id in a
 * fixed order, uses the root itself for namiScrollView, and passes everything to the private
 * constructor. A null lookup breaks out of a labeled block and ends in an exception carrying the
 * missing view's resource name, so no instance is built with a null field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/** Bindings for "nami_ready_to_setup_devices_fragment.xml". */
public final class NamiReadyToSetupDevicesFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView accountReadyToSetup;

  @NonNull
  public final ImageView namiFloorTip;

  @NonNull
  public final AlarmTextView namiOptimalPerformanceTip;

  @NonNull
  public final ScrollView namiScrollView;

  @NonNull
  public final AlarmTextView namiSetupWifiSensingZone;

  @NonNull
  public final ImageView namiSetupWifiSensingZoneIcon;

  @NonNull
  public final ActionButton nextButton;

  /**
   * Takes the root in two parameters, rootView and namiScrollView; bind passes the same ScrollView
   * to both.
   */
  private NamiReadyToSetupDevicesFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView accountReadyToSetup, @NonNull ImageView namiFloorTip,
      @NonNull AlarmTextView namiOptimalPerformanceTip, @NonNull ScrollView namiScrollView,
      @NonNull AlarmTextView namiSetupWifiSensingZone,
      @NonNull ImageView namiSetupWifiSensingZoneIcon, @NonNull ActionButton nextButton) {
    this.rootView = rootView;
    this.accountReadyToSetup = accountReadyToSetup;
    this.namiFloorTip = namiFloorTip;
    this.namiOptimalPerformanceTip = namiOptimalPerformanceTip;
    this.namiScrollView = namiScrollView;
    this.namiSetupWifiSensingZone = namiSetupWifiSensingZone;
    this.namiSetupWifiSensingZoneIcon = namiSetupWifiSensingZoneIcon;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NamiReadyToSetupDevicesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so the first null one decides which id the error reports, even if
    // later views are missing too.
    missingId: {
      id = R.id.account_ready_to_setup;
      AlarmTextView accountReadyToSetup = ViewBindings.findChildViewById(rootView, id);
      if (accountReadyToSetup == null) {
        break missingId;
      }

      id = R.id.nami_floor_tip;
      ImageView namiFloorTip = ViewBindings.findChildViewById(rootView, id);
      if (namiFloorTip == null) {
        break missingId;
      }

      id = R.id.nami_optimal_performance_tip;
      AlarmTextView namiOptimalPerformanceTip = ViewBindings.findChildViewById(rootView, id);
      if (namiOptimalPerformanceTip == null) {
        break missingId;
      }

      // The root carries this id and findChildViewById searches only below the root, so a lookup
      // would miss it; casting the root avoids that.
      ScrollView namiScrollView = (ScrollView) rootView;

      id = R.id.nami_setup_wifi_sensing_zone;
      AlarmTextView namiSetupWifiSensingZone = ViewBindings.findChildViewById(rootView, id);
      if (namiSetupWifiSensingZone == null) {
        break missingId;
      }

      id = R.id.nami_setup_wifi_sensing_zone_icon;
      ImageView namiSetupWifiSensingZoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (namiSetupWifiSensingZoneIcon == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Both ScrollView casts of rootView throw ClassCastException if bind is handed a different
      // root type.
      return new NamiReadyToSetupDevicesFragmentBinding((ScrollView) rootView, accountReadyToSetup,
          namiFloorTip, namiOptimalPerformanceTip, namiScrollView, namiSetupWifiSensingZone,
          namiSetupWifiSensingZoneIcon, nextButton);
    }
    // For example, if only the icon is missing, id equals R.id.nami_setup_wifi_sensing_zone_icon
    // and the message ends with its id/nami_setup_wifi_sensing_zone_icon resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
