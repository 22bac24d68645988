/*
 * Binds a ConstraintLayout holding an AlarmButton and a line view. inflate builds
 * video_link_button and delegates to bind. bind finds the button, takes the root itself as the
 * layout field, then finds the line; the binding is built only if both children exist.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class VideoLinkButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton videoLinkButton;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout videoLinkButtonLayout;

  @NonNull
  public final View videoLinkButtonLine;

  private VideoLinkButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton videoLinkButton, @NonNull ConstraintLayout videoLinkButtonLayout,
      @NonNull View videoLinkButtonLine) {
    this.rootView = rootView;
    this.videoLinkButton = videoLinkButton;
    this.videoLinkButtonLayout = videoLinkButtonLayout;
    this.videoLinkButtonLine = videoLinkButtonLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; addView below
    // attaches when requested, and the root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.video_link_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLinkButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_link_button;
      AlarmButton videoLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (videoLinkButton == null) {
        break missingId;
      }

      // This is not a lookup: the cast of the root sits between the two child checks. A missing
      // button is reported first, and a wrong root type throws ClassCastException only after the
      // button was found.
      ConstraintLayout videoLinkButtonLayout = (ConstraintLayout) rootView;

      id = R.id.video_link_button_line;
      View videoLinkButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (videoLinkButtonLine == null) {
        break missingId;
      }

      return new VideoLinkButtonBinding((ConstraintLayout) rootView, videoLinkButton,
          videoLinkButtonLayout, videoLinkButtonLine);
    }
    // id is either the button id or the line id, whichever lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
