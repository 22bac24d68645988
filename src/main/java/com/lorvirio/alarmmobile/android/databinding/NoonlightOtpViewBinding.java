/*
 * Binds the code entry view's layout, a ConstraintLayout holding an AppCompatEditText and a
 * LinearLayout container for fields. inflate builds it under a parent and calls bind, which
 * requires both children by id and wraps them. The holder only exposes the two views and does not
 * link the edit text to the container.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class NoonlightOtpViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText hiddenEditText;

  @NonNull
  public final LinearLayout otpFieldsContainer;

  private NoonlightOtpViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText hiddenEditText, @NonNull LinearLayout otpFieldsContainer) {
    this.rootView = rootView;
    this.hiddenEditText = hiddenEditText;
    this.otpFieldsContainer = otpFieldsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the input cell binding, parent must be non-null here. It supplies the layout params
   * and, when attachToParent is true, receives the root before bind runs.
   */
  @NonNull
  public static NoonlightOtpViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noonlight_otp_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightOtpViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // The edit text is checked first, so a layout missing both views reports hidden_edit_text.
    missingId: {
      id = R.id.hidden_edit_text;
      AppCompatEditText hiddenEditText = ViewBindings.findChildViewById(rootView, id);
      if (hiddenEditText == null) {
        break missingId;
      }

      id = R.id.otp_fields_container;
      LinearLayout otpFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpFieldsContainer == null) {
        break missingId;
      }

      return new NoonlightOtpViewBinding((ConstraintLayout) rootView, hiddenEditText,
          otpFieldsContainer);
    }
    // id holds the lookup that failed, either the edit text's or the container's, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
