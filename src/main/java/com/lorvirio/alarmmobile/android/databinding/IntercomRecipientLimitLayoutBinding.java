/*
 * Gives typed access to a ConstraintLayout root holding an icon and a message text view. bind
 * looks each child up by id in a fixed order, and builds the instance only when both are found;
 * otherwise it throws naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class IntercomRecipientLimitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView intercomIcon;

  @NonNull
  public final AlarmTextView recipientLimitReachedMessage;

  private IntercomRecipientLimitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView intercomIcon, @NonNull AlarmTextView recipientLimitReachedMessage) {
    this.rootView = rootView;
    this.intercomIcon = intercomIcon;
    this.recipientLimitReachedMessage = recipientLimitReachedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntercomRecipientLimitLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Leaving this labelled block early skips the return and lands on the error path below, so
    // reaching the constructor means both lookups succeeded.
    missingId: {
      id = R.id.intercom_icon;
      RtlImageView intercomIcon = ViewBindings.findChildViewById(rootView, id);
      if (intercomIcon == null) {
        break missingId;
      }

      id = R.id.recipient_limit_reached_message;
      AlarmTextView recipientLimitReachedMessage = ViewBindings.findChildViewById(rootView, id);
      if (recipientLimitReachedMessage == null) {
        break missingId;
      }

      return new IntercomRecipientLimitLayoutBinding((ConstraintLayout) rootView, intercomIcon,
          recipientLimitReachedMessage);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/intercom_icon
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
