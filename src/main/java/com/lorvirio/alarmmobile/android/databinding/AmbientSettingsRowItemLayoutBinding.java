/*
 * Wraps a layout whose root is itself an AmbientSettingsRowItem, so the binding's single field and
 * its root refer to the same view object. inflate builds the layout and passes the root to bind,
 * which only casts it and performs no child lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;

public final class AmbientSettingsRowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AmbientSettingsRowItem rootView;

  @NonNull
  public final AmbientSettingsRowItem rowItem;

  private AmbientSettingsRowItemLayoutBinding(@NonNull AmbientSettingsRowItem rootView,
      @NonNull AmbientSettingsRowItem rowItem) {
    this.rootView = rootView;
    this.rowItem = rowItem;
  }

  @Override
  @NonNull
  public AmbientSettingsRowItem getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSettingsRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated row gets no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientSettingsRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ambient_settings_row_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSettingsRowItemLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly, since bind does no child lookup that would otherwise surface a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the row item itself, so both constructor arguments are the same cast object; a
    // root of any other type throws ClassCastException.
    AmbientSettingsRowItem rowItem = (AmbientSettingsRowItem) rootView;

    return new AmbientSettingsRowItemLayoutBinding((AmbientSettingsRowItem) rootView, rowItem);
  }
}
