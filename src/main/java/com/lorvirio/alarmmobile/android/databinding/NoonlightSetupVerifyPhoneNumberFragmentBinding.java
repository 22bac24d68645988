/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its two included sub-layouts,
 * the code entry view and the toolbar, as nested bindings. The only way to get an instance is
 * bind, which finds each child by id and hands it to that child binding's own bind. If an id
 * cannot be found, bind throws with that id's resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class NoonlightSetupVerifyPhoneNumberFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoonlightEnterVerificationCodeViewBinding enterVerificationCodeView;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupVerifyPhoneNumberFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NoonlightEnterVerificationCodeViewBinding enterVerificationCodeView,
      @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.enterVerificationCodeView = enterVerificationCodeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order, code entry view before toolbar, so when both are absent the
   * exception names the code entry view. The cast of rootView to LinearLayout happens only after
   * both lookups succeed, so a root of another type throws ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public static NoonlightSetupVerifyPhoneNumberFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.enter_verification_code_view;
      View enterVerificationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (enterVerificationCodeView == null) {
        break missingId;
      }
      // The nested bind does its own id checks inside the included layout, so a view missing there
      // throws from that class and not from this method.
      NoonlightEnterVerificationCodeViewBinding binding_enterVerificationCodeView = NoonlightEnterVerificationCodeViewBinding.bind(enterVerificationCodeView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      return new NoonlightSetupVerifyPhoneNumberFragmentBinding((LinearLayout) rootView,
          binding_enterVerificationCodeView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
