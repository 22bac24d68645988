/*
 * Gives typed access to the camera arming card's status icon, schedule and count texts, content
 * area and loading spinner. bind takes a view that is already inflated and checks five children by
 * id in order, throwing on the first one that is absent. The root itself fills one field without
 * any lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * A view binding for {@link R.layout#card_camera_arming_layout}.
 */
public final class CardCameraArmingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alarmSchedule;

  @NonNull
  public final LinearLayout cameraArmingContent;

  /**
   * The same object as rootView, exposed publicly under its layout id.
   */
  @NonNull
  public final FrameLayout cardCameraArmingRoot;

  @NonNull
  public final AppCompatImageView imgAlarmStatus;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView numAlarmsHeader;

  private CardCameraArmingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView alarmSchedule, @NonNull LinearLayout cameraArmingContent,
      @NonNull FrameLayout cardCameraArmingRoot, @NonNull AppCompatImageView imgAlarmStatus,
      @NonNull ProgressBar loadingView, @NonNull TextView numAlarmsHeader) {
    this.rootView = rootView;
    this.alarmSchedule = alarmSchedule;
    this.cameraArmingContent = cameraArmingContent;
    this.cardCameraArmingRoot = cardCameraArmingRoot;
    this.imgAlarmStatus = imgAlarmStatus;
    this.loadingView = loadingView;
    this.numAlarmsHeader = numAlarmsHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCameraArmingLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that the error after a break names the missing child.
    int id;
    missingId:
    {
      id = R.id.alarm_schedule;
      TextView alarmSchedule = ViewBindings.findChildViewById(rootView, id);
      if (alarmSchedule == null) {
        break missingId;
      }

      id = R.id.camera_arming_content;
      LinearLayout cameraArmingContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraArmingContent == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no id check and cannot be missing.
      // A root of the wrong type fails here with ClassCastException before the remaining lookups
      // run.
      FrameLayout cardCameraArmingRoot = (FrameLayout) rootView;

      id = R.id.img_alarm_status;
      AppCompatImageView imgAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgAlarmStatus == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.num_alarms_header;
      TextView numAlarmsHeader = ViewBindings.findChildViewById(rootView, id);
      if (numAlarmsHeader == null) {
        break missingId;
      }

      // All five lookups have succeeded; the root is passed twice, once as the private root and
      // once as cardCameraArmingRoot.
      return new CardCameraArmingLayoutBinding((FrameLayout) rootView, alarmSchedule,
          cameraArmingContent, cardCameraArmingRoot, imgAlarmStatus, loadingView, numAlarmsHeader);
    }
    // Resolves the numeric id held at the break into its resource name for the exception message,
    // for example package:id/loading_view when the spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
