/*
 * Binds a page layout with a tab indicator and a ViewPager2 under a LinearLayout root. bind looks
 * up the indicator and then the pager by id. It either returns a binding holding both plus the
 * root, or throws a NullPointerException naming the first id not found. No inflate method is
 * offered, so callers must pass a view already inflated from the matching layout.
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

public final class CardWifiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardWifiPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardWifiPager;

  private CardWifiFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardWifiPageIndicatorLayout,
      @NonNull ViewPager2 cardWifiPager) {
    this.rootView = rootView;
    this.cardWifiPageIndicatorLayout = cardWifiPageIndicatorLayout;
    this.cardWifiPager = cardWifiPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The indicator is looked up first and the pager second, so if both are missing the message
   * names card_wifi_page_indicator_layout. The final cast needs a LinearLayout root, or it throws
   * ClassCastException.
   */
  @NonNull
  public static CardWifiFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.card_wifi_page_indicator_layout;
      TabMediatorLayout cardWifiPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardWifiPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_wifi_pager;
      ViewPager2 cardWifiPager = ViewBindings.findChildViewById(rootView, id);
      if (cardWifiPager == null) {
        break missingId;
      }

      return new CardWifiFragmentBinding((LinearLayout) rootView, cardWifiPageIndicatorLayout,
          cardWifiPager);
    }
    // Reached only by a break, so id holds the failed lookup's id when its resource name is built
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
