/*
 * Holds typed references to the views of the wifi_card_network_group card: four text views, a
 * guideline, an icon and the card layout. inflate builds the layout and feeds its root to bind.
 * bind looks up six children by ID in the order the fields are declared, and builds the holder
 * only if all six are present. networkCardLayout is not looked up: it is the root ConstraintLayout
 * itself, so it and getRoot give the same view. The first absent child ends the lookup with a
 * NullPointerException naming its resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WifiCardNetworkGroupBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AlarmTextView devicesOnline;

  @NonNull public final Guideline midline;

  /**
   * Same view as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull public final ConstraintLayout networkCardLayout;

  @NonNull public final AlarmTextView networkDisabled;

  @NonNull public final AlarmTextView networkGroup;

  @NonNull public final AlarmTextView numConnected;

  @NonNull public final ImageView wifiIcon;

  private WifiCardNetworkGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView devicesOnline, @NonNull Guideline midline,
      @NonNull ConstraintLayout networkCardLayout, @NonNull AlarmTextView networkDisabled,
      @NonNull AlarmTextView networkGroup, @NonNull AlarmTextView numConnected,
      @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.devicesOnline = devicesOnline;
    this.midline = midline;
    this.networkCardLayout = networkCardLayout;
    this.networkDisabled = networkDisabled;
    this.networkGroup = networkGroup;
    this.numConnected = numConnected;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCardNetworkGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without layout parameters from any container, so
    // whoever adds it must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCardNetworkGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_card_network_group, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCardNetworkGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the failed view; the
    // return runs only when all six lookups succeed.
    missingId: {
      id = R.id.devices_online;
      AlarmTextView devicesOnline = ViewBindings.findChildViewById(rootView, id);
      if (devicesOnline == null) {
        break missingId;
      }

      id = R.id.midline;
      Guideline midline = ViewBindings.findChildViewById(rootView, id);
      if (midline == null) {
        break missingId;
      }

      // The card layout is the root, so there is no lookup and no missing-ID case here. A root
      // that is not a ConstraintLayout throws ClassCastException before the remaining lookups run.
      // id still holds R.id.midline at this point, but no break can occur before it is set to
      // R.id.network_disabled.
      ConstraintLayout networkCardLayout = (ConstraintLayout) rootView;

      id = R.id.network_disabled;
      AlarmTextView networkDisabled = ViewBindings.findChildViewById(rootView, id);
      if (networkDisabled == null) {
        break missingId;
      }

      id = R.id.network_group;
      AlarmTextView networkGroup = ViewBindings.findChildViewById(rootView, id);
      if (networkGroup == null) {
        break missingId;
      }

      id = R.id.num_connected;
      AlarmTextView numConnected = ViewBindings.findChildViewById(rootView, id);
      if (numConnected == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new WifiCardNetworkGroupBinding((ConstraintLayout) rootView, devicesOnline, midline,
          networkCardLayout, networkDisabled, networkGroup, numConnected, wifiIcon);
    }
    // Converts the failed ID to its resource name, such as one ending in id/wifi_icon, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
