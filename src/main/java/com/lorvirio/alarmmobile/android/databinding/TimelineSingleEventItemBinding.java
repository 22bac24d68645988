/*
 * Binds the MaterialCardView root of a timeline single-event item, which holds two included
 * layouts: saved-clip content and single-event content. bind finds each included root by id,
 * passes it to that binding class's own bind, and stores the resulting nested bindings as fields.
 * The class has no inflate method, so the caller must supply a root that is already inflated. A
 * missing included root throws a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.card.MaterialCardView;

public final class TimelineSingleEventItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TimelineSavedClipContentBinding timelineSavedClipContent;

  @NonNull
  public final TimelineSingleEventContentBinding timelineSingleEventContent;

  private TimelineSingleEventItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TimelineSavedClipContentBinding timelineSavedClipContent,
      @NonNull TimelineSingleEventContentBinding timelineSingleEventContent) {
    this.rootView = rootView;
    this.timelineSavedClipContent = timelineSavedClipContent;
    this.timelineSingleEventContent = timelineSingleEventContent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineSingleEventItemBinding bind(@NonNull View rootView) {
    // Each required lookup breaks out with its id when the view is missing.
    int id;
    // Saved-clip content is looked up and bound first, so when both included roots are missing,
    // only the saved-clip id is reported.
    missingId: {
      id = R.id.timeline_saved_clip_content;
      View timelineSavedClipContent = ViewBindings.findChildViewById(rootView, id);
      if (timelineSavedClipContent == null) {
        break missingId;
      }
      TimelineSavedClipContentBinding binding_timelineSavedClipContent = TimelineSavedClipContentBinding.bind(timelineSavedClipContent);

      id = R.id.timeline_single_event_content;
      View timelineSingleEventContent = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventContent == null) {
        break missingId;
      }
      // TimelineSingleEventContentBinding.bind repeats its own ordered checks on this subtree and
      // throws for the first of its required children that is absent, such as the time container.
      TimelineSingleEventContentBinding binding_timelineSingleEventContent = TimelineSingleEventContentBinding.bind(timelineSingleEventContent);

      // The card cast is done last, so a root of the wrong type is noticed only after both nested
      // bindings have been built.
      return new TimelineSingleEventItemBinding((MaterialCardView) rootView,
          binding_timelineSavedClipContent, binding_timelineSingleEventContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
