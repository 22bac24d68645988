/*
 * Looks up six views inside an already inflated ConstraintLayout: a title, a prompt, an image, a
 * model name label and two buttons of different classes. bind checks them in a fixed order and
 * builds the binding through the private constructor only once all six are found. Otherwise it
 * throws a NullPointerException naming the first missing ID. The fields are final and public, so
 * callers read the views directly.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MatterConfirmDeviceFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * confirmButton is an ActionButton while tryAgainButton is a DefaultButton, so each lookup casts
   * to a different class.
   */
  @NonNull
  public final ActionButton confirmButton;

  @NonNull
  public final AlarmTextView confirmDevicePrompt;

  @NonNull
  public final AlarmTextView confirmDeviceTitle;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final AlarmTextView modelName;

  @NonNull
  public final DefaultButton tryAgainButton;

  private MatterConfirmDeviceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton confirmButton, @NonNull AlarmTextView confirmDevicePrompt,
      @NonNull AlarmTextView confirmDeviceTitle, @NonNull ImageView deviceImage,
      @NonNull AlarmTextView modelName, @NonNull DefaultButton tryAgainButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmDevicePrompt = confirmDevicePrompt;
    this.confirmDeviceTitle = confirmDeviceTitle;
    this.deviceImage = deviceImage;
    this.modelName = modelName;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A view with the right ID but the wrong class, such as a plain ImageView under confirm_button,
   * throws ClassCastException at that lookup instead of reaching the missing-ID error.
   */
  @NonNull
  public static MatterConfirmDeviceFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.confirm_button;
      ActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_device_prompt;
      AlarmTextView confirmDevicePrompt = ViewBindings.findChildViewById(rootView, id);
      if (confirmDevicePrompt == null) {
        break missingId;
      }

      id = R.id.confirm_device_title;
      AlarmTextView confirmDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeviceTitle == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.model_name;
      AlarmTextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      DefaultButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when all six locals are non-null, which keeps every @NonNull field true.
      return new MatterConfirmDeviceFragmentBinding((ConstraintLayout) rootView, confirmButton,
          confirmDevicePrompt, confirmDeviceTitle, deviceImage, modelName, tryAgainButton);
    }
    // Example: with the first three views found but device_image absent, id equals
    // R.id.device_image and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
