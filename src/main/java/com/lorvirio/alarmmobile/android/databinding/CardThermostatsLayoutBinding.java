/*
 * Holds the two required children of a LinearLayout root that carries the thermostat cards: a
 * TabMediatorLayout page indicator and a ViewPager2. bind looks them up in that order, stops at
 * the first one not found and throws a NullPointerException naming its resource id. Otherwise it
 * casts the root to LinearLayout and returns a binding that holds the root and both children.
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

public final class CardThermostatsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardThermostatsPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardThermostatsPager;

  private CardThermostatsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardThermostatsPageIndicatorLayout,
      @NonNull ViewPager2 cardThermostatsPager) {
    this.rootView = rootView;
    this.cardThermostatsPageIndicatorLayout = cardThermostatsPageIndicatorLayout;
    this.cardThermostatsPager = cardThermostatsPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatsLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Only a successful second lookup reaches the return; a null from either lookup jumps past it
    // to the throw.
    missingId: {
      id = R.id.card_thermostats_page_indicator_layout;
      TabMediatorLayout cardThermostatsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatsPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_thermostats_pager;
      ViewPager2 cardThermostatsPager = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatsPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // both children were found.
      return new CardThermostatsLayoutBinding((LinearLayout) rootView,
          cardThermostatsPageIndicatorLayout, cardThermostatsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
