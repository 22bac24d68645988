/*
 * Inflates a spinner dropdown row from its layout resource, or binds an existing one, and keeps
 * references to the root ConstraintLayout, a divider, a selection image and a content text. Both
 * inflate overloads end in bind, which finds the three children by resource id in field order and
 * throws with the first missing one's resource name. The root is cast to ConstraintLayout only
 * after all three are found.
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

public final class VideoPlayerSpinnerDropdownLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final AlarmTextView txtContent;

  private VideoPlayerSpinnerDropdownLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView imgSelected,
      @NonNull AlarmTextView txtContent) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.imgSelected = imgSelected;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerSpinnerDropdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerSpinnerDropdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters that suit the
    // parent, while attaching is left to the explicit addView step below.
    View root = inflater.inflate(R.layout.video_player_spinner_dropdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, and it finds the children under the new
    // root.
    return bind(root);
  }

  @NonNull
  public static VideoPlayerSpinnerDropdownLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id still holds its resource id for the error message.
    int id;
    // Lookups stop at the first null. If img_selected is missing, the exception names it and
    // txt_content is never searched for.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.txt_content;
      AlarmTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, and this is where the root is cast to
      // ConstraintLayout.
      return new VideoPlayerSpinnerDropdownLayoutBinding((ConstraintLayout) rootView, bottomDivider,
          imgSelected, txtContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
