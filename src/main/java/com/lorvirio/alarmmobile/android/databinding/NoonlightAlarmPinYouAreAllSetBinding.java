/*
 * Collects eleven children of a ConstraintLayout root into typed fields: an action button, a
 * barrier, several texts, a group, two settings items, a scroll view and a nested toolbar binding.
 * bind looks each up by ID in declaration order and throws NullPointerException naming the first
 * absent one. The toolbar child is found as a plain View and then wrapped by
 * NoonlightSetupToolbarBinding.bind. There is no inflate method, so callers must inflate the
 * layout themselves and pass its root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.customview.NoonlightSettingsItemView;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightAlarmPinYouAreAllSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  /**
   * Barrier and Group are ConstraintLayout helpers: a Barrier positions against the outer edge of
   * several views, and a Group applies visibility or elevation to its referenced views together;
   * both are looked up like ordinary children.
   */
  @NonNull
  public final Barrier changePinBarrier;

  @NonNull
  public final AlarmTextView changePinText;

  @NonNull
  public final Group moreActions;

  @NonNull
  public final AlarmTextView moreActionsText;

  @NonNull
  public final NoonlightSettingsItemView moreAddEmergencyContact;

  @NonNull
  public final NoonlightSettingsItemView moreChangePin;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final ScrollView noonlightScrollView;

  /**
   * A nested binding rather than a view; its root is the toolbar child found in bind, and its
   * fields reach views inside that included layout.
   */
  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightAlarmPinYouAreAllSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton actionButton, @NonNull Barrier changePinBarrier,
      @NonNull AlarmTextView changePinText, @NonNull Group moreActions,
      @NonNull AlarmTextView moreActionsText,
      @NonNull NoonlightSettingsItemView moreAddEmergencyContact,
      @NonNull NoonlightSettingsItemView moreChangePin, @NonNull AlarmTextView noonlightInfoText,
      @NonNull AlarmTextView noonlightInfoTitle, @NonNull ScrollView noonlightScrollView,
      @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.changePinBarrier = changePinBarrier;
    this.changePinText = changePinText;
    this.moreActions = moreActions;
    this.moreActionsText = moreActionsText;
    this.moreAddEmergencyContact = moreAddEmergencyContact;
    this.moreChangePin = moreChangePin;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightScrollView = noonlightScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightAlarmPinYouAreAllSetBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it names the first view that was not
    // found, and the code after the block relies on it being assigned on every path.
    int id;
    missingId: {
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.change_pin_barrier;
      Barrier changePinBarrier = ViewBindings.findChildViewById(rootView, id);
      if (changePinBarrier == null) {
        break missingId;
      }

      id = R.id.change_pin_text;
      AlarmTextView changePinText = ViewBindings.findChildViewById(rootView, id);
      if (changePinText == null) {
        break missingId;
      }

      id = R.id.more_actions;
      Group moreActions = ViewBindings.findChildViewById(rootView, id);
      if (moreActions == null) {
        break missingId;
      }

      id = R.id.more_actions_text;
      AlarmTextView moreActionsText = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsText == null) {
        break missingId;
      }

      id = R.id.more_add_emergency_contact;
      NoonlightSettingsItemView moreAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (moreAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.more_change_pin;
      NoonlightSettingsItemView moreChangePin = ViewBindings.findChildViewById(rootView, id);
      if (moreChangePin == null) {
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

      id = R.id.noonlight_scroll_view;
      ScrollView noonlightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noonlightScrollView == null) {
        break missingId;
      }

      // The null check must come before NoonlightSetupToolbarBinding.bind, because that call takes
      // the view as non-null; any exception thrown inside that nested bind propagates from there
      // rather than through the message below.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // The cast assumes the root is a ConstraintLayout, matching rootView's declared type.
      return new NoonlightAlarmPinYouAreAllSetBinding((ConstraintLayout) rootView, actionButton,
          changePinBarrier, changePinText, moreActions, moreActionsText, moreAddEmergencyContact,
          moreChangePin, noonlightInfoText, noonlightInfoTitle, noonlightScrollView,
          binding_toolbar);
    }
    // Reached only through a break; id here is the last ID assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
