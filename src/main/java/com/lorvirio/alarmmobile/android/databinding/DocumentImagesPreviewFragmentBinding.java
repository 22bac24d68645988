/*
 * Binds the document image preview screen: an image pager, an image list, an image number text,
 * and an action button container with delete and download buttons, all required. Only bind is
 * offered, so the caller must supply an already inflated root. bind checks the six children in a
 * fixed order and throws on the first absent one. The root is kept as a plain View, so its layout
 * type is not constrained.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DocumentImagesPreviewFragmentBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot() offers no layout-specific methods
   * without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout documentImagePreviewDeleteButton;

  @NonNull
  public final LinearLayout documentImagePreviewDownloadButton;

  @NonNull
  public final ConstraintLayout documentImagesPreviewActionButtons;

  @NonNull
  public final AlarmTextView documentImagesPreviewImageNumberTextView;

  @NonNull
  public final RecyclerView documentImagesPreviewRecyclerView;

  @NonNull
  public final ViewPager2 imageViewPager;

  private DocumentImagesPreviewFragmentBinding(@NonNull View rootView,
      @NonNull LinearLayout documentImagePreviewDeleteButton,
      @NonNull LinearLayout documentImagePreviewDownloadButton,
      @NonNull ConstraintLayout documentImagesPreviewActionButtons,
      @NonNull AlarmTextView documentImagesPreviewImageNumberTextView,
      @NonNull RecyclerView documentImagesPreviewRecyclerView,
      @NonNull ViewPager2 imageViewPager) {
    this.rootView = rootView;
    this.documentImagePreviewDeleteButton = documentImagePreviewDeleteButton;
    this.documentImagePreviewDownloadButton = documentImagePreviewDownloadButton;
    this.documentImagesPreviewActionButtons = documentImagesPreviewActionButtons;
    this.documentImagesPreviewImageNumberTextView = documentImagesPreviewImageNumberTextView;
    this.documentImagesPreviewRecyclerView = documentImagesPreviewRecyclerView;
    this.imageViewPager = imageViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup overwrites id before searching, and the block exits at the first null. For
   * example, if both buttons are found but the action button container is not, the message names
   * document_images_preview_action_buttons. The image number text, list and pager are then never
   * searched.
   */
  @NonNull
  public static DocumentImagesPreviewFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.document_image_preview_delete_button;
      LinearLayout documentImagePreviewDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (documentImagePreviewDeleteButton == null) {
        break missingId;
      }

      id = R.id.document_image_preview_download_button;
      LinearLayout documentImagePreviewDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (documentImagePreviewDownloadButton == null) {
        break missingId;
      }

      id = R.id.document_images_preview_action_buttons;
      ConstraintLayout documentImagesPreviewActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPreviewActionButtons == null) {
        break missingId;
      }

      id = R.id.document_images_preview_image_number_text_view;
      AlarmTextView documentImagesPreviewImageNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPreviewImageNumberTextView == null) {
        break missingId;
      }

      id = R.id.document_images_preview_recycler_view;
      RecyclerView documentImagesPreviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      // rootView is passed through uncast, so once all six children are found any View root is
      // accepted.
      return new DocumentImagesPreviewFragmentBinding(rootView, documentImagePreviewDeleteButton,
          documentImagePreviewDownloadButton, documentImagesPreviewActionButtons,
          documentImagesPreviewImageNumberTextView, documentImagesPreviewRecyclerView,
          imageViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
