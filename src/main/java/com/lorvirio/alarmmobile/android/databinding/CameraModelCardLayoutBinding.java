/*
 * Binds a card layout made of a camera model image and its name text under a CardView root.
 * inflate builds the layout from its resource and passes it to bind. bind finds the image, then
 * the name, and throws a NullPointerException naming the first id that is absent; otherwise it
 * casts the root to CardView and builds the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CameraModelCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cameraModelImage;

  @NonNull
  public final TextView cameraModelName;

  private CameraModelCardLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView cameraModelImage, @NonNull TextView cameraModelName) {
    this.rootView = rootView;
    this.cameraModelImage = cameraModelImage;
    this.cameraModelName = cameraModelName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraModelCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is left to the addView below so it happens
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_model_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraModelCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.camera_model_image;
      ImageView cameraModelImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelImage == null) {
        break missingId;
      }

      id = R.id.camera_model_name;
      TextView cameraModelName = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelName == null) {
        break missingId;
      }

      return new CameraModelCardLayoutBinding((CardView) rootView, cameraModelImage,
          cameraModelName);
    }
    // Example: if only the name view is absent, id holds R.id.camera_model_name here and its
    // resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
