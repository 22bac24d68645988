/*
 * Binds the quick filters bar: an applied-filter count, a scrollable chip group, clear, create and
 * manage controls, a label, a spacer and an included divider line. The root ConstraintLayout is
 * exposed both as the root and as quickFiltersLayout. There is no inflate method; the bar is bound
 * from a view that already exists, as ActivityHistoryTimelineFragmentBinding.bind does for its
 * included bar. bind looks up the children in order and throws with the resource name of the first
 * one it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.GradientTextView;
import com.google.android.material.chip.ChipGroup;

public final class ActivityQuickFiltersBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientTextView appliedFiltersCount;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Wraps chipGroup; both are looked up separately by id from the root.
   */
  @NonNull
  public final HorizontalScrollView chipGroupScrollView;

  @NonNull
  public final ImageButton clearFiltersButton;

  @NonNull
  public final TextView createQuickFilterButton;

  @NonNull
  public final Flow createQuickFilterLayout;

  /**
   * Divider binding from the commonui module's own binding package, built from the included
   * divider view.
   */
  @NonNull
  public final HorizontalDividerLineBinding horizontalDivider;

  @NonNull
  public final ImageView manageQuickFiltersButton;

  /**
   * The same object as rootView, taken by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout quickFiltersLayout;

  @NonNull
  public final TextView quickFiltersText;

  @NonNull
  public final Space spacer;

  private ActivityQuickFiltersBarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientTextView appliedFiltersCount, @NonNull ChipGroup chipGroup,
      @NonNull HorizontalScrollView chipGroupScrollView,
      @NonNull ImageButton clearFiltersButton, @NonNull TextView createQuickFilterButton,
      @NonNull Flow createQuickFilterLayout,
      @NonNull HorizontalDividerLineBinding horizontalDivider,
      @NonNull ImageView manageQuickFiltersButton, @NonNull ConstraintLayout quickFiltersLayout,
      @NonNull TextView quickFiltersText, @NonNull Space spacer) {
    this.rootView = rootView;
    this.appliedFiltersCount = appliedFiltersCount;
    this.chipGroup = chipGroup;
    this.chipGroupScrollView = chipGroupScrollView;
    this.clearFiltersButton = clearFiltersButton;
    this.createQuickFilterButton = createQuickFilterButton;
    this.createQuickFilterLayout = createQuickFilterLayout;
    this.horizontalDivider = horizontalDivider;
    this.manageQuickFiltersButton = manageQuickFiltersButton;
    this.quickFiltersLayout = quickFiltersLayout;
    this.quickFiltersText = quickFiltersText;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickFiltersBarViewBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field order. A break leaves id on the id that failed, which the code
    // after the block reports.
    missingId: {
      id = R.id.applied_filters_count;
      GradientTextView appliedFiltersCount = ViewBindings.findChildViewById(rootView, id);
      if (appliedFiltersCount == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_group_scroll_view;
      HorizontalScrollView chipGroupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupScrollView == null) {
        break missingId;
      }

      id = R.id.clear_filters_button;
      ImageButton clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.create_quick_filter_button;
      TextView createQuickFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (createQuickFilterButton == null) {
        break missingId;
      }

      id = R.id.create_quick_filter_layout;
      Flow createQuickFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (createQuickFilterLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }
      // The divider's nested bind runs before the later lookups, so a fault inside the divider
      // surfaces before a missing manage button would.
      HorizontalDividerLineBinding binding_horizontalDivider = HorizontalDividerLineBinding.bind(horizontalDivider);

      id = R.id.manage_quick_filters_button;
      ImageView manageQuickFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (manageQuickFiltersButton == null) {
        break missingId;
      }

      // No id is assigned for this step, so id still holds R.id.manage_quick_filters_button. A
      // cast failure here throws ClassCastException, not the missing-view exception.
      ConstraintLayout quickFiltersLayout = (ConstraintLayout) rootView;

      id = R.id.quick_filters_text;
      TextView quickFiltersText = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersText == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as quickFiltersLayout.
      return new ActivityQuickFiltersBarViewBinding((ConstraintLayout) rootView, appliedFiltersCount,
          chipGroup, chipGroupScrollView, clearFiltersButton, createQuickFilterButton,
          createQuickFilterLayout, binding_horizontalDivider, manageQuickFiltersButton,
          quickFiltersLayout, quickFiltersText, spacer);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
