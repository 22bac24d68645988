/*
 * Binds a LinearLayout status panel with rows for arming, door, garage, intercom, light and lock,
 * plus a trigger-device group with a name, a status text and an icon. Each row has a LinearLayout,
 * a status ImageView and an RtlImageView chevron, and most rows also have a TextView label. There
 * is no inflate method, so the caller must create the root view elsewhere and pass it to bind.
 * bind resolves all 28 children in field order, stops at the first absent one, and passes the rest
 * positionally to the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CameraAssociatedDevicesStatusLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, this is required by bind, so a layout variant without this chevron
   * cannot be bound at all.
   */
  @NonNull
  public final RtlImageView armingChevronIcon;

  @NonNull
  public final LinearLayout armingLayoutButton;

  @NonNull
  public final ImageView armingStatusIcon;

  @NonNull
  public final TextView armingText;

  @NonNull
  public final LinearLayout doorLayoutButton;

  @NonNull
  public final ImageView doorStatusIcon;

  /**
   * The door row's chevron is bound from doors_reader_chevron_icon rather than a door_ name, so
   * any change to that id in the layout must keep this spelling.
   */
  @NonNull
  public final RtlImageView doorsReaderChevronIcon;

  @NonNull
  public final RtlImageView garageChevronIcon;

  /**
   * Bound from garage_door_layout_button, while the garage row's other views use garage_ without
   * door_.
   */
  @NonNull
  public final LinearLayout garageDoorLayoutButton;

  @NonNull
  public final ImageView garageStatusIcon;

  @NonNull
  public final TextView garageText;

  @NonNull
  public final LinearLayout intercomLayoutButton;

  @NonNull
  public final RtlImageView intercomReaderChevronIcon;

  @NonNull
  public final TextView intercomReaderText;

  @NonNull
  public final ImageView intercomStatusIcon;

  @NonNull
  public final RtlImageView lightChevronIcon;

  @NonNull
  public final LinearLayout lightLayoutButton;

  @NonNull
  public final ImageView lightStatusIcon;

  @NonNull
  public final TextView lightText;

  @NonNull
  public final RtlImageView lockChevronIcon;

  @NonNull
  public final LinearLayout lockLayoutButton;

  @NonNull
  public final ImageView lockStatusIcon;

  @NonNull
  public final TextView lockText;

  /**
   * Its name does not tie it to a single row; bind looks it up under reader_text, after lock_text
   * and before trigger_device_indicator.
   */
  @NonNull
  public final TextView readerText;

  /**
   * First of the four trigger-device views; it is a LinearLayout like the row layouts, while its
   * name, status and icon are the three fields that follow.
   */
  @NonNull
  public final LinearLayout triggerDeviceIndicator;

  @NonNull
  public final TextView triggerDeviceName;

  @NonNull
  public final TextView triggerDeviceStatus;

  @NonNull
  public final ImageView triggerDeviceStatusIcon;

  /**
   * Parameter order must match the argument list in bind exactly. Many parameters share a type
   * (TextView, ImageView, LinearLayout, RtlImageView), so swapping two of the same type still
   * compiles and quietly stores the wrong view in a field.
   */
  private CameraAssociatedDevicesStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RtlImageView armingChevronIcon, @NonNull LinearLayout armingLayoutButton,
      @NonNull ImageView armingStatusIcon, @NonNull TextView armingText,
      @NonNull LinearLayout doorLayoutButton, @NonNull ImageView doorStatusIcon,
      @NonNull RtlImageView doorsReaderChevronIcon, @NonNull RtlImageView garageChevronIcon,
      @NonNull LinearLayout garageDoorLayoutButton, @NonNull ImageView garageStatusIcon,
      @NonNull TextView garageText, @NonNull LinearLayout intercomLayoutButton,
      @NonNull RtlImageView intercomReaderChevronIcon, @NonNull TextView intercomReaderText,
      @NonNull ImageView intercomStatusIcon, @NonNull RtlImageView lightChevronIcon,
      @NonNull LinearLayout lightLayoutButton, @NonNull ImageView lightStatusIcon,
      @NonNull TextView lightText, @NonNull RtlImageView lockChevronIcon,
      @NonNull LinearLayout lockLayoutButton, @NonNull ImageView lockStatusIcon,
      @NonNull TextView lockText, @NonNull TextView readerText,
      @NonNull LinearLayout triggerDeviceIndicator, @NonNull TextView triggerDeviceName,
      @NonNull TextView triggerDeviceStatus, @NonNull ImageView triggerDeviceStatusIcon) {
    this.rootView = rootView;
    this.armingChevronIcon = armingChevronIcon;
    this.armingLayoutButton = armingLayoutButton;
    this.armingStatusIcon = armingStatusIcon;
    this.armingText = armingText;
    this.doorLayoutButton = doorLayoutButton;
    this.doorStatusIcon = doorStatusIcon;
    this.doorsReaderChevronIcon = doorsReaderChevronIcon;
    this.garageChevronIcon = garageChevronIcon;
    this.garageDoorLayoutButton = garageDoorLayoutButton;
    this.garageStatusIcon = garageStatusIcon;
    this.garageText = garageText;
    this.intercomLayoutButton = intercomLayoutButton;
    this.intercomReaderChevronIcon = intercomReaderChevronIcon;
    this.intercomReaderText = intercomReaderText;
    this.intercomStatusIcon = intercomStatusIcon;
    this.lightChevronIcon = lightChevronIcon;
    this.lightLayoutButton = lightLayoutButton;
    this.lightStatusIcon = lightStatusIcon;
    this.lightText = lightText;
    this.lockChevronIcon = lockChevronIcon;
    this.lockLayoutButton = lockLayoutButton;
    this.lockStatusIcon = lockStatusIcon;
    this.lockText = lockText;
    this.readerText = readerText;
    this.triggerDeviceIndicator = triggerDeviceIndicator;
    this.triggerDeviceName = triggerDeviceName;
    this.triggerDeviceStatus = triggerDeviceStatus;
    this.triggerDeviceStatusIcon = triggerDeviceStatusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the panel root that bind received, typed as LinearLayout instead of View.
    return rootView;
  }

  /**
   * The only factory for this class. A successful call performs 28 lookups; a failing one performs
   * lookups up to and including the first absent id and none after it.
   */
  @NonNull
  public static CameraAssociatedDevicesStatusLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    // Each failed check jumps past the return to the code after the block. The label and the later
    // String variable can share the name missingId because Java keeps labels in a separate
    // namespace.
    missingId: {
      id = R.id.arming_chevron_icon;
      // findChildViewById searches beneath rootView and returns null when the id is absent. A view
      // that exists but has another type is rejected here by the cast on assignment with a
      // ClassCastException, not by the null check.
      RtlImageView armingChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (armingChevronIcon == null) {
        break missingId;
      }

      id = R.id.arming_layout_button;
      LinearLayout armingLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (armingLayoutButton == null) {
        break missingId;
      }

      id = R.id.arming_status_icon;
      ImageView armingStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (armingStatusIcon == null) {
        break missingId;
      }

      id = R.id.arming_text;
      TextView armingText = ViewBindings.findChildViewById(rootView, id);
      if (armingText == null) {
        break missingId;
      }

      id = R.id.door_layout_button;
      LinearLayout doorLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (doorLayoutButton == null) {
        break missingId;
      }

      id = R.id.door_status_icon;
      ImageView doorStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (doorStatusIcon == null) {
        break missingId;
      }

      // The id here carries the doors_reader_ prefix, which differs from the door_ ids of the two
      // lookups above.
      id = R.id.doors_reader_chevron_icon;
      RtlImageView doorsReaderChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (doorsReaderChevronIcon == null) {
        break missingId;
      }

      id = R.id.garage_chevron_icon;
      RtlImageView garageChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (garageChevronIcon == null) {
        break missingId;
      }

      id = R.id.garage_door_layout_button;
      LinearLayout garageDoorLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (garageDoorLayoutButton == null) {
        break missingId;
      }

      id = R.id.garage_status_icon;
      ImageView garageStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (garageStatusIcon == null) {
        break missingId;
      }

      id = R.id.garage_text;
      TextView garageText = ViewBindings.findChildViewById(rootView, id);
      if (garageText == null) {
        break missingId;
      }

      id = R.id.intercom_layout_button;
      LinearLayout intercomLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (intercomLayoutButton == null) {
        break missingId;
      }

      id = R.id.intercom_reader_chevron_icon;
      RtlImageView intercomReaderChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (intercomReaderChevronIcon == null) {
        break missingId;
      }

      id = R.id.intercom_reader_text;
      TextView intercomReaderText = ViewBindings.findChildViewById(rootView, id);
      if (intercomReaderText == null) {
        break missingId;
      }

      id = R.id.intercom_status_icon;
      ImageView intercomStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (intercomStatusIcon == null) {
        break missingId;
      }

      id = R.id.light_chevron_icon;
      RtlImageView lightChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (lightChevronIcon == null) {
        break missingId;
      }

      id = R.id.light_layout_button;
      LinearLayout lightLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (lightLayoutButton == null) {
        break missingId;
      }

      id = R.id.light_status_icon;
      ImageView lightStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (lightStatusIcon == null) {
        break missingId;
      }

      id = R.id.light_text;
      TextView lightText = ViewBindings.findChildViewById(rootView, id);
      if (lightText == null) {
        break missingId;
      }

      id = R.id.lock_chevron_icon;
      RtlImageView lockChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockChevronIcon == null) {
        break missingId;
      }

      id = R.id.lock_layout_button;
      LinearLayout lockLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (lockLayoutButton == null) {
        break missingId;
      }

      id = R.id.lock_status_icon;
      ImageView lockStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockStatusIcon == null) {
        break missingId;
      }

      id = R.id.lock_text;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      // reader_text sits between the lock row and the trigger-device group in the lookup order, so
      // it is checked before any trigger-device view.
      id = R.id.reader_text;
      TextView readerText = ViewBindings.findChildViewById(rootView, id);
      if (readerText == null) {
        break missingId;
      }

      id = R.id.trigger_device_indicator;
      LinearLayout triggerDeviceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (triggerDeviceIndicator == null) {
        break missingId;
      }

      id = R.id.trigger_device_name;
      TextView triggerDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (triggerDeviceName == null) {
        break missingId;
      }

      id = R.id.trigger_device_status;
      TextView triggerDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (triggerDeviceStatus == null) {
        break missingId;
      }

      // Last lookup. If only this view is absent, all 27 earlier lookups have already run, and the
      // message names trigger_device_status_icon.
      id = R.id.trigger_device_status_icon;
      ImageView triggerDeviceStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (triggerDeviceStatusIcon == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a LinearLayout but has all its
      // children present fails here with ClassCastException. The arguments must follow the
      // constructor's parameter order.
      return new CameraAssociatedDevicesStatusLayoutBinding((LinearLayout) rootView,
          armingChevronIcon, armingLayoutButton, armingStatusIcon, armingText, doorLayoutButton,
          doorStatusIcon, doorsReaderChevronIcon, garageChevronIcon, garageDoorLayoutButton,
          garageStatusIcon, garageText, intercomLayoutButton, intercomReaderChevronIcon,
          intercomReaderText, intercomStatusIcon, lightChevronIcon, lightLayoutButton,
          lightStatusIcon, lightText, lockChevronIcon, lockLayoutButton, lockStatusIcon, lockText,
          readerText, triggerDeviceIndicator, triggerDeviceName, triggerDeviceStatus,
          triggerDeviceStatusIcon);
    }
    // For example, if arming_chevron_icon is missing, the block is left at the first check and the
    // message names that id, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
