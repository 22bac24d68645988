/*
 * Wraps a ConstraintLayout root together with its divider, progress bar, icon and AlarmTextView
 * children. inflate builds the video_card_twa_button layout and hands the root to bind, which
 * resolves the four children by id in a fixed order and fails on the first one that is absent.
 * Both paths end in bind, so a binding object exists only when every required child was found.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class VideoCardTwaButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout externalTwaButtonWrapper;

  @NonNull
  public final View pttButtonDivider;

  @NonNull
  public final BrandedProgressBar videoCardProgressBar;

  @NonNull
  public final ImageView videoCardTwaButtonIcon;

  @NonNull
  public final AlarmTextView videoCardTwaButtonText;

  private VideoCardTwaButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout externalTwaButtonWrapper, @NonNull View pttButtonDivider,
      @NonNull BrandedProgressBar videoCardProgressBar,
      @NonNull ImageView videoCardTwaButtonIcon,
      @NonNull AlarmTextView videoCardTwaButtonText) {
    this.rootView = rootView;
    this.externalTwaButtonWrapper = externalTwaButtonWrapper;
    this.pttButtonDivider = pttButtonDivider;
    this.videoCardProgressBar = videoCardProgressBar;
    this.videoCardTwaButtonIcon = videoCardTwaButtonIcon;
    this.videoCardTwaButtonText = videoCardTwaButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardTwaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets the parent supply layout parameters,
    // while adding the view is left to the explicit addView below, so the root and not the parent
    // is what reaches bind.
    View root = inflater.inflate(R.layout.video_card_twa_button, parent, false);
    // The parent is used only here; with attachToParent false it is never touched and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCardTwaButtonBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before any child is
    // checked.
    ConstraintLayout externalTwaButtonWrapper = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Children are checked in this order; if, say, both the divider and the icon are missing,
      // the exception names only the divider.
      id = R.id.ptt_button_divider;
      View pttButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (pttButtonDivider == null) {
        break missingId;
      }

      id = R.id.video_card_progress_bar;
      BrandedProgressBar videoCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoCardProgressBar == null) {
        break missingId;
      }

      id = R.id.video_card_twa_button_icon;
      ImageView videoCardTwaButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCardTwaButtonIcon == null) {
        break missingId;
      }

      id = R.id.video_card_twa_button_text;
      AlarmTextView videoCardTwaButtonText = ViewBindings.findChildViewById(rootView, id);
      if (videoCardTwaButtonText == null) {
        break missingId;
      }

      return new VideoCardTwaButtonBinding((ConstraintLayout) rootView, externalTwaButtonWrapper,
          pttButtonDivider, videoCardProgressBar, videoCardTwaButtonIcon, videoCardTwaButtonText);
    }
    // id still holds the id whose lookup returned null, so getResourceName turns it into a
    // readable name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
