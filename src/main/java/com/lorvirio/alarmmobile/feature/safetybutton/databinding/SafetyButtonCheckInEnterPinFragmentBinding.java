/*
 * Binds the check-in PIN entry screen: its edit text, its progress bar, two text views and an
 * included toolbar become typed final fields. bind resolves the five children in order and throws
 * NullPointerException naming the first one missing. The toolbar is found by ID and then passed to
 * SafetyButtonCheckInToolbarBinding.bind, so callers reach its parts through that nested binding.
 * With no inflate method, the caller must supply an already inflated root, and that root must be a
 * ConstraintLayout.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInEnterPinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedEditText enterPinEditText;

  @NonNull
  public final ProgressBar enterPinProgressBar;

  @NonNull
  public final AlarmTextView enterPinTextView;

  @NonNull
  public final AlarmTextView inactivePinView;

  /**
   * Holds the result of SafetyButtonCheckInToolbarBinding.bind applied to the view with ID
   * toolbar, not that view itself.
   */
  @NonNull
  public final SafetyButtonCheckInToolbarBinding toolbar;

  private SafetyButtonCheckInEnterPinFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedEditText enterPinEditText, @NonNull ProgressBar enterPinProgressBar,
      @NonNull AlarmTextView enterPinTextView, @NonNull AlarmTextView inactivePinView,
      @NonNull SafetyButtonCheckInToolbarBinding toolbar) {
    this.rootView = rootView;
    this.enterPinEditText = enterPinEditText;
    this.enterPinProgressBar = enterPinProgressBar;
    this.enterPinTextView = enterPinTextView;
    this.inactivePinView = inactivePinView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInEnterPinFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run edit text, progress bar, PIN text, inactive text, toolbar; a missing view
      // stops the sequence, and only it is named.
      id = R.id.enter_pin_edit_text;
      BrandedEditText enterPinEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterPinEditText == null) {
        break missingId;
      }

      id = R.id.enter_pin_progress_bar;
      ProgressBar enterPinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enterPinProgressBar == null) {
        break missingId;
      }

      id = R.id.enter_pin_text_view;
      AlarmTextView enterPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterPinTextView == null) {
        break missingId;
      }

      id = R.id.inactive_pin_view;
      AlarmTextView inactivePinView = ViewBindings.findChildViewById(rootView, id);
      if (inactivePinView == null) {
        break missingId;
      }

      // The toolbar is looked up last, so its nested bind runs only after every other child here
      // has been found; anything that nested bind throws comes from it, not from this method's
      // message.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SafetyButtonCheckInToolbarBinding binding_toolbar = SafetyButtonCheckInToolbarBinding.bind(toolbar);

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new SafetyButtonCheckInEnterPinFragmentBinding((ConstraintLayout) rootView,
          enterPinEditText, enterPinProgressBar, enterPinTextView, inactivePinView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
