/*
 * Binds a layout with a LinearLayout root containing two text views and an AmbientSettingsRowItem,
 * exposing each as a non-null field. inflate builds the tree with the supplied inflater and
 * delegates to bind. bind looks up the three children by ID in sequence, then either constructs
 * the binding or throws an exception naming the first ID it could not find. getRoot returns the
 * LinearLayout given to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientPrimaryDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView changePrimaryDeviceText;

  @NonNull
  public final AmbientSettingsRowItem currentDeviceRowItem;

  @NonNull
  public final AlarmTextView primaryDeviceDescriptionText;

  private AmbientPrimaryDeviceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView changePrimaryDeviceText,
      @NonNull AmbientSettingsRowItem currentDeviceRowItem,
      @NonNull AlarmTextView primaryDeviceDescriptionText) {
    this.rootView = rootView;
    this.changePrimaryDeviceText = changePrimaryDeviceText;
    this.currentDeviceRowItem = currentDeviceRowItem;
    this.primaryDeviceDescriptionText = primaryDeviceDescriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientPrimaryDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater derive layout parameters for the root
    // from it. Attachment is then done explicitly below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ambient_primary_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientPrimaryDeviceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_primary_device_text;
      AlarmTextView changePrimaryDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (changePrimaryDeviceText == null) {
        break missingId;
      }

      id = R.id.current_device_row_item;
      // The custom row item is looked up like any other view. If the layout declares a different
      // view class under this ID, assigning the generic lookup's result throws ClassCastException
      // rather than reaching the null check.
      AmbientSettingsRowItem currentDeviceRowItem = ViewBindings.findChildViewById(rootView, id);
      if (currentDeviceRowItem == null) {
        break missingId;
      }

      id = R.id.primary_device_description_text;
      AlarmTextView primaryDeviceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (primaryDeviceDescriptionText == null) {
        break missingId;
      }

      return new AmbientPrimaryDeviceLayoutBinding((LinearLayout) rootView, changePrimaryDeviceText,
          currentDeviceRowItem, primaryDeviceDescriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
