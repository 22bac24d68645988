/*
 * Binds an info-message card with an icon, an inner MaterialCardView and the message text, all
 * found below a root that is itself a MaterialCardView. bind looks them up in that order and
 * returns a binding only when all three are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class SelectWifiNetworkSectionItemInfoMessageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView infoIcon;

  /**
   * This is a different object from rootView. It is an inner card located by id, while the root is
   * the view passed to bind, so code styling a card must pick the right one.
   */
  @NonNull
  public final MaterialCardView selectWifiNetworkInfoMessageCard;

  @NonNull
  public final AlarmTextView selectWifiNetworkInfoMessageText;

  private SelectWifiNetworkSectionItemInfoMessageBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView infoIcon, @NonNull MaterialCardView selectWifiNetworkInfoMessageCard,
      @NonNull AlarmTextView selectWifiNetworkInfoMessageText) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.selectWifiNetworkInfoMessageCard = selectWifiNetworkInfoMessageCard;
    this.selectWifiNetworkInfoMessageText = selectWifiNetworkInfoMessageText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNetworkSectionItemInfoMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The search starts at the root's children, so this id resolves to a nested card and never
      // to rootView, even if the root had the same id.
      id = R.id.select_wifi_network_info_message_card;
      MaterialCardView selectWifiNetworkInfoMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (selectWifiNetworkInfoMessageCard == null) {
        break missingId;
      }

      id = R.id.select_wifi_network_info_message_text;
      AlarmTextView selectWifiNetworkInfoMessageText = ViewBindings.findChildViewById(rootView, id);
      if (selectWifiNetworkInfoMessageText == null) {
        break missingId;
      }

      return new SelectWifiNetworkSectionItemInfoMessageBinding((MaterialCardView) rootView,
          infoIcon, selectWifiNetworkInfoMessageCard, selectWifiNetworkInfoMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
