/*
 * Wraps an inflated settings layout whose root is a ConstraintLayout and exposes its two text
 * views and its toggle switch as non-null fields. Instances come only from the static bind method,
 * which finds each child by id and either returns a binding holding all of them or throws.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class ChatbotSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView chatbotBody;

  @NonNull
  public final AlarmTextView chatbotTextView;

  @NonNull
  public final BrandedSwitch chatbotToggleSwitch;

  private ChatbotSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView chatbotBody, @NonNull AlarmTextView chatbotTextView,
      @NonNull BrandedSwitch chatbotToggleSwitch) {
    this.rootView = rootView;
    this.chatbotBody = chatbotBody;
    this.chatbotTextView = chatbotTextView;
    this.chatbotToggleSwitch = chatbotToggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are checked in the order chatbot_body, chatbot_text_view, chatbot_toggle_switch, so a
   * layout missing both the body and the switch reports only chatbot_body.
   */
  @NonNull
  public static ChatbotSettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.chatbot_body;
      AlarmTextView chatbotBody = ViewBindings.findChildViewById(rootView, id);
      if (chatbotBody == null) {
        break missingId;
      }

      id = R.id.chatbot_text_view;
      AlarmTextView chatbotTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatbotTextView == null) {
        break missingId;
      }

      id = R.id.chatbot_toggle_switch;
      BrandedSwitch chatbotToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatbotToggleSwitch == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ChatbotSettingsFragmentBinding((ConstraintLayout) rootView, chatbotBody,
          chatbotTextView, chatbotToggleSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
