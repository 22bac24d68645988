/*
 * Binds a LinearLayout holding two TextViews, commandTimeoutHeader and commandTimeoutBody. Only
 * bind is offered, so the caller passes a view that was already inflated or included elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ViewDisarmCommandTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commandTimeoutBody;

  @NonNull
  public final TextView commandTimeoutHeader;

  private ViewDisarmCommandTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commandTimeoutBody, @NonNull TextView commandTimeoutHeader) {
    this.rootView = rootView;
    this.commandTimeoutBody = commandTimeoutBody;
    this.commandTimeoutHeader = commandTimeoutHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Both children must be present. The root is cast to LinearLayout only at construction, so a
   * root of another type throws ClassCastException, and only after both lookups succeed.
   */
  @NonNull
  public static ViewDisarmCommandTimeoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The body is searched before the header, so if both are absent the message names the body's
      // ID.
      id = R.id.commandTimeoutBody;
      TextView commandTimeoutBody = ViewBindings.findChildViewById(rootView, id);
      if (commandTimeoutBody == null) {
        break missingId;
      }

      id = R.id.commandTimeoutHeader;
      TextView commandTimeoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (commandTimeoutHeader == null) {
        break missingId;
      }

      return new ViewDisarmCommandTimeoutBinding((LinearLayout) rootView, commandTimeoutBody,
          commandTimeoutHeader);
    }
    // id holds the value assigned just before the failed lookup, and getResourceName turns it into
    // a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
