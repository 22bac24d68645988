/*
 * Binds a ConstraintLayout root holding a TabLayout and a ViewPager2. bind checks that both exist
 * under the given view and returns them typed, and otherwise throws an exception naming the
 * missing id.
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

public final class PreinstallationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class holds only the references; it does not connect the tabs to the pager.
   */
  @NonNull
  public final TabLayout pageIndicatorLayout;

  @NonNull
  public final ViewPager2 preInstallStepsViewPager;

  private PreinstallationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout pageIndicatorLayout, @NonNull ViewPager2 preInstallStepsViewPager) {
    this.rootView = rootView;
    this.pageIndicatorLayout = pageIndicatorLayout;
    this.preInstallStepsViewPager = preInstallStepsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreinstallationFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The tab layout is looked up first, so if both views are absent only page_indicator_layout is
    // reported.
    missingId: {
      id = R.id.page_indicator_layout;
      TabLayout pageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.pre_install_steps_view_pager;
      ViewPager2 preInstallStepsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (preInstallStepsViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PreinstallationFragmentBinding((ConstraintLayout) rootView, pageIndicatorLayout,
          preInstallStepsViewPager);
    }
    // id is the child that failed, and it is rendered by name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
