/*
 * Holds typed references to the views of a ConstraintLayout-rooted screen so callers need no
 * repeated lookups. The static bind takes a root that is already inflated, finds each required
 * child by id in a fixed order, wraps the toolbar child in its own NoonlightSetupToolbarBinding,
 * and passes everything to the private constructor; getRoot returns that root afterwards. There is
 * no inflate method here, so the caller inflates the layout and hands the result to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SafetyButtonConfirmPhoneNumberFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the given view to ConstraintLayout before
   * it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView description;

  @NonNull
  public final ActionButton myPhoneNumberButton;

  @NonNull
  public final AlarmButton notMyPhoneNumberButton;

  @NonNull
  public final AlarmTextView phoneNumber;

  @NonNull
  public final ScrollView safetyButtonScrollView;

  @NonNull
  public final AlarmTextView title;

  /**
   * A nested binding for the included toolbar rather than a view, so its children are reached
   * through that class's fields.
   */
  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private SafetyButtonConfirmPhoneNumberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView description, @NonNull ActionButton myPhoneNumberButton,
      @NonNull AlarmButton notMyPhoneNumberButton, @NonNull AlarmTextView phoneNumber,
      @NonNull ScrollView safetyButtonScrollView, @NonNull AlarmTextView title,
      @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.myPhoneNumberButton = myPhoneNumberButton;
    this.notMyPhoneNumberButton = notMyPhoneNumberButton;
    this.phoneNumber = phoneNumber;
    this.safetyButtonScrollView = safetyButtonScrollView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout holding all seven children; a root of another class
   * fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static SafetyButtonConfirmPhoneNumberFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Only the first missing child is reported, since a break skips every later lookup. Example:
    // with description present but my_phone_number_button absent, id still holds
    // R.id.my_phone_number_button when control leaves the block.
    missingId: {
      id = R.id.description;
      AlarmTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.my_phone_number_button;
      ActionButton myPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (myPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.not_my_phone_number_button;
      AlarmButton notMyPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (notMyPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      AlarmTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.safety_button_scroll_view;
      ScrollView safetyButtonScrollView = ViewBindings.findChildViewById(rootView, id);
      if (safetyButtonScrollView == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to exist, so that bind is never handed null from
      // here.
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      return new SafetyButtonConfirmPhoneNumberFragmentBinding((ConstraintLayout) rootView,
          description, myPhoneNumberButton, notMyPhoneNumberButton, phoneNumber,
          safetyButtonScrollView, title, binding_toolbar);
    }
    // Turns the id left by the break into its full resource name, in package:type/entry form, so
    // the message names the missing child instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
