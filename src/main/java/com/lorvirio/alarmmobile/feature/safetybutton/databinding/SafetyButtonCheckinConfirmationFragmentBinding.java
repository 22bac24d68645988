/*
 * Binds the check-in confirmation screen, whose root is a ScrollView rather than a
 * ConstraintLayout. The screen has a title, a date, three description lines, an icon over a
 * background view, a done button and the shared toolbar. bind searches beneath the root for each
 * ID in turn and builds the binding only when all are found. The toolbar is bound through its own
 * binding, so its children must be present too.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckinConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView checkInConfirmationDate;

  @NonNull
  public final AlarmTextView checkInConfirmationDescription1;

  @NonNull
  public final AlarmTextView checkInConfirmationDescription2;

  @NonNull
  public final AlarmTextView checkInConfirmationDescription3;

  @NonNull
  public final AlarmTextView checkInConfirmationTitle;

  @NonNull
  public final ActionButton checkInDoneButton;

  @NonNull
  public final ImageView checkInIcon;

  /**
   * A plain View with no subclass, so callers can use only the base View methods on it, such as
   * setting its background or visibility.
   */
  @NonNull
  public final View checkInIconBg;

  @NonNull
  public final SafetyButtonCheckInToolbarBinding toolbar;

  private SafetyButtonCheckinConfirmationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView checkInConfirmationDate,
      @NonNull AlarmTextView checkInConfirmationDescription1,
      @NonNull AlarmTextView checkInConfirmationDescription2,
      @NonNull AlarmTextView checkInConfirmationDescription3,
      @NonNull AlarmTextView checkInConfirmationTitle, @NonNull ActionButton checkInDoneButton,
      @NonNull ImageView checkInIcon, @NonNull View checkInIconBg,
      @NonNull SafetyButtonCheckInToolbarBinding toolbar) {
    this.rootView = rootView;
    this.checkInConfirmationDate = checkInConfirmationDate;
    this.checkInConfirmationDescription1 = checkInConfirmationDescription1;
    this.checkInConfirmationDescription2 = checkInConfirmationDescription2;
    this.checkInConfirmationDescription3 = checkInConfirmationDescription3;
    this.checkInConfirmationTitle = checkInConfirmationTitle;
    this.checkInDoneButton = checkInDoneButton;
    this.checkInIcon = checkInIcon;
    this.checkInIconBg = checkInIconBg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckinConfirmationFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block skips the return and leads straight to the throw below.
    missingId: {
      id = R.id.check_in_confirmation_date;
      AlarmTextView checkInConfirmationDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInConfirmationDate == null) {
        break missingId;
      }

      id = R.id.check_in_confirmation_description_1;
      AlarmTextView checkInConfirmationDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (checkInConfirmationDescription1 == null) {
        break missingId;
      }

      id = R.id.check_in_confirmation_description_2;
      AlarmTextView checkInConfirmationDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (checkInConfirmationDescription2 == null) {
        break missingId;
      }

      id = R.id.check_in_confirmation_description_3;
      AlarmTextView checkInConfirmationDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (checkInConfirmationDescription3 == null) {
        break missingId;
      }

      id = R.id.check_in_confirmation_title;
      AlarmTextView checkInConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.check_in_done_button;
      ActionButton checkInDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInDoneButton == null) {
        break missingId;
      }

      id = R.id.check_in_icon;
      ImageView checkInIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkInIcon == null) {
        break missingId;
      }

      id = R.id.check_in_icon_bg;
      View checkInIconBg = ViewBindings.findChildViewById(rootView, id);
      if (checkInIconBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, then wrapped. The nested bind throws with a toolbar child's ID
      // if that layout is incomplete.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SafetyButtonCheckInToolbarBinding binding_toolbar = SafetyButtonCheckInToolbarBinding.bind(toolbar);

      // Cast to ScrollView because that is this layout's root type. The other bindings here cast
      // to ConstraintLayout instead.
      return new SafetyButtonCheckinConfirmationFragmentBinding((ScrollView) rootView,
          checkInConfirmationDate, checkInConfirmationDescription1, checkInConfirmationDescription2,
          checkInConfirmationDescription3, checkInConfirmationTitle, checkInDoneButton, checkInIcon,
          checkInIconBg, binding_toolbar);
    }
    // id holds the ID of the first lookup that returned null. The three description lookups, for
    // instance, would report the lowest-numbered one that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
