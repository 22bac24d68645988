/*
 * Binds the portrait doorbell call controls: a LinearLayout root carrying buttons, their captions
 * and holders, a mic image, and two included sublayouts that get bindings of their own. bind looks
 * up each child by ID in field order. For the two included views, it passes the found view
 * straight to that sublayout's bind before moving on. The result is either a binding with every
 * field set to a found view or nested binding, or a NullPointerException naming the first ID that
 * was missing.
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

public final class PortraitDoorbellCallButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private PortraitDoorbellCallButtonsLayoutBinding(@NonNull LinearLayout rootView,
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
  public static PortraitDoorbellCallButtonsLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // Looked up as a plain View, since only the nested binding built from it below needs a more
      // specific type.
      View doorbellSystemStatusView = ViewBindings.findChildViewById(rootView, id = R.id.doorbell_system_status_view);
      if (doorbellSystemStatusView == null) {
        break missingId;
      }
      // The sublayout's bind runs at once, so any exception it throws propagates from here before
      // end_call_button is looked up. In that case the outer id and message are not used.
      CameraAssociatedDevicesStatusLayoutBinding binding_doorbellSystemStatusView = CameraAssociatedDevicesStatusLayoutBinding.bind(doorbellSystemStatusView);

      FloatingActionButton endCallButton = ViewBindings.findChildViewById(rootView, id = R.id.end_call_button);
      if (endCallButton == null) {
        break missingId;
      }

      AlarmTextView endCallText = ViewBindings.findChildViewById(rootView, id = R.id.end_call_text);
      if (endCallText == null) {
        break missingId;
      }

      FloatingActionButton intercomBuzzButton = ViewBindings.findChildViewById(rootView, id = R.id.intercom_buzz_button);
      if (intercomBuzzButton == null) {
        break missingId;
      }

      LinearLayout intercomBuzzButtonHolder = ViewBindings.findChildViewById(rootView, id = R.id.intercom_buzz_button_holder);
      if (intercomBuzzButtonHolder == null) {
        break missingId;
      }

      AlarmTextView intercomBuzzText = ViewBindings.findChildViewById(rootView, id = R.id.intercom_buzz_text);
      if (intercomBuzzText == null) {
        break missingId;
      }

      View intercomBuzzingPopup = ViewBindings.findChildViewById(rootView, id = R.id.intercom_buzzing_popup);
      if (intercomBuzzingPopup == null) {
        break missingId;
      }
      // Same delegation as for the status view, but by this point the six views before the popup
      // have already been found.
      IntercomBuzzingPopupLayoutBinding binding_intercomBuzzingPopup = IntercomBuzzingPopupLayoutBinding.bind(intercomBuzzingPopup);

      // If the view under an ID is of another class than the declared variable, the assignment
      // throws ClassCastException instead of breaking out of the block.
      ImageView micImage = ViewBindings.findChildViewById(rootView, id = R.id.mic_image);
      if (micImage == null) {
        break missingId;
      }

      ToggleableFab systemButton = ViewBindings.findChildViewById(rootView, id = R.id.system_button);
      if (systemButton == null) {
        break missingId;
      }

      LinearLayout systemButtonHolder = ViewBindings.findChildViewById(rootView, id = R.id.system_button_holder);
      if (systemButtonHolder == null) {
        break missingId;
      }

      AlarmTextView systemText = ViewBindings.findChildViewById(rootView, id = R.id.system_text);
      if (systemText == null) {
        break missingId;
      }

      PushTalkImageButton talkButton = ViewBindings.findChildViewById(rootView, id = R.id.talk_button);
      if (talkButton == null) {
        break missingId;
      }

      AlarmTextView talkText = ViewBindings.findChildViewById(rootView, id = R.id.talk_text);
      if (talkText == null) {
        break missingId;
      }

      // Nested bindings are passed in place of their views. The cast to LinearLayout throws
      // ClassCastException if the root passed to bind is a different kind of view.
      return new PortraitDoorbellCallButtonsLayoutBinding((LinearLayout) rootView,
          binding_doorbellSystemStatusView, endCallButton, endCallText, intercomBuzzButton,
          intercomBuzzButtonHolder, intercomBuzzText, binding_intercomBuzzingPopup, micImage,
          systemButton, systemButtonHolder, systemText, talkButton, talkText);
    }
    // Reached only after a break. The missing ID becomes its full resource name, so a missing talk
    // button gives a message ending in id/talk_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
