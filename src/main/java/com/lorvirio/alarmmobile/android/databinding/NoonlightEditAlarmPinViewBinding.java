/*
 * Binds an alarm-PIN editing layout rooted at a ScrollView that holds an ActionButton, a
 * code-entry field of a custom OTP view type, and two AlarmTextViews for a title and body text.
 * Only bind is offered, so the layout must already be inflated elsewhere and passed in. bind
 * performs four child lookups in a fixed order and wraps the found views in a holder of final
 * references.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightOtpView;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightEditAlarmPinViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final NoonlightOtpView alarmPinField;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  /**
   * This is the root ScrollView itself, stored under a second name.
   */
  @NonNull
  public final ScrollView noonlightScrollView;

  private NoonlightEditAlarmPinViewBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton actionButton, @NonNull NoonlightOtpView alarmPinField,
      @NonNull AlarmTextView noonlightInfoText, @NonNull AlarmTextView noonlightInfoTitle,
      @NonNull ScrollView noonlightScrollView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.alarmPinField = alarmPinField;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightScrollView = noonlightScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightEditAlarmPinViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run button, PIN field, text, then title. When several children are absent, the
      // exception names the earliest one in that order.
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.alarm_pin_field;
      NoonlightOtpView alarmPinField = ViewBindings.findChildViewById(rootView, id);
      if (alarmPinField == null) {
        break missingId;
      }

      id = R.id.noonlight_info_text;
      AlarmTextView noonlightInfoText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoText == null) {
        break missingId;
      }

      id = R.id.noonlight_info_title;
      AlarmTextView noonlightInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoTitle == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so it can fail with ClassCastException only when
      // every child is present.
      ScrollView noonlightScrollView = (ScrollView) rootView;

      return new NoonlightEditAlarmPinViewBinding((ScrollView) rootView, actionButton, alarmPinField,
          noonlightInfoText, noonlightInfoTitle, noonlightScrollView);
    }
    // For example, a missing PIN field leaves id at R.id.alarm_pin_field, and the message shows
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
