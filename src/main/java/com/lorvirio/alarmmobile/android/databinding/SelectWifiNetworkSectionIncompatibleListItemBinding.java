/*
 * Binds a list row whose root is a MaterialCardView and exposes a divider view and a text view for
 * the network name. bind checks the divider first and the name second, so a layout missing both
 * reports the divider's id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.card.MaterialCardView;

public final class SelectWifiNetworkSectionIncompatibleListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View wifiNetworkDivider;

  @NonNull
  public final TextView wifiNetworkName;

  private SelectWifiNetworkSectionIncompatibleListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull View wifiNetworkDivider, @NonNull TextView wifiNetworkName) {
    this.rootView = rootView;
    this.wifiNetworkDivider = wifiNetworkDivider;
    this.wifiNetworkName = wifiNetworkName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNetworkSectionIncompatibleListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.wifi_network_divider;
      View wifiNetworkDivider = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetworkDivider == null) {
        break missingId;
      }

      id = R.id.wifi_network_name;
      TextView wifiNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetworkName == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView without a check, so a root of any other type fails
      // here with ClassCastException, after both children were already found.
      return new SelectWifiNetworkSectionIncompatibleListItemBinding((MaterialCardView) rootView,
          wifiNetworkDivider, wifiNetworkName);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
