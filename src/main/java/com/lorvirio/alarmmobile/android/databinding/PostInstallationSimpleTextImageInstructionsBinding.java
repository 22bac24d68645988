/*
 * Binds a layout whose ConstraintLayout root holds an instructions heading, a ListView, an
 * AlarmButton, an included header and an image. Only bind is offered, so the view tree comes from
 * the caller. bind looks up the five children in a fixed order and wraps the included header in
 * its own binding. It builds the instance once all five are present, and otherwise throws an
 * exception naming the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class PostInstallationSimpleTextImageInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView instructionsHeader;

  /**
   * The ListView is exposed as it is; this class sets no adapter or items on it.
   */
  @NonNull
  public final ListView instructionsListView;

  @NonNull
  public final AlarmButton postInstallButton;

  /**
   * Typed as the header's binding, so the header's children are reached through this field rather
   * than by further lookups.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding simpleTextImageStepHeader;

  @NonNull
  public final ImageView simpleTextImageStepImage;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private PostInstallationSimpleTextImageInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView instructionsHeader, @NonNull ListView instructionsListView,
      @NonNull AlarmButton postInstallButton,
      @NonNull CameraInstallationsHeaderBinding simpleTextImageStepHeader,
      @NonNull ImageView simpleTextImageStepImage) {
    this.rootView = rootView;
    this.instructionsHeader = instructionsHeader;
    this.instructionsListView = instructionsListView;
    this.postInstallButton = postInstallButton;
    this.simpleTextImageStepHeader = simpleTextImageStepHeader;
    this.simpleTextImageStepImage = simpleTextImageStepImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationSimpleTextImageInstructionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The lookup order decides which id is reported. If both the button and the image are absent,
    // id is R.id.post_install_button when the break happens, because the image is never looked up.
    missingId: {
      id = R.id.instructions_header;
      TextView instructionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (instructionsHeader == null) {
        break missingId;
      }

      id = R.id.instructions_list_view;
      ListView instructionsListView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsListView == null) {
        break missingId;
      }

      id = R.id.post_install_button;
      AlarmButton postInstallButton = ViewBindings.findChildViewById(rootView, id);
      if (postInstallButton == null) {
        break missingId;
      }

      id = R.id.simple_text_image_step_header;
      View simpleTextImageStepHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageStepHeader == null) {
        break missingId;
      }
      // The header is bound only after its view was found, before the image lookup.
      CameraInstallationsHeaderBinding binding_simpleTextImageStepHeader = CameraInstallationsHeaderBinding.bind(simpleTextImageStepHeader);

      id = R.id.simple_text_image_step_image;
      ImageView simpleTextImageStepImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextImageStepImage == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means any other root type fails with ClassCastException rather
      // than the missing-view exception.
      return new PostInstallationSimpleTextImageInstructionsBinding((ConstraintLayout) rootView,
          instructionsHeader, instructionsListView, postInstallButton,
          binding_simpleTextImageStepHeader, simpleTextImageStepImage);
    }
    // Reached only by a break, with id set to the child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
