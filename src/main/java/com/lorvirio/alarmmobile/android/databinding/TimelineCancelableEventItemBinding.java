/*
 * Binds a CardView-rooted list item whose only required child is an included layout, and hands
 * that child to TimelineCancelableEventContentBinding.bind so the item exposes the nested binding
 * instead of raw views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineCancelableEventItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TimelineCancelableEventContentBinding timelineCancelableEventContent;

  private TimelineCancelableEventItemBinding(@NonNull CardView rootView,
      @NonNull TimelineCancelableEventContentBinding timelineCancelableEventContent) {
    this.rootView = rootView;
    this.timelineCancelableEventContent = timelineCancelableEventContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCancelableEventItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.timeline_cancelable_event_content;
      // Found as a plain View because its children are reached through the nested binding built
      // next.
      View timelineCancelableEventContent = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventContent == null) {
        break missingId;
      }
      // Missing views inside the included layout throw from the nested bind with their own ID, so
      // this method itself reports only the include.
      TimelineCancelableEventContentBinding binding_timelineCancelableEventContent = TimelineCancelableEventContentBinding.bind(timelineCancelableEventContent);

      return new TimelineCancelableEventItemBinding((CardView) rootView,
          binding_timelineCancelableEventContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
