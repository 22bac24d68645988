/*
 * Binds the device-naming step of an app settings migration: a ScrollView root containing a
 * continue button, a device name input, an empty-name warning, a header, an icon, its background
 * image, and text and tip lines. Only bind is provided, so the caller supplies an already inflated
 * root. bind resolves the eight children in a fixed order and throws a NullPointerException naming
 * the first missing id. All fields of a constructed binding are therefore non-null and tied to one
 * view tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class AppSettingMigrationNameDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton appMigrationContinueButton;

  @NonNull
  public final BrandedEditText appMigrationDeviceNameEditText;

  /**
   * A plain TextView rather than the AlarmTextView used for the other text here, so only TextView
   * methods are available on it.
   */
  @NonNull
  public final TextView appMigrationEmptyNameWarning;

  @NonNull
  public final AlarmTextView appMigrationNameDeviceHeader;

  @NonNull
  public final ImageView appMigrationNameDeviceIcon;

  /**
   * Found by its own id, separate from appMigrationNameDeviceIcon, so each image can be set or
   * hidden on its own.
   */
  @NonNull
  public final ImageView appMigrationNameDeviceIconBackground;

  @NonNull
  public final AlarmTextView appMigrationNameDeviceText;

  @NonNull
  public final AlarmTextView appMigrationNameDeviceTip;

  /**
   * Private so that instances come only from bind, after all eight views have been found.
   */
  private AppSettingMigrationNameDeviceLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton appMigrationContinueButton,
      @NonNull BrandedEditText appMigrationDeviceNameEditText,
      @NonNull TextView appMigrationEmptyNameWarning,
      @NonNull AlarmTextView appMigrationNameDeviceHeader,
      @NonNull ImageView appMigrationNameDeviceIcon,
      @NonNull ImageView appMigrationNameDeviceIconBackground,
      @NonNull AlarmTextView appMigrationNameDeviceText,
      @NonNull AlarmTextView appMigrationNameDeviceTip) {
    this.rootView = rootView;
    this.appMigrationContinueButton = appMigrationContinueButton;
    this.appMigrationDeviceNameEditText = appMigrationDeviceNameEditText;
    this.appMigrationEmptyNameWarning = appMigrationEmptyNameWarning;
    this.appMigrationNameDeviceHeader = appMigrationNameDeviceHeader;
    this.appMigrationNameDeviceIcon = appMigrationNameDeviceIcon;
    this.appMigrationNameDeviceIconBackground = appMigrationNameDeviceIconBackground;
    this.appMigrationNameDeviceText = appMigrationNameDeviceText;
    this.appMigrationNameDeviceTip = appMigrationNameDeviceTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches beneath rootView, not rootView itself, so every id below must
   * belong to a descendant of the ScrollView.
   */
  @NonNull
  public static AppSettingMigrationNameDeviceLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each id is assigned before its lookup, so a break carries the failing id out of the block.
    // For example, if only app_migration_name_device_tip is missing, the seven earlier lookups
    // succeed and id holds R.id.app_migration_name_device_tip when the exception is built.
    missingId: {
      id = R.id.app_migration_continue_button;
      ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationContinueButton == null) {
        break missingId;
      }

      id = R.id.app_migration_device_name_edit_text;
      BrandedEditText appMigrationDeviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationDeviceNameEditText == null) {
        break missingId;
      }

      id = R.id.app_migration_empty_name_warning;
      TextView appMigrationEmptyNameWarning = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationEmptyNameWarning == null) {
        break missingId;
      }

      id = R.id.app_migration_name_device_header;
      AlarmTextView appMigrationNameDeviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationNameDeviceHeader == null) {
        break missingId;
      }

      id = R.id.app_migration_name_device_icon;
      ImageView appMigrationNameDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationNameDeviceIcon == null) {
        break missingId;
      }

      id = R.id.app_migration_name_device_icon_background;
      ImageView appMigrationNameDeviceIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationNameDeviceIconBackground == null) {
        break missingId;
      }

      id = R.id.app_migration_name_device_text;
      AlarmTextView appMigrationNameDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationNameDeviceText == null) {
        break missingId;
      }

      id = R.id.app_migration_name_device_tip;
      AlarmTextView appMigrationNameDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationNameDeviceTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; otherwise ClassCastException is
      // thrown after all lookups succeeded.
      return new AppSettingMigrationNameDeviceLayoutBinding((ScrollView) rootView,
          appMigrationContinueButton, appMigrationDeviceNameEditText, appMigrationEmptyNameWarning,
          appMigrationNameDeviceHeader, appMigrationNameDeviceIcon,
          appMigrationNameDeviceIconBackground, appMigrationNameDeviceText,
          appMigrationNameDeviceTip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
