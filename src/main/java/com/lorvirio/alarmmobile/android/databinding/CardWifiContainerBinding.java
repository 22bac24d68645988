/*
 * Wraps a layout whose root LinearLayout is itself the wifi card container, so both references
 * point at one view. inflate builds the view from R.layout.card_wifi_container, adds it to a
 * parent only when asked, and passes it to bind, which only checks for null and casts.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class CardWifiContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout wifiCardContainer;

  private CardWifiContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout wifiCardContainer) {
    this.rootView = rootView;
    this.wifiCardContainer = wifiCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout root rather than the
   * parent. With attachToParent true the root is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static CardWifiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_wifi_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWifiContainerBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is the parameter name, before
    // any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child, so no id lookup can fail and this bind never
    // reports a missing view; a root of another type throws ClassCastException.
    LinearLayout wifiCardContainer = (LinearLayout) rootView;

    return new CardWifiContainerBinding((LinearLayout) rootView, wifiCardContainer);
  }
}
