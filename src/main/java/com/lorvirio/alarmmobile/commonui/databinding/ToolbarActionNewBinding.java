/*
 * Binds the toolbar_action_new layout, a FrameLayout containing one ImageView. inflate creates the
 * views, adds the root to parent only when asked, and passes it to bind. bind looks up
 * action_image and returns a holder exposing it and the root.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;

public final class ToolbarActionNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionImage;

  private ToolbarActionNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionImage) {
    this.rootView = rootView;
    this.actionImage = actionImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned view the new root, not
    // the parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.toolbar_action_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // Reached only when action_image was found. The root must be a FrameLayout or the cast
      // fails.
      return new ToolbarActionNewBinding((FrameLayout) rootView, actionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
