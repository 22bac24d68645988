/*
 * Gives typed access to the time frame controls inside an already built LinearLayout: a header, a
 * radio group, two radio buttons and a date range section bound through
 * SpecifiedDateRangeOptionsV2Binding. ActivityHistoryCategorizedFiltersFragmentBinding calls this
 * bind for its included time frame view, so failures here surface through that caller. bind runs
 * five lookups in order and throws on the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class ActivityHistoryFiltersTimeFrameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup filtersRadioGroup;

  /**
   * Nested binding for the included date range section, the V2 type rather than the
   * SpecifiedDateRangeOptionsBinding held by ActivityHistoryFiltersFragmentBinding.
   */
  @NonNull
  public final SpecifiedDateRangeOptionsV2Binding filtersSelectedDateRange;

  @NonNull
  public final AlarmTextView filtersTimeframeHeader;

  @NonNull
  public final BrandedRadioButton recentActivity;

  @NonNull
  public final BrandedRadioButton specifiedDateRange;

  private ActivityHistoryFiltersTimeFrameViewBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup filtersRadioGroup,
      @NonNull SpecifiedDateRangeOptionsV2Binding filtersSelectedDateRange,
      @NonNull AlarmTextView filtersTimeframeHeader, @NonNull BrandedRadioButton recentActivity,
      @NonNull BrandedRadioButton specifiedDateRange) {
    this.rootView = rootView;
    this.filtersRadioGroup = filtersRadioGroup;
    this.filtersSelectedDateRange = filtersSelectedDateRange;
    this.filtersTimeframeHeader = filtersTimeframeHeader;
    this.recentActivity = recentActivity;
    this.specifiedDateRange = specifiedDateRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryFiltersTimeFrameViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw below with id still holding the missing view's id;
    // success returns from inside.
    missingId: {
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
      // Bound before the header lookup, so a gap inside the date range section is reported first
      // even if later views here are also missing.
      SpecifiedDateRangeOptionsV2Binding binding_filtersSelectedDateRange = SpecifiedDateRangeOptionsV2Binding.bind(filtersSelectedDateRange);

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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityHistoryFiltersTimeFrameViewBinding((LinearLayout) rootView,
          filtersRadioGroup, binding_filtersSelectedDateRange, filtersTimeframeHeader,
          recentActivity, specifiedDateRange);
    }
    // For a missing header, getResourceName yields package:id/filters_timeframe_header, which ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
