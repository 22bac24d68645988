/*
 * Binds a trip header row under a LinearLayout root: an autocomplete text field plus buttons for
 * the previous and next trip. There is no inflate method, so it is built only by bind, which
 * CarHistoryTripDetailsFragmentBinding calls on its trip_header child. The three children are
 * checked in order, and the first absent one is named in a NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.NoFilteringAutoCompleteTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CarHistoryTripHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoFilteringAutoCompleteTextView autocompleteTextView;

  @NonNull
  public final RtlImageView nextTripButton;

  @NonNull
  public final RtlImageView previousTripButton;

  private CarHistoryTripHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull NoFilteringAutoCompleteTextView autocompleteTextView,
      @NonNull RtlImageView nextTripButton, @NonNull RtlImageView previousTripButton) {
    this.rootView = rootView;
    this.autocompleteTextView = autocompleteTextView;
    this.nextTripButton = nextTripButton;
    this.previousTripButton = previousTripButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryTripHeaderBinding bind(@NonNull View rootView) {
    // The first required child view that is absent is reported by its resource name.
    int id;
    // A break leaves id on the view that was not found. For example, with only next_trip_button
    // absent, the autocomplete_text_view lookup succeeds, id becomes next_trip_button, and that
    // name goes into the message.
    missingId: {
      id = R.id.autocomplete_text_view;
      NoFilteringAutoCompleteTextView autocompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteTextView == null) {
        break missingId;
      }

      id = R.id.next_trip_button;
      RtlImageView nextTripButton = ViewBindings.findChildViewById(rootView, id);
      if (nextTripButton == null) {
        break missingId;
      }

      id = R.id.previous_trip_button;
      RtlImageView previousTripButton = ViewBindings.findChildViewById(rootView, id);
      if (previousTripButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; when this is bound as a nested header, any other root
      // type throws a ClassCastException out of the enclosing bind.
      return new CarHistoryTripHeaderBinding((LinearLayout) rootView, autocompleteTextView,
          nextTripButton, previousTripButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
