/*
 * Binds the image dialog layout, a ConstraintLayout root that holds a description text view and an
 * image. Either inflate overload builds the tree and passes it to bind. bind finds both children
 * by id or throws, naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CustomImageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView dialogDescription;

  @NonNull
  public final ImageView dialogImage;

  private CustomImageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView dialogDescription, @NonNull ImageView dialogImage) {
    this.rootView = rootView;
    this.dialogDescription = dialogDescription;
    this.dialogImage = dialogImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to derive the root's layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call and is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImageDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // dialogDescription is checked before dialogImage, so if both are absent the message names
      // the description's id.
      id = R.id.dialogDescription;
      AlarmTextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      return new CustomImageDialogBinding((ConstraintLayout) rootView, dialogDescription,
          dialogImage);
    }
    // Runs only after a break; id still holds the id whose lookup returned null, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
