/*
 * Binds a restart page layout whose root LinearLayout is also exposed as a view, with a button and
 * an error image found beneath it. inflate builds the layout and hands it to bind. bind looks up
 * each child by id, names the first absent one in a NullPointerException, and otherwise builds the
 * binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CameraInstallationsRestartPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout cameraInstallationRestartPage;

  @NonNull
  public final Button cameraInstallationsRestartButton;

  @NonNull
  public final ImageView errorImage;

  private CameraInstallationsRestartPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraInstallationRestartPage,
      @NonNull Button cameraInstallationsRestartButton, @NonNull ImageView errorImage) {
    this.rootView = rootView;
    this.cameraInstallationRestartPage = cameraInstallationRestartPage;
    this.cameraInstallationsRestartButton = cameraInstallationsRestartButton;
    this.errorImage = errorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallationsRestartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params without adding it; the addView below does the attaching when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_installations_restart_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraInstallationsRestartPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout cameraInstallationRestartPage = (LinearLayout) rootView;

      id = R.id.camera_installations_restart_button;
      Button cameraInstallationsRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsRestartButton == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      return new CameraInstallationsRestartPageBinding((LinearLayout) rootView,
          cameraInstallationRestartPage, cameraInstallationsRestartButton, errorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
