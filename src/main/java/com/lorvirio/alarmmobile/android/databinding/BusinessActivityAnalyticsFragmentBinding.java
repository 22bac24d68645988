/*
 * Gives typed access to the business activity analytics screen: a rule selector, a two-button
 * toggle, bar and circle chart cards, value and average labels, a not-set-up message with its
 * button, loading and overlay views, and an included rule card. bind walks the ids in a fixed
 * order, stops at the first one missing, and builds the binding only when every view is found. The
 * included card is wrapped in its own binding class rather than exposed as a plain view. The swipe
 * refresh layout is the root itself rather than a looked-up child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

public final class BusinessActivityAnalyticsFragmentBinding implements ViewBinding {
  /**
   * The same object as swipeRefreshLayout; the root is both the value of getRoot and a public
   * field.
   */
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * A binding for the included card layout, so its children are reached as
   * baaRuleCardContent.someField rather than through fields of this class.
   */
  @NonNull
  public final CardBusinessActivityAnalyticsPageBinding baaRuleCardContent;

  @NonNull
  public final AlarmTextView baaSupportNotSetUp;

  @NonNull
  public final ActionButton baaSupportNotSetUpButton;

  @NonNull
  public final MaterialCardView barChartContainer;

  @NonNull
  public final ConstraintLayout barChartContent;

  @NonNull
  public final ConstraintLayout barChartHeader;

  @NonNull
  public final AlarmTextView barChartInterval;

  @NonNull
  public final AlarmTextView barChartTitle;

  @NonNull
  public final LinearLayout barChartWrapper;

  /**
   * A Material toggle group, which tracks the checked state of the MaterialButtons it contains.
   */
  @NonNull
  public final MaterialButtonToggleGroup cardToggle;

  @NonNull
  public final MaterialCardView circleGraphContainer;

  /**
   * Guidelines are invisible ConstraintLayout positioning helpers; holding them lets callers read
   * or move those anchor positions at runtime.
   */
  @NonNull
  public final Guideline guidelineMiddleVertical;

  @NonNull
  public final AlarmTextView historicalAverageText;

  @NonNull
  public final Guideline horizontalGuideline40Percent;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View innerOverlay;

  @NonNull
  public final ProgressBar loadingProgressIndicator;

  /**
   * A ConstraintLayout Group, so one visibility change here applies to every view it references.
   */
  @NonNull
  public final Group overlayGroup;

  @NonNull
  public final Spinner ruleSelector;

  @NonNull
  public final AlarmTextView selectedHistoricalAverage;

  @NonNull
  public final AlarmTextView selectedInterval;

  @NonNull
  public final AlarmTextView selectedValue;

  /**
   * This refers to the root view, not a child; bind assigns it by casting rootView.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialButton toggleButtonFirst;

  @NonNull
  public final MaterialButton toggleButtonSecond;

  /**
   * Private, so instances come only from bind; the constructor copies the 25 references without
   * checking them.
   */
  private BusinessActivityAnalyticsFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull CardBusinessActivityAnalyticsPageBinding baaRuleCardContent,
      @NonNull AlarmTextView baaSupportNotSetUp, @NonNull ActionButton baaSupportNotSetUpButton,
      @NonNull MaterialCardView barChartContainer, @NonNull ConstraintLayout barChartContent,
      @NonNull ConstraintLayout barChartHeader, @NonNull AlarmTextView barChartInterval,
      @NonNull AlarmTextView barChartTitle, @NonNull LinearLayout barChartWrapper,
      @NonNull MaterialButtonToggleGroup cardToggle,
      @NonNull MaterialCardView circleGraphContainer, @NonNull Guideline guidelineMiddleVertical,
      @NonNull AlarmTextView historicalAverageText,
      @NonNull Guideline horizontalGuideline40Percent, @NonNull View innerOverlay,
      @NonNull ProgressBar loadingProgressIndicator, @NonNull Group overlayGroup,
      @NonNull Spinner ruleSelector, @NonNull AlarmTextView selectedHistoricalAverage,
      @NonNull AlarmTextView selectedInterval, @NonNull AlarmTextView selectedValue,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialButton toggleButtonFirst, @NonNull MaterialButton toggleButtonSecond) {
    this.rootView = rootView;
    this.baaRuleCardContent = baaRuleCardContent;
    this.baaSupportNotSetUp = baaSupportNotSetUp;
    this.baaSupportNotSetUpButton = baaSupportNotSetUpButton;
    this.barChartContainer = barChartContainer;
    this.barChartContent = barChartContent;
    this.barChartHeader = barChartHeader;
    this.barChartInterval = barChartInterval;
    this.barChartTitle = barChartTitle;
    this.barChartWrapper = barChartWrapper;
    this.cardToggle = cardToggle;
    this.circleGraphContainer = circleGraphContainer;
    this.guidelineMiddleVertical = guidelineMiddleVertical;
    this.historicalAverageText = historicalAverageText;
    this.horizontalGuideline40Percent = horizontalGuideline40Percent;
    this.innerOverlay = innerOverlay;
    this.loadingProgressIndicator = loadingProgressIndicator;
    this.overlayGroup = overlayGroup;
    this.ruleSelector = ruleSelector;
    this.selectedHistoricalAverage = selectedHistoricalAverage;
    this.selectedInterval = selectedInterval;
    this.selectedValue = selectedValue;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toggleButtonFirst = toggleButtonFirst;
    this.toggleButtonSecond = toggleButtonSecond;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessActivityAnalyticsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, skipping the return, so at most one missing id
    // is ever reported.
    missingId: {
      id = R.id.baa_rule_card_content;
      // Looked up as a plain View because it is the root of an included layout; the card binding's
      // own bind resolves its children next.
      View baaRuleCardContent = ViewBindings.findChildViewById(rootView, id);
      if (baaRuleCardContent == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before this method checks baa_support_not_set_up and the ids after it.
      CardBusinessActivityAnalyticsPageBinding binding_baaRuleCardContent = CardBusinessActivityAnalyticsPageBinding.bind(baaRuleCardContent);

      id = R.id.baa_support_not_set_up;
      AlarmTextView baaSupportNotSetUp = ViewBindings.findChildViewById(rootView, id);
      if (baaSupportNotSetUp == null) {
        break missingId;
      }

      id = R.id.baa_support_not_set_up_button;
      ActionButton baaSupportNotSetUpButton = ViewBindings.findChildViewById(rootView, id);
      if (baaSupportNotSetUpButton == null) {
        break missingId;
      }

      id = R.id.bar_chart_container;
      MaterialCardView barChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (barChartContainer == null) {
        break missingId;
      }

      id = R.id.bar_chart_content;
      ConstraintLayout barChartContent = ViewBindings.findChildViewById(rootView, id);
      if (barChartContent == null) {
        break missingId;
      }

      id = R.id.bar_chart_header;
      ConstraintLayout barChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (barChartHeader == null) {
        break missingId;
      }

      id = R.id.bar_chart_interval;
      AlarmTextView barChartInterval = ViewBindings.findChildViewById(rootView, id);
      if (barChartInterval == null) {
        break missingId;
      }

      id = R.id.bar_chart_title;
      AlarmTextView barChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (barChartTitle == null) {
        break missingId;
      }

      id = R.id.bar_chart_wrapper;
      LinearLayout barChartWrapper = ViewBindings.findChildViewById(rootView, id);
      if (barChartWrapper == null) {
        break missingId;
      }

      id = R.id.card_toggle;
      MaterialButtonToggleGroup cardToggle = ViewBindings.findChildViewById(rootView, id);
      if (cardToggle == null) {
        break missingId;
      }

      id = R.id.circle_graph_container;
      MaterialCardView circleGraphContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleGraphContainer == null) {
        break missingId;
      }

      id = R.id.guideline_middle_vertical;
      Guideline guidelineMiddleVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddleVertical == null) {
        break missingId;
      }

      id = R.id.historical_average_text;
      AlarmTextView historicalAverageText = ViewBindings.findChildViewById(rootView, id);
      if (historicalAverageText == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_40_percent;
      Guideline horizontalGuideline40Percent = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline40Percent == null) {
        break missingId;
      }

      id = R.id.inner_overlay;
      View innerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (innerOverlay == null) {
        break missingId;
      }

      id = R.id.loading_progress_indicator;
      ProgressBar loadingProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressIndicator == null) {
        break missingId;
      }

      id = R.id.overlay_group;
      Group overlayGroup = ViewBindings.findChildViewById(rootView, id);
      if (overlayGroup == null) {
        break missingId;
      }

      id = R.id.rule_selector;
      Spinner ruleSelector = ViewBindings.findChildViewById(rootView, id);
      if (ruleSelector == null) {
        break missingId;
      }

      id = R.id.selected_historical_average;
      AlarmTextView selectedHistoricalAverage = ViewBindings.findChildViewById(rootView, id);
      if (selectedHistoricalAverage == null) {
        break missingId;
      }

      id = R.id.selected_interval;
      AlarmTextView selectedInterval = ViewBindings.findChildViewById(rootView, id);
      if (selectedInterval == null) {
        break missingId;
      }

      id = R.id.selected_value;
      AlarmTextView selectedValue = ViewBindings.findChildViewById(rootView, id);
      if (selectedValue == null) {
        break missingId;
      }

      // Cast instead of searched, because the lookups here search only below rootView and would
      // not match the root itself; a root of another type throws ClassCastException before the
      // toggle buttons are checked.
      AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.toggle_button_first;
      MaterialButton toggleButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonFirst == null) {
        break missingId;
      }

      id = R.id.toggle_button_second;
      MaterialButton toggleButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSecond == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as swipeRefreshLayout, so both fields point to
      // the same view.
      return new BusinessActivityAnalyticsFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          binding_baaRuleCardContent, baaSupportNotSetUp, baaSupportNotSetUpButton,
          barChartContainer, barChartContent, barChartHeader, barChartInterval, barChartTitle,
          barChartWrapper, cardToggle, circleGraphContainer, guidelineMiddleVertical,
          historicalAverageText, horizontalGuideline40Percent, innerOverlay, loadingProgressIndicator,
          overlayGroup, ruleSelector, selectedHistoricalAverage, selectedInterval, selectedValue,
          swipeRefreshLayout, toggleButtonFirst, toggleButtonSecond);
    }
    // id still holds the first lookup that failed: if the layout lacked selected_value but had
    // every view checked before it, the message names selected_value even if later views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
