/*
 * Binds a card layout in which a LinearLayout root holds a ViewPager2 of action-set pages and a
 * TabMediatorLayout used as a page indicator. There is no inflate method, so bind works on a root
 * the caller has already inflated. bind finds the indicator and then the pager by id, and the root
 * also serves as cardActionsSetsId. Wiring the indicator to the pager is left to the caller; this
 * class only holds references.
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

public final class CardActionSetsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardActionSetsPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardActionSetsPager;

  @NonNull
  public final LinearLayout cardActionsSetsId;

  private CardActionSetsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardActionSetsPageIndicatorLayout,
      @NonNull ViewPager2 cardActionSetsPager, @NonNull LinearLayout cardActionsSetsId) {
    this.rootView = rootView;
    this.cardActionSetsPageIndicatorLayout = cardActionSetsPageIndicatorLayout;
    this.cardActionSetsPager = cardActionSetsPager;
    this.cardActionsSetsId = cardActionsSetsId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionSetsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The indicator is checked before the pager. If the indicator is absent, the pager is never
    // looked up, and the error names only the indicator's id.
    missingId: {
      id = R.id.card_action_sets_page_indicator_layout;
      TabMediatorLayout cardActionSetsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardActionSetsPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_action_sets_pager;
      // Generic type inference from findChildViewById decides the ViewPager2 type. A view with
      // this id but of another type would throw ClassCastException at this assignment, not fall
      // through to the null branch.
      ViewPager2 cardActionSetsPager = ViewBindings.findChildViewById(rootView, id);
      if (cardActionSetsPager == null) {
        break missingId;
      }

      // cardActionsSetsId is the root itself, so it needs no lookup and always equals rootView.
      LinearLayout cardActionsSetsId = (LinearLayout) rootView;

      return new CardActionSetsLayoutBinding((LinearLayout) rootView,
          cardActionSetsPageIndicatorLayout, cardActionSetsPager, cardActionsSetsId);
    }
    // The id left over from the failed lookup is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
