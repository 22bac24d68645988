/*
 * Wraps an already inflated warning view, whose root must be a ConstraintLayout, and gives typed
 * access to its button, icon, spinner and text children. Only bind creates an instance. It looks
 * up the four children by id in a fixed order, then either returns a binding that holds all of
 * them or throws on the first id it cannot find. The public fields are set once in the private
 * constructor and never change, so callers read the views straight from them.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class SyncMobileDeviceNamesWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton syncMobileDeviceNamesButton;

  @NonNull
  public final ImageView syncMobileDeviceNamesIcon;

  @NonNull
  public final BrandedProgressBar syncMobileDeviceNamesSpinner;

  @NonNull
  public final AlarmTextView syncMobileDeviceNamesText;

  private SyncMobileDeviceNamesWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton syncMobileDeviceNamesButton,
      @NonNull ImageView syncMobileDeviceNamesIcon,
      @NonNull BrandedProgressBar syncMobileDeviceNamesSpinner,
      @NonNull AlarmTextView syncMobileDeviceNamesText) {
    this.rootView = rootView;
    this.syncMobileDeviceNamesButton = syncMobileDeviceNamesButton;
    this.syncMobileDeviceNamesIcon = syncMobileDeviceNamesIcon;
    this.syncMobileDeviceNamesSpinner = syncMobileDeviceNamesSpinner;
    this.syncMobileDeviceNamesText = syncMobileDeviceNamesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must hold all four ids among its descendants. The binding stores references to the
   * caller's existing views and creates no new views.
   */
  @NonNull
  public static SyncMobileDeviceNamesWarningBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      id = R.id.sync_mobile_device_names_button;
      // findChildViewById searches only below rootView, so an id carried by rootView itself would
      // not count as found.
      ActionButton syncMobileDeviceNamesButton = ViewBindings.findChildViewById(rootView, id);
      if (syncMobileDeviceNamesButton == null) {
        break missingId;
      }

      id = R.id.sync_mobile_device_names_icon;
      ImageView syncMobileDeviceNamesIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncMobileDeviceNamesIcon == null) {
        break missingId;
      }

      id = R.id.sync_mobile_device_names_spinner;
      BrandedProgressBar syncMobileDeviceNamesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (syncMobileDeviceNamesSpinner == null) {
        break missingId;
      }

      id = R.id.sync_mobile_device_names_text;
      AlarmTextView syncMobileDeviceNamesText = ViewBindings.findChildViewById(rootView, id);
      if (syncMobileDeviceNamesText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // four children were found.
      return new SyncMobileDeviceNamesWarningBinding((ConstraintLayout) rootView,
          syncMobileDeviceNamesButton, syncMobileDeviceNamesIcon, syncMobileDeviceNamesSpinner,
          syncMobileDeviceNamesText);
    }
    // For example, if the icon is missing, id still holds R.id.sync_mobile_device_names_icon, the
    // spinner and text are never looked up, and the message names that icon resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
