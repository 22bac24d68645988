/*
 * Binds the cancel-or-verify video event card: two action buttons, a prompt, a remaining-time
 * text, a progress bar and a list of events. bind checks six children by id in a fixed order and
 * throws a NullPointerException naming the first one that is missing. When every lookup succeeds
 * it returns a binding whose fields hold those views for its lifetime. The only factory is bind,
 * so the caller supplies a view it has already inflated.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding for {@link R.layout#card_cancel_verify_video_event}.
 */
public final class CardCancelVerifyVideoEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton cancelButton;

  @NonNull
  public final AlarmTextView cancelVerifyVideoPrompt;

  @NonNull
  public final ProgressBar cardCancelVerifyProgressBar;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  @NonNull
  public final AlarmTextView timeRemainingText;

  @NonNull
  public final AlarmButton verifyButton;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private CardCancelVerifyVideoEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton cancelButton, @NonNull AlarmTextView cancelVerifyVideoPrompt,
      @NonNull ProgressBar cardCancelVerifyProgressBar,
      @NonNull RecyclerView eventsRecyclerView, @NonNull AlarmTextView timeRemainingText,
      @NonNull AlarmButton verifyButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelVerifyVideoPrompt = cancelVerifyVideoPrompt;
    this.cardCancelVerifyProgressBar = cardCancelVerifyProgressBar;
    this.eventsRecyclerView = eventsRecyclerView;
    this.timeRemainingText = timeRemainingText;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCancelVerifyVideoEventBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    missingId:
    {
      id = R.id.cancel_button;
      AlarmButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_verify_video_prompt;
      AlarmTextView cancelVerifyVideoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (cancelVerifyVideoPrompt == null) {
        break missingId;
      }

      id = R.id.card_cancel_verify_progress_bar;
      ProgressBar cardCancelVerifyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cardCancelVerifyProgressBar == null) {
        break missingId;
      }

      id = R.id.events_recycler_view;
      RecyclerView eventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.time_remaining_text;
      AlarmTextView timeRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainingText == null) {
        break missingId;
      }

      id = R.id.verify_button;
      AlarmButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind was given a view that is not a
      // ConstraintLayout.
      return new CardCancelVerifyVideoEventBinding((ConstraintLayout) rootView, cancelButton,
          cancelVerifyVideoPrompt, cardCancelVerifyProgressBar, eventsRecyclerView,
          timeRemainingText, verifyButton);
    }
    // If only verify_button is absent, the five earlier lookups pass and id is left at
    // R.id.verify_button, so the message ends with a name of the form package:id/verify_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
