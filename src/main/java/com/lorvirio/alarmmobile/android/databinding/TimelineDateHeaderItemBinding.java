/*
 * Binds a date header row in the timeline: a ConstraintLayout root with a button frame, an
 * expand-all DefaultButton and header text. bind finds the frame, the button and the text in that
 * order and throws on the first one missing. The fields are final, so a binding always refers to
 * the views that were present when bind ran.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;

public final class TimelineDateHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout timelineDateHeaderButtonFrame;

  /**
   * Typed as DefaultButton, so a view of another class under this ID throws ClassCastException at
   * the assignment in bind rather than yielding null.
   */
  @NonNull
  public final DefaultButton timelineDateHeaderExpandAllButton;

  @NonNull
  public final TextView timelineDateHeaderText;

  private TimelineDateHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout timelineDateHeaderButtonFrame,
      @NonNull DefaultButton timelineDateHeaderExpandAllButton,
      @NonNull TextView timelineDateHeaderText) {
    this.rootView = rootView;
    this.timelineDateHeaderButtonFrame = timelineDateHeaderButtonFrame;
    this.timelineDateHeaderExpandAllButton = timelineDateHeaderExpandAllButton;
    this.timelineDateHeaderText = timelineDateHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDateHeaderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.timeline_date_header_button_frame;
      FrameLayout timelineDateHeaderButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (timelineDateHeaderButtonFrame == null) {
        break missingId;
      }

      id = R.id.timeline_date_header_expand_all_button;
      // Searched from the root, not from the frame, so the button is found wherever it sits below
      // the root.
      DefaultButton timelineDateHeaderExpandAllButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineDateHeaderExpandAllButton == null) {
        break missingId;
      }

      id = R.id.timeline_date_header_text;
      TextView timelineDateHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (timelineDateHeaderText == null) {
        break missingId;
      }

      return new TimelineDateHeaderItemBinding((ConstraintLayout) rootView,
          timelineDateHeaderButtonFrame, timelineDateHeaderExpandAllButton, timelineDateHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
