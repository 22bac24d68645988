/*
 * Gives typed access to the seven child views of an incoming-call layout: accept and reject
 * buttons, their text labels, the caller's name and photo, and a call info text. bind finds each
 * one by id under the given root in a fixed order and breaks out at the first null, then throws a
 * NullPointerException carrying that id's resource name. Otherwise it wraps the views and the
 * root, cast to ConstraintLayout, in a new instance through the private constructor. There is no
 * inflate method, so callers inflate the layout and pass its root in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoiceIncomingCallFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton acceptButton;

  @NonNull
  public final AlarmTextView acceptText;

  @NonNull
  public final AlarmTextView callInfoText;

  @NonNull
  public final AlarmTextView callerName;

  /**
   * A Material ShapeableImageView, so the photo's shape and stroke can be styled through this
   * reference without a cast.
   */
  @NonNull
  public final ShapeableImageView callerPhoto;

  @NonNull
  public final AlarmTextView declineText;

  @NonNull
  public final FloatingActionButton rejectButton;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private VoiceIncomingCallFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton acceptButton, @NonNull AlarmTextView acceptText,
      @NonNull AlarmTextView callInfoText, @NonNull AlarmTextView callerName,
      @NonNull ShapeableImageView callerPhoto, @NonNull AlarmTextView declineText,
      @NonNull FloatingActionButton rejectButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptText = acceptText;
    this.callInfoText = callInfoText;
    this.callerName = callerName;
    this.callerPhoto = callerPhoto;
    this.declineText = declineText;
    this.rejectButton = rejectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceIncomingCallFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned just before each lookup, so after a break it still names the failed view.
    // If caller_name and reject_button were both missing, caller_name is checked first and is the
    // one reported.
    missingId: {
      id = R.id.accept_button;
      FloatingActionButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.accept_text;
      AlarmTextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.call_info_text;
      AlarmTextView callInfoText = ViewBindings.findChildViewById(rootView, id);
      if (callInfoText == null) {
        break missingId;
      }

      id = R.id.caller_name;
      AlarmTextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.caller_photo;
      ShapeableImageView callerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (callerPhoto == null) {
        break missingId;
      }

      id = R.id.decline_text;
      AlarmTextView declineText = ViewBindings.findChildViewById(rootView, id);
      if (declineText == null) {
        break missingId;
      }

      id = R.id.reject_button;
      FloatingActionButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // all seven children were found.
      return new VoiceIncomingCallFragmentBinding((ConstraintLayout) rootView, acceptButton,
          acceptText, callInfoText, callerName, callerPhoto, declineText, rejectButton);
    }
    // Reached only through a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
