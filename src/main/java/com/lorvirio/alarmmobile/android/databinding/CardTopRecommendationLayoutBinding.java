/*
 * Binds a recommendation card layout under a FrameLayout root: a LinearLayout container, a loading
 * BrandedProgressBar, a TabMediatorLayout page indicator and two ViewPager2 instances. bind looks
 * up five children in the order container, footer pager, loading bar, indicator, pager, and stops
 * at the first null with a NullPointerException naming that id. The root is cast to FrameLayout
 * and the binding built only when all five are found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

public final class CardTopRecommendationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardTopRecContainer;

  /**
   * This pager and cardTopRecPager share the ViewPager2 type, and only their ids tell them apart,
   * so swapping the two ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final ViewPager2 cardTopRecFooterPager;

  @NonNull
  public final BrandedProgressBar cardTopRecLoading;

  @NonNull
  public final TabMediatorLayout cardTopRecPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardTopRecPager;

  private CardTopRecommendationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardTopRecContainer, @NonNull ViewPager2 cardTopRecFooterPager,
      @NonNull BrandedProgressBar cardTopRecLoading,
      @NonNull TabMediatorLayout cardTopRecPageIndicatorLayout,
      @NonNull ViewPager2 cardTopRecPager) {
    // Stores the views as given; bind has already checked every argument for null before calling
    // this.
    this.rootView = rootView;
    this.cardTopRecContainer = cardTopRecContainer;
    this.cardTopRecFooterPager = cardTopRecFooterPager;
    this.cardTopRecLoading = cardTopRecLoading;
    this.cardTopRecPageIndicatorLayout = cardTopRecPageIndicatorLayout;
    this.cardTopRecPager = cardTopRecPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTopRecommendationLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // When several children are missing, only the first in this sequence is reported, because the
    // break ends the search there.
    missingId: {
      id = R.id.card_top_rec_container;
      LinearLayout cardTopRecContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardTopRecContainer == null) {
        break missingId;
      }

      id = R.id.card_top_rec_footer_pager;
      ViewPager2 cardTopRecFooterPager = ViewBindings.findChildViewById(rootView, id);
      if (cardTopRecFooterPager == null) {
        break missingId;
      }

      id = R.id.card_top_rec_loading;
      // findChildViewById returns the view already cast to BrandedProgressBar, so a view of
      // another type under this id fails with ClassCastException at this assignment.
      BrandedProgressBar cardTopRecLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardTopRecLoading == null) {
        break missingId;
      }

      id = R.id.card_top_rec_page_indicator_layout;
      TabMediatorLayout cardTopRecPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTopRecPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_top_rec_pager;
      ViewPager2 cardTopRecPager = ViewBindings.findChildViewById(rootView, id);
      if (cardTopRecPager == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the FrameLayout cast is the last
      // point at which bind can fail.
      return new CardTopRecommendationLayoutBinding((FrameLayout) rootView, cardTopRecContainer,
          cardTopRecFooterPager, cardTopRecLoading, cardTopRecPageIndicatorLayout, cardTopRecPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
