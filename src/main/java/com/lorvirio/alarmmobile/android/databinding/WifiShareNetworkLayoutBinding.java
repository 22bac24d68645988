/*
 * Binds a layout holding two cards, guest_wifi and primary_wifi, and wraps each in a
 * WifiShareCardBoxBinding. Unlike the other bindings, its root is kept as a plain View and is
 * never cast, so a root of any view type is accepted. The same root is also exposed as
 * shareContainer.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class WifiShareNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WifiShareCardBoxBinding guestWifi;

  @NonNull
  public final WifiShareCardBoxBinding primaryWifi;

  @NonNull
  public final View shareContainer;

  private WifiShareNetworkLayoutBinding(@NonNull View rootView,
      @NonNull WifiShareCardBoxBinding guestWifi,
      @NonNull WifiShareCardBoxBinding primaryWifi, @NonNull View shareContainer) {
    this.rootView = rootView;
    this.guestWifi = guestWifi;
    this.primaryWifi = primaryWifi;
    this.shareContainer = shareContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiShareNetworkLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.guest_wifi;
      View guestWifi = ViewBindings.findChildViewById(rootView, id);
      if (guestWifi == null) {
        break missingId;
      }
      // The guest card is fully bound, and may already have thrown, before primary_wifi is even
      // looked up.
      WifiShareCardBoxBinding binding_guestWifi = WifiShareCardBoxBinding.bind(guestWifi);

      id = R.id.primary_wifi;
      View primaryWifi = ViewBindings.findChildViewById(rootView, id);
      if (primaryWifi == null) {
        break missingId;
      }
      // Both cards share the same card binding, so each must contain its own description, image
      // and title children.
      WifiShareCardBoxBinding binding_primaryWifi = WifiShareCardBoxBinding.bind(primaryWifi);

      // No lookup is needed here, because shareContainer and getRoot return the same object.
      View shareContainer = rootView;

      return new WifiShareNetworkLayoutBinding(rootView, binding_guestWifi, binding_primaryWifi,
          shareContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
