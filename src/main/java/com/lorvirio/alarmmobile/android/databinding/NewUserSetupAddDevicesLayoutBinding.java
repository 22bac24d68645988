/*
 * Binds R.layout.new_user_setup_add_devices_layout, a LinearLayout root with six required
 * children: a button container, two buttons, an icon image and two text views. inflate builds the
 * tree and delegates to bind. bind finds each child by id in field order and stores them with the
 * root through the private constructor. A missing child stops the lookup and raises a
 * NullPointerException naming its id. All fields are final and set once.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NewUserSetupAddDevicesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout, separate from rootView though of the same type, so getRoot and this
   * field refer to different views.
   */
  @NonNull
  public final LinearLayout addDeviceButtons;

  @NonNull
  public final ActionButton addDevicesButton;

  @NonNull
  public final AlarmTextView addDevicesDescription;

  @NonNull
  public final ImageView deviceIcons;

  @NonNull
  public final AlarmTextView newUserSetupPageHeader;

  @NonNull
  public final AlarmButton userEngagementNoThanksButton;

  private NewUserSetupAddDevicesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDeviceButtons, @NonNull ActionButton addDevicesButton,
      @NonNull AlarmTextView addDevicesDescription, @NonNull ImageView deviceIcons,
      @NonNull AlarmTextView newUserSetupPageHeader,
      @NonNull AlarmButton userEngagementNoThanksButton) {
    this.rootView = rootView;
    this.addDeviceButtons = addDeviceButtons;
    this.addDevicesButton = addDevicesButton;
    this.addDevicesDescription = addDevicesDescription;
    this.deviceIcons = deviceIcons;
    this.newUserSetupPageHeader = newUserSetupPageHeader;
    this.userEngagementNoThanksButton = userEngagementNoThanksButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach forced to false so parent only supplies layout params, then adds the root
   * when asked; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static NewUserSetupAddDevicesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_user_setup_add_devices_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupAddDevicesLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order starting here, so when several ids are missing only the first
      // in this order is named, e.g. add_device_buttons if it and add_devices_button are both
      // absent.
      id = R.id.add_device_buttons;
      LinearLayout addDeviceButtons = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButtons == null) {
        break missingId;
      }

      id = R.id.add_devices_button;
      ActionButton addDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (addDevicesButton == null) {
        break missingId;
      }

      id = R.id.add_devices_description;
      AlarmTextView addDevicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (addDevicesDescription == null) {
        break missingId;
      }

      id = R.id.device_icons;
      ImageView deviceIcons = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcons == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_header;
      AlarmTextView newUserSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_no_thanks_button;
      AlarmButton userEngagementNoThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementNoThanksButton == null) {
        break missingId;
      }

      // The cast comes after all six checks, so a root that is not a LinearLayout raises
      // ClassCastException rather than the missing-view message.
      return new NewUserSetupAddDevicesLayoutBinding((LinearLayout) rootView, addDeviceButtons,
          addDevicesButton, addDevicesDescription, deviceIcons, newUserSetupPageHeader,
          userEngagementNoThanksButton);
    }
    // getResourceName turns the kept int id into its full name, so a missing device_icons yields a
    // message ending in id/device_icons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
