/*
 * Binds a layout whose LinearLayout root carries a TabMediatorLayout page indicator and a
 * ViewPager2 for garage door pages. bind takes an inflated view, resolves the indicator and then
 * the pager by id, and returns a binding only if both exist.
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

/** CardGarageDoorsLayoutBinding holds references to the views of its layout. */
public final class CardGarageDoorsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardGarageDoorsPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardGarageDoorsPager;

  private CardGarageDoorsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardGarageDoorsPageIndicatorLayout,
      @NonNull ViewPager2 cardGarageDoorsPager) {
    this.rootView = rootView;
    this.cardGarageDoorsPageIndicatorLayout = cardGarageDoorsPageIndicatorLayout;
    this.cardGarageDoorsPager = cardGarageDoorsPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGarageDoorsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error message. The indicator is checked first, so when both children
      // are missing the exception names card_garage_doors_page_indicator_layout and the pager is
      // never searched.
      id = R.id.card_garage_doors_page_indicator_layout;
      TabMediatorLayout cardGarageDoorsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardGarageDoorsPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_garage_doors_pager;
      ViewPager2 cardGarageDoorsPager = ViewBindings.findChildViewById(rootView, id);
      if (cardGarageDoorsPager == null) {
        break missingId;
      }

      return new CardGarageDoorsLayoutBinding((LinearLayout) rootView,
          cardGarageDoorsPageIndicatorLayout, cardGarageDoorsPager);
    }
    // Reached only by a break. The message is built from the resource name of whichever id was
    // assigned last, for example one ending in id/card_garage_doors_pager when only the pager is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
