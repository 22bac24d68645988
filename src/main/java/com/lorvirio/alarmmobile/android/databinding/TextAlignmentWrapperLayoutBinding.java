/*
 * Binds a FrameLayout that wraps a ConstraintLayout holding an icon and two text views, one named
 * as used and one as not used. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an existing root to bind. Both routes end in bind, which looks up the four
 * children in order and throws on the first one not present.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TextAlignmentWrapperLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iconIcon;

  @NonNull
  public final AlarmTextView textNotUsed;

  @NonNull
  public final AlarmTextView textUsed;

  private TextAlignmentWrapperLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView iconIcon,
      @NonNull AlarmTextView textNotUsed, @NonNull AlarmTextView textUsed) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.iconIcon = iconIcon;
    this.textNotUsed = textNotUsed;
    this.textUsed = textUsed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAlignmentWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, and in that case the inflater has no parent to build the root's
    // layout params from.
    View root = inflater.inflate(R.layout.text_alignment_wrapper_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAlignmentWrapperLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      // The inner ConstraintLayout is searched for like any other child, because the root here is
      // the FrameLayout and not this layout.
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.icon_icon;
      ImageView iconIcon = ViewBindings.findChildViewById(rootView, id);
      if (iconIcon == null) {
        break missingId;
      }

      id = R.id.text_not_used;
      AlarmTextView textNotUsed = ViewBindings.findChildViewById(rootView, id);
      if (textNotUsed == null) {
        break missingId;
      }

      id = R.id.text_used;
      AlarmTextView textUsed = ViewBindings.findChildViewById(rootView, id);
      if (textUsed == null) {
        break missingId;
      }

      // A child of the wrong type fails with ClassCastException at its assignment above. Here only
      // the root's cast to FrameLayout can fail.
      return new TextAlignmentWrapperLayoutBinding((FrameLayout) rootView, constraintLayout,
          iconIcon, textNotUsed, textUsed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
