/*
 * Collects typed references to a ConstraintLayout's children into one object whose fields never
 * change. Those children are a barrier, a recycler list, a scroll view, apply and clear-all
 * buttons, a progress bar, an overlay and an embedded time-frame section. bind resolves each child
 * by ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. The time-frame section is not kept as a bare view. Its root
 * is found here and handed to ActivityHistoryFiltersTimeFrameViewBinding.bind, and the binding
 * that returns is stored.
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

public final class SavedClipsCategorizedFiltersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView featureRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ActionButton savedClipsFiltersApplyButton;

  @NonNull
  public final DefaultButton savedClipsFiltersClearAllButton;

  @NonNull
  public final BrandedProgressBar savedClipsFiltersSpinner;

  @NonNull
  public final View savedClipsFiltersViewOverlay;

  /**
   * This is a nested binding over the time_frame_content subtree, not the view itself. Reach that
   * subtree's children through this object.
   */
  @NonNull
  public final ActivityHistoryFiltersTimeFrameViewBinding timeFrameContent;

  /**
   * The constructor is private, so instances only come from bind, after all of its null checks
   * have passed.
   */
  private SavedClipsCategorizedFiltersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull RecyclerView featureRecyclerView,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull ActionButton savedClipsFiltersApplyButton,
      @NonNull DefaultButton savedClipsFiltersClearAllButton,
      @NonNull BrandedProgressBar savedClipsFiltersSpinner,
      @NonNull View savedClipsFiltersViewOverlay,
      @NonNull ActivityHistoryFiltersTimeFrameViewBinding timeFrameContent) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.featureRecyclerView = featureRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.savedClipsFiltersApplyButton = savedClipsFiltersApplyButton;
    this.savedClipsFiltersClearAllButton = savedClipsFiltersClearAllButton;
    this.savedClipsFiltersSpinner = savedClipsFiltersSpinner;
    this.savedClipsFiltersViewOverlay = savedClipsFiltersViewOverlay;
    this.timeFrameContent = timeFrameContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all eight IDs. Otherwise this
   * method throws.
   */
  @NonNull
  public static SavedClipsCategorizedFiltersFragmentBinding bind(@NonNull View rootView) {
    // This always holds the ID most recently looked up, so the error below names exactly the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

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

      id = R.id.saved_clips_filters_apply_button;
      ActionButton savedClipsFiltersApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsFiltersApplyButton == null) {
        break missingId;
      }

      id = R.id.saved_clips_filters_clear_all_button;
      DefaultButton savedClipsFiltersClearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsFiltersClearAllButton == null) {
        break missingId;
      }

      id = R.id.saved_clips_filters_spinner;
      BrandedProgressBar savedClipsFiltersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsFiltersSpinner == null) {
        break missingId;
      }

      id = R.id.saved_clips_filters_view_overlay;
      View savedClipsFiltersViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsFiltersViewOverlay == null) {
        break missingId;
      }

      id = R.id.time_frame_content;
      // This is typed as a plain View because it is only used as the root handed to the nested
      // bind on the next line.
      View timeFrameContent = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameContent == null) {
        break missingId;
      }
      // Any exception the nested bind throws propagates unchanged. Only null results from this
      // method's own lookups produce the "Missing required view" message below.
      ActivityHistoryFiltersTimeFrameViewBinding binding_timeFrameContent = ActivityHistoryFiltersTimeFrameViewBinding.bind(timeFrameContent);

      // The ConstraintLayout cast happens only here, after all lookups. A root of another type
      // therefore passes every ID check before failing with ClassCastException.
      return new SavedClipsCategorizedFiltersFragmentBinding((ConstraintLayout) rootView, barrier,
          featureRecyclerView, nestedScrollView, savedClipsFiltersApplyButton,
          savedClipsFiltersClearAllButton, savedClipsFiltersSpinner, savedClipsFiltersViewOverlay,
          binding_timeFrameContent);
    }
    // For example, if saved_clips_filters_spinner is absent, the loop breaks with id set to that
    // ID, and the message ends in ":id/saved_clips_filters_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
