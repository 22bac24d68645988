/*
 * Binds a layout made of a ConstraintLayout root with an included header and an ImageView. Only
 * bind is offered, so the caller supplies an already inflated view and gets back a binding only if
 * both children are present.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class PostInstallationSimpleTextImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraInstallationsHeaderBinding simpleTextImageStepHeader;

  @NonNull
  public final ImageView simpleTextImageStepImage;

  private PostInstallationSimpleTextImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraInstallationsHeaderBinding simpleTextImageStepHeader,
      @NonNull ImageView simpleTextImageStepImage) {
    this.rootView = rootView;
    this.simpleTextImageStepHeader = simpleTextImageStepHeader;
    this.simpleTextImageStepImage = simpleTextImageStepImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only way to obtain an instance, since there is no inflate here; the view must be
   * inflated elsewhere first.
   */
  @NonNull
  public static PostInstallationSimpleTextImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.simple_text_image_step_header;
      View simpleTextImageStepHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageStepHeader == null) {
        break missingId;
      }
      // Wraps the header view in its own binding type; this runs only once the header has been
      // found.
      CameraInstallationsHeaderBinding binding_simpleTextImageStepHeader = CameraInstallationsHeaderBinding.bind(simpleTextImageStepHeader);

      id = R.id.simple_text_image_step_image;
      ImageView simpleTextImageStepImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageStepImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PostInstallationSimpleTextImageBinding((ConstraintLayout) rootView,
          binding_simpleTextImageStepHeader, simpleTextImageStepImage);
    }
    // id still names the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
