/*
 * Gives typed access to a CoordinatorLayout holding an app bar, a tab layout, a ViewPager2 and an
 * included selection bar that has its own binding. inflate builds video_fragment_new_layout and
 * passes the root to bind. bind looks up each child in sequence and, for the included bar, hands
 * the found view to MvtuLayoutSelectionBarBinding.bind so its inner views are resolved in the same
 * call. Any absent id ends the lookup with a NullPointerException naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class VideoFragmentNewLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding rather than a view: its getRoot gives the included view, and its fields give
   * that view's children.
   */
  @NonNull
  public final MvtuLayoutSelectionBarBinding mvtuLayoutSelectionBar;

  @NonNull
  public final BrandedTabLayout slidingTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private VideoFragmentNewLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull MvtuLayoutSelectionBarBinding mvtuLayoutSelectionBar,
      @NonNull BrandedTabLayout slidingTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mvtuLayoutSelectionBar = mvtuLayoutSelectionBar;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFragmentNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when asked, so the value passed to
    // bind is always the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.video_fragment_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFragmentNewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.mvtu_layout_selection_bar;
      View mvtuLayoutSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (mvtuLayoutSelectionBar == null) {
        break missingId;
      }
      // The nested bind runs before the tab layout and pager are checked, so any failure inside it
      // propagates from here even if later ids in this layout are also missing.
      MvtuLayoutSelectionBarBinding binding_mvtuLayoutSelectionBar = MvtuLayoutSelectionBarBinding.bind(mvtuLayoutSelectionBar);

      id = R.id.sliding_tab_layout;
      BrandedTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root of the wrong type is detected only after
      // all lookups succeed.
      return new VideoFragmentNewLayoutBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_mvtuLayoutSelectionBar, slidingTabLayout, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
