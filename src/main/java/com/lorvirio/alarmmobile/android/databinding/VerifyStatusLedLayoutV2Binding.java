/*
 * Binds a layout made of a ConstraintLayout root with a description, an image view, a title and
 * two buttons of different classes. Only bind is offered, so the caller passes a view that was
 * already inflated. bind resolves the five ids in field order. It returns the binding, or throws a
 * NullPointerException naming the first id that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * ViewBinding for verify_status_led_layout_v2.xml
 */
public final class VerifyStatusLedLayoutV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView description;

  @NonNull
  public final AppCompatImageView ledGif;

  /**
   * next_button must resolve to an ActionButton and troubleshoot_button to a DefaultButton; a view
   * of another class throws ClassCastException in bind.
   */
  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final DefaultButton troubleshootButton;

  /**
   * Views arrive in bind's lookup order, which matches the field order.
   */
  private VerifyStatusLedLayoutV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView description, @NonNull AppCompatImageView ledGif,
      @NonNull ActionButton nextButton, @NonNull AlarmTextView title,
      @NonNull DefaultButton troubleshootButton) {
    this.rootView = rootView;
    this.description = description;
    this.ledGif = ledGif;
    this.nextButton = nextButton;
    this.title = title;
    this.troubleshootButton = troubleshootButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyStatusLedLayoutV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break on any null lookup leaves the block with that lookup's id in id; only a complete run
    // returns.
    missingId: {
      id = R.id.description;
      AlarmTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.led_gif;
      AppCompatImageView ledGif = ViewBindings.findChildViewById(rootView, id);
      if (ledGif == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Checking stops at the first failure: with both title and troubleshoot_button absent, only
      // title is reported.
      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.troubleshoot_button;
      DefaultButton troubleshootButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new VerifyStatusLedLayoutV2Binding((ConstraintLayout) rootView, description, ledGif,
          nextButton, title, troubleshootButton);
    }
    // getResourceName converts the stored int id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
