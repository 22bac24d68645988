/*
 * Binds a layout whose LinearLayout root holds a TabMediatorLayout page indicator and a ViewPager2
 * pager. bind looks up the indicator first and the pager second, and only when both are found does
 * it cast the root and build the binding. Otherwise it throws with the name of the first missing
 * id.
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

/** CardDronesLayoutBinding holds references to the views of its layout. */
public final class CardDronesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardDronePageIndicator;

  @NonNull
  public final ViewPager2 cardDronePager;

  private CardDronesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardDronePageIndicator, @NonNull ViewPager2 cardDronePager) {
    this.rootView = rootView;
    this.cardDronePageIndicator = cardDronePageIndicator;
    this.cardDronePager = cardDronePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDronesLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged on break. So if the indicator is present but
    // the pager is missing, the exception message ends with the card_drone_pager resource name.
    int id;
    missingId: {
      id = R.id.card_drone_page_indicator;
      TabMediatorLayout cardDronePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardDronePageIndicator == null) {
        break missingId;
      }

      id = R.id.card_drone_pager;
      ViewPager2 cardDronePager = ViewBindings.findChildViewById(rootView, id);
      if (cardDronePager == null) {
        break missingId;
      }

      return new CardDronesLayoutBinding((LinearLayout) rootView, cardDronePageIndicator,
          cardDronePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
