/*
 * Gives typed access to an error message text and a login-information button inside a card whose
 * root is a LinearLayout. Only bind is offered, so the caller must pass a view that already
 * exists, and bind finds both children before any field can be read.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientErrorCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView errorMsg;

  @NonNull
  public final ActionButton loginInformationButton;

  private AmbientErrorCardBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView errorMsg,
      @NonNull ActionButton loginInformationButton) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.loginInformationButton = loginInformationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientErrorCardBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that after a break it names the first missing view;
    // errorMsg is checked before loginInformationButton.
    missingId: {
      id = R.id.error_msg;
      AlarmTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.login_information_button;
      ActionButton loginInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInformationButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new AmbientErrorCardBinding((LinearLayout) rootView, errorMsg,
          loginInformationButton);
    }
    // Reached only when a lookup failed; the resource name of the missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
