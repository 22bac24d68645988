/*
 * Wraps a layout whose root is itself the single text view for the resend-invite message, so this
 * binding needs no child lookups. The one-argument inflate builds it unattached, and the
 * three-argument form can attach it to a parent. Both end in bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareReceiverInviteDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  @NonNull
  public final AlarmTextView resendInviteMessage;

  private AmbientCareReceiverInviteDialogLayoutBinding(@NonNull AlarmTextView rootView,
      @NonNull AlarmTextView resendInviteMessage) {
    this.rootView = rootView;
    this.resendInviteMessage = resendInviteMessage;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareReceiverInviteDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from one and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientCareReceiverInviteDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ambient_care_receiver_invite_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareReceiverInviteDialogLayoutBinding bind(@NonNull View rootView) {
    // This explicit check runs despite the annotation, so a null root fails with the message
    // rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // resendInviteMessage and rootView end up as the same object. The cast throws
    // ClassCastException if the root is not an AlarmTextView.
    AlarmTextView resendInviteMessage = (AlarmTextView) rootView;

    return new AmbientCareReceiverInviteDialogLayoutBinding((AlarmTextView) rootView,
        resendInviteMessage);
  }
}
