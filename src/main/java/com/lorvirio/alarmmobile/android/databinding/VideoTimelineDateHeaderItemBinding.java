/*
 * Binds a row rooted at a ConstraintLayout that holds a date header TextView and an ImageView with
 * the timeline_filter_button ID. bind must find both views before the binding exists. There is no
 * inflate method here, so the caller creates the view and passes it in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class VideoTimelineDateHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timelineDateHeaderText;

  @NonNull
  public final ImageView timelineFilterButton;

  private VideoTimelineDateHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineDateHeaderText, @NonNull ImageView timelineFilterButton) {
    this.rootView = rootView;
    this.timelineDateHeaderText = timelineDateHeaderText;
    this.timelineFilterButton = timelineFilterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks timeline_date_header_text before timeline_filter_button. When only the filter view is
   * missing, id has already moved to its ID, so that name is reported.
   */
  @NonNull
  public static VideoTimelineDateHeaderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.timeline_date_header_text;
      TextView timelineDateHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (timelineDateHeaderText == null) {
        break missingId;
      }

      id = R.id.timeline_filter_button;
      ImageView timelineFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineFilterButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after both lookups, so a wrong root type throws
      // ClassCastException only when both children exist.
      return new VideoTimelineDateHeaderItemBinding((ConstraintLayout) rootView,
          timelineDateHeaderText, timelineFilterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
