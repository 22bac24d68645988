/*
 * Holds typed references to the share-network card of the wifi_card_share_wifi layout: its scan
 * icon, its share button, and the card layout, which is the root itself. inflate builds the layout
 * and passes the root to bind. bind casts the root first and then finds the two children by ID. A
 * missing child ends bind with a NullPointerException naming that child's resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class WifiCardShareWifiBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Same view as rootView; bind takes it by casting the root rather than by lookup.
   */
  @NonNull public final ConstraintLayout networkCardLayout;

  @NonNull public final ImageView scanIcon;

  @NonNull public final AlarmButton shareNetworkBtn;

  private WifiCardShareWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout networkCardLayout, @NonNull ImageView scanIcon,
      @NonNull AlarmButton shareNetworkBtn) {
    this.rootView = rootView;
    this.networkCardLayout = networkCardLayout;
    this.scanIcon = scanIcon;
    this.shareNetworkBtn = shareNetworkBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCardShareWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without layout parameters from any container, so
    // whoever places it must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCardShareWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_card_share_wifi, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCardShareWifiBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if both children exist. id is still unassigned here, which the
      // compiler accepts because no break comes before its first assignment.
      ConstraintLayout networkCardLayout = (ConstraintLayout) rootView;

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.share_network_btn;
      AlarmButton shareNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareNetworkBtn == null) {
        break missingId;
      }

      return new WifiCardShareWifiBinding((ConstraintLayout) rootView, networkCardLayout, scanIcon,
          shareNetworkBtn);
    }
    // Resolves the failed ID, either scan_icon or share_network_btn, to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
