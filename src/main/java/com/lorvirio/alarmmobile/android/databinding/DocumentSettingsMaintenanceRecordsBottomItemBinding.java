/*
 * Binds a maintenance records row whose root view is itself the button, a DefaultButton. inflate
 * builds document_settings_maintenance_records_bottom_item, adds it to the parent only when asked,
 * and calls bind. bind needs no ID lookup, so the binding exposes that single view both as
 * getRoot() and as bottomItemViewMaintenanceRecordsButton.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;

public final class DocumentSettingsMaintenanceRecordsBottomItemBinding implements ViewBinding {
  @NonNull
  private final DefaultButton rootView;

  @NonNull
  public final DefaultButton bottomItemViewMaintenanceRecordsButton;

  private DocumentSettingsMaintenanceRecordsBottomItemBinding(@NonNull DefaultButton rootView,
      @NonNull DefaultButton bottomItemViewMaintenanceRecordsButton) {
    this.rootView = rootView;
    this.bottomItemViewMaintenanceRecordsButton = bottomItemViewMaintenanceRecordsButton;
  }

  @Override
  @NonNull
  public DefaultButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSettingsMaintenanceRecordsBottomItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws a NullPointerException at addView, before
    // bind runs.
    View root = inflater.inflate(R.layout.document_settings_maintenance_records_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSettingsMaintenanceRecordsBottomItemBinding bind(@NonNull View rootView) {
    // Even with the annotation, a caller can still pass null. This check turns that into a
    // NullPointerException with the message "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root itself, so both fields refer to one object. A root of any other type
    // throws a ClassCastException here.
    DefaultButton bottomItemViewMaintenanceRecordsButton = (DefaultButton) rootView;

    return new DocumentSettingsMaintenanceRecordsBottomItemBinding(
        (DefaultButton) rootView, bottomItemViewMaintenanceRecordsButton);
  }
}
