/*
 * Binds the refer-a-friend screen, a ScrollView root with a button and a titled message, all three
 * of them AlarmTextView. inflate builds the layout and passes the result to bind. bind resolves
 * the three children in order and either returns the binding or throws, naming the first missing
 * id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ReferAFriendFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView referAFriendButton;

  @NonNull
  public final AlarmTextView referAFriendMessage;

  @NonNull
  public final AlarmTextView referAFriendMessageTitle;

  private ReferAFriendFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView referAFriendButton, @NonNull AlarmTextView referAFriendMessage,
      @NonNull AlarmTextView referAFriendMessageTitle) {
    this.rootView = rootView;
    this.referAFriendButton = referAFriendButton;
    this.referAFriendMessage = referAFriendMessage;
    this.referAFriendMessageTitle = referAFriendMessageTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferAFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // A parent is given so that its layout params apply to the root. attachToRoot is false so that
    // inflate returns the root itself, which bind then casts.
    View root = inflater.inflate(R.layout.refer_a_friend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferAFriendFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The button is checked first, then the message, then the title. If the button exists but
      // the message does not, id is R.id.refer_a_friend_message when the block ends and the title
      // is never looked up.
      id = R.id.refer_a_friend_button;
      AlarmTextView referAFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (referAFriendButton == null) {
        break missingId;
      }

      id = R.id.refer_a_friend_message;
      AlarmTextView referAFriendMessage = ViewBindings.findChildViewById(rootView, id);
      if (referAFriendMessage == null) {
        break missingId;
      }

      id = R.id.refer_a_friend_message_title;
      AlarmTextView referAFriendMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (referAFriendMessageTitle == null) {
        break missingId;
      }

      // This runs only after all three lookups succeeded. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ReferAFriendFragmentBinding((ScrollView) rootView, referAFriendButton,
          referAFriendMessage, referAFriendMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
