/*
 * Gives typed access to the views of an inflated clip list layout: a RecyclerView, a swipe refresh
 * container, a ComposeView host, two message texts, a progress bar, and sort and retry buttons.
 * Only bind creates instances. It looks up each required id below the given root in alphabetical
 * order and throws a NullPointerException naming the first id it cannot find. Otherwise it passes
 * all views to the private constructor, which stores them in public final fields that stay fixed
 * for the life of the object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * An instance holds no state beyond the view references captured at bind time, so rebinding is
 * needed whenever the tree is inflated again.
 */
public final class SavedClipsVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView filteredResults;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The ComposeView is treated like any other View here. This class only finds it and sets no
   * content on it.
   */
  @NonNull
  public final ComposeView savedClipsAiSearchBubbleContainer;

  @NonNull
  public final AlarmButton savedClipsAiSearchSortButton;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  /**
   * A ConstraintLayout Barrier is a helper view that positions other views and draws nothing. It
   * is still a required id, so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final AlarmTextView videoSavedClipsMessageDescription;

  @NonNull
  public final AlarmTextView videoSavedClipsMessageTitle;

  @NonNull
  public final BrandedProgressBar videoSavedClipsProgressBar;

  @NonNull
  public final AlarmButton videoSavedClipsRetryButton;

  private SavedClipsVideoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView filteredResults, @NonNull RecyclerView recyclerView,
      @NonNull ComposeView savedClipsAiSearchBubbleContainer,
      @NonNull AlarmButton savedClipsAiSearchSortButton,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout, @NonNull Barrier topBarrier,
      @NonNull AlarmTextView videoSavedClipsMessageDescription,
      @NonNull AlarmTextView videoSavedClipsMessageTitle,
      @NonNull BrandedProgressBar videoSavedClipsProgressBar,
      @NonNull AlarmButton videoSavedClipsRetryButton) {
    this.rootView = rootView;
    this.filteredResults = filteredResults;
    this.recyclerView = recyclerView;
    this.savedClipsAiSearchBubbleContainer = savedClipsAiSearchBubbleContainer;
    this.savedClipsAiSearchSortButton = savedClipsAiSearchSortButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBarrier = topBarrier;
    this.videoSavedClipsMessageDescription = videoSavedClipsMessageDescription;
    this.videoSavedClipsMessageTitle = videoSavedClipsMessageTitle;
    this.videoSavedClipsProgressBar = videoSavedClipsProgressBar;
    this.videoSavedClipsRetryButton = videoSavedClipsRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This expects an already inflated tree whose root is a ConstraintLayout. Lookups follow the
   * alphabetical order of the ids, so when several views are absent, the exception names the first
   * one in that order. For example, a tree missing both filtered_results and recycler_view reports
   * filtered_results.
   */
  @NonNull
  public static SavedClipsVideoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break out of this block skips construction and falls through to the error path, with id
    // left on the identifier whose lookup returned null.
    missingId: {
      // id is set before each lookup so that the error path can name exactly the view that failed.
      id = R.id.filtered_results;
      AlarmTextView filteredResults = ViewBindings.findChildViewById(rootView, id);
      if (filteredResults == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saved_clips_ai_search_bubble_container;
      ComposeView savedClipsAiSearchBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsAiSearchBubbleContainer == null) {
        break missingId;
      }

      id = R.id.saved_clips_ai_search_sort_button;
      AlarmButton savedClipsAiSearchSortButton = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsAiSearchSortButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_message_description;
      AlarmTextView videoSavedClipsMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsMessageDescription == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_message_title;
      AlarmTextView videoSavedClipsMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsMessageTitle == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_progress_bar;
      BrandedProgressBar videoSavedClipsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsProgressBar == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_retry_button;
      AlarmButton videoSavedClipsRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsRetryButton == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A missing view is therefore reported
      // before a wrong root type would cause a ClassCastException here.
      return new SavedClipsVideoFragmentBinding((ConstraintLayout) rootView, filteredResults,
          recyclerView, savedClipsAiSearchBubbleContainer, savedClipsAiSearchSortButton,
          swipeRefreshLayout, topBarrier, videoSavedClipsMessageDescription,
          videoSavedClipsMessageTitle, videoSavedClipsProgressBar, videoSavedClipsRetryButton);
    }
    // This resolves the failed numeric id to its resource name for the message, for example a name
    // ending in id/top_barrier when the Barrier is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
