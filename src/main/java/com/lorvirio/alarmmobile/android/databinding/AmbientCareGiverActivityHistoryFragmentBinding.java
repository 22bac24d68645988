/*
 * Binds the caregiver activity-history screen, whose root is a ScrollView. Its fields hold text
 * views, plain container views, a bar chart, a guideline and a nested tips binding. inflate
 * creates the layout and passes it to bind. bind checks thirteen child views in a fixed order and
 * binds the tips view as soon as it is found. It takes the scroll view field straight from the
 * root instead of searching for it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverActivityHistoryFragmentBinding implements ViewBinding {
  /**
   * rootView and careReceiverScrollView refer to the same ScrollView instance, as bind shows.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three container fields are typed only as View, so callers get general View operations on
   * them and nothing specific to their layout class.
   */
  @NonNull
  public final View activityInfoContainer;

  /**
   * Holds the result of the tips binding's bind for the view found under activity_tips, not the
   * view itself.
   */
  @NonNull
  public final AmbientCareGiverHistoryScreenTipsViewBinding activityTips;

  @NonNull
  public final AlarmTextView activityTitle;

  @NonNull
  public final View averageStepsContainer;

  @NonNull
  public final AlarmTextView averageText;

  @NonNull
  public final AlarmBarChart barChart;

  @NonNull
  public final ScrollView careReceiverScrollView;

  @NonNull
  public final AlarmTextView selectedDay;

  @NonNull
  public final View selectedDayStepsContainer;

  @NonNull
  public final AlarmTextView stepsAverage;

  @NonNull
  public final AlarmTextView stepsAverageLabel;

  @NonNull
  public final AlarmTextView stepsLabel;

  @NonNull
  public final AlarmTextView stepsValue;

  /**
   * The guideline is a ConstraintLayout helper that draws nothing, yet bind still fails if the
   * layout lacks it.
   */
  @NonNull
  public final Guideline verticalCenterGuideline;

  private AmbientCareGiverActivityHistoryFragmentBinding(@NonNull ScrollView rootView,
      @NonNull View activityInfoContainer,
      @NonNull AmbientCareGiverHistoryScreenTipsViewBinding activityTips,
      @NonNull AlarmTextView activityTitle, @NonNull View averageStepsContainer,
      @NonNull AlarmTextView averageText, @NonNull AlarmBarChart barChart,
      @NonNull ScrollView careReceiverScrollView, @NonNull AlarmTextView selectedDay,
      @NonNull View selectedDayStepsContainer, @NonNull AlarmTextView stepsAverage,
      @NonNull AlarmTextView stepsAverageLabel, @NonNull AlarmTextView stepsLabel,
      @NonNull AlarmTextView stepsValue, @NonNull Guideline verticalCenterGuideline) {
    this.rootView = rootView;
    this.activityInfoContainer = activityInfoContainer;
    this.activityTips = activityTips;
    this.activityTitle = activityTitle;
    this.averageStepsContainer = averageStepsContainer;
    this.averageText = averageText;
    this.barChart = barChart;
    this.careReceiverScrollView = careReceiverScrollView;
    this.selectedDay = selectedDay;
    this.selectedDayStepsContainer = selectedDayStepsContainer;
    this.stepsAverage = stepsAverage;
    this.stepsAverageLabel = stepsAverageLabel;
    this.stepsLabel = stepsLabel;
    this.stepsValue = stepsValue;
    this.verticalCenterGuideline = verticalCenterGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverActivityHistoryFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; with attachToParent true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.ambient_care_giver_activity_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverActivityHistoryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup leaves the searched id in id and jumps past the return to the error path
    // below.
    missingId: {
      id = R.id.activity_info_container;
      View activityInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityInfoContainer == null) {
        break missingId;
      }

      id = R.id.activity_tips;
      View activityTips = ViewBindings.findChildViewById(rootView, id);
      if (activityTips == null) {
        break missingId;
      }
      // The tips view is bound right after it is found, so an absence inside it surfaces before
      // activity_title and the later views are checked.
      AmbientCareGiverHistoryScreenTipsViewBinding binding_activityTips = AmbientCareGiverHistoryScreenTipsViewBinding.bind(activityTips);

      id = R.id.activity_title;
      AlarmTextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.average_steps_container;
      View averageStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (averageStepsContainer == null) {
        break missingId;
      }

      id = R.id.average_text;
      AlarmTextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.bar_chart;
      AlarmBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is used. Because it is cast to ScrollView, any
      // other root type throws ClassCastException at this point, before the remaining children are
      // checked.
      ScrollView careReceiverScrollView = (ScrollView) rootView;

      id = R.id.selected_day;
      AlarmTextView selectedDay = ViewBindings.findChildViewById(rootView, id);
      if (selectedDay == null) {
        break missingId;
      }

      id = R.id.selected_day_steps_container;
      View selectedDayStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayStepsContainer == null) {
        break missingId;
      }

      id = R.id.steps_average;
      AlarmTextView stepsAverage = ViewBindings.findChildViewById(rootView, id);
      if (stepsAverage == null) {
        break missingId;
      }

      id = R.id.steps_average_label;
      AlarmTextView stepsAverageLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepsAverageLabel == null) {
        break missingId;
      }

      id = R.id.steps_label;
      AlarmTextView stepsLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepsLabel == null) {
        break missingId;
      }

      id = R.id.steps_value;
      AlarmTextView stepsValue = ViewBindings.findChildViewById(rootView, id);
      if (stepsValue == null) {
        break missingId;
      }

      id = R.id.vertical_center_guideline;
      Guideline verticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterGuideline == null) {
        break missingId;
      }

      // The same rootView object is passed twice, once as the root and once as
      // careReceiverScrollView.
      return new AmbientCareGiverActivityHistoryFragmentBinding((ScrollView) rootView,
          activityInfoContainer, binding_activityTips, activityTitle, averageStepsContainer,
          averageText, barChart, careReceiverScrollView, selectedDay, selectedDayStepsContainer,
          stepsAverage, stepsAverageLabel, stepsLabel, stepsValue, verticalCenterGuideline);
    }
    // Example: with every view present except steps_label, the ten earlier lookups succeed, id is
    // left at R.id.steps_label, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
