/*
 * Binds the alarm mode header, a ConstraintLayout holding an alarm list, three DefaultButton
 * actions, a status text and a timer text. bind checks the required children in field order and
 * builds the object, or throws naming the first one missing. One child, the text buttons list, is
 * optional: it is looked up but never checked, so its field may be null. Callers must test that
 * field before use.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AlarmModeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alarmModeAlarmList;

  @NonNull
  public final DefaultButton alarmModeClear;

  @NonNull
  public final DefaultButton alarmModeConfirm;

  @NonNull
  public final DefaultButton alarmModeDeny;

  @NonNull
  public final AlarmTextView alarmModeStatusText;

  /**
   * Null when the bound layout has no alarm_mode_text_buttons_list view; this is the only field
   * here that can be null.
   */
  @Nullable
  public final LinearLayout alarmModeTextButtonsList;

  @NonNull
  public final AlarmTextView timerText;

  private AlarmModeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alarmModeAlarmList, @NonNull DefaultButton alarmModeClear,
      @NonNull DefaultButton alarmModeConfirm, @NonNull DefaultButton alarmModeDeny,
      @NonNull AlarmTextView alarmModeStatusText, @Nullable LinearLayout alarmModeTextButtonsList,
      @NonNull AlarmTextView timerText) {
    this.rootView = rootView;
    this.alarmModeAlarmList = alarmModeAlarmList;
    this.alarmModeClear = alarmModeClear;
    this.alarmModeConfirm = alarmModeConfirm;
    this.alarmModeDeny = alarmModeDeny;
    this.alarmModeStatusText = alarmModeStatusText;
    this.alarmModeTextButtonsList = alarmModeTextButtonsList;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmModeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // As in the other bindings, id is set before each required lookup, so the error after the
    // block can name the view that was not found.
    missingId: {
      id = R.id.alarm_mode_alarm_list;
      LinearLayout alarmModeAlarmList = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeAlarmList == null) {
        break missingId;
      }

      id = R.id.alarm_mode_clear;
      DefaultButton alarmModeClear = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeClear == null) {
        break missingId;
      }

      id = R.id.alarm_mode_confirm;
      DefaultButton alarmModeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeConfirm == null) {
        break missingId;
      }

      id = R.id.alarm_mode_deny;
      DefaultButton alarmModeDeny = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeDeny == null) {
        break missingId;
      }

      id = R.id.alarm_mode_status_text;
      AlarmTextView alarmModeStatusText = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeStatusText == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      LinearLayout alarmModeTextButtonsList = ViewBindings.findChildViewById(rootView,
          R.id.alarm_mode_text_buttons_list);

      // The optional lookup above leaves id unchanged, which is harmless because this line
      // overwrites it before the next possible break.
      id = R.id.timer_text;
      AlarmTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; alarmModeTextButtonsList is passed through
      // whether or not it was found.
      return new AlarmModeHeaderBinding((ConstraintLayout) rootView, alarmModeAlarmList,
          alarmModeClear, alarmModeConfirm, alarmModeDeny, alarmModeStatusText,
          alarmModeTextButtonsList, timerText);
    }
    // Only reached when one of the six required views is absent, never for the optional list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
