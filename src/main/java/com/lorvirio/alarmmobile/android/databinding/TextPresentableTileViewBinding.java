/*
 * Binds an existing tile view: a ConstraintLayout root holding a device icon, name and status
 * texts, a background FrameLayout and a value text. There is no inflate method, so callers inflate
 * the tile themselves and then call bind. bind finds the five children in order and throws on the
 * first id it cannot find. The root is exposed twice, through getRoot and through
 * tileClickableLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TextPresentableTileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final AlarmTextView deviceName;

  @NonNull
  public final AlarmTextView deviceStatus;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final AlarmTextView textValue;

  /**
   * This is the same object as rootView; see bind.
   */
  @NonNull
  public final ConstraintLayout tileClickableLayout;

  private TextPresentableTileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull AlarmTextView deviceName,
      @NonNull AlarmTextView deviceStatus, @NonNull FrameLayout layoutBackground,
      @NonNull AlarmTextView textValue, @NonNull ConstraintLayout tileClickableLayout) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.deviceStatus = deviceStatus;
    this.layoutBackground = layoutBackground;
    this.textValue = textValue;
    this.tileClickableLayout = tileClickableLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException even after
   * all five lookups succeed.
   */
  @NonNull
  public static TextPresentableTileViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      AlarmTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_status;
      AlarmTextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.layout_background;
      FrameLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.text_value;
      AlarmTextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // findChildViewById never matches the view it starts from. The clickable layout is therefore
      // taken as the root itself rather than looked up.
      ConstraintLayout tileClickableLayout = (ConstraintLayout) rootView;

      return new TextPresentableTileViewBinding((ConstraintLayout) rootView, deviceIcon, deviceName,
          deviceStatus, layoutBackground, textValue, tileClickableLayout);
    }
    // For example, if device_status is absent after the icon and name were found, id holds
    // R.id.device_status, and layout_background and text_value are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
