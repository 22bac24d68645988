/*
 * Holds typed references to the header text and progress bar of a network list header. Only bind
 * is offered, so the caller supplies an existing view. bind finds both children by ID, casts the
 * root to ConstraintLayout, and throws a NullPointerException naming the first child it cannot
 * find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class WifiNetworkListHeaderBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView headerText;

  @NonNull public final BrandedProgressBar progressBar;

  private WifiNetworkListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerText, @NonNull BrandedProgressBar progressBar) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiNetworkListHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its ID.
    int id;
    // The text is looked up before the progress bar, so when both are absent only the headerText
    // ID is reported.
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Typed as the app's own BrandedProgressBar; a view with this ID must be that type for the
      // result to be usable.
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new WifiNetworkListHeaderBinding((ConstraintLayout) rootView, headerText, progressBar);
    }
    // Turns the failed ID, either headerText or progressBar, into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
