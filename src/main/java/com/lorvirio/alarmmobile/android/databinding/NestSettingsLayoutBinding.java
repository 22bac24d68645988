/*
 * Binds the settings layout R.layout.nest_settings_layout, giving typed access to its fourteen
 * child views, two of which are wrapped in nested bindings. inflate creates the tree and delegates
 * to bind. bind looks up every id in a fixed order and converts the two divider views through
 * HorizontalDividerLineBinding.bind. It then passes all results with the root to the private
 * constructor. The first id not found ends the lookup and raises a NullPointerException naming
 * that id, so callers get either a complete binding or an exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.BasicVideoSettingLayout;
import com.lorvirio.alarmmobile.android.view.ChevronSettingsRow;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.gms.common.SignInButton;

public final class NestSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChevronSettingsRow addGoogleDevice;

  @NonNull
  public final ChevronSettingsRow googleCameraPermissions;

  @NonNull
  public final ChevronSettingsRow googleDeviceNotifications;

  @NonNull
  public final ChevronSettingsRow googleDeviceSettings;

  @NonNull
  public final AlarmTextView nestAccountHeader;

  @NonNull
  public final AlarmTextView nestAccountInfo;

  /**
   * Holds a nested binding, not a View: the divider found by id is passed through
   * HorizontalDividerLineBinding.bind, so callers work with that binding's type rather than the
   * raw divider view.
   */
  @NonNull
  public final HorizontalDividerLineBinding nestAccountNameDivider;

  @NonNull
  public final SignInButton nestAccountSignInButton;

  @NonNull
  public final BasicVideoSettingLayout nestAccountSignOut;

  @NonNull
  public final HorizontalDividerLineBinding nestAccountSignOutDivider;

  /**
   * A ConstraintLayout Group, which changes the visibility of every view it references, so several
   * rows can be shown or hidden together; which views it references is set in the layout, not in
   * this class.
   */
  @NonNull
  public final Group nestSettingsGroup;

  @NonNull
  public final ChevronSettingsRow otherLoginAccess;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ChevronSettingsRow unlinkGoogleAccount;

  /**
   * Private so that bind, after its null checks, is the only way to create an instance.
   */
  private NestSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChevronSettingsRow addGoogleDevice,
      @NonNull ChevronSettingsRow googleCameraPermissions,
      @NonNull ChevronSettingsRow googleDeviceNotifications,
      @NonNull ChevronSettingsRow googleDeviceSettings, @NonNull AlarmTextView nestAccountHeader,
      @NonNull AlarmTextView nestAccountInfo, @NonNull HorizontalDividerLineBinding nestAccountNameDivider,
      @NonNull SignInButton nestAccountSignInButton,
      @NonNull BasicVideoSettingLayout nestAccountSignOut,
      @NonNull HorizontalDividerLineBinding nestAccountSignOutDivider,
      @NonNull Group nestSettingsGroup, @NonNull ChevronSettingsRow otherLoginAccess,
      @NonNull BrandedProgressBar progressBar, @NonNull ChevronSettingsRow unlinkGoogleAccount) {
    this.rootView = rootView;
    this.addGoogleDevice = addGoogleDevice;
    this.googleCameraPermissions = googleCameraPermissions;
    this.googleDeviceNotifications = googleDeviceNotifications;
    this.googleDeviceSettings = googleDeviceSettings;
    this.nestAccountHeader = nestAccountHeader;
    this.nestAccountInfo = nestAccountInfo;
    this.nestAccountNameDivider = nestAccountNameDivider;
    this.nestAccountSignInButton = nestAccountSignInButton;
    this.nestAccountSignOut = nestAccountSignOut;
    this.nestAccountSignOutDivider = nestAccountSignOutDivider;
    this.nestSettingsGroup = nestSettingsGroup;
    this.otherLoginAccess = otherLoginAccess;
    this.progressBar = progressBar;
    this.unlinkGoogleAccount = unlinkGoogleAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent still supplies the root's layout params, then attaches by
   * hand if requested; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static NestSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nest_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the fourteen ids is required; the lookup order below decides which id the error
   * names when several are absent.
   */
  @NonNull
  public static NestSettingsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.add_google_device;
      ChevronSettingsRow addGoogleDevice = ViewBindings.findChildViewById(rootView, id);
      if (addGoogleDevice == null) {
        break missingId;
      }

      id = R.id.google_camera_permissions;
      ChevronSettingsRow googleCameraPermissions = ViewBindings.findChildViewById(rootView, id);
      if (googleCameraPermissions == null) {
        break missingId;
      }

      id = R.id.google_device_notifications;
      ChevronSettingsRow googleDeviceNotifications = ViewBindings.findChildViewById(rootView, id);
      if (googleDeviceNotifications == null) {
        break missingId;
      }

      id = R.id.google_device_settings;
      ChevronSettingsRow googleDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (googleDeviceSettings == null) {
        break missingId;
      }

      id = R.id.nest_account_header;
      AlarmTextView nestAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountHeader == null) {
        break missingId;
      }

      id = R.id.nest_account_info;
      AlarmTextView nestAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountInfo == null) {
        break missingId;
      }

      // Looked up as a plain View because only the found root is handed on; the typed wrapping
      // comes after the null check, so the nested bind never receives null.
      id = R.id.nest_account_name_divider;
      View nestAccountNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountNameDivider == null) {
        break missingId;
      }
      // If HorizontalDividerLineBinding.bind throws, that exception leaves this method unchanged
      // instead of being turned into the missing-view message below.
      HorizontalDividerLineBinding binding_nestAccountNameDivider = HorizontalDividerLineBinding.bind(nestAccountNameDivider);

      id = R.id.nest_account_sign_in_button;
      SignInButton nestAccountSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountSignInButton == null) {
        break missingId;
      }

      id = R.id.nest_account_sign_out;
      BasicVideoSettingLayout nestAccountSignOut = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountSignOut == null) {
        break missingId;
      }

      id = R.id.nest_account_sign_out_divider;
      View nestAccountSignOutDivider = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountSignOutDivider == null) {
        break missingId;
      }
      // Same two-step pattern as the first divider: null check on the raw view, then wrap it in
      // its own binding.
      HorizontalDividerLineBinding binding_nestAccountSignOutDivider = HorizontalDividerLineBinding.bind(nestAccountSignOutDivider);

      // The Group is required like the visible rows, so a layout without it fails here even though
      // a Group draws nothing itself.
      id = R.id.nest_settings_group;
      Group nestSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (nestSettingsGroup == null) {
        break missingId;
      }

      id = R.id.other_login_access;
      ChevronSettingsRow otherLoginAccess = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginAccess == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.unlink_google_account;
      ChevronSettingsRow unlinkGoogleAccount = ViewBindings.findChildViewById(rootView, id);
      if (unlinkGoogleAccount == null) {
        break missingId;
      }

      // All values are non-null here because each was checked before this point; the cast to
      // ConstraintLayout is the only check left and fails with ClassCastException for another root
      // type.
      return new NestSettingsLayoutBinding((ConstraintLayout) rootView, addGoogleDevice,
          googleCameraPermissions, googleDeviceNotifications, googleDeviceSettings,
          nestAccountHeader, nestAccountInfo, binding_nestAccountNameDivider, nestAccountSignInButton,
          nestAccountSignOut, binding_nestAccountSignOutDivider, nestSettingsGroup, otherLoginAccess,
          progressBar, unlinkGoogleAccount);
    }
    // id still holds the constant last assigned before the break, e.g. if nest_account_header is
    // missing the message names nest_account_header, and the ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
