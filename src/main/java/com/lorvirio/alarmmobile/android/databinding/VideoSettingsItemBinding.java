/*
 * Binds a settings row rooted at a LinearLayout that holds a camera name text, a glyph image and a
 * setting text. inflate creates the row from its layout resource, attaches it to parent if asked,
 * and passes it to bind. bind checks for all three children and either returns the binding or
 * throws naming the first missing one.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class VideoSettingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView rowCameraName;

  @NonNull
  public final RtlImageView rowGlyph;

  @NonNull
  public final AlarmTextView rowSetting;

  private VideoSettingsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView rowCameraName, @NonNull RtlImageView rowGlyph,
      @NonNull AlarmTextView rowSetting) {
    this.rootView = rootView;
    this.rowCameraName = rowCameraName;
    this.rowGlyph = rowGlyph;
    this.rowSetting = rowSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. Attachment
    // happens explicitly below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingsItemBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error after the labeled block can name the missing
    // view.
    int id;
    missingId: {
      id = R.id.row_camera_name;
      AlarmTextView rowCameraName = ViewBindings.findChildViewById(rootView, id);
      if (rowCameraName == null) {
        break missingId;
      }

      id = R.id.row_glyph;
      RtlImageView rowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (rowGlyph == null) {
        break missingId;
      }

      id = R.id.row_setting;
      AlarmTextView rowSetting = ViewBindings.findChildViewById(rootView, id);
      if (rowSetting == null) {
        break missingId;
      }

      return new VideoSettingsItemBinding((LinearLayout) rootView, rowCameraName, rowGlyph,
          rowSetting);
    }
    // Example: a layout with row_camera_name and row_glyph but no row_setting leaves id as
    // R.id.row_setting, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
