/*
 * Binds the device container card, which holds a pager of device items and an indicator layout for
 * it. bind checks both children by id and throws a NullPointerException naming the first one that
 * is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

/**
 * A view binding for {@link R.layout#card_device_container_fragment}.
 */
public final class CardDeviceContainerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The indicator paired with deviceItemPager; this class stores both but does not connect them.
   */
  @NonNull
  public final TabMediatorLayout deviceItemIndicatorLayout;

  @NonNull
  public final ViewPager2 deviceItemPager;

  private CardDeviceContainerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout deviceItemIndicatorLayout,
      @NonNull ViewPager2 deviceItemPager) {
    this.rootView = rootView;
    this.deviceItemIndicatorLayout = deviceItemIndicatorLayout;
    this.deviceItemPager = deviceItemPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeviceContainerFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being checked so that the error names the missing child.
    int id;
    missingId:
    {
      id = R.id.device_item_indicator_layout;
      TabMediatorLayout deviceItemIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceItemIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.device_item_pager;
      ViewPager2 deviceItemPager = ViewBindings.findChildViewById(rootView, id);
      if (deviceItemPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new CardDeviceContainerFragmentBinding((LinearLayout) rootView,
          deviceItemIndicatorLayout, deviceItemPager);
    }
    // If the indicator is absent, the pager is never looked up and the message names
    // device_item_indicator_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
