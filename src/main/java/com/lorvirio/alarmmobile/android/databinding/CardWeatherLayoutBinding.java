/*
 * Binds the weather card's LinearLayout root to its page indicator TabMediatorLayout and its
 * ViewPager2. Only bind is offered, so the caller inflates the layout and passes the root in. bind
 * returns the binding once both children are found, or throws naming the missing one.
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

public final class CardWeatherLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardWeatherPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardWeatherPager;

  private CardWeatherLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardWeatherPageIndicatorLayout,
      @NonNull ViewPager2 cardWeatherPager) {
    this.rootView = rootView;
    this.cardWeatherPageIndicatorLayout = cardWeatherPageIndicatorLayout;
    this.cardWeatherPager = cardWeatherPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The indicator is looked up before the pager, so when both are absent the exception names
    // R.id.card_weather_page_indicator_layout.
    missingId: {
      id = R.id.card_weather_page_indicator_layout;
      TabMediatorLayout cardWeatherPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_weather_pager;
      ViewPager2 cardWeatherPager = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException even though both
      // children were found.
      return new CardWeatherLayoutBinding((LinearLayout) rootView, cardWeatherPageIndicatorLayout,
          cardWeatherPager);
    }
    // The name comes from rootView's resources, so the message shows the resource name rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
