/*
 * Binds the cars card: a pager of car pages, a page indicator, a header holding trouble items, and
 * a nested binding for the included trouble conditions layout. bind looks up four children in
 * order, turns the last one into a nested binding, and throws naming the first id that is not
 * found.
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
 * A view binding for {@link R.layout#card_cars_layout}.
 */
public final class CardCarsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The indicator for cardCarsPager; this class only holds both views and does not link them.
   */
  @NonNull
  public final TabMediatorLayout cardCarsPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardCarsPager;

  @NonNull
  public final LinearLayout cardHeaderTroubleContainer;

  /**
   * A nested binding over the view found by trouble_container, not the view itself.
   */
  @NonNull
  public final TroubleConditionsLayoutBinding troubleContainer;

  private CardCarsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardCarsPageIndicatorLayout, @NonNull ViewPager2 cardCarsPager,
      @NonNull LinearLayout cardHeaderTroubleContainer,
      @NonNull TroubleConditionsLayoutBinding troubleContainer) {
    this.rootView = rootView;
    this.cardCarsPageIndicatorLayout = cardCarsPageIndicatorLayout;
    this.cardCarsPager = cardCarsPager;
    this.cardHeaderTroubleContainer = cardHeaderTroubleContainer;
    this.troubleContainer = troubleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarsLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the exception after a break can name the missing child.
    int id;
    missingId:
    {
      id = R.id.card_cars_page_indicator_layout;
      TabMediatorLayout cardCarsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardCarsPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_cars_pager;
      ViewPager2 cardCarsPager = ViewBindings.findChildViewById(rootView, id);
      if (cardCarsPager == null) {
        break missingId;
      }

      id = R.id.card_header_trouble_container;
      LinearLayout cardHeaderTroubleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardHeaderTroubleContainer == null) {
        break missingId;
      }

      id = R.id.trouble_container;
      View troubleContainer = ViewBindings.findChildViewById(rootView, id);
      if (troubleContainer == null) {
        break missingId;
      }
      // The last step before construction; any failure raised by the nested bind comes out of this
      // method only after all four lookups here have passed.
      TroubleConditionsLayoutBinding binding_troubleContainer = TroubleConditionsLayoutBinding.bind(troubleContainer);

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new CardCarsLayoutBinding((LinearLayout) rootView, cardCarsPageIndicatorLayout,
          cardCarsPager, cardHeaderTroubleContainer, binding_troubleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
