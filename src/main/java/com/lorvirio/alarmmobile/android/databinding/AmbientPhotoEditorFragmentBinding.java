/*
 * Binds a layout whose root ScrollView contains two ImageViews, a FrameLayout and an ActionButton,
 * each exposed as a non-null field. inflate builds the tree and hands it to bind. bind finds the
 * four children by ID, stops at the first missing one, and otherwise constructs the binding. The
 * scrollView field and the rootView returned by getRoot refer to the same object, so either can be
 * used for scrolling.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;

public final class AmbientPhotoEditorFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final ImageView profilePhotoCircleBorder;

  @NonNull
  public final FrameLayout profilePictureContainer;

  @NonNull
  public final ActionButton saveButton;

  @NonNull
  public final ScrollView scrollView;

  private AmbientPhotoEditorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView profilePhoto, @NonNull ImageView profilePhotoCircleBorder,
      @NonNull FrameLayout profilePictureContainer, @NonNull ActionButton saveButton,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.profilePhoto = profilePhoto;
    this.profilePhotoCircleBorder = profilePhotoCircleBorder;
    this.profilePictureContainer = profilePictureContainer;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientPhotoEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only if attachToParent is true. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ambient_photo_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientPhotoEditorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only four lookups can fail here. scrollView below is taken from the root itself, so it never
    // triggers the missing-ID path and never appears in the exception message.
    missingId: {
      id = R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo_circle_border;
      ImageView profilePhotoCircleBorder = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoCircleBorder == null) {
        break missingId;
      }

      id = R.id.profile_picture_container;
      FrameLayout profilePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      ActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root view itself is the layout's scroll view.
      ScrollView scrollView = (ScrollView) rootView;

      // rootView is cast again here, so the rootView and scrollView fields hold the same
      // ScrollView instance.
      return new AmbientPhotoEditorFragmentBinding((ScrollView) rootView, profilePhoto,
          profilePhotoCircleBorder, profilePictureContainer, saveButton, scrollView);
    }
    // id still holds the last ID tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
