/*
 * Binds an already-inflated device name screen; there is only bind, so the caller inflates the
 * layout first. bind finds five required children in a fixed order and turns the included sync
 * warning view into its own nested SyncMobileDeviceNamesWarningBinding. It throws a
 * NullPointerException naming the first id it cannot find. All fields are final and non-null once
 * construction succeeds.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.card.MaterialCardView;

public final class DeviceNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView deviceNameDescriptionText;

  @NonNull
  public final BrandedEditText deviceNameEditText;

  @NonNull
  public final AlarmTextView deviceNameHeader;

  /**
   * A nested binding rather than a raw view, so callers reach the warning's own children through
   * this object.
   */
  @NonNull
  public final SyncMobileDeviceNamesWarningBinding deviceNameSyncWarning;

  @NonNull
  public final MaterialCardView deviceNameSyncWarningCard;

  private DeviceNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView deviceNameDescriptionText,
      @NonNull BrandedEditText deviceNameEditText, @NonNull AlarmTextView deviceNameHeader,
      @NonNull SyncMobileDeviceNamesWarningBinding deviceNameSyncWarning,
      @NonNull MaterialCardView deviceNameSyncWarningCard) {
    this.rootView = rootView;
    this.deviceNameDescriptionText = deviceNameDescriptionText;
    this.deviceNameEditText = deviceNameEditText;
    this.deviceNameHeader = deviceNameHeader;
    this.deviceNameSyncWarning = deviceNameSyncWarning;
    this.deviceNameSyncWarningCard = deviceNameSyncWarningCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNameFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_name_description_text;
      AlarmTextView deviceNameDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameDescriptionText == null) {
        break missingId;
      }

      id = R.id.device_name_edit_text;
      BrandedEditText deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.device_name_header;
      AlarmTextView deviceNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameHeader == null) {
        break missingId;
      }

      id = R.id.device_name_sync_warning;
      // Fetched as a plain View because only the included layout's root is needed here; its typed
      // children come from the nested bind below.
      View deviceNameSyncWarning = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameSyncWarning == null) {
        break missingId;
      }
      // Bound as soon as its view is found; the card lookup that follows can still abort the whole
      // bind, and this nested binding is then discarded.
      SyncMobileDeviceNamesWarningBinding binding_deviceNameSyncWarning = SyncMobileDeviceNamesWarningBinding.bind(deviceNameSyncWarning);

      id = R.id.device_name_sync_warning_card;
      MaterialCardView deviceNameSyncWarningCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameSyncWarningCard == null) {
        break missingId;
      }

      return new DeviceNameFragmentBinding((ConstraintLayout) rootView, deviceNameDescriptionText,
          deviceNameEditText, deviceNameHeader, binding_deviceNameSyncWarning,
          deviceNameSyncWarningCard);
    }
    // For example, if the header and edit text exist but the description text does not, the first
    // check breaks with id still R.id.device_name_description_text, so that name is reported and
    // no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
