/*
 * Gives typed access to the child views of an already built categorized filter screen, so callers
 * read fields instead of repeating id lookups. The static bind method is the only way to get an
 * instance. It finds each required child by resource id, binds the two included sections through
 * their own bind methods, and passes the results to the private constructor. The time frame
 * section is an ActivityHistoryFiltersTimeFrameViewBinding, whose own lookups run in the middle of
 * this bind. All fields are final, so an instance is a fixed set of references taken at bind time.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;

public final class ActivityHistoryCategorizedFiltersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton activityHistoryFiltersApplyButton;

  @NonNull
  public final DefaultButton activityHistoryFiltersClearButton;

  @NonNull
  public final BrandedProgressBar activityHistoryFiltersSpinner;

  @NonNull
  public final ToolbarTextView activityHistoryFiltersTabletToolbar;

  @NonNull
  public final View activityHistoryFiltersTabletToolbarShadow;

  @NonNull
  public final View activityHistoryFiltersViewOverlay;

  @NonNull
  public final Barrier barrier;

  /**
   * A nested binding rather than a view: its fields reach the children of the included time frame
   * editor.
   */
  @NonNull
  public final EditQuickFilterTimeFrameBinding editQuickFilterTimeFrame;

  @NonNull
  public final RecyclerView featureRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ActivityHistoryFiltersTimeFrameViewBinding timeFrameContent;

  /**
   * Private so that instances come only from bind, which calls it only after every lookup has
   * succeeded.
   */
  private ActivityHistoryCategorizedFiltersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton activityHistoryFiltersApplyButton,
      @NonNull DefaultButton activityHistoryFiltersClearButton,
      @NonNull BrandedProgressBar activityHistoryFiltersSpinner,
      @NonNull ToolbarTextView activityHistoryFiltersTabletToolbar,
      @NonNull View activityHistoryFiltersTabletToolbarShadow,
      @NonNull View activityHistoryFiltersViewOverlay, @NonNull Barrier barrier,
      @NonNull EditQuickFilterTimeFrameBinding editQuickFilterTimeFrame,
      @NonNull RecyclerView featureRecyclerView, @NonNull NestedScrollView nestedScrollView,
      @NonNull ActivityHistoryFiltersTimeFrameViewBinding timeFrameContent) {
    this.rootView = rootView;
    this.activityHistoryFiltersApplyButton = activityHistoryFiltersApplyButton;
    this.activityHistoryFiltersClearButton = activityHistoryFiltersClearButton;
    this.activityHistoryFiltersSpinner = activityHistoryFiltersSpinner;
    this.activityHistoryFiltersTabletToolbar = activityHistoryFiltersTabletToolbar;
    this.activityHistoryFiltersTabletToolbarShadow = activityHistoryFiltersTabletToolbarShadow;
    this.activityHistoryFiltersViewOverlay = activityHistoryFiltersViewOverlay;
    this.barrier = barrier;
    this.editQuickFilterTimeFrame = editQuickFilterTimeFrame;
    this.featureRecyclerView = featureRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.timeFrameContent = timeFrameContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryCategorizedFiltersFragmentBinding bind(@NonNull View rootView) {
    // Set again before each lookup so that, once a lookup fails, it still holds the id that was
    // missing; a lookup added without setting it first would report the wrong name.
    int id;
    // Labeled block used as a single failure exit: a null result breaks out to the throw below,
    // while full success returns from inside, so the throw runs only when a view is missing.
    missingId: {
      id = R.id.activity_history_filters_apply_button;
      ActionButton activityHistoryFiltersApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersApplyButton == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_clear_button;
      DefaultButton activityHistoryFiltersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersClearButton == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_spinner;
      BrandedProgressBar activityHistoryFiltersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersSpinner == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_tablet_toolbar;
      ToolbarTextView activityHistoryFiltersTabletToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersTabletToolbar == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_tablet_toolbar_shadow;
      View activityHistoryFiltersTabletToolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersTabletToolbarShadow == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_view_overlay;
      View activityHistoryFiltersViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersViewOverlay == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.edit_quick_filter_time_frame;
      View editQuickFilterTimeFrame = ViewBindings.findChildViewById(rootView, id);
      if (editQuickFilterTimeFrame == null) {
        break missingId;
      }
      // Bound at once, so a child missing inside the included editor throws from its own bind,
      // naming that inner id, before the lookups below run.
      EditQuickFilterTimeFrameBinding binding_editQuickFilterTimeFrame = EditQuickFilterTimeFrameBinding.bind(editQuickFilterTimeFrame);

      id = R.id.feature_recycler_view;
      RecyclerView featureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featureRecyclerView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.time_frame_content;
      View timeFrameContent = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameContent == null) {
        break missingId;
      }
      // This nested bind checks five children and binds a date range section of its own, so a
      // failure anywhere in that chain surfaces here.
      ActivityHistoryFiltersTimeFrameViewBinding binding_timeFrameContent = ActivityHistoryFiltersTimeFrameViewBinding.bind(timeFrameContent);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, and it is
      // reached only after all eleven children were found.
      return new ActivityHistoryCategorizedFiltersFragmentBinding((ConstraintLayout) rootView,
          activityHistoryFiltersApplyButton, activityHistoryFiltersClearButton,
          activityHistoryFiltersSpinner, activityHistoryFiltersTabletToolbar,
          activityHistoryFiltersTabletToolbarShadow, activityHistoryFiltersViewOverlay, barrier,
          binding_editQuickFilterTimeFrame, featureRecyclerView, nestedScrollView,
          binding_timeFrameContent);
    }
    // getResourceName returns the full form package:id/entry, so a missing clear button gives a
    // message ending in id/activity_history_filters_clear_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported: with both the spinner and the
    // barrier absent, the message names the spinner.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
