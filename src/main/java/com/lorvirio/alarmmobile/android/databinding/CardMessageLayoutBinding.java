/*
 * Holds typed references to the six child views of a card message layout whose root is a
 * ConstraintLayout. Callers pass an already inflated view to bind, which looks up each child by
 * resource id in a fixed order. It either returns a binding holding all of them or throws, naming
 * the first id it could not find. The binding holds no other state, and getRoot hands back the
 * same root view that was passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierMessage;

  @NonNull
  public final AlarmTextView cardMessageBody;

  @NonNull
  public final ActionButton cardMessageButton;

  @NonNull
  public final ImageView cardMessageDismiss;

  @NonNull
  public final ImageView cardMessageImage;

  @NonNull
  public final AlarmTextView cardMessageTitle;

  private CardMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMessage, @NonNull AlarmTextView cardMessageBody,
      @NonNull ActionButton cardMessageButton, @NonNull ImageView cardMessageDismiss,
      @NonNull ImageView cardMessageImage, @NonNull AlarmTextView cardMessageTitle) {
    this.rootView = rootView;
    this.barrierMessage = barrierMessage;
    this.cardMessageBody = cardMessageBody;
    this.cardMessageButton = cardMessageButton;
    this.cardMessageDismiss = cardMessageDismiss;
    this.cardMessageImage = cardMessageImage;
    this.cardMessageTitle = cardMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single error path below; id always
    // holds the id of the lookup that failed, so the message names that view.
    missingId: {
      id = R.id.barrier_message;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when no descendant carries the id.
      Barrier barrierMessage = ViewBindings.findChildViewById(rootView, id);
      if (barrierMessage == null) {
        break missingId;
      }

      id = R.id.card_message_body;
      AlarmTextView cardMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageBody == null) {
        break missingId;
      }

      id = R.id.card_message_button;
      ActionButton cardMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageButton == null) {
        break missingId;
      }

      id = R.id.card_message_dismiss;
      ImageView cardMessageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageDismiss == null) {
        break missingId;
      }

      id = R.id.card_message_image;
      ImageView cardMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageImage == null) {
        break missingId;
      }

      id = R.id.card_message_title;
      AlarmTextView cardMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than with the missing-view exception.
      return new CardMessageLayoutBinding((ConstraintLayout) rootView, barrierMessage,
          cardMessageBody, cardMessageButton, cardMessageDismiss, cardMessageImage,
          cardMessageTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, a layout lacking only the title view reports card_message_title, because the five
    // earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
