/*
 * Binds the header row of a settings group: a hint text, a title text and the root
 * `ConstraintLayout`. `inflate` builds the layout, may add it to a parent, then hands the new view
 * to `bind`. `bind` finds the hint and title below the root in that order. It throws on the first
 * one missing, and otherwise builds the binding with the root also serving as `titleLayout`.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DeviceSettingsHeaderGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView settingGroupHint;

  @NonNull
  public final AlarmTextView settingGroupTitle;

  /**
   * This is the root view itself, so `titleLayout` and `getRoot()` refer to the same object.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  private DeviceSettingsHeaderGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView settingGroupHint, @NonNull AlarmTextView settingGroupTitle,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.settingGroupHint = settingGroupHint;
    this.settingGroupTitle = settingGroupTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsHeaderGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here; the root then gets no layout params derived from a parent. A
    // true `attachToParent` needs a non-null parent, because `addView` is called on it.
    View root = inflater.inflate(R.layout.device_settings_header_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsHeaderGroupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The hint is checked before the title, so with both absent the exception names only the hint.
    missingId: {
      id = R.id.setting_group_hint;
      AlarmTextView settingGroupHint = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupHint == null) {
        break missingId;
      }

      id = R.id.setting_group_title;
      AlarmTextView settingGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupTitle == null) {
        break missingId;
      }

      // Taken by casting rather than by lookup, since the child search looks below the root. This
      // throws `ClassCastException` if the root is not a `ConstraintLayout`.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new DeviceSettingsHeaderGroupLayoutBinding((ConstraintLayout) rootView,
          settingGroupHint, settingGroupTitle, titleLayout);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
