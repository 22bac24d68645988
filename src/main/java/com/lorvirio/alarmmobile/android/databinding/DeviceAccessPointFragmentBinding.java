/*
 * Binds the Wi-Fi access point connection screen to typed fields: a header held as a nested
 * binding, an image, a lock icon, a network name, a settings button, a steps container, a progress
 * bar and a scroll view. bind is the only factory, so the caller inflates the view first and
 * passes its root in. Each child is looked up by id in a fixed order inside a labeled block. The
 * first lookup that returns null breaks out, and the id still in hand is turned into a resource
 * name for the thrown exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class DeviceAccessPointFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a raw view: the header child is passed to CameraInstallationsHeaderBinding.bind, so its
   * own children are reached through this object.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding connectWifiHeader;

  @NonNull
  public final AppCompatImageView connectWifiImage;

  @NonNull
  public final ImageView connectWifiLockIcon;

  @NonNull
  public final TextView connectWifiName;

  @NonNull
  public final AlarmButton gotoWifiSettingsButton;

  @NonNull
  public final LinearLayout instructionStepsContainer;

  @NonNull
  public final BrandedProgressBar loadingIcon;

  /**
   * Found as a child of the root, not the root itself, which stays a ConstraintLayout.
   */
  @NonNull
  public final ScrollView mainViewGroup;

  private DeviceAccessPointFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraInstallationsHeaderBinding connectWifiHeader,
      @NonNull AppCompatImageView connectWifiImage, @NonNull ImageView connectWifiLockIcon,
      @NonNull TextView connectWifiName, @NonNull AlarmButton gotoWifiSettingsButton,
      @NonNull LinearLayout instructionStepsContainer, @NonNull BrandedProgressBar loadingIcon,
      @NonNull ScrollView mainViewGroup) {
    this.rootView = rootView;
    this.connectWifiHeader = connectWifiHeader;
    this.connectWifiImage = connectWifiImage;
    this.connectWifiLockIcon = connectWifiLockIcon;
    this.connectWifiName = connectWifiName;
    this.gotoWifiSettingsButton = gotoWifiSettingsButton;
    this.instructionStepsContainer = instructionStepsContainer;
    this.loadingIcon = loadingIcon;
    this.mainViewGroup = mainViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated view and throws NullPointerException naming the first absent child.
   */
  @NonNull
  public static DeviceAccessPointFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.connect_wifi_header;
      View connectWifiHeader = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiHeader == null) {
        break missingId;
      }
      // The header is bound before the other lookups, so its own bind runs even if a later sibling
      // turns out to be missing.
      CameraInstallationsHeaderBinding binding_connectWifiHeader = CameraInstallationsHeaderBinding.bind(connectWifiHeader);

      id = R.id.connect_wifi_image;
      AppCompatImageView connectWifiImage = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiImage == null) {
        break missingId;
      }

      id = R.id.connect_wifi_lock_icon;
      ImageView connectWifiLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiLockIcon == null) {
        break missingId;
      }

      id = R.id.connect_wifi_name;
      TextView connectWifiName = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiName == null) {
        break missingId;
      }

      id = R.id.goto_wifi_settings_button;
      AlarmButton gotoWifiSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoWifiSettingsButton == null) {
        break missingId;
      }

      id = R.id.instruction_steps_container;
      LinearLayout instructionStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionStepsContainer == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      BrandedProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.main_view_group;
      ScrollView mainViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainViewGroup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new DeviceAccessPointFragmentBinding((ConstraintLayout) rootView,
          binding_connectWifiHeader, connectWifiImage, connectWifiLockIcon, connectWifiName,
          gotoWifiSettingsButton, instructionStepsContainer, loadingIcon, mainViewGroup);
    }
    // For example, if goto_wifi_settings_button is absent, id was set to it just before the break,
    // so the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
