/*
 * Wraps the thumbnail holder layout, a ConstraintLayout containing an ImageView and a
 * BrandedProgressBar. It can be built on its own through inflate, or by calling bind on an
 * included root found by another binding, as TimelineSingleEventContentBinding does. bind looks up
 * the image first and the progress bar second. The first one missing ends binding with a
 * NullPointerException naming its resource; otherwise both fields are non-null for the object's
 * lifetime.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class TimelineThumbnailHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView timelineEventThumbnail;

  @NonNull
  public final BrandedProgressBar timelineEventThumbnailProgressBar;

  private TimelineThumbnailHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView timelineEventThumbnail,
      @NonNull BrandedProgressBar timelineEventThumbnailProgressBar) {
    this.rootView = rootView;
    this.timelineEventThumbnail = timelineEventThumbnail;
    this.timelineEventThumbnailProgressBar = timelineEventThumbnailProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineThumbnailHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout itself rather than
    // parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.timeline_thumbnail_holder, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineThumbnailHolderBinding bind(@NonNull View rootView) {
    // Each required lookup breaks out with its id when the view is missing.
    int id;
    // Because id is overwritten before each lookup, a missing progress bar is reported as
    // timeline_event_thumbnail_progress_bar even though the image lookup before it succeeded.
    missingId: {
      id = R.id.timeline_event_thumbnail;
      ImageView timelineEventThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (timelineEventThumbnail == null) {
        break missingId;
      }

      id = R.id.timeline_event_thumbnail_progress_bar;
      BrandedProgressBar timelineEventThumbnailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineEventThumbnailProgressBar == null) {
        break missingId;
      }

      // Reached only when both children exist; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new TimelineThumbnailHolderBinding((ConstraintLayout) rootView,
          timelineEventThumbnail, timelineEventThumbnailProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
