/*
 * Holds typed references to every view of the activity history timeline layout, whose root is an
 * AlarmSwipeRefreshLayout. Callers either call inflate, which inflates the layout and then hands
 * the new root to bind, or call bind directly on a view that already exists. bind looks up each
 * required child by id, in declaration order, and builds two nested bindings from included
 * sub-layouts. If any child is missing, bind throws instead of returning a partly filled object.
 * The result is the only state and is immutable once built.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class ActivityHistoryTimelineFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored a second time as
   * activityHistoryTimelineSwipeRefreshLayout, because the refresh layout is the root itself.
   */
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * Nested binding over the included summary view; it has its own fields, and its bind runs its
   * own required-view checks.
   */
  @NonNull
  public final TimelineAiSearchSummaryItemBinding activityHistoryStandaloneAiSearchSummary;

  @NonNull
  public final AlarmTextView activityHistoryTimelineError;

  @NonNull
  public final BrandedProgressBar activityHistoryTimelineProgressBar;

  @NonNull
  public final RecyclerView activityHistoryTimelineRecyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout activityHistoryTimelineSwipeRefreshLayout;

  @NonNull
  public final ComposeView aiSearchBubbleContainer;

  /**
   * Built with ActivityQuickFiltersBarViewBinding.bind on the included bar, so the bar's eleven
   * children must also be present.
   */
  @NonNull
  public final ActivityQuickFiltersBarViewBinding quickFiltersBar;

  @NonNull
  public final ImageView timelineFilterStandaloneButton;

  private ActivityHistoryTimelineFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull TimelineAiSearchSummaryItemBinding activityHistoryStandaloneAiSearchSummary,
      @NonNull AlarmTextView activityHistoryTimelineError,
      @NonNull BrandedProgressBar activityHistoryTimelineProgressBar,
      @NonNull RecyclerView activityHistoryTimelineRecyclerView,
      @NonNull AlarmSwipeRefreshLayout activityHistoryTimelineSwipeRefreshLayout,
      @NonNull ComposeView aiSearchBubbleContainer,
      @NonNull ActivityQuickFiltersBarViewBinding quickFiltersBar,
      @NonNull ImageView timelineFilterStandaloneButton) {
    this.rootView = rootView;
    this.activityHistoryStandaloneAiSearchSummary = activityHistoryStandaloneAiSearchSummary;
    this.activityHistoryTimelineError = activityHistoryTimelineError;
    this.activityHistoryTimelineProgressBar = activityHistoryTimelineProgressBar;
    this.activityHistoryTimelineRecyclerView = activityHistoryTimelineRecyclerView;
    this.activityHistoryTimelineSwipeRefreshLayout = activityHistoryTimelineSwipeRefreshLayout;
    this.aiSearchBubbleContainer = aiSearchBubbleContainer;
    this.quickFiltersBar = quickFiltersBar;
    this.timelineFilterStandaloneButton = timelineFilterStandaloneButton;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so the parent's layout
    // params still apply while attachment stays under the flag's control. With attachToParent true
    // and a null parent, parent.addView throws.
    View root = inflater.inflate(R.layout.activity_history_timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // Control then falls through to the throw below, so only the first missing view in this order
    // is reported.
    missingId: {
      id = R.id.activity_history_standalone_ai_search_summary;
      View activityHistoryStandaloneAiSearchSummary = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryStandaloneAiSearchSummary == null) {
        break missingId;
      }
      // Runs before the next lookup, so a missing child inside the summary item fails inside that
      // binding's bind, not here.
      TimelineAiSearchSummaryItemBinding binding_activityHistoryStandaloneAiSearchSummary = TimelineAiSearchSummaryItemBinding.bind(activityHistoryStandaloneAiSearchSummary);

      id = R.id.activity_history_timeline_error;
      AlarmTextView activityHistoryTimelineError = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimelineError == null) {
        break missingId;
      }

      id = R.id.activity_history_timeline_progress_bar;
      BrandedProgressBar activityHistoryTimelineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimelineProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_history_timeline_recycler_view;
      RecyclerView activityHistoryTimelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimelineRecyclerView == null) {
        break missingId;
      }

      // There is no lookup for this field, only a cast of the root, so id is not updated here. A
      // root of another type throws ClassCastException rather than the missing-view exception.
      AlarmSwipeRefreshLayout activityHistoryTimelineSwipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.ai_search_bubble_container;
      ComposeView aiSearchBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiSearchBubbleContainer == null) {
        break missingId;
      }

      id = R.id.quick_filters_bar;
      View quickFiltersBar = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersBar == null) {
        break missingId;
      }
      // Nested bind of the quick filters bar, which checks its own children in turn.
      ActivityQuickFiltersBarViewBinding binding_quickFiltersBar = ActivityQuickFiltersBarViewBinding.bind(quickFiltersBar);

      id = R.id.timeline_filter_standalone_button;
      ImageView timelineFilterStandaloneButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineFilterStandaloneButton == null) {
        break missingId;
      }

      // The same rootView object is passed both as the root and as the swipe refresh layout field.
      return new ActivityHistoryTimelineFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          binding_activityHistoryStandaloneAiSearchSummary, activityHistoryTimelineError,
          activityHistoryTimelineProgressBar, activityHistoryTimelineRecyclerView,
          activityHistoryTimelineSwipeRefreshLayout, aiSearchBubbleContainer,
          binding_quickFiltersBar, timelineFilterStandaloneButton);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
