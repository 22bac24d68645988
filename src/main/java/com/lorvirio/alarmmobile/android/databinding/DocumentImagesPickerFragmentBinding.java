/*
 * Binds the document image picker screen: a ConstraintLayout root with two image grids, camera and
 * gallery buttons, capture and permission texts, and a guideline. Only the selected pictures grid
 * must exist. Every other child is looked up without a check and stored as null when the inflated
 * layout has no view with that ID. inflate builds document_images_picker_fragment, attaches it to
 * the parent only on request, and passes the root to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AutofitGridRecyclerView;

public final class DocumentImagesPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each nullable field below is null whenever the bound layout lacks its ID, so callers must
   * null-check it before use. Only selectedPicturesRecyclerView is guaranteed to be set.
   */
  @Nullable
  public final View captureImagesClickable;

  @Nullable
  public final ImageView captureImagesGlyph;

  @Nullable
  public final TextView captureImagesTitle;

  @Nullable
  public final AutofitGridRecyclerView localImagesRecyclerView;

  @Nullable
  public final TextView localImagesTitle;

  @Nullable
  public final TextView permissionPromptText;

  @Nullable
  public final TextView permissionPromptTextButton;

  @Nullable
  public final LinearLayout selectCameraImageButton;

  @Nullable
  public final LinearLayout selectGalleryImageButton;

  /**
   * The one child bind refuses to leave null; the whole binding fails without it.
   */
  @NonNull
  public final AutofitGridRecyclerView selectedPicturesRecyclerView;

  @Nullable
  public final Guideline verticalGuideline;

  private DocumentImagesPickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable View captureImagesClickable, @Nullable ImageView captureImagesGlyph,
      @Nullable TextView captureImagesTitle,
      @Nullable AutofitGridRecyclerView localImagesRecyclerView,
      @Nullable TextView localImagesTitle, @Nullable TextView permissionPromptText,
      @Nullable TextView permissionPromptTextButton,
      @Nullable LinearLayout selectCameraImageButton,
      @Nullable LinearLayout selectGalleryImageButton,
      @NonNull AutofitGridRecyclerView selectedPicturesRecyclerView,
      @Nullable Guideline verticalGuideline) {
    this.rootView = rootView;
    this.captureImagesClickable = captureImagesClickable;
    this.captureImagesGlyph = captureImagesGlyph;
    this.captureImagesTitle = captureImagesTitle;
    this.localImagesRecyclerView = localImagesRecyclerView;
    this.localImagesTitle = localImagesTitle;
    this.permissionPromptText = permissionPromptText;
    this.permissionPromptTextButton = permissionPromptTextButton;
    this.selectCameraImageButton = selectCameraImageButton;
    this.selectGalleryImageButton = selectGalleryImageButton;
    this.selectedPicturesRecyclerView = selectedPicturesRecyclerView;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImagesPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_images_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned only before the selected pictures lookup, because the optional lookups pass
   * their IDs directly. So the break path always reports selected_pictures_recycler_view. For
   * example, a layout missing both the gallery button and the selected grid throws only for the
   * grid.
   */
  @NonNull
  public static DocumentImagesPickerFragmentBinding bind(@NonNull View rootView) {
    // Only the selected pictures list is required; the other views may be absent.
    int id;
    missingId: {
      // Optional lookups never break out of the block, so a null result goes straight into the
      // constructor.
      View captureImagesClickable = ViewBindings.findChildViewById(rootView,
          R.id.capture_images_clickable);

      ImageView captureImagesGlyph = ViewBindings.findChildViewById(rootView,
          R.id.capture_images_glyph);

      TextView captureImagesTitle = ViewBindings.findChildViewById(rootView,
          R.id.capture_images_title);

      AutofitGridRecyclerView localImagesRecyclerView = ViewBindings.findChildViewById(rootView,
          R.id.local_images_recycler_view);

      TextView localImagesTitle = ViewBindings.findChildViewById(rootView,
          R.id.local_images_title);

      TextView permissionPromptText = ViewBindings.findChildViewById(rootView,
          R.id.permission_prompt_text);

      TextView permissionPromptTextButton = ViewBindings.findChildViewById(rootView,
          R.id.permission_prompt_text_button);

      LinearLayout selectCameraImageButton = ViewBindings.findChildViewById(rootView,
          R.id.select_camera_image_button);

      LinearLayout selectGalleryImageButton = ViewBindings.findChildViewById(rootView,
          R.id.select_gallery_image_button);

      id = R.id.selected_pictures_recycler_view;
      AutofitGridRecyclerView selectedPicturesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPicturesRecyclerView == null) {
        break missingId;
      }

      // This lookup comes after the required check, so when the selected grid is missing the
      // guideline is never searched.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView,
          R.id.vertical_guideline);

      // The argument order must follow the constructor's parameter order. Several parameters share
      // the TextView or LinearLayout types, so swapping two of them would still compile but bind
      // the wrong views.
      return new DocumentImagesPickerFragmentBinding((ConstraintLayout) rootView,
          captureImagesClickable, captureImagesGlyph, captureImagesTitle, localImagesRecyclerView,
          localImagesTitle, permissionPromptText, permissionPromptTextButton,
          selectCameraImageButton, selectGalleryImageButton, selectedPicturesRecyclerView,
          verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
