/*
 * Binds one piece of a text setting screen: a LinearLayout root with an included warning layout, a
 * help text, and an edit text inside a TextInputLayout. inflate builds the layout and hands its
 * root to bind. bind finds each child by id and wraps the included warning view in its own binding
 * class. It returns one object that holds all four, or throws naming the first id it could not
 * find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a binding object, not a view; it is built from the included layout's root.
   */
  @NonNull
  public final SettingRequiredWarningLayoutBinding settingRequiredWarningLayout;

  @NonNull
  public final AlarmTextView textSettingsHelp;

  @NonNull
  public final BrandedEditText vehicleNameBet;

  @NonNull
  public final TextInputLayout vehicleNameTil;

  private TextSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SettingRequiredWarningLayoutBinding settingRequiredWarningLayout,
      @NonNull AlarmTextView textSettingsHelp, @NonNull BrandedEditText vehicleNameBet,
      @NonNull TextInputLayout vehicleNameTil) {
    this.rootView = rootView;
    this.settingRequiredWarningLayout = settingRequiredWarningLayout;
    this.textSettingsHelp = textSettingsHelp;
    this.vehicleNameBet = vehicleNameBet;
    this.vehicleNameTil = vehicleNameTil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether the root joins it is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.text_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSettingLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      id = R.id.setting_required_warning_layout;
      // This is found as a plain View because it is only handed on to
      // SettingRequiredWarningLayoutBinding.bind.
      View settingRequiredWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingRequiredWarningLayout == null) {
        break missingId;
      }
      // The nested bind runs before text_settings_help is looked up, so any exception it raises
      // comes ahead of the checks on the three later ids.
      SettingRequiredWarningLayoutBinding binding_settingRequiredWarningLayout = SettingRequiredWarningLayoutBinding.bind(settingRequiredWarningLayout);

      id = R.id.text_settings_help;
      AlarmTextView textSettingsHelp = ViewBindings.findChildViewById(rootView, id);
      if (textSettingsHelp == null) {
        break missingId;
      }

      id = R.id.vehicle_name_bet;
      BrandedEditText vehicleNameBet = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameBet == null) {
        break missingId;
      }

      id = R.id.vehicle_name_til;
      TextInputLayout vehicleNameTil = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTil == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException.
      return new TextSettingLayoutBinding((LinearLayout) rootView,
          binding_settingRequiredWarningLayout, textSettingsHelp, vehicleNameBet, vehicleNameTil);
    }
    // id can only be one of the four ids checked in this method. An exception thrown inside the
    // nested bind propagates past this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
