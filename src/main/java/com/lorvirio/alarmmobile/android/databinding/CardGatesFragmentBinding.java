/*
 * Binds a layout whose LinearLayout root holds a TabMediatorLayout page indicator and a ViewPager2
 * for gate pages. bind finds both by id, then casts the root and stores the three views in final
 * public fields that callers read directly.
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

/** CardGatesFragmentBinding holds references to the views of its layout. */
public final class CardGatesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardGatePageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardGatePager;

  /**
   * Private, so instances exist only through bind, after both child lookups have returned non-null
   * views.
   */
  private CardGatesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardGatePageIndicatorLayout, @NonNull ViewPager2 cardGatePager) {
    this.rootView = rootView;
    this.cardGatePageIndicatorLayout = cardGatePageIndicatorLayout;
    this.cardGatePager = cardGatePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGatesFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break reports the gate pager if the
    // indicator was found and the pager was not.
    int id;
    missingId: {
      id = R.id.card_gate_page_indicator_layout;
      TabMediatorLayout cardGatePageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardGatePageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_gate_pager;
      ViewPager2 cardGatePager = ViewBindings.findChildViewById(rootView, id);
      if (cardGatePager == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported as a NullPointerException before a
      // non-LinearLayout root could fail with ClassCastException.
      return new CardGatesFragmentBinding((LinearLayout) rootView, cardGatePageIndicatorLayout,
          cardGatePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
