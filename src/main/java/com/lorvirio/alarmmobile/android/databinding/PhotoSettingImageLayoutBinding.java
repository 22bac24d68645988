/*
 * Binds photo_setting_image_layout, a FrameLayout root holding one ImageView and one LinearLayout.
 * inflate builds the view tree and hands it to bind, which finds both children and then builds the
 * binding. A missing child ends in a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class PhotoSettingImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoSettingImage;

  @NonNull
  public final LinearLayout photoSettingNoPreview;

  private PhotoSettingImageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView photoSettingImage, @NonNull LinearLayout photoSettingNoPreview) {
    this.rootView = rootView;
    this.photoSettingImage = photoSettingImage;
    this.photoSettingNoPreview = photoSettingNoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSettingImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still applies the root's layout params from the layout
    // file. attachToParent true needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.photo_setting_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSettingImageLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // There are two lookups and the image is checked first, so if both are absent the error names
    // photo_setting_image.
    missingId: {
      id = R.id.photo_setting_image;
      ImageView photoSettingImage = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingImage == null) {
        break missingId;
      }

      id = R.id.photo_setting_no_preview;
      LinearLayout photoSettingNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingNoPreview == null) {
        break missingId;
      }

      // The root must be the FrameLayout declared in the layout, or this cast throws
      // ClassCastException.
      return new PhotoSettingImageLayoutBinding((FrameLayout) rootView, photoSettingImage,
          photoSettingNoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
