/*
 * Binds the cars screen, whose RelativeLayout root holds a pager, its container frame, a
 * placeholder text and a tab layout. bind looks up these four children by id in a fixed order,
 * then builds the binding with the root. If any child is absent, it throws a NullPointerException
 * carrying that id's resource name. There is no inflate method, so the caller must supply a view
 * inflated from the matching layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarsFragmentBinding implements ViewBinding {
  /**
   * The root cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AlarmRTLViewPager carPager;

  @NonNull
  public final FrameLayout carPagerContainer;

  @NonNull
  public final AlarmTextView noCarsPlaceholder;

  @NonNull
  public final BrandedTabLayout slidingTabLayout;

  /**
   * Private, so bind is the only way to create a binding, and it passes only views it has found.
   */
  private CarsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AlarmRTLViewPager carPager, @NonNull FrameLayout carPagerContainer,
      @NonNull AlarmTextView noCarsPlaceholder, @NonNull BrandedTabLayout slidingTabLayout) {
    this.rootView = rootView;
    this.carPager = carPager;
    this.carPagerContainer = carPagerContainer;
    this.noCarsPlaceholder = noCarsPlaceholder;
    this.slidingTabLayout = slidingTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Order is car_pager, car_pager_container, no_cars_placeholder, sliding_tab_layout. If the pager
   * and the tab layout are both missing, the message names car_pager, because the first break ends
   * the search.
   */
  @NonNull
  public static CarsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.car_pager;
      AlarmRTLViewPager carPager = ViewBindings.findChildViewById(rootView, id);
      if (carPager == null) {
        break missingId;
      }

      id = R.id.car_pager_container;
      FrameLayout carPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (carPagerContainer == null) {
        break missingId;
      }

      id = R.id.no_cars_placeholder;
      AlarmTextView noCarsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noCarsPlaceholder == null) {
        break missingId;
      }

      id = R.id.sliding_tab_layout;
      BrandedTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; another root type throws ClassCastException after all four
      // children were found.
      return new CarsFragmentBinding((RelativeLayout) rootView, carPager, carPagerContainer,
          noCarsPlaceholder, slidingTabLayout);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
