/*
 * Binds the verification-code screen layout. bind takes a root that has already been inflated,
 * looks up five required child views by id, and wraps them with the root, cast to ScrollView, in
 * one immutable holder. Callers then reach the views through the public final fields and getRoot.
 * The lookups stop at the first missing id and report it by resource name, so a partial holder is
 * never returned.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightOtpView;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightEnterVerificationCodeViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final NoonlightOtpView otpView;

  @NonNull
  public final AlarmTextView requestNewCode;

  @NonNull
  public final ActionButton verifyButton;

  /**
   * Private, so bind is the only way to build an instance. bind only gets here after every lookup
   * has succeeded, so none of the fields is ever null.
   */
  private NoonlightEnterVerificationCodeViewBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView noonlightInfoText, @NonNull AlarmTextView noonlightInfoTitle,
      @NonNull NoonlightOtpView otpView, @NonNull AlarmTextView requestNewCode,
      @NonNull ActionButton verifyButton) {
    this.rootView = rootView;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.otpView = otpView;
    this.requestNewCode = requestNewCode;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup is typed by the local variable it is assigned to. If a view of another class sits
   * under that id, the assignment fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static NoonlightEnterVerificationCodeViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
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

      id = R.id.otp_view;
      NoonlightOtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.request_new_code;
      AlarmTextView requestNewCode = ViewBindings.findChildViewById(rootView, id);
      if (requestNewCode == null) {
        break missingId;
      }

      id = R.id.verify_button;
      ActionButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      return new NoonlightEnterVerificationCodeViewBinding((ScrollView) rootView,
          noonlightInfoText, noonlightInfoTitle, otpView, requestNewCode, verifyButton);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // if only the request-new-code view is absent, the first three lookups pass and the text ends
    // in id/request_new_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
