/*
 * Exposes typed references to every view of the device notifications screen, whose root is an
 * AlarmSwipeRefreshLayout. There is only bind, so the caller inflates the layout and then calls
 * bind. bind finds nineteen children by id in a fixed order, uses the root itself as the twentieth
 * view and throws a NullPointerException naming the first id it cannot locate. getRoot and
 * swipeRefreshView return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class DeviceNotificationsFragmentBinding implements ViewBinding {
  /**
   * Typed as AlarmSwipeRefreshLayout so getRoot returns that class directly; bind casts the
   * incoming view to it, so a layout with any other root class fails with ClassCastException.
   */
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final AlarmTextView deviceNotificationSettingsDescription;

  /**
   * enabledPushExpandWrapper and enabledPushWrapper are distinct views under separate ids; bind
   * checks the expand wrapper first.
   */
  @NonNull
  public final LinearLayout enabledPushExpandWrapper;

  @NonNull
  public final LinearLayout enabledPushWrapper;

  @NonNull
  public final LinearLayout manageNotifications;

  @NonNull
  public final AlarmTextView manageNotificationsActionDescription;

  @NonNull
  public final RtlImageView manageNotificationsChevron;

  @NonNull
  public final RtlImageView manageNotificationsIcon;

  /**
   * The binding supplies only the RecyclerView; this class attaches no adapter or layout manager
   * to it.
   */
  @NonNull
  public final RecyclerView notificationSubscriptionsRecyclerView;

  @NonNull
  public final AlarmTextView overrideDndHeader;

  @NonNull
  public final LinearLayout overrideDndSettings;

  @NonNull
  public final AlarmTextView overrideDndStatus;

  @NonNull
  public final ConstraintLayout pushDeviceSettingsParentLayout;

  @NonNull
  public final LinearLayout pushNotificationsToggleContainer;

  @NonNull
  public final NestedScrollView pushSettingsContainer;

  @NonNull
  public final AlarmTextView pushSettingsError;

  @NonNull
  public final BrandedProgressBar pushSettingsProgressBar;

  @NonNull
  public final LinearLayout pushSoundSettings;

  @NonNull
  public final BrandedSwitch pushToggleSwitch;

  @NonNull
  public final AlarmTextView pushToggleSwitchText;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot() are one
   * object and anything set through either applies to the same view.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshView;

  /**
   * Private, so the only way to get an instance is bind, after all nineteen lookups have
   * succeeded.
   */
  private DeviceNotificationsFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmTextView deviceNotificationSettingsDescription,
      @NonNull LinearLayout enabledPushExpandWrapper, @NonNull LinearLayout enabledPushWrapper,
      @NonNull LinearLayout manageNotifications,
      @NonNull AlarmTextView manageNotificationsActionDescription,
      @NonNull RtlImageView manageNotificationsChevron,
      @NonNull RtlImageView manageNotificationsIcon,
      @NonNull RecyclerView notificationSubscriptionsRecyclerView,
      @NonNull AlarmTextView overrideDndHeader, @NonNull LinearLayout overrideDndSettings,
      @NonNull AlarmTextView overrideDndStatus,
      @NonNull ConstraintLayout pushDeviceSettingsParentLayout,
      @NonNull LinearLayout pushNotificationsToggleContainer,
      @NonNull NestedScrollView pushSettingsContainer,
      @NonNull AlarmTextView pushSettingsError,
      @NonNull BrandedProgressBar pushSettingsProgressBar,
      @NonNull LinearLayout pushSoundSettings, @NonNull BrandedSwitch pushToggleSwitch,
      @NonNull AlarmTextView pushToggleSwitchText,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshView) {
    this.rootView = rootView;
    this.deviceNotificationSettingsDescription = deviceNotificationSettingsDescription;
    this.enabledPushExpandWrapper = enabledPushExpandWrapper;
    this.enabledPushWrapper = enabledPushWrapper;
    this.manageNotifications = manageNotifications;
    this.manageNotificationsActionDescription = manageNotificationsActionDescription;
    this.manageNotificationsChevron = manageNotificationsChevron;
    this.manageNotificationsIcon = manageNotificationsIcon;
    this.notificationSubscriptionsRecyclerView = notificationSubscriptionsRecyclerView;
    this.overrideDndHeader = overrideDndHeader;
    this.overrideDndSettings = overrideDndSettings;
    this.overrideDndStatus = overrideDndStatus;
    this.pushDeviceSettingsParentLayout = pushDeviceSettingsParentLayout;
    this.pushNotificationsToggleContainer = pushNotificationsToggleContainer;
    this.pushSettingsContainer = pushSettingsContainer;
    this.pushSettingsError = pushSettingsError;
    this.pushSettingsProgressBar = pushSettingsProgressBar;
    this.pushSoundSettings = pushSoundSettings;
    this.pushToggleSwitch = pushToggleSwitch;
    this.pushToggleSwitchText = pushToggleSwitchText;
    this.swipeRefreshView = swipeRefreshView;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNotificationsFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in alphabetical order of id name, so when several views are absent the exception
    // names the alphabetically first of them; id is updated before each lookup so the shared throw
    // can report it.
    int id;
    missingId: {
      // findChildViewById searches the subtrees of the root's children, so these ids may sit at
      // any depth below the root, but the root's own id is never matched this way.
      id = R.id.device_notification_settings_description;
      // The generic result is cast to the local's type on assignment, so a view with a matching id
      // but another class raises ClassCastException instead of taking the missing-id path.
      AlarmTextView deviceNotificationSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationSettingsDescription == null) {
        break missingId;
      }

      id = R.id.enabled_push_expand_wrapper;
      LinearLayout enabledPushExpandWrapper = ViewBindings.findChildViewById(rootView, id);
      if (enabledPushExpandWrapper == null) {
        break missingId;
      }

      id = R.id.enabled_push_wrapper;
      LinearLayout enabledPushWrapper = ViewBindings.findChildViewById(rootView, id);
      if (enabledPushWrapper == null) {
        break missingId;
      }

      id = R.id.manage_notifications;
      LinearLayout manageNotifications = ViewBindings.findChildViewById(rootView, id);
      if (manageNotifications == null) {
        break missingId;
      }

      id = R.id.manage_notifications_action_description;
      AlarmTextView manageNotificationsActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (manageNotificationsActionDescription == null) {
        break missingId;
      }

      id = R.id.manage_notifications_chevron;
      RtlImageView manageNotificationsChevron = ViewBindings.findChildViewById(rootView, id);
      if (manageNotificationsChevron == null) {
        break missingId;
      }

      id = R.id.manage_notifications_icon;
      RtlImageView manageNotificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (manageNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.notification_subscriptions_recycler_view;
      RecyclerView notificationSubscriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubscriptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.override_dnd_header;
      AlarmTextView overrideDndHeader = ViewBindings.findChildViewById(rootView, id);
      if (overrideDndHeader == null) {
        break missingId;
      }

      id = R.id.override_dnd_settings;
      LinearLayout overrideDndSettings = ViewBindings.findChildViewById(rootView, id);
      if (overrideDndSettings == null) {
        break missingId;
      }

      id = R.id.override_dnd_status;
      AlarmTextView overrideDndStatus = ViewBindings.findChildViewById(rootView, id);
      if (overrideDndStatus == null) {
        break missingId;
      }

      id = R.id.push_device_settings_parent_layout;
      ConstraintLayout pushDeviceSettingsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushDeviceSettingsParentLayout == null) {
        break missingId;
      }

      id = R.id.push_notifications_toggle_container;
      LinearLayout pushNotificationsToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsToggleContainer == null) {
        break missingId;
      }

      // The scroll container is found like any other descendant; the views inside it are looked up
      // from the root directly, not through this field.
      id = R.id.push_settings_container;
      NestedScrollView pushSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsContainer == null) {
        break missingId;
      }

      id = R.id.push_settings_error;
      AlarmTextView pushSettingsError = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsError == null) {
        break missingId;
      }

      id = R.id.push_settings_progress_bar;
      BrandedProgressBar pushSettingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingsProgressBar == null) {
        break missingId;
      }

      id = R.id.push_sound_settings;
      LinearLayout pushSoundSettings = ViewBindings.findChildViewById(rootView, id);
      if (pushSoundSettings == null) {
        break missingId;
      }

      id = R.id.push_toggle_switch;
      BrandedSwitch pushToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushToggleSwitch == null) {
        break missingId;
      }

      id = R.id.push_toggle_switch_text;
      AlarmTextView pushToggleSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (pushToggleSwitchText == null) {
        break missingId;
      }

      // Done after every child lookup, so a root that is not an AlarmSwipeRefreshLayout is
      // detected only once all ids have been found; the root is then passed twice, as rootView and
      // as swipeRefreshView.
      AlarmSwipeRefreshLayout swipeRefreshView = (AlarmSwipeRefreshLayout) rootView;

      return new DeviceNotificationsFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          deviceNotificationSettingsDescription, enabledPushExpandWrapper, enabledPushWrapper,
          manageNotifications, manageNotificationsActionDescription, manageNotificationsChevron,
          manageNotificationsIcon, notificationSubscriptionsRecyclerView, overrideDndHeader,
          overrideDndSettings, overrideDndStatus, pushDeviceSettingsParentLayout,
          pushNotificationsToggleContainer, pushSettingsContainer, pushSettingsError,
          pushSettingsProgressBar, pushSoundSettings, pushToggleSwitch, pushToggleSwitchText,
          swipeRefreshView);
    }
    // Example: if the layout has every view except push_toggle_switch, lookups one to seventeen
    // succeed and the eighteenth breaks with id equal to R.id.push_toggle_switch.
    // push_toggle_switch_text is never searched, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
