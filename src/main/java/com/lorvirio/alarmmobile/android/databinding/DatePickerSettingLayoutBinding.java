/*
 * Builds a typed holder for the date picker setting row, either by inflating the row or by
 * receiving its root view. It looks up each named child by id and fails fast with the resource
 * name of the first child that is absent. inflate always routes through bind, so both entry points
 * share one lookup path and one error, and the warning block is handed to its own binding class
 * rather than stored as a plain view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DatePickerSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView datePickerExpiredItemIcon;

  @NonNull
  public final AlarmTextView datePickerSelectedDate;

  @NonNull
  public final AlarmTextView datePickerSettingName;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this field rather
   * than looking up a child.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * Wraps the nested warning block through its own binding, so callers reach that block's children
   * through this object.
   */
  @NonNull
  public final SettingRequiredWarningLayoutBinding settingRequiredWarningLayout;

  private DatePickerSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView datePickerExpiredItemIcon, @NonNull AlarmTextView datePickerSelectedDate,
      @NonNull AlarmTextView datePickerSettingName, @NonNull ConstraintLayout itemLayout,
      @NonNull SettingRequiredWarningLayoutBinding settingRequiredWarningLayout) {
    this.rootView = rootView;
    this.datePickerExpiredItemIcon = datePickerExpiredItemIcon;
    this.datePickerSelectedDate = datePickerSelectedDate;
    this.datePickerSettingName = datePickerSettingName;
    this.itemLayout = itemLayout;
    this.settingRequiredWarningLayout = settingRequiredWarningLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without
    // attaching the view. Attachment, when asked for, happens once on the next lines, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.date_picker_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerSettingLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.date_picker_expired_item_icon;
      ImageView datePickerExpiredItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (datePickerExpiredItemIcon == null) {
        break missingId;
      }

      id = R.id.date_picker_selected_date;
      AlarmTextView datePickerSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (datePickerSelectedDate == null) {
        break missingId;
      }

      id = R.id.date_picker_setting_name;
      AlarmTextView datePickerSettingName = ViewBindings.findChildViewById(rootView, id);
      if (datePickerSettingName == null) {
        break missingId;
      }

      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.setting_required_warning_layout;
      View settingRequiredWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingRequiredWarningLayout == null) {
        break missingId;
      }
      SettingRequiredWarningLayoutBinding binding_settingRequiredWarningLayout = SettingRequiredWarningLayoutBinding.bind(settingRequiredWarningLayout);

      return new DatePickerSettingLayoutBinding((ConstraintLayout) rootView,
          datePickerExpiredItemIcon, datePickerSelectedDate, datePickerSettingName, itemLayout,
          binding_settingRequiredWarningLayout);
    }
    // id still holds the last id tried, so the message names the child that failed. For example,
    // if date_picker_selected_date is absent, the break happens right after id was set to it, and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
