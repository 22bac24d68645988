/*
 * Wraps an already inflated alarm-canceled screen. bind finds the description, done button and
 * title under the given root and stores them as typed final fields. There is no inflate method, so
 * the caller must create the hierarchy first and pass its root in. bind either returns an instance
 * with all three fields set or throws NullPointerException naming the first missing view.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonAlarmCanceledFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView alarmCanceledDescription;

  @NonNull
  public final ActionButton alarmCanceledDoneButton;

  @NonNull
  public final AlarmTextView alarmCanceledTitle;

  private SafetyButtonAlarmCanceledFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView alarmCanceledDescription,
      @NonNull ActionButton alarmCanceledDoneButton, @NonNull AlarmTextView alarmCanceledTitle) {
    this.rootView = rootView;
    this.alarmCanceledDescription = alarmCanceledDescription;
    this.alarmCanceledDoneButton = alarmCanceledDoneButton;
    this.alarmCanceledTitle = alarmCanceledTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonAlarmCanceledFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run description, done button, then title; a break leaves id on the failing lookup,
    // and that ID becomes the exception message.
    missingId: {
      id = R.id.alarm_canceled_description;
      AlarmTextView alarmCanceledDescription = ViewBindings.findChildViewById(rootView, id);
      if (alarmCanceledDescription == null) {
        break missingId;
      }

      id = R.id.alarm_canceled_done_button;
      ActionButton alarmCanceledDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmCanceledDoneButton == null) {
        break missingId;
      }

      id = R.id.alarm_canceled_title;
      AlarmTextView alarmCanceledTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmCanceledTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new SafetyButtonAlarmCanceledFragmentBinding((ConstraintLayout) rootView,
          alarmCanceledDescription, alarmCanceledDoneButton, alarmCanceledTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
