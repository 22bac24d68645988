/*
 * Binds the views of the Wi-Fi share QR dialog layout into typed fields so callers can reach them
 * without their own id lookups. The static bind method looks up each child by id in a fixed order.
 * A missing required view ends the lookup at once and raises an exception naming that id. Two
 * views, midline and qrCodeDesc, are optional and may be null. The three line-item children are
 * wrapped in their own WifiLineItemBinding, and getRoot hands back the root passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WifiShareQrDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnEnableWps;

  @NonNull
  public final ActionButton btnShareWifi;

  @NonNull
  public final ActionButton btnShowPassword;

  @NonNull
  public final AlarmTextView instructions;

  /**
   * Null when the bound layout has no view with the midline id; bind does not fail over it, so
   * callers must null-check.
   */
  @Nullable
  public final Guideline midline;

  @NonNull
  public final WifiLineItemBinding passwordLine;

  @NonNull
  public final AppCompatImageView qrCode;

  /**
   * Null when the layout lacks qr_code_desc, following the same rule as midline.
   */
  @Nullable
  public final AlarmTextView qrCodeDesc;

  @NonNull
  public final WifiLineItemBinding securityLine;

  @NonNull
  public final WifiLineItemBinding ssidLine;

  private WifiShareQrDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnEnableWps, @NonNull ActionButton btnShareWifi,
      @NonNull ActionButton btnShowPassword, @NonNull AlarmTextView instructions,
      @Nullable Guideline midline, @NonNull WifiLineItemBinding passwordLine,
      @NonNull AppCompatImageView qrCode, @Nullable AlarmTextView qrCodeDesc,
      @NonNull WifiLineItemBinding securityLine, @NonNull WifiLineItemBinding ssidLine) {
    this.rootView = rootView;
    this.btnEnableWps = btnEnableWps;
    this.btnShareWifi = btnShareWifi;
    this.btnShowPassword = btnShowPassword;
    this.instructions = instructions;
    this.midline = midline;
    this.passwordLine = passwordLine;
    this.qrCode = qrCode;
    this.qrCodeDesc = qrCodeDesc;
    this.securityLine = securityLine;
    this.ssidLine = ssidLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiShareQrDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the required view being looked up, so after a break the code below the block
    // can name exactly the one that was missing.
    int id;
    // Any break out of this labeled block skips the return and lands on the throw. Only a run
    // where every required view is found returns a binding.
    missingId: {
      id = R.id.btn_enable_wps;
      ActionButton btnEnableWps = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableWps == null) {
        break missingId;
      }

      id = R.id.btn_share_wifi;
      ActionButton btnShareWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWifi == null) {
        break missingId;
      }

      id = R.id.btn_show_password;
      ActionButton btnShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword == null) {
        break missingId;
      }

      id = R.id.instructions;
      AlarmTextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      Guideline midline = ViewBindings.findChildViewById(rootView, R.id.midline);

      id = R.id.password_line;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }
      // The row's view is wrapped in its own binding, so this field exposes the row's inner views
      // rather than a bare View; the same holds for the security and SSID rows.
      WifiLineItemBinding binding_passwordLine = WifiLineItemBinding.bind(passwordLine);

      id = R.id.qr_code;
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      AlarmTextView qrCodeDesc = ViewBindings.findChildViewById(rootView, R.id.qr_code_desc);

      id = R.id.security_line;
      View securityLine = ViewBindings.findChildViewById(rootView, id);
      if (securityLine == null) {
        break missingId;
      }
      WifiLineItemBinding binding_securityLine = WifiLineItemBinding.bind(securityLine);

      id = R.id.ssid_line;
      View ssidLine = ViewBindings.findChildViewById(rootView, id);
      if (ssidLine == null) {
        break missingId;
      }
      WifiLineItemBinding binding_ssidLine = WifiLineItemBinding.bind(ssidLine);

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new WifiShareQrDialogBinding((ConstraintLayout) rootView, btnEnableWps, btnShareWifi,
          btnShowPassword, instructions, midline, binding_passwordLine, qrCode, qrCodeDesc,
          binding_securityLine, binding_ssidLine);
    }
    // For example, if security_line is absent, id is still R.id.security_line when the break
    // happens, and getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
