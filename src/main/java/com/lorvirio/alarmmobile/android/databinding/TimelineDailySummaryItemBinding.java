/*
 * Binds a daily summary card: the CardView root, an inner CardView content container and an
 * included header whose views are reached through TimelineDailySummaryHeaderBinding. bind checks
 * the container first, then finds the header and delegates to the header's own bind, so an error
 * can name an ID from either layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineDailySummaryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView timelineDailySummaryContentContainer;

  @NonNull
  public final TimelineDailySummaryHeaderBinding timelineDailySummaryHeader;

  private TimelineDailySummaryItemBinding(@NonNull CardView rootView,
      @NonNull CardView timelineDailySummaryContentContainer,
      @NonNull TimelineDailySummaryHeaderBinding timelineDailySummaryHeader) {
    this.rootView = rootView;
    this.timelineDailySummaryContentContainer = timelineDailySummaryContentContainer;
    this.timelineDailySummaryHeader = timelineDailySummaryHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDailySummaryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.timeline_daily_summary_content_container;
      CardView timelineDailySummaryContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineDailySummaryContentContainer == null) {
        break missingId;
      }

      id = R.id.timeline_daily_summary_header;
      View timelineDailySummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (timelineDailySummaryHeader == null) {
        break missingId;
      }
      // The header's own checks run here, so a missing stub or title throws with that inner ID
      // after the container and header lookups have passed.
      TimelineDailySummaryHeaderBinding binding_timelineDailySummaryHeader = TimelineDailySummaryHeaderBinding.bind(timelineDailySummaryHeader);

      // Example: with the container present but the header include absent, the break at the header
      // lookup reports timeline_daily_summary_header.
      return new TimelineDailySummaryItemBinding((CardView) rootView,
          timelineDailySummaryContentContainer, binding_timelineDailySummaryHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
