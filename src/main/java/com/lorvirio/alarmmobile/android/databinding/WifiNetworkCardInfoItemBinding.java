/*
 * Holds a typed reference to the single text view of the wifi_network_card_info_item layout.
 * inflate builds the layout and passes its root to bind. bind finds that one child by ID and casts
 * the root to ConstraintLayout. With only one lookup, bind throws right where the lookup fails
 * instead of breaking out of a labeled block.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WifiNetworkCardInfoItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AlarmTextView wifiNetworkCardInfo;

  private WifiNetworkCardInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView wifiNetworkCardInfo) {
    this.rootView = rootView;
    this.wifiNetworkCardInfo = wifiNetworkCardInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiNetworkCardInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_network_card_info_item, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiNetworkCardInfoItemBinding bind(@NonNull View rootView) {
    // The only required child; if it is absent, its resource name goes into the message and no
    // holder is built.
    int id = R.id.wifi_network_card_info;
    AlarmTextView wifiNetworkCardInfo = ViewBindings.findChildViewById(rootView, id);
    if (wifiNetworkCardInfo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the lookup succeeds, so a root that is not a ConstraintLayout fails
    // here with ClassCastException.
    return new WifiNetworkCardInfoItemBinding((ConstraintLayout) rootView, wifiNetworkCardInfo);
  }
}
