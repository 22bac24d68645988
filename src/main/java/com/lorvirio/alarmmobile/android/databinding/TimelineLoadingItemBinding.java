/*
 * Binds the loading row of the timeline list, with an end-of-results text, a load-more
 * DefaultButton and a BrandedProgressBar under one ConstraintLayout root. All three are required,
 * so the layout must include every one of them, whatever a caller later shows or hides. bind
 * checks end-of-results, then load-more, then the progress bar.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class TimelineLoadingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timelineEndOfResults;

  /**
   * This field and the progress bar use app view classes; their declared types drive the casts in
   * bind, so a layout that swaps either one for a stock widget fails there.
   */
  @NonNull
  public final DefaultButton timelineLoadMore;

  @NonNull
  public final BrandedProgressBar timelineProgressBar;

  private TimelineLoadingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineEndOfResults, @NonNull DefaultButton timelineLoadMore,
      @NonNull BrandedProgressBar timelineProgressBar) {
    this.rootView = rootView;
    this.timelineEndOfResults = timelineEndOfResults;
    this.timelineLoadMore = timelineLoadMore;
    this.timelineProgressBar = timelineProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineLoadingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.timeline_end_of_results;
      TextView timelineEndOfResults = ViewBindings.findChildViewById(rootView, id);
      if (timelineEndOfResults == null) {
        break missingId;
      }

      id = R.id.timeline_load_more;
      DefaultButton timelineLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (timelineLoadMore == null) {
        break missingId;
      }

      id = R.id.timeline_progress_bar;
      BrandedProgressBar timelineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineProgressBar == null) {
        break missingId;
      }

      return new TimelineLoadingItemBinding((ConstraintLayout) rootView, timelineEndOfResults,
          timelineLoadMore, timelineProgressBar);
    }
    // Example: if timeline_load_more is absent, id still holds that value when the break runs, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
