/*
 * Binds one image row in the preview list: a RelativeLayout root with a single required ImageView.
 * inflate builds document_images_preview_list_image_layout, attaches it to the parent only on
 * request, and passes the root to bind. bind throws a NullPointerException naming
 * document_images_preview_list_image when that view cannot be found under the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class DocumentImagesPreviewListImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView documentImagesPreviewListImage;

  private DocumentImagesPreviewListImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView documentImagesPreviewListImage) {
    this.rootView = rootView;
    this.documentImagesPreviewListImage = documentImagesPreviewListImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImagesPreviewListImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params without attaching. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.document_images_preview_list_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentImagesPreviewListImageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.document_images_preview_list_image;
      // Only the root's own subtree is searched. A matching view elsewhere in the window does not
      // satisfy this lookup.
      ImageView documentImagesPreviewListImage = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPreviewListImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws a ClassCastException here.
      return new DocumentImagesPreviewListImageLayoutBinding((RelativeLayout) rootView,
          documentImagesPreviewListImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
