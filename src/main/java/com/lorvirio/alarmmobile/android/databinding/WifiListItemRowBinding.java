/*
 * Holds typed references to one row of a Wi-Fi network list: the name text, a security icon, two
 * strength images and a nested binding for an included divider. inflate builds the
 * wifi_list_item_row layout and passes the root to bind. bind looks up each child by ID, wraps the
 * divider view through ListDividerBinding.bind, and builds the holder only when all five lookups
 * succeed. The first absent child ends bind with a NullPointerException naming its resource. The
 * root is cast to ConstraintLayout at the end.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class WifiListItemRowBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Nested binding for the view found under R.id.include2, built by ListDividerBinding.bind rather
   * than stored as a raw view.
   */
  @NonNull public final ListDividerBinding include2;

  @NonNull public final ImageView networkSecurityIcon;

  @NonNull public final ImageView networkStrengthImage;

  @NonNull public final ImageView networkStrengthOverlayImage;

  @NonNull public final TextView wifiNameText;

  private WifiListItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListDividerBinding include2, @NonNull ImageView networkSecurityIcon,
      @NonNull ImageView networkStrengthImage, @NonNull ImageView networkStrengthOverlayImage,
      @NonNull TextView wifiNameText) {
    this.rootView = rootView;
    this.include2 = include2;
    this.networkSecurityIcon = networkSecurityIcon;
    this.networkStrengthImage = networkStrengthImage;
    this.networkStrengthOverlayImage = networkStrengthOverlayImage;
    this.wifiNameText = wifiNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiListItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from parent without attaching it
    // yet; this matters for rows placed in a list container.
    View root = inflater.inflate(R.layout.wifi_list_item_row, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiListItemRowBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its ID.
    int id;
    // id is set before each lookup, so after a break it names the child just missed; the return is
    // reached only when all five lookups succeed.
    missingId: {
      id = R.id.include2;
      // Looked up as a plain View, because the nested bind below resolves its typed children.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the divider's own children are resolved even if a
      // later child of this row turns out to be missing.
      ListDividerBinding binding_include2 = ListDividerBinding.bind(include2);

      id = R.id.network_security_icon;
      ImageView networkSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkSecurityIcon == null) {
        break missingId;
      }

      id = R.id.network_strength_image;
      ImageView networkStrengthImage = ViewBindings.findChildViewById(rootView, id);
      if (networkStrengthImage == null) {
        break missingId;
      }

      id = R.id.network_strength_overlay_image;
      ImageView networkStrengthOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (networkStrengthOverlayImage == null) {
        break missingId;
      }

      id = R.id.wifi_name_text;
      TextView wifiNameText = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameText == null) {
        break missingId;
      }

      return new WifiListItemRowBinding((ConstraintLayout) rootView, binding_include2,
          networkSecurityIcon, networkStrengthImage, networkStrengthOverlayImage, wifiNameText);
    }
    // Converts the missed ID, such as one ending in id/wifi_name_text, to its resource name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
