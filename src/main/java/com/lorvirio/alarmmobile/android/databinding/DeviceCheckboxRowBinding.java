/*
 * Turns a device checkbox row into a binding with seven typed children: the checkbox, name, status
 * icon and text, an insecure glyph with its warning text, and an issue icon. inflate creates the
 * row and passes it to bind, and bind can also be called directly on an existing row. Both paths
 * end in the same ordered lookup, which either returns a fully filled object or throws naming the
 * first child it could not find.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

/**
 * Every public field is final and set once in the private constructor, so a binding always
 * reflects the view tree it was built from.
 */
public final class DeviceCheckboxRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedCheckBox checkBox;

  @NonNull
  public final AlarmTextView deviceName;

  @NonNull
  public final ImageView deviceStatusIcon;

  @NonNull
  public final AlarmTextView deviceStatusText;

  /**
   * The insecure glyph and its warning text are separate children, so each must be present on its
   * own for bind to succeed.
   */
  @NonNull
  public final ImageView insecureGlyph;

  @NonNull
  public final AlarmTextView insecureWarningText;

  @NonNull
  public final ImageView issueIcon;

  private DeviceCheckboxRowBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedCheckBox checkBox, @NonNull AlarmTextView deviceName,
      @NonNull ImageView deviceStatusIcon, @NonNull AlarmTextView deviceStatusText,
      @NonNull ImageView insecureGlyph, @NonNull AlarmTextView insecureWarningText,
      @NonNull ImageView issueIcon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.deviceName = deviceName;
    this.deviceStatusIcon = deviceStatusIcon;
    this.deviceStatusText = deviceStatusText;
    this.insecureGlyph = insecureGlyph;
    this.insecureWarningText = insecureWarningText;
    this.issueIcon = issueIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCheckboxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from adding the root. The manual addView below is the
    // only attach, so the view cannot be attached twice.
    View root = inflater.inflate(R.layout.device_checkbox_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCheckboxRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The checks follow field order. If check_box and device_status_text are both absent, only
    // check_box is reported, because the first break ends the block.
    missingId: {
      id = R.id.check_box;
      BrandedCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.device_name;
      AlarmTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_status_icon;
      ImageView deviceStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusIcon == null) {
        break missingId;
      }

      id = R.id.device_status_text;
      AlarmTextView deviceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusText == null) {
        break missingId;
      }

      id = R.id.insecure_glyph;
      ImageView insecureGlyph = ViewBindings.findChildViewById(rootView, id);
      if (insecureGlyph == null) {
        break missingId;
      }

      id = R.id.insecure_warning_text;
      AlarmTextView insecureWarningText = ViewBindings.findChildViewById(rootView, id);
      if (insecureWarningText == null) {
        break missingId;
      }

      id = R.id.issue_icon;
      ImageView issueIcon = ViewBindings.findChildViewById(rootView, id);
      if (issueIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, and it is not stored among the looked-up
      // children.
      return new DeviceCheckboxRowBinding((LinearLayout) rootView, checkBox, deviceName,
          deviceStatusIcon, deviceStatusText, insecureGlyph, insecureWarningText, issueIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
