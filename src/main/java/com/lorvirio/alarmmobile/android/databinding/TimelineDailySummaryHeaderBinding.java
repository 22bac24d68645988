/*
 * Binds the header of a daily summary card: a ConstraintLayout root with a ViewStub and a title
 * TextView, checked by bind in that order. TimelineDailySummaryItemBinding calls bind on its
 * included header view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineDailySummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub itself; an inflated ViewStub removes itself from the hierarchy, so this field
   * then refers to a detached view, and bind must run before the stub is inflated or this lookup
   * fails.
   */
  @NonNull
  public final ViewStub stubImportHeaderImage;

  @NonNull
  public final TextView timelineDailySummaryTitle;

  private TimelineDailySummaryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub stubImportHeaderImage, @NonNull TextView timelineDailySummaryTitle) {
    this.rootView = rootView;
    this.stubImportHeaderImage = stubImportHeaderImage;
    this.timelineDailySummaryTitle = timelineDailySummaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDailySummaryHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.stub_import_header_image;
      ViewStub stubImportHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (stubImportHeaderImage == null) {
        break missingId;
      }

      id = R.id.timeline_daily_summary_title;
      TextView timelineDailySummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineDailySummaryTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast only after both children were found.
      return new TimelineDailySummaryHeaderBinding((ConstraintLayout) rootView,
          stubImportHeaderImage, timelineDailySummaryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
