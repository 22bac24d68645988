/*
 * Binds a list header whose root ConstraintLayout contains an included view with id
 * installation_header. bind finds that view and passes it to
 * CameraInstallationsHeaderBinding.bind, so this binding exposes a nested binding rather than a
 * raw view. If the view is absent, a NullPointerException naming the id is thrown.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ConfigureCameraListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraInstallationsHeaderBinding installationHeader;

  private ConfigureCameraListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraInstallationsHeaderBinding installationHeader) {
    this.rootView = rootView;
    this.installationHeader = installationHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.installation_header;
      View installationHeader = ViewBindings.findChildViewById(rootView, id);
      if (installationHeader == null) {
        break missingId;
      }
      // Checks on the included view's own children are left to this nested bind call, not to this
      // method's message.
      CameraInstallationsHeaderBinding binding_installationHeader = CameraInstallationsHeaderBinding.bind(installationHeader);

      return new ConfigureCameraListHeaderBinding((ConstraintLayout) rootView,
          binding_installationHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
