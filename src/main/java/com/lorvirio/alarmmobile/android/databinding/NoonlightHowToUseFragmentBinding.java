/*
 * Binds the how-to-use container layout, a ConstraintLayout root with a tab strip and a
 * ViewPager2. bind requires both by id and wraps them in an immutable holder. Nothing here
 * connects the tabs to the pager's pages.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.tabs.TabLayout;

public final class NoonlightHowToUseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout howToTabLayout;

  @NonNull
  public final ViewPager2 howToViewPager;

  private NoonlightHowToUseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout howToTabLayout, @NonNull ViewPager2 howToViewPager) {
    this.rootView = rootView;
    this.howToTabLayout = howToTabLayout;
    this.howToViewPager = howToViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The tab layout is checked before the pager, so if both are missing the error names
   * how_to_tab_layout.
   */
  @NonNull
  public static NoonlightHowToUseFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.how_to_tab_layout;
      TabLayout howToTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (howToTabLayout == null) {
        break missingId;
      }

      id = R.id.how_to_view_pager;
      ViewPager2 howToViewPager = ViewBindings.findChildViewById(rootView, id);
      if (howToViewPager == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. The root cast needs a ConstraintLayout at the
      // top of the layout.
      return new NoonlightHowToUseFragmentBinding((ConstraintLayout) rootView, howToTabLayout,
          howToViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
