/*
 * Binds one row of a camera list: a ConstraintLayout root with a model image, error and status
 * icons, a progress bar, two message containers, four text labels and two buttons. Three fields
 * have a placeholder counterpart under its own id, and a separate AlarmButton field is named
 * placeholder. bind searches the root for all twelve ids in alphabetical order, stops at the first
 * that is absent and throws a NullPointerException naming it. The binding only holds references;
 * it sets no text or visibility.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageButton;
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

public final class ConfigureCameraListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraModelImage;

  @NonNull
  public final ImageView installErrorIcon;

  @NonNull
  public final TextView installMessageLabel;

  @NonNull
  public final TextView installMessageLabelPlaceholder;

  @NonNull
  public final BrandedProgressBar installSpinner;

  /**
   * Typed as ImageButton here, while ConfigureCameraListItemNewBinding binds the same
   * install_status_icon id as an ImageView, so code shared by both rows can rely only on the
   * ImageView type.
   */
  @NonNull
  public final ImageButton installStatusIcon;

  @NonNull
  public final LinearLayout messagesLayout;

  @NonNull
  public final LinearLayout messagesLayoutPlaceholder;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nameLabelPlaceholder;

  @NonNull
  public final AlarmButton nextButton;

  /**
   * Looked up by the id placeholder and typed as AlarmButton like nextButton; the layout must
   * contain it for bind to succeed.
   */
  @NonNull
  public final AlarmButton placeholder;

  private ConfigureCameraListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraModelImage, @NonNull ImageView installErrorIcon,
      @NonNull TextView installMessageLabel, @NonNull TextView installMessageLabelPlaceholder,
      @NonNull BrandedProgressBar installSpinner, @NonNull ImageButton installStatusIcon,
      @NonNull LinearLayout messagesLayout, @NonNull LinearLayout messagesLayoutPlaceholder,
      @NonNull TextView nameLabel, @NonNull TextView nameLabelPlaceholder,
      @NonNull AlarmButton nextButton, @NonNull AlarmButton placeholder) {
    this.rootView = rootView;
    this.cameraModelImage = cameraModelImage;
    this.installErrorIcon = installErrorIcon;
    this.installMessageLabel = installMessageLabel;
    this.installMessageLabelPlaceholder = installMessageLabelPlaceholder;
    this.installSpinner = installSpinner;
    this.installStatusIcon = installStatusIcon;
    this.messagesLayout = messagesLayout;
    this.messagesLayoutPlaceholder = messagesLayoutPlaceholder;
    this.nameLabel = nameLabel;
    this.nameLabelPlaceholder = nameLabelPlaceholder;
    this.nextButton = nextButton;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: a layout that has every view except name_label and next_button fails with the name of
   * name_label only, because name_label is checked first and the break leaves before next_button
   * is searched.
   */
  @NonNull
  public static ConfigureCameraListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.camera_model_image;
      ImageView cameraModelImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelImage == null) {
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

      id = R.id.install_message_label_placeholder;
      TextView installMessageLabelPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (installMessageLabelPlaceholder == null) {
        break missingId;
      }

      id = R.id.install_spinner;
      BrandedProgressBar installSpinner = ViewBindings.findChildViewById(rootView, id);
      if (installSpinner == null) {
        break missingId;
      }

      id = R.id.install_status_icon;
      ImageButton installStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (installStatusIcon == null) {
        break missingId;
      }

      id = R.id.messages_layout;
      LinearLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayout == null) {
        break missingId;
      }

      id = R.id.messages_layout_placeholder;
      LinearLayout messagesLayoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_label_placeholder;
      TextView nameLabelPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (nameLabelPlaceholder == null) {
        break missingId;
      }

      id = R.id.next_button;
      AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.placeholder;
      AlarmButton placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Arguments are positional and several share a type (four TextViews, two ImageViews, two
      // LinearLayouts, two AlarmButtons), so swapping two of the same type would still compile yet
      // store the wrong views in the fields.
      return new ConfigureCameraListItemBinding((ConstraintLayout) rootView, cameraModelImage,
          installErrorIcon, installMessageLabel, installMessageLabelPlaceholder, installSpinner,
          installStatusIcon, messagesLayout, messagesLayoutPlaceholder, nameLabel,
          nameLabelPlaceholder, nextButton, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
