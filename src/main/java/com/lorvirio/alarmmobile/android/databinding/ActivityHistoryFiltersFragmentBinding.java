/*
 * Gives typed access to the child views of an already built filter screen whose time frame
 * controls sit directly in it, next to an events list. Its static bind is the only way to make an
 * instance. Thirteen lookups run in a fixed order, the date range section is bound through
 * SpecifiedDateRangeOptionsBinding as soon as its view is found, and the results go to the private
 * constructor. A missing view stops the sequence and raises an exception naming it, so any
 * instance that exists has every field set. Unlike
 * ActivityHistoryCategorizedFiltersFragmentBinding, the radio group and its two radio buttons are
 * held here as plain fields rather than inside a nested binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;

public final class ActivityHistoryFiltersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton activityHistoryFiltersApplyButton;

  @NonNull
  public final DefaultButton activityHistoryFiltersClearButton;

  @NonNull
  public final AlarmTextView activityHistoryFiltersEventsHeader;

  @NonNull
  public final RecyclerView activityHistoryFiltersRecyclerView;

  @NonNull
  public final BrandedProgressBar activityHistoryFiltersSpinner;

  @NonNull
  public final ToolbarTextView activityHistoryFiltersTabletToolbar;

  @NonNull
  public final View activityHistoryFiltersTabletToolbarShadow;

  @NonNull
  public final View activityHistoryFiltersViewOverlay;

  /**
   * The group and the two radio buttons below are each looked up from the root on their own, so
   * they are separate references rather than reached through the group.
   */
  @NonNull
  public final RadioGroup filtersRadioGroup;

  /**
   * Nested binding for the included date range section; its fields reach that section's own
   * children.
   */
  @NonNull
  public final SpecifiedDateRangeOptionsBinding filtersSelectedDateRange;

  @NonNull
  public final AlarmTextView filtersTimeframeHeader;

  @NonNull
  public final BrandedRadioButton recentActivity;

  @NonNull
  public final BrandedRadioButton specifiedDateRange;

  private ActivityHistoryFiltersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton activityHistoryFiltersApplyButton,
      @NonNull DefaultButton activityHistoryFiltersClearButton,
      @NonNull AlarmTextView activityHistoryFiltersEventsHeader,
      @NonNull RecyclerView activityHistoryFiltersRecyclerView,
      @NonNull BrandedProgressBar activityHistoryFiltersSpinner,
      @NonNull ToolbarTextView activityHistoryFiltersTabletToolbar,
      @NonNull View activityHistoryFiltersTabletToolbarShadow,
      @NonNull View activityHistoryFiltersViewOverlay, @NonNull RadioGroup filtersRadioGroup,
      @NonNull SpecifiedDateRangeOptionsBinding filtersSelectedDateRange,
      @NonNull AlarmTextView filtersTimeframeHeader, @NonNull BrandedRadioButton recentActivity,
      @NonNull BrandedRadioButton specifiedDateRange) {
    this.rootView = rootView;
    this.activityHistoryFiltersApplyButton = activityHistoryFiltersApplyButton;
    this.activityHistoryFiltersClearButton = activityHistoryFiltersClearButton;
    this.activityHistoryFiltersEventsHeader = activityHistoryFiltersEventsHeader;
    this.activityHistoryFiltersRecyclerView = activityHistoryFiltersRecyclerView;
    this.activityHistoryFiltersSpinner = activityHistoryFiltersSpinner;
    this.activityHistoryFiltersTabletToolbar = activityHistoryFiltersTabletToolbar;
    this.activityHistoryFiltersTabletToolbarShadow = activityHistoryFiltersTabletToolbarShadow;
    this.activityHistoryFiltersViewOverlay = activityHistoryFiltersViewOverlay;
    this.filtersRadioGroup = filtersRadioGroup;
    this.filtersSelectedDateRange = filtersSelectedDateRange;
    this.filtersTimeframeHeader = filtersTimeframeHeader;
    this.recentActivity = recentActivity;
    this.specifiedDateRange = specifiedDateRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryFiltersFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when the block is left early it identifies the view just
    // found missing.
    int id;
    // Any null lookup breaks out of this labeled block to the throw after it; reaching the return
    // inside means all thirteen lookups succeeded.
    missingId: {
      id = R.id.activity_history_filters_apply_button;
      // findChildViewById yields null if no view with this id exists under the root; a view of
      // another class with this id fails the assignment with ClassCastException instead.
      ActionButton activityHistoryFiltersApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersApplyButton == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_clear_button;
      DefaultButton activityHistoryFiltersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersClearButton == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_events_header;
      AlarmTextView activityHistoryFiltersEventsHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersEventsHeader == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_recycler_view;
      RecyclerView activityHistoryFiltersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersRecyclerView == null) {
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

      id = R.id.filters_radio_group;
      RadioGroup filtersRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtersRadioGroup == null) {
        break missingId;
      }

      id = R.id.filters_selected_date_range;
      View filtersSelectedDateRange = ViewBindings.findChildViewById(rootView, id);
      if (filtersSelectedDateRange == null) {
        break missingId;
      }
      // Bound immediately, so a child missing inside the date range section throws from
      // SpecifiedDateRangeOptionsBinding.bind before the header and radio buttons below are
      // checked.
      SpecifiedDateRangeOptionsBinding binding_filtersSelectedDateRange = SpecifiedDateRangeOptionsBinding.bind(filtersSelectedDateRange);

      id = R.id.filters_timeframe_header;
      AlarmTextView filtersTimeframeHeader = ViewBindings.findChildViewById(rootView, id);
      if (filtersTimeframeHeader == null) {
        break missingId;
      }

      id = R.id.recent_activity;
      BrandedRadioButton recentActivity = ViewBindings.findChildViewById(rootView, id);
      if (recentActivity == null) {
        break missingId;
      }

      id = R.id.specified_date_range;
      BrandedRadioButton specifiedDateRange = ViewBindings.findChildViewById(rootView, id);
      if (specifiedDateRange == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this is reached only
      // after all children were found.
      return new ActivityHistoryFiltersFragmentBinding((ConstraintLayout) rootView,
          activityHistoryFiltersApplyButton, activityHistoryFiltersClearButton,
          activityHistoryFiltersEventsHeader, activityHistoryFiltersRecyclerView,
          activityHistoryFiltersSpinner, activityHistoryFiltersTabletToolbar,
          activityHistoryFiltersTabletToolbarShadow, activityHistoryFiltersViewOverlay,
          filtersRadioGroup, binding_filtersSelectedDateRange, filtersTimeframeHeader,
          recentActivity, specifiedDateRange);
    }
    // getResourceName expands the int id to package:id/entry; if only the recent activity button
    // were missing, the message would end in id/recent_activity.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named; with both the events header and the
    // radio group absent, the events header is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
