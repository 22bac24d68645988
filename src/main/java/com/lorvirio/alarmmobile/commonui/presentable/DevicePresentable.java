package com.lorvirio.alarmmobile.commonui.presentable;

import androidx.annotation.StringRes;

/**
 * Interface to perform convenience operations on device objects, to avoid boilerplate checks.
 */
public interface DevicePresentable<S> {
  /**
   * Returns the display name of a device.
   * Note that this name can be blank for a device that is not configured
   */
  CharSequence getDeviceDescription();

  /**
   * Returns the unique ID of a device.
   */
  int getId();

  /**
   * Returns the customer ID of a device.
   */
  int getCustomerId();

  /**
   * Returns the status of a device.
   */
  S getDeviceStatus();

  /**
   * Returns the description of a device's status.
   */
  CharSequence getDeviceStatusDescription();

  /**
   * Returns the id for the icon on standard resolution devices.
   */
  int getIcon();

  /**
   * Returns the id for the icon on HD resolution devices
   */
  int getIconHd();

  /**
   * Returns the URL for the icon to be downloaded.
   */
  String getIconUrl();

  /**
   * Returns the color for the icon background on standard resolution devices.
   */
  int getDeviceStatusColor();

  /**
   * Returns the color for the status description text
   */
  int getDeviceStatusDescriptionColor();

  /**
   * Returns the color for the icon background on HD resolution devices.
   */
  int getDeviceStatusColorHd();

  /**
   * Gets whether this device is enabled
   */
  boolean isEnabled();

  /**
   * Gets whether this device should be allowed to remote control.
   */
  boolean supportsRemoteControl();

  /**
   * Gets whether this device's tile contains an error message.
   */
  boolean hasDeviceErrorText();

  /**
   * Gets the error string resource id to be displayed in tile
   * If the device has an error.
   */
  @StringRes
  int getDeviceErrorStringResId();

  /**
   * Is there a pending command out for this device?
   */
  boolean isDevicePolling();

  /**
   * Is this device malfunctioning?
   */
  boolean isInMalfunction();

  /**
   * Gets the contents description for the device tile widget. Used for accessibility support.
   */
  CharSequence getContentDescription();

  /**
   * Gets the action description for the device tile widget. Used for accessibility support.
   */
  CharSequence getActionDescription();

  /**
   * Gets the instructions on how to interact with the widget, read by accessibility services.
   */
  @StringRes
  int getAccessibilityInstructionRes();

  /**
   * Checks to see if the device has been securely enrolled
   * @return True if device has been securely enrolled else false
   */
  boolean isSecurelyEnrolled();
}
