/*
 * Binds a layout whose ConstraintLayout root holds a link text, a secondary text, an included
 * header and an image. bind is the only entry point: it finds the four children under a view
 * inflated elsewhere and wraps the header in its own binding. It then builds the instance, or
 * throws an exception naming the first child it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class PostInstallationSimpleTextImageWithLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain TextView; this class sets up no link behaviour on it.
   */
  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final CameraInstallationsHeaderBinding simpleTextImageStepHeader;

  @NonNull
  public final ImageView simpleTextImageStepImage;

  private PostInstallationSimpleTextImageWithLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView linkText, @NonNull TextView secondaryText,
      @NonNull CameraInstallationsHeaderBinding simpleTextImageStepHeader,
      @NonNull ImageView simpleTextImageStepImage) {
    this.rootView = rootView;
    this.linkText = linkText;
    this.secondaryText = secondaryText;
    this.simpleTextImageStepHeader = simpleTextImageStepHeader;
    this.simpleTextImageStepImage = simpleTextImageStepImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationSimpleTextImageWithLinkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run link_text, secondary_text, header, image. If linkText is absent, the block exits
    // at once and the later ids are never checked.
    missingId: {
      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.simple_text_image_step_header;
      View simpleTextImageStepHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageStepHeader == null) {
        break missingId;
      }
      // The header's binding is created as soon as its view is found, before the image lookup.
      CameraInstallationsHeaderBinding binding_simpleTextImageStepHeader = CameraInstallationsHeaderBinding.bind(simpleTextImageStepHeader);

      id = R.id.simple_text_image_step_image;
      ImageView simpleTextImageStepImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageStepImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException instead of the
      // missing-view exception.
      return new PostInstallationSimpleTextImageWithLinkBinding((ConstraintLayout) rootView,
          linkText, secondaryText, binding_simpleTextImageStepHeader, simpleTextImageStepImage);
    }
    // id is the lookup that failed, and getResourceName turns it into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
