/*
 * Binds the nearby_devices_empty layout, a LinearLayout under which a header, a device name text
 * and a bottom divider are found. inflate creates the layout and hands it to bind; bind finds the
 * three views by id and throws with the missing view's resource name if one is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/** Bindings for "nearby_devices_empty.xml". */
public final class NearbyDevicesEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView deviceName;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView nearbyDevicesHeader;

  private NearbyDevicesEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView deviceName, @NonNull View dividerBottom,
      @NonNull TextView nearbyDevicesHeader) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.dividerBottom = dividerBottom;
    this.nearbyDevicesHeader = nearbyDevicesHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyDevicesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the LinearLayout that bind casts; parent only
    // supplies layout params here.
    @NonNull View root = inflater.inflate(R.layout.nearby_devices_empty, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyDevicesEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_name;
      AlarmTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.nearby_devices_header;
      TextView nearbyDevicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesHeader == null) {
        break missingId;
      }

      // Only reached when all three views were found; the cast requires a LinearLayout root,
      // otherwise it throws ClassCastException.
      return new NearbyDevicesEmptyBinding((LinearLayout) rootView, deviceName, dividerBottom,
          nearbyDevicesHeader);
    }
    // id holds the failed lookup's id, for example R.id.divider_bottom if only the divider is
    // missing, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
