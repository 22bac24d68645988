/*
 * Binds a layout whose LinearLayout root contains a TabMediatorLayout page indicator and a
 * ViewPager2 for fog shield pages. Callers pass an already inflated view to bind, which finds both
 * children by id in a fixed order and then casts the root. The returned object keeps all three
 * views in final fields.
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

/** CardFogShieldFragmentBinding holds references to the views of its layout. */
public final class CardFogShieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardFogShieldPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardFogShieldPager;

  private CardFogShieldFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardFogShieldPageIndicatorLayout,
      @NonNull ViewPager2 cardFogShieldPager) {
    this.rootView = rootView;
    this.cardFogShieldPageIndicatorLayout = cardFogShieldPageIndicatorLayout;
    this.cardFogShieldPager = cardFogShieldPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFogShieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by break skips construction entirely, and the throw below reports
    // whichever id was assigned last. For example, it names card_fog_shield_page_indicator_layout
    // if the indicator is absent, since the pager is never searched in that case.
    missingId: {
      id = R.id.card_fog_shield_page_indicator_layout;
      TabMediatorLayout cardFogShieldPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardFogShieldPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_fog_shield_pager;
      ViewPager2 cardFogShieldPager = ViewBindings.findChildViewById(rootView, id);
      if (cardFogShieldPager == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root that is not a LinearLayout raises
      // ClassCastException only when both children exist.
      return new CardFogShieldFragmentBinding((LinearLayout) rootView,
          cardFogShieldPageIndicatorLayout, cardFogShieldPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
