/*
 * Binds a row card with eight required children: a constraint Barrier, images for frequency band,
 * security and signal strength, description and name texts, a helper view and a divider. bind
 * finds them in field order under a MaterialCardView root, reusing one id variable at each step,
 * and the first lookup to return null ends the search with a NullPointerException naming that id.
 * The constructor only stores the references, so every public field of a returned binding is
 * non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.card.MaterialCardView;

public final class SelectWifiNetworkSectionListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions against other views and draws nothing.
   * It must still be present, because bind treats every listed id as required.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView frequencyBandImage;

  @NonNull
  public final TextView networkDescription;

  @NonNull
  public final ImageView securedNetworkImage;

  @NonNull
  public final ImageView signalStrength;

  /**
   * Typed as a plain View, since bind applies no more specific type, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View wifiNameConstraintModifier;

  @NonNull
  public final View wifiNetworkDivider;

  @NonNull
  public final TextView wifiNetworkName;

  private SelectWifiNetworkSectionListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrier, @NonNull ImageView frequencyBandImage,
      @NonNull TextView networkDescription, @NonNull ImageView securedNetworkImage,
      @NonNull ImageView signalStrength, @NonNull View wifiNameConstraintModifier,
      @NonNull View wifiNetworkDivider, @NonNull TextView wifiNetworkName) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.frequencyBandImage = frequencyBandImage;
    this.networkDescription = networkDescription;
    this.securedNetworkImage = securedNetworkImage;
    this.signalStrength = signalStrength;
    this.wifiNameConstraintModifier = wifiNameConstraintModifier;
    this.wifiNetworkDivider = wifiNetworkDivider;
    this.wifiNetworkName = wifiNetworkName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNetworkSectionListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order. For example, if signal_strength and wifi_network_name are both
    // missing, the search gets through four views and breaks at the fifth with id set to
    // R.id.signal_strength, and the message names only that one.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.frequency_band_image;
      ImageView frequencyBandImage = ViewBindings.findChildViewById(rootView, id);
      if (frequencyBandImage == null) {
        break missingId;
      }

      id = R.id.network_description;
      TextView networkDescription = ViewBindings.findChildViewById(rootView, id);
      if (networkDescription == null) {
        break missingId;
      }

      id = R.id.secured_network_image;
      ImageView securedNetworkImage = ViewBindings.findChildViewById(rootView, id);
      if (securedNetworkImage == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      ImageView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.wifi_name_constraint_modifier;
      View wifiNameConstraintModifier = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameConstraintModifier == null) {
        break missingId;
      }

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

      // Reaching here means all eight lookups succeeded, and the cast of the root to
      // MaterialCardView is the last step that can fail.
      return new SelectWifiNetworkSectionListItemBinding((MaterialCardView) rootView, barrier,
          frequencyBandImage, networkDescription, securedNetworkImage, signalStrength,
          wifiNameConstraintModifier, wifiNetworkDivider, wifiNetworkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
