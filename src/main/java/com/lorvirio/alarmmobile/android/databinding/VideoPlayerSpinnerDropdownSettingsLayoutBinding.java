/*
 * Inflates or binds a settings dropdown row and keeps references to its root ConstraintLayout,
 * divider, icon and content text. The inflate overloads pass the new root to bind, which looks up
 * the three children by resource id in field order. It throws with the first missing one's
 * resource name, or else builds the binding. Apart from img_icon in place of img_selected, the ids
 * match those of the other dropdown row layout.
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

public final class VideoPlayerSpinnerDropdownSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final AlarmTextView txtContent;

  private VideoPlayerSpinnerDropdownSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView imgIcon, @NonNull AlarmTextView txtContent) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.imgIcon = imgIcon;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerSpinnerDropdownSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which also means no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerSpinnerDropdownSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout parameters, and adding the root to it happens below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.video_player_spinner_dropdown_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerSpinnerDropdownSettingsLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id still holds its resource id for the error message.
    int id;
    // bottom_divider and txt_content are the same resource ids that the other dropdown binding
    // uses, so each binding finds them only in its own root's subtree. A missing img_icon breaks
    // out here before txt_content is tried.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_content;
      AlarmTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      return new VideoPlayerSpinnerDropdownSettingsLayoutBinding((ConstraintLayout) rootView,
          bottomDivider, imgIcon, txtContent);
    }
    // Reached only by a break, and the message carries the resource name of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
