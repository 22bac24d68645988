/*
 * Gives typed access to the children of an already built activity history screen: a toolbar frame
 * with its glyph image, an overlay view and a container view that hosts a fragment. bind checks
 * the four children in order and throws, naming the first one missing. Otherwise it builds an
 * instance whose final fields never change, and getRoot returns the same root view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ActivityHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityHistoryTabletToolbar;

  @NonNull
  public final ImageView activityHistoryTabletToolbarGlyph;

  @NonNull
  public final View activityHistoryViewOverlay;

  /**
   * A container for a fragment; this binding only keeps the reference and adds no fragment itself.
   */
  @NonNull
  public final FragmentContainerView timelineFragmentContainer;

  private ActivityHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityHistoryTabletToolbar,
      @NonNull ImageView activityHistoryTabletToolbarGlyph,
      @NonNull View activityHistoryViewOverlay,
      @NonNull FragmentContainerView timelineFragmentContainer) {
    this.rootView = rootView;
    this.activityHistoryTabletToolbar = activityHistoryTabletToolbar;
    this.activityHistoryTabletToolbarGlyph = activityHistoryTabletToolbarGlyph;
    this.activityHistoryViewOverlay = activityHistoryViewOverlay;
    this.timelineFragmentContainer = timelineFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, leaving id on the view that was not found;
    // if all four are found, the return inside runs.
    missingId: {
      id = R.id.activity_history_tablet_toolbar;
      FrameLayout activityHistoryTabletToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTabletToolbar == null) {
        break missingId;
      }

      id = R.id.activity_history_tablet_toolbar_glyph;
      ImageView activityHistoryTabletToolbarGlyph = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTabletToolbarGlyph == null) {
        break missingId;
      }

      id = R.id.activity_history_view_overlay;
      View activityHistoryViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryViewOverlay == null) {
        break missingId;
      }

      id = R.id.timeline_fragment_container;
      FragmentContainerView timelineFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineFragmentContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityHistoryFragmentBinding((ConstraintLayout) rootView,
          activityHistoryTabletToolbar, activityHistoryTabletToolbarGlyph,
          activityHistoryViewOverlay, timelineFragmentContainer);
    }
    // If only the overlay were missing, the message would end with
    // id/activity_history_view_overlay, the entry part of the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
