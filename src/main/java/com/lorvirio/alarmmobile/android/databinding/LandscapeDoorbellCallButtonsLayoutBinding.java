/*
 * Binds a LinearLayout-rooted call-control layout with end-call, buzz, system and talk buttons,
 * their labels and holders, a mic image and two included sub-layouts. bind looks the thirteen ids
 * up in a fixed order and stops at the first missing one, throwing with its resource name. For the
 * two included layouts, the found View goes straight to the nested binding class's bind, and the
 * field stores that nested binding rather than the View. The root is cast and the instance built
 * only after every lookup has succeeded.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;
import com.lorvirio.alarmmobile.android.view.ToggleableFab;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class LandscapeDoorbellCallButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included status layout, so its children are reached through
   * this object rather than through a View field.
   */
  @NonNull
  public final CameraAssociatedDevicesStatusLayoutBinding doorbellSystemStatusView;

  @NonNull
  public final FloatingActionButton endCallButton;

  @NonNull
  public final AlarmTextView endCallText;

  @NonNull
  public final FloatingActionButton intercomBuzzButton;

  @NonNull
  public final LinearLayout intercomBuzzButtonHolder;

  @NonNull
  public final AlarmTextView intercomBuzzText;

  @NonNull
  public final IntercomBuzzingPopupLayoutBinding intercomBuzzingPopup;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final ToggleableFab systemButton;

  @NonNull
  public final LinearLayout systemButtonHolder;

  @NonNull
  public final AlarmTextView systemText;

  @NonNull
  public final PushTalkImageButton talkButton;

  @NonNull
  public final AlarmTextView talkText;

  /**
   * Stores every argument unchanged; it is private, and its only caller is bind.
   */
  private LandscapeDoorbellCallButtonsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CameraAssociatedDevicesStatusLayoutBinding doorbellSystemStatusView,
      @NonNull FloatingActionButton endCallButton, @NonNull AlarmTextView endCallText,
      @NonNull FloatingActionButton intercomBuzzButton,
      @NonNull LinearLayout intercomBuzzButtonHolder, @NonNull AlarmTextView intercomBuzzText,
      @NonNull IntercomBuzzingPopupLayoutBinding intercomBuzzingPopup, @NonNull ImageView micImage,
      @NonNull ToggleableFab systemButton, @NonNull LinearLayout systemButtonHolder,
      @NonNull AlarmTextView systemText, @NonNull PushTalkImageButton talkButton,
      @NonNull AlarmTextView talkText) {
    this.rootView = rootView;
    this.doorbellSystemStatusView = doorbellSystemStatusView;
    this.endCallButton = endCallButton;
    this.endCallText = endCallText;
    this.intercomBuzzButton = intercomBuzzButton;
    this.intercomBuzzButtonHolder = intercomBuzzButtonHolder;
    this.intercomBuzzText = intercomBuzzText;
    this.intercomBuzzingPopup = intercomBuzzingPopup;
    this.micImage = micImage;
    this.systemButton = systemButton;
    this.systemButtonHolder = systemButtonHolder;
    this.systemText = systemText;
    this.talkButton = talkButton;
    this.talkText = talkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeDoorbellCallButtonsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.doorbell_system_status_view;
      // Included layouts are fetched as plain View, so no class is checked at this step; the
      // nested bind below receives it.
      View doorbellSystemStatusView = ViewBindings.findChildViewById(rootView, id);
      if (doorbellSystemStatusView == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, so anything it throws leaves this
      // method before end_call_button and the later ids are checked.
      CameraAssociatedDevicesStatusLayoutBinding binding_doorbellSystemStatusView = CameraAssociatedDevicesStatusLayoutBinding.bind(doorbellSystemStatusView);

      id = R.id.end_call_button;
      FloatingActionButton endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.end_call_text;
      AlarmTextView endCallText = ViewBindings.findChildViewById(rootView, id);
      if (endCallText == null) {
        break missingId;
      }

      id = R.id.intercom_buzz_button;
      FloatingActionButton intercomBuzzButton = ViewBindings.findChildViewById(rootView, id);
      if (intercomBuzzButton == null) {
        break missingId;
      }

      id = R.id.intercom_buzz_button_holder;
      LinearLayout intercomBuzzButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (intercomBuzzButtonHolder == null) {
        break missingId;
      }

      id = R.id.intercom_buzz_text;
      AlarmTextView intercomBuzzText = ViewBindings.findChildViewById(rootView, id);
      if (intercomBuzzText == null) {
        break missingId;
      }

      id = R.id.intercom_buzzing_popup;
      View intercomBuzzingPopup = ViewBindings.findChildViewById(rootView, id);
      if (intercomBuzzingPopup == null) {
        break missingId;
      }
      // Same pattern as the status view: a missing popup is reported by its own id, while anything
      // thrown by IntercomBuzzingPopupLayoutBinding.bind propagates unchanged.
      IntercomBuzzingPopupLayoutBinding binding_intercomBuzzingPopup = IntercomBuzzingPopupLayoutBinding.bind(intercomBuzzingPopup);

      id = R.id.mic_image;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.system_button;
      // systemButton is typed ToggleableFab while the other two round buttons are
      // FloatingActionButton, so the view with this id must be a ToggleableFab or the assignment
      // throws ClassCastException.
      ToggleableFab systemButton = ViewBindings.findChildViewById(rootView, id);
      if (systemButton == null) {
        break missingId;
      }

      id = R.id.system_button_holder;
      LinearLayout systemButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (systemButtonHolder == null) {
        break missingId;
      }

      id = R.id.system_text;
      AlarmTextView systemText = ViewBindings.findChildViewById(rootView, id);
      if (systemText == null) {
        break missingId;
      }

      id = R.id.talk_button;
      PushTalkImageButton talkButton = ViewBindings.findChildViewById(rootView, id);
      if (talkButton == null) {
        break missingId;
      }

      // talk_text is the last id checked, so it is reported only when all twelve earlier lookups
      // succeeded.
      id = R.id.talk_text;
      AlarmTextView talkText = ViewBindings.findChildViewById(rootView, id);
      if (talkText == null) {
        break missingId;
      }

      // The two nested bindings are passed in place of their root views, matching the
      // constructor's parameter types.
      return new LandscapeDoorbellCallButtonsLayoutBinding((LinearLayout) rootView,
          binding_doorbellSystemStatusView, endCallButton, endCallText, intercomBuzzButton,
          intercomBuzzButtonHolder, intercomBuzzText, binding_intercomBuzzingPopup, micImage,
          systemButton, systemButtonHolder, systemText, talkButton, talkText);
    }
    // For example, with intercom_buzz_text present but intercom_buzzing_popup absent, id was last
    // set to intercom_buzzing_popup, so the message ends in id/intercom_buzzing_popup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
