/*
 * Binds one row in a list of scanned BLE devices, keeping typed references to the row's name,
 * identifier, image and signal-strength icon. A row can be inflated fresh through inflate or
 * wrapped from an existing view through bind. inflate always ends in bind, so both paths run the
 * same checks and throw on the first missing view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class BleMultipleDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceIdentifier;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView icnSignalStrength;

  /**
   * Found among the root's descendants by id, so it is a separate view from rootView even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout scannedBleDevice;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private BleMultipleDeviceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceIdentifier, @NonNull AppCompatImageView deviceImage,
      @NonNull TextView deviceName, @NonNull ImageView icnSignalStrength,
      @NonNull ConstraintLayout scannedBleDevice) {
    this.rootView = rootView;
    this.deviceIdentifier = deviceIdentifier;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.icnSignalStrength = icnSignalStrength;
    this.scannedBleDevice = scannedBleDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleMultipleDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters and attaching
    // happens explicitly below; passing attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.ble_multiple_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already added to parent at this point, so a missing child makes bind throw while
    // the row stays attached.
    return bind(root);
  }

  @NonNull
  public static BleMultipleDeviceListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent id, which stays in id for the error message below.
    missingId: {
      id = R.id.device_identifier;
      TextView deviceIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdentifier == null) {
        break missingId;
      }

      id = R.id.device_image;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.icn_signal_strength;
      ImageView icnSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (icnSignalStrength == null) {
        break missingId;
      }

      id = R.id.scanned_ble_device;
      ConstraintLayout scannedBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (scannedBleDevice == null) {
        break missingId;
      }

      // Casting the root assumes the row layout's top view is a ConstraintLayout; any other type
      // raises ClassCastException.
      return new BleMultipleDeviceListItemBinding((ConstraintLayout) rootView, deviceIdentifier,
          deviceImage, deviceName, icnSignalStrength, scannedBleDevice);
    }
    // Only reached by a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
