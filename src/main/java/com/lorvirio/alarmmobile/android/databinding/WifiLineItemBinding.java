/*
 * Holds typed references to one title-and-detail row: two text views, a start guideline and a
 * nested binding for an included divider. Only bind is offered, so callers pass a view that
 * already exists. bind looks up each child by ID, and the divider's view is handed to
 * HorizontalDividerLineBinding.bind so the field holds that nested binding. A missing child ends
 * the lookup with a NullPointerException naming its resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;

public final class WifiLineItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView detail;

  /**
   * Nested binding built from the view found under R.id.divider, not the raw view itself.
   */
  @NonNull public final HorizontalDividerLineBinding divider;

  @NonNull public final Guideline startGuideline;

  @NonNull public final TextView title;

  private WifiLineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull HorizontalDividerLineBinding divider, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.divider = divider;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLineItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its ID.
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.divider;
      // Found as a plain View, because here it only has to exist; its own children are resolved by
      // the nested bind call below.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      HorizontalDividerLineBinding binding_divider = HorizontalDividerLineBinding.bind(divider);

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WifiLineItemBinding((ConstraintLayout) rootView, detail, binding_divider,
          startGuideline, title);
    }
    // Turns whichever ID failed, among detail, divider, startGuideline and title, into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
