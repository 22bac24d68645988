/*
 * Binds the dropdown setting spinner layout, a LinearLayout root holding a title, a current-value
 * label, a DropdownSettingSpinner, two container layouts and an included required-setting warning.
 * inflate creates the layout and passes its root to bind. bind looks up the six children in order,
 * wraps the warning in its own SettingRequiredWarningLayoutBinding, and throws naming the first id
 * that is missing. Callers then use the public fields for the life of that view tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingSpinner;

public final class DropdownSettingSpinnerLayoutBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, not a FrameLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DropdownSettingSpinner dropdown;

  @NonNull
  public final TextView dropdownCurrentValue;

  @NonNull
  public final FrameLayout dropdownLayout;

  @NonNull
  public final LinearLayout dropdownLinearLayout;

  @NonNull
  public final TextView dropdownTitle;

  /**
   * This nested binding comes from the included warning layout. Its views belong to that binding,
   * not to this class.
   */
  @NonNull
  public final SettingRequiredWarningLayoutBinding settingRequiredWarningLayout;

  /**
   * The constructor is private, so every field is known to be non-null once an instance exists.
   */
  private DropdownSettingSpinnerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DropdownSettingSpinner dropdown, @NonNull TextView dropdownCurrentValue,
      @NonNull FrameLayout dropdownLayout, @NonNull LinearLayout dropdownLinearLayout,
      @NonNull TextView dropdownTitle,
      @NonNull SettingRequiredWarningLayoutBinding settingRequiredWarningLayout) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.dropdownCurrentValue = dropdownCurrentValue;
    this.dropdownLayout = dropdownLayout;
    this.dropdownLinearLayout = dropdownLinearLayout;
    this.dropdownTitle = dropdownTitle;
    this.settingRequiredWarningLayout = settingRequiredWarningLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownSettingSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params, with attachment turned off. The
    // explicit addView then attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dropdown_setting_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownSettingSpinnerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Lookups run in the order dropdown, dropdown_current_value, dropdown_layout,
    // dropdown_linear_layout, dropdown_title, setting_required_warning_layout. The first one that
    // fails breaks here.
    missingId: {
      id = R.id.dropdown;
      DropdownSettingSpinner dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.dropdown_current_value;
      TextView dropdownCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (dropdownCurrentValue == null) {
        break missingId;
      }

      id = R.id.dropdown_layout;
      FrameLayout dropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = R.id.dropdown_linear_layout;
      LinearLayout dropdownLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLinearLayout == null) {
        break missingId;
      }

      id = R.id.dropdown_title;
      TextView dropdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTitle == null) {
        break missingId;
      }

      id = R.id.setting_required_warning_layout;
      // This view is taken as a plain View because it is handed to the nested binding's bind on
      // the next line instead of being stored directly.
      View settingRequiredWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingRequiredWarningLayout == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so a problem inside the included
      // warning layout goes straight to the caller.
      SettingRequiredWarningLayoutBinding binding_settingRequiredWarningLayout = SettingRequiredWarningLayoutBinding.bind(settingRequiredWarningLayout);

      // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
      return new DropdownSettingSpinnerLayoutBinding((LinearLayout) rootView, dropdown,
          dropdownCurrentValue, dropdownLayout, dropdownLinearLayout, dropdownTitle,
          binding_settingRequiredWarningLayout);
    }
    // Example: with dropdown_title absent, the four earlier lookups pass and id is
    // R.id.dropdown_title at the break. Its resource name is therefore the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
