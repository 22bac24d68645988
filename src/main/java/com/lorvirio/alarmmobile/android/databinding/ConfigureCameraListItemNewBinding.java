/*
 * Binds a second camera list row layout: a ConstraintLayout root holding a FrameLayout image
 * holder, a nested ConstraintLayout second row, a chevron, model, error and status images, a
 * progress bar, a message container, a name label, an install message label and a next button.
 * Unlike ConfigureCameraListItemBinding it binds no placeholder views. bind searches the root for
 * all eleven ids in alphabetical order and returns the binding, or throws a NullPointerException
 * naming the first id that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class ConfigureCameraListItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraModelImage;

  @NonNull
  public final RtlImageView chevronRight;

  @NonNull
  public final FrameLayout imageHolder;

  @NonNull
  public final ImageView installErrorIcon;

  @NonNull
  public final TextView installMessageLabel;

  @NonNull
  public final BrandedProgressBar installSpinner;

  /**
   * An ImageView here, while ConfigureCameraListItemBinding binds the same id as an ImageButton;
   * only ImageView methods are common to both.
   */
  @NonNull
  public final ImageView installStatusIcon;

  @NonNull
  public final LinearLayout messagesLayout;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final AlarmButton nextButton;

  @NonNull
  public final ConstraintLayout secondRow;

  private ConfigureCameraListItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraModelImage, @NonNull RtlImageView chevronRight,
      @NonNull FrameLayout imageHolder, @NonNull ImageView installErrorIcon,
      @NonNull TextView installMessageLabel, @NonNull BrandedProgressBar installSpinner,
      @NonNull ImageView installStatusIcon, @NonNull LinearLayout messagesLayout,
      @NonNull TextView nameLabel, @NonNull AlarmButton nextButton,
      @NonNull ConstraintLayout secondRow) {
    this.rootView = rootView;
    this.cameraModelImage = cameraModelImage;
    this.chevronRight = chevronRight;
    this.imageHolder = imageHolder;
    this.installErrorIcon = installErrorIcon;
    this.installMessageLabel = installMessageLabel;
    this.installSpinner = installSpinner;
    this.installStatusIcon = installStatusIcon;
    this.messagesLayout = messagesLayout;
    this.nameLabel = nameLabel;
    this.nextButton = nextButton;
    this.secondRow = secondRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: a row missing both image_holder and second_row throws with image_holder's name, since
   * id is reassigned before each lookup and the break leaves with the value set at the first
   * failure.
   */
  @NonNull
  public static ConfigureCameraListItemNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.camera_model_image;
      ImageView cameraModelImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelImage == null) {
        break missingId;
      }

      id = R.id.chevron_right;
      RtlImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      id = R.id.image_holder;
      FrameLayout imageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.install_error_icon;
      ImageView installErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (installErrorIcon == null) {
        break missingId;
      }

      id = R.id.install_message_label;
      TextView installMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (installMessageLabel == null) {
        break missingId;
      }

      id = R.id.install_spinner;
      BrandedProgressBar installSpinner = ViewBindings.findChildViewById(rootView, id);
      if (installSpinner == null) {
        break missingId;
      }

      id = R.id.install_status_icon;
      ImageView installStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (installStatusIcon == null) {
        break missingId;
      }

      id = R.id.messages_layout;
      LinearLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayout == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.next_button;
      AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.second_row;
      // findChildViewById infers its return type from this assignment, so if second_row names a
      // view that is not a ConstraintLayout, ClassCastException surfaces on this line rather than
      // a null.
      ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The root cast comes only after all eleven lookups pass, so a root of the wrong type raises
      // ClassCastException here instead of the missing-view message.
      return new ConfigureCameraListItemNewBinding((ConstraintLayout) rootView, cameraModelImage,
          chevronRight, imageHolder, installErrorIcon, installMessageLabel, installSpinner,
          installStatusIcon, messagesLayout, nameLabel, nextButton, secondRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
