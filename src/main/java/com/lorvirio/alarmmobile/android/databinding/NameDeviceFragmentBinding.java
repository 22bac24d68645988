/*
 * Holds typed references to the eleven child views of the device-naming screen's ConstraintLayout,
 * so callers do not need repeated findViewById calls. The static bind method is the only way to
 * build an instance: it looks each view up by id under the given root, in a fixed order, and
 * passes all of them to the private constructor. The first lookup that returns null stops the
 * search and throws, so a caller never gets an instance with a null field. getRoot returns the
 * same ConstraintLayout that was passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/** Bindings for "name_device_fragment.xml". */
public final class NameDeviceFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot; bind casts it, so the
   * layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView deviceNameErrorMessage;

  @NonNull
  public final BrandedEditText deviceNameInput;

  @NonNull
  public final LinearLayoutCompat deviceNameInputContainer;

  @NonNull
  public final AlarmTextView deviceNameLabel;

  @NonNull
  public final AlarmTextView deviceNameLength;

  @NonNull
  public final BrandedProgressBar loadingIcon;

  @NonNull
  public final AlarmTextView modelName;

  /**
   * A ConstraintLayout Group helper rather than a drawn widget; it references other views by id so
   * their visibility can be changed together.
   */
  @NonNull
  public final Group nameDeviceViewGroup;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final ImageView videoDeviceImage;

  /**
   * Private so that bind, which checks every view for null first, is the only path to an instance;
   * the constructor only stores the references.
   */
  private NameDeviceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView deviceNameErrorMessage, @NonNull BrandedEditText deviceNameInput,
      @NonNull LinearLayoutCompat deviceNameInputContainer, @NonNull AlarmTextView deviceNameLabel,
      @NonNull AlarmTextView deviceNameLength, @NonNull BrandedProgressBar loadingIcon,
      @NonNull AlarmTextView modelName, @NonNull Group nameDeviceViewGroup,
      @NonNull ActionButton nextButton, @NonNull AlarmTextView title,
      @NonNull ImageView videoDeviceImage) {
    this.rootView = rootView;
    this.deviceNameErrorMessage = deviceNameErrorMessage;
    this.deviceNameInput = deviceNameInput;
    this.deviceNameInputContainer = deviceNameInputContainer;
    this.deviceNameLabel = deviceNameLabel;
    this.deviceNameLength = deviceNameLength;
    this.loadingIcon = loadingIcon;
    this.modelName = modelName;
    this.nameDeviceViewGroup = nameDeviceViewGroup;
    this.nextButton = nextButton;
    this.title = title;
    this.videoDeviceImage = videoDeviceImage;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameDeviceFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails it still holds that id, which
    // the code after the block turns into the error message.
    int id;
    // Labeled block used as an early exit: any break jumps past the constructor call straight to
    // the throw, skipping the remaining lookups.
    missingId: {
      // findChildViewById searches the root's descendants; each id is assigned before its lookup
      // so that a failure reports this exact view.
      id = R.id.device_name_error_message;
      AlarmTextView deviceNameErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameErrorMessage == null) {
        break missingId;
      }

      id = R.id.device_name_input;
      BrandedEditText deviceNameInput = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameInput == null) {
        break missingId;
      }

      id = R.id.device_name_input_container;
      LinearLayoutCompat deviceNameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameInputContainer == null) {
        break missingId;
      }

      id = R.id.device_name_label;
      AlarmTextView deviceNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLabel == null) {
        break missingId;
      }

      id = R.id.device_name_length;
      AlarmTextView deviceNameLength = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLength == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      BrandedProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.model_name;
      AlarmTextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.name_device_view_group;
      Group nameDeviceViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (nameDeviceViewGroup == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_device_image;
      ImageView videoDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (videoDeviceImage == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new NameDeviceFragmentBinding((ConstraintLayout) rootView, deviceNameErrorMessage,
          deviceNameInput, deviceNameInputContainer, deviceNameLabel, deviceNameLength, loadingIcon,
          modelName, nameDeviceViewGroup, nextButton, title, videoDeviceImage);
    }
    // For example, a missing next button makes getResourceName return the package-qualified name
    // ending in id/next_button, which is appended to the message; the local String may share the
    // label's name because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to the caller of bind, so no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
