/*
 * Binds the top-level share container, and can be inflated with or without a parent. The
 * one-argument inflate delegates with a null parent and no attachment. The three-argument inflate
 * creates the layout, optionally adds it to the parent, and calls bind. bind resolves four
 * children, reuses the root itself as shareContainer, and wraps the wifi_groups child in a
 * WifiShareNetworkLayoutBinding. That binding in turn binds two card bindings, so a missing view
 * anywhere in the tree fails the whole call.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class WifiShareNetworkContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView closeButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final AlarmTextView shareWifiTitle;

  @NonNull
  public final WifiShareNetworkLayoutBinding wifiGroups;

  private WifiShareNetworkContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView closeButton, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout shareContainer, @NonNull AlarmTextView shareWifiTitle,
      @NonNull WifiShareNetworkLayoutBinding wifiGroups) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fragmentContainer = fragmentContainer;
    this.shareContainer = shareContainer;
    this.shareWifiTitle = shareWifiTitle;
    this.wifiGroups = wifiGroups;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiShareNetworkContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no layout params from a parent. attach must
    // stay false here, because the three-argument version would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiShareNetworkContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_share_network_container, parent, false);
    if (attachToParent) {
      // parent is Nullable in this method, so calling it with attachToParent true and a null
      // parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiShareNetworkContainerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close_button;
      RtlImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // shareContainer is the root itself rather than a looked-up child, so it needs no id or null
      // check. It is the same object that getRoot returns.
      ConstraintLayout shareContainer = (ConstraintLayout) rootView;

      id = R.id.share_wifi_title;
      AlarmTextView shareWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareWifiTitle == null) {
        break missingId;
      }

      id = R.id.wifi_groups;
      // Fetched as a plain View because it is wrapped in its own binding next. That nested bind
      // throws on its own missing children, naming their ids, before this binding is ever built.
      View wifiGroups = ViewBindings.findChildViewById(rootView, id);
      if (wifiGroups == null) {
        break missingId;
      }
      WifiShareNetworkLayoutBinding binding_wifiGroups = WifiShareNetworkLayoutBinding.bind(wifiGroups);

      // Reached only when all four lookups and the nested bind succeed.
      return new WifiShareNetworkContainerBinding((ConstraintLayout) rootView, closeButton,
          fragmentContainer, shareContainer, shareWifiTitle, binding_wifiGroups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
