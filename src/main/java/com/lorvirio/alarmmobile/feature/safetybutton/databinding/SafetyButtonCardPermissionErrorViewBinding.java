/*
 * Binds the permission error block. bind takes the block's root and resolves the divider, the
 * message, the icon and the settings text beneath it. The root doubles as noLocationView, so two
 * fields refer to one object. The check-in card and are-you-safe bindings call this bind on an
 * included view, so every layout that includes the block must contain these IDs. There is no
 * inflate method, so callers pass an existing view.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCardPermissionErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so changing its visibility affects the whole block.
   */
  @NonNull
  public final ConstraintLayout noLocationView;

  @NonNull
  public final View noPermissionDivider;

  @NonNull
  public final AlarmTextView permissionError;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final AlarmTextView permissionSettings;

  private SafetyButtonCardPermissionErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noLocationView, @NonNull View noPermissionDivider,
      @NonNull AlarmTextView permissionError, @NonNull ImageView permissionIcon,
      @NonNull AlarmTextView permissionSettings) {
    this.rootView = rootView;
    this.noLocationView = noLocationView;
    this.noPermissionDivider = noPermissionDivider;
    this.permissionError = permissionError;
    this.permissionIcon = permissionIcon;
    this.permissionSettings = permissionSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCardPermissionErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of a missing-view error.
      ConstraintLayout noLocationView = (ConstraintLayout) rootView;

      // Children are checked in the order divider, error text, icon, settings; the first one
      // absent is the one named.
      id = R.id.no_permission_divider;
      View noPermissionDivider = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionDivider == null) {
        break missingId;
      }

      id = R.id.permission_error;
      AlarmTextView permissionError = ViewBindings.findChildViewById(rootView, id);
      if (permissionError == null) {
        break missingId;
      }

      id = R.id.permission_icon;
      ImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.permission_settings;
      AlarmTextView permissionSettings = ViewBindings.findChildViewById(rootView, id);
      if (permissionSettings == null) {
        break missingId;
      }

      // The root is cast a second time for the private root field.
      return new SafetyButtonCardPermissionErrorViewBinding((ConstraintLayout) rootView,
          noLocationView, noPermissionDivider, permissionError, permissionIcon, permissionSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
