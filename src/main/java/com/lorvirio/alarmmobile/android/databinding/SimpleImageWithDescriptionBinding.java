/*
 * Binds the simple_image_with_description layout. A ConstraintLayout root holds an AlarmTextView
 * description, a BrandedProgressBar spinner and a ShapeableImageView. inflate creates the root,
 * optionally adds it to parent, and hands it to bind. bind resolves description, loading_spinner
 * and simple_image by id in that order, and throws a NullPointerException naming the first id that
 * is missing. The imageWithDescriptionContainer field is not a child at all; it is the same view
 * as the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class SimpleImageWithDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView description;

  /**
   * This field refers to the same ConstraintLayout instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout imageWithDescriptionContainer;

  @NonNull
  public final BrandedProgressBar loadingSpinner;

  @NonNull
  public final ShapeableImageView simpleImage;

  private SimpleImageWithDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView description,
      @NonNull ConstraintLayout imageWithDescriptionContainer,
      @NonNull BrandedProgressBar loadingSpinner, @NonNull ShapeableImageView simpleImage) {
    this.rootView = rootView;
    this.description = description;
    this.imageWithDescriptionContainer = imageWithDescriptionContainer;
    this.loadingSpinner = loadingSpinner;
    this.simpleImage = simpleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleImageWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; only a true attachToParent adds it, through the addView
    // call below.
    View root = inflater.inflate(R.layout.simple_image_with_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleImageWithDescriptionBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // Any break from this block reaches the throw with id set to the view that could not be found.
    missingId: {
      id = R.id.description;
      AlarmTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The container is the root itself, so this step neither sets id nor can fail; if
      // loading_spinner then fails, id is set fresh, so the message names the spinner.
      ConstraintLayout imageWithDescriptionContainer = (ConstraintLayout) rootView;

      id = R.id.loading_spinner;
      BrandedProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The image is checked last, so when it is the only absent view, the spinner and description
      // lookups have already passed.
      id = R.id.simple_image;
      ShapeableImageView simpleImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleImage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container, so both fields share
      // one object.
      return new SimpleImageWithDescriptionBinding((ConstraintLayout) rootView, description,
          imageWithDescriptionContainer, loadingSpinner, simpleImage);
    }
    // getResourceName turns the numeric id into its resource name so the exception names the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
