/*
 * Binds the water card fragment's LinearLayout root to its page indicator (a TabMediatorLayout),
 * its ViewPager2 and its RecyclerView. No inflate method is provided, so callers pass in a view
 * tree that was already inflated. bind resolves the three children from that tree and throws on
 * the first one it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

public final class CardWaterV2FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardWaterV2PageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardWaterV2Pager;

  @NonNull
  public final RecyclerView cardWaterV2RecyclerView;

  private CardWaterV2FragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardWaterV2PageIndicatorLayout,
      @NonNull ViewPager2 cardWaterV2Pager, @NonNull RecyclerView cardWaterV2RecyclerView) {
    this.rootView = rootView;
    this.cardWaterV2PageIndicatorLayout = cardWaterV2PageIndicatorLayout;
    this.cardWaterV2Pager = cardWaterV2Pager;
    this.cardWaterV2RecyclerView = cardWaterV2RecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWaterV2FragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order matters only for which id is reported: indicator, pager, then recycler view. A view
    // found under the right id but of a different class would fail at the assignment cast rather
    // than at the null check.
    missingId: {
      id = R.id.card_water_v2_page_indicator_layout;
      TabMediatorLayout cardWaterV2PageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardWaterV2PageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_water_v2_pager;
      ViewPager2 cardWaterV2Pager = ViewBindings.findChildViewById(rootView, id);
      if (cardWaterV2Pager == null) {
        break missingId;
      }

      id = R.id.card_water_v2_recycler_view;
      RecyclerView cardWaterV2RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardWaterV2RecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; getRoot returns this same cast instance.
      return new CardWaterV2FragmentBinding((LinearLayout) rootView, cardWaterV2PageIndicatorLayout,
          cardWaterV2Pager, cardWaterV2RecyclerView);
    }
    // Reached only after a break, with id naming the child for which findChildViewById returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
