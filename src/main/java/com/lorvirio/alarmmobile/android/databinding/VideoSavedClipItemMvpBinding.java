/*
 * Binds a saved-clip card layout: a MaterialCardView root holding fifteen views, among them glyph
 * images, text labels, a checkbox, two RelativeLayouts, a ViewFlipper and a FrameLayout. inflate
 * loads the resource and passes the root to bind, which looks each view up by id in a fixed order
 * and stops at the first one that is absent. Only when all fifteen are found does bind call the
 * private constructor, so every public field of a returned binding is non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.google.android.material.card.MaterialCardView;

/**
 * Provides direct references to the Views in the layout associated with a corresponding
 * XML layout resource.
 */
public final class VideoSavedClipItemMvpBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView donatedGlyph;

  @NonNull
  public final ImageView durationLabelBackground;

  @NonNull
  public final AlarmTextView durationLabelText;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final ImageView protectedGlyph;

  @NonNull
  public final AlarmTextView videoSavedClipCameraName;

  @NonNull
  public final BrandedCheckBox videoSavedClipCheckbox;

  @NonNull
  public final AlarmTextView videoSavedClipDescription;

  @NonNull
  public final RelativeLayout videoSavedClipDurationLabel;

  @NonNull
  public final RelativeLayout videoSavedClipLoadingLayout;

  @NonNull
  public final ImageView videoSavedClipPlayGlyph;

  @NonNull
  public final ImageView videoSavedClipThumbnail;

  /**
   * A ViewFlipper, so the animated thumbnail is a set of child views that the flipper shows one at
   * a time.
   */
  @NonNull
  public final ViewFlipper videoSavedClipThumbnailAnimated;

  @NonNull
  public final FrameLayout videoSavedClipThumbnailWrapper;

  @NonNull
  public final AlarmTextView videoSavedClipTimestamp;

  /**
   * Private, so a binding can only come from bind, which passes only views it has already found;
   * the constructor itself does no checks and just stores each reference.
   */
  private VideoSavedClipItemMvpBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView donatedGlyph, @NonNull ImageView durationLabelBackground,
      @NonNull AlarmTextView durationLabelText, @NonNull ImageView placeholder,
      @NonNull ImageView protectedGlyph, @NonNull AlarmTextView videoSavedClipCameraName,
      @NonNull BrandedCheckBox videoSavedClipCheckbox,
      @NonNull AlarmTextView videoSavedClipDescription,
      @NonNull RelativeLayout videoSavedClipDurationLabel,
      @NonNull RelativeLayout videoSavedClipLoadingLayout,
      @NonNull ImageView videoSavedClipPlayGlyph, @NonNull ImageView videoSavedClipThumbnail,
      @NonNull ViewFlipper videoSavedClipThumbnailAnimated,
      @NonNull FrameLayout videoSavedClipThumbnailWrapper,
      @NonNull AlarmTextView videoSavedClipTimestamp) {
    this.rootView = rootView;
    this.donatedGlyph = donatedGlyph;
    this.durationLabelBackground = durationLabelBackground;
    this.durationLabelText = durationLabelText;
    this.placeholder = placeholder;
    this.protectedGlyph = protectedGlyph;
    this.videoSavedClipCameraName = videoSavedClipCameraName;
    this.videoSavedClipCheckbox = videoSavedClipCheckbox;
    this.videoSavedClipDescription = videoSavedClipDescription;
    this.videoSavedClipDurationLabel = videoSavedClipDurationLabel;
    this.videoSavedClipLoadingLayout = videoSavedClipLoadingLayout;
    this.videoSavedClipPlayGlyph = videoSavedClipPlayGlyph;
    this.videoSavedClipThumbnail = videoSavedClipThumbnail;
    this.videoSavedClipThumbnailAnimated = videoSavedClipThumbnailAnimated;
    this.videoSavedClipThumbnailWrapper = videoSavedClipThumbnailWrapper;
    this.videoSavedClipTimestamp = videoSavedClipTimestamp;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSavedClipItemMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters for the card root, but false keeps the inflater
    // from returning the parent; the card is added afterwards only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.video_saved_clip_item_mvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSavedClipItemMvpBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before every lookup, so after a break it
    // names the view that was missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared, and if several views are missing
      // only the first in this order is reported. For example, if donated_glyph is found but
      // duration_label_background is not, the break happens with id equal to
      // R.id.duration_label_background, and that name appears in the exception.
      id = R.id.donated_glyph;
      ImageView donatedGlyph = ViewBindings.findChildViewById(rootView, id);
      if (donatedGlyph == null) {
        break missingId;
      }

      id = R.id.duration_label_background;
      ImageView durationLabelBackground = ViewBindings.findChildViewById(rootView, id);
      if (durationLabelBackground == null) {
        break missingId;
      }

      id = R.id.duration_label_text;
      // The generic findChildViewById casts each result to the declared local type on assignment,
      // so a view with this id but a different class throws a ClassCastException instead of the
      // missing-view error.
      AlarmTextView durationLabelText = ViewBindings.findChildViewById(rootView, id);
      if (durationLabelText == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.protected_glyph;
      ImageView protectedGlyph = ViewBindings.findChildViewById(rootView, id);
      if (protectedGlyph == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_camera_name;
      AlarmTextView videoSavedClipCameraName = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipCameraName == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_checkbox;
      BrandedCheckBox videoSavedClipCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipCheckbox == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_description;
      AlarmTextView videoSavedClipDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipDescription == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_duration_label;
      RelativeLayout videoSavedClipDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipDurationLabel == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_loading_layout;
      RelativeLayout videoSavedClipLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipLoadingLayout == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_play_glyph;
      ImageView videoSavedClipPlayGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipPlayGlyph == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_thumbnail;
      ImageView videoSavedClipThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipThumbnail == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_thumbnail_animated;
      ViewFlipper videoSavedClipThumbnailAnimated = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipThumbnailAnimated == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_thumbnail_wrapper;
      FrameLayout videoSavedClipThumbnailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipThumbnailWrapper == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_timestamp;
      AlarmTextView videoSavedClipTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipTimestamp == null) {
        break missingId;
      }

      // Reached only when no break occurred; the root is cast to MaterialCardView, so a layout
      // whose top element is another class fails here with a ClassCastException after all lookups
      // have succeeded.
      return new VideoSavedClipItemMvpBinding((MaterialCardView) rootView, donatedGlyph,
          durationLabelBackground, durationLabelText, placeholder, protectedGlyph,
          videoSavedClipCameraName, videoSavedClipCheckbox, videoSavedClipDescription,
          videoSavedClipDurationLabel, videoSavedClipLoadingLayout, videoSavedClipPlayGlyph,
          videoSavedClipThumbnail, videoSavedClipThumbnailAnimated, videoSavedClipThumbnailWrapper,
          videoSavedClipTimestamp);
    }
    // Runs only after a break; getResourceName turns the stored id into its package:type/entry
    // name for the message, and the exception type is the same NullPointerException the other
    // bindings here throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
