/*
 * Binds a ConstraintLayout whose one required child is the text shown when the recipient limit is
 * reached. bind throws a NullPointerException naming that ID if the child is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardIntercomRecipientLimitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView recipientLimitReachedMessage;

  /**
   * Private, so the object is only created by bind after its single lookup succeeds.
   */
  private CardIntercomRecipientLimitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView recipientLimitReachedMessage) {
    this.rootView = rootView;
    this.recipientLimitReachedMessage = recipientLimitReachedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardIntercomRecipientLimitLayoutBinding bind(@NonNull View rootView) {
    // With one lookup, after a break this can only hold recipient_limit_reached_message.
    int id;
    missingId: {
      id = R.id.recipient_limit_reached_message;
      AlarmTextView recipientLimitReachedMessage = ViewBindings.findChildViewById(rootView, id);
      if (recipientLimitReachedMessage == null) {
        break missingId;
      }

      // The cast requires the view under recipient_limit_layout to be a ConstraintLayout.
      return new CardIntercomRecipientLimitLayoutBinding((ConstraintLayout) rootView,
          recipientLimitReachedMessage);
    }
    // Same failure path as the other bindings, so the message format matches them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
