/*
 * Binds the child setting group row, exposing four views found under the root plus the root itself
 * as final fields. `inflate` creates the layout unattached, optionally adds it to the parent, then
 * delegates to `bind`. `bind` searches for the category value, name, warning icon and info text in
 * that order. It stops at the first absent view and throws, naming that view's resource id. When
 * all four are present, it builds the binding from them and from the root cast to
 * `ConstraintLayout`.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DeviceSettingsChildGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView settingGroupCategoryValue;

  @NonNull
  public final AlarmTextView settingGroupName;

  @NonNull
  public final ImageView settingGroupWarningIcon;

  @NonNull
  public final AlarmTextView settingsInfo;

  /**
   * Holds the root view itself, so this field and `getRoot()` return one and the same
   * `ConstraintLayout`.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  private DeviceSettingsChildGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView settingGroupCategoryValue, @NonNull AlarmTextView settingGroupName,
      @NonNull ImageView settingGroupWarningIcon, @NonNull AlarmTextView settingsInfo,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.settingGroupCategoryValue = settingGroupCategoryValue;
    this.settingGroupName = settingGroupName;
    this.settingGroupWarningIcon = settingGroupWarningIcon;
    this.settingsInfo = settingsInfo;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsChildGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would make the inflater return the parent instead of the
    // new layout. Inflating unattached and calling `addView` afterwards keeps `root` pointing at
    // the layout's own top view.
    View root = inflater.inflate(R.layout.device_settings_child_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsChildGroupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Any lookup that returns null jumps past the constructor to the exception below. At that
    // point `id` still names the view that failed.
    missingId: {
      id = R.id.setting_group_category_value;
      AlarmTextView settingGroupCategoryValue = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupCategoryValue == null) {
        break missingId;
      }

      id = R.id.setting_group_name;
      AlarmTextView settingGroupName = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupName == null) {
        break missingId;
      }

      id = R.id.setting_group_warning_icon;
      ImageView settingGroupWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupWarningIcon == null) {
        break missingId;
      }

      // This is the last required child. Once it is found every search has passed, and only the
      // root casts remain.
      id = R.id.settings_info;
      AlarmTextView settingsInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingsInfo == null) {
        break missingId;
      }

      // The title layout is not searched for, because it is the root itself. The cast throws
      // `ClassCastException` if the root is some other view type.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new DeviceSettingsChildGroupLayoutBinding((ConstraintLayout) rootView,
          settingGroupCategoryValue, settingGroupName, settingGroupWarningIcon, settingsInfo,
          titleLayout);
    }
    // The numeric id becomes a readable `package:type/entry` resource name, so the exception shows
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
