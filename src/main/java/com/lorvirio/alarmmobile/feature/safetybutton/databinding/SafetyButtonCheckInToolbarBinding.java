/*
 * Binds the shared check-in toolbar, with an add button, a close button and a title. The other
 * bindings here use it to bind their included toolbar. bind looks up the three children in order
 * under the given root and throws when any is absent.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton checkInAddButton;

  @NonNull
  public final RtlImageView closeButton;

  @NonNull
  public final AlarmTextView titleText;

  private SafetyButtonCheckInToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton checkInAddButton, @NonNull RtlImageView closeButton,
      @NonNull AlarmTextView titleText) {
    this.rootView = rootView;
    this.checkInAddButton = checkInAddButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.check_in_add_button;
      ActionButton checkInAddButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInAddButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      RtlImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AlarmTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the included layout's root is a different
      // view type.
      return new SafetyButtonCheckInToolbarBinding((ConstraintLayout) rootView, checkInAddButton,
          closeButton, titleText);
    }
    // Example: if close_button is absent, id still equals R.id.close_button, so the message names
    // that entry rather than check_in_add_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
