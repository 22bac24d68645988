/*
 * Inflates the action bar item layout and turns its three required children into typed public
 * fields, so callers need no repeated lookups. inflate builds the view hierarchy and passes its
 * root to bind. bind looks each child up by ID in a fixed order and either returns an instance
 * with every field set or throws NullPointerException. The fields are final and set once by the
 * private constructor, which only bind calls.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonActionBarItemViewBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarButtonIcon;

  @NonNull
  public final View actionBarButtonIconStatus;

  @NonNull
  public final AlarmTextView actionBarButtonText;

  private SafetyButtonActionBarItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBarButtonIcon, @NonNull View actionBarButtonIconStatus,
      @NonNull AlarmTextView actionBarButtonText) {
    this.rootView = rootView;
    this.actionBarButtonIcon = actionBarButtonIcon;
    this.actionBarButtonIconStatus = actionBarButtonIconStatus;
    this.actionBarButtonText = actionBarButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonActionBarItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent while leaving
    // attachment to the step below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.safety_button_action_bar_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonActionBarItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being looked up, so a break reports the first missing view in the
    // order below; if both the icon and the text are absent, only the icon is named.
    missingId: {
      id = R.id.action_bar_button_icon;
      // findChildViewById searches beneath the root, not the root itself, and returns null for a
      // root that is not a ViewGroup, so such a root fails here with a missing-view error.
      AppCompatImageView actionBarButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtonIcon == null) {
        break missingId;
      }

      id = R.id.action_bar_button_icon_status;
      View actionBarButtonIconStatus = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtonIconStatus == null) {
        break missingId;
      }

      id = R.id.action_bar_button_text;
      AlarmTextView actionBarButtonText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtonText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SafetyButtonActionBarItemViewBinding((ConstraintLayout) rootView,
          actionBarButtonIcon, actionBarButtonIconStatus, actionBarButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
