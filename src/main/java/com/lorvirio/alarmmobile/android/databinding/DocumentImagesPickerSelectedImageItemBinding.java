/*
 * Binds a selected image cell in the picker: a ConstraintLayout root with one required
 * SquareImageView. inflate builds document_images_picker_selected_image_item, adds it to the
 * parent only when asked, and calls bind. bind throws a NullPointerException naming
 * document_images_picker_image_view if that view is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.SquareImageView;

public final class DocumentImagesPickerSelectedImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView documentImagesPickerImageView;

  private DocumentImagesPickerSelectedImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView documentImagesPickerImageView) {
    this.rootView = rootView;
    this.documentImagesPickerImageView = documentImagesPickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImagesPickerSelectedImageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params, but the view is not attached at this point. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.document_images_picker_selected_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentImagesPickerSelectedImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.document_images_picker_image_view;
      // The search covers the root's descendants. A view with this ID outside the root is not
      // found.
      SquareImageView documentImagesPickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPickerImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws a ClassCastException after the
      // image view was found.
      return new DocumentImagesPickerSelectedImageItemBinding((ConstraintLayout) rootView,
          documentImagesPickerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
