/*
 * Turns the video modal root layout into a holder of typed view references. inflate builds the
 * view tree from the layout resource, adds it to the parent only when asked, and hands the root to
 * bind, which finds each child by id. The two guidelines are optional and stay null when absent. A
 * missing fragment container stops binding with a NullPointerException naming that resource. bind
 * casts the root to ConstraintLayout, so the layout's top view must be one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class VideoModalActivityRootFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound tree has no view with this id; bind does not check it, so callers must.
   */
  @Nullable
  public final Guideline guideline;

  @Nullable
  public final Guideline guidelineHorizontal;

  /**
   * Required: bind throws before construction if this container is absent, so on a returned
   * binding the field is never null.
   */
  @NonNull
  public final FragmentContainerView scrubberContainer;

  @NonNull
  public final FragmentContainerView timelineHistoryContainer;

  @NonNull
  public final FragmentContainerView videoPlayerContainer;

  private VideoModalActivityRootFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guideline, @Nullable Guideline guidelineHorizontal,
      @NonNull FragmentContainerView scrubberContainer,
      @NonNull FragmentContainerView timelineHistoryContainer,
      @NonNull FragmentContainerView videoPlayerContainer) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guidelineHorizontal = guidelineHorizontal;
    this.scrubberContainer = scrubberContainer;
    this.timelineHistoryContainer = timelineHistoryContainer;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalActivityRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true, LayoutInflater would
    // return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.video_modal_activity_root_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoModalActivityRootFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    // Each failed required lookup stores its id and breaks, skipping the return, so only the first
    // missing view in lookup order is reported.
    missingId: {
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, R.id.guideline_horizontal);

      FragmentContainerView scrubberContainer = ViewBindings.findChildViewById(rootView, R.id.scrubber_container);
      if (scrubberContainer == null) {
        id = R.id.scrubber_container;
        break missingId;
      }

      FragmentContainerView timelineHistoryContainer = ViewBindings.findChildViewById(rootView, R.id.timeline_history_container);
      if (timelineHistoryContainer == null) {
        id = R.id.timeline_history_container;
        break missingId;
      }

      FragmentContainerView videoPlayerContainer = ViewBindings.findChildViewById(rootView, R.id.video_player_container);
      if (videoPlayerContainer == null) {
        id = R.id.video_player_container;
        break missingId;
      }

      // Reached only when all three required containers were found.
      return new VideoModalActivityRootFragmentBinding((ConstraintLayout) rootView, guideline,
          guidelineHorizontal, scrubberContainer, timelineHistoryContainer, videoPlayerContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
