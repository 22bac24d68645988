/*
 * Binds a profile row layout and, unlike the bindings above it, can also create that layout.
 * inflate builds the layout with R.layout.wifi_profile_layout, optionally adds it to the parent,
 * and then hands the new root to bind. bind resolves six required children into final fields. A
 * missing child produces a NullPointerException naming its id, so a returned binding never holds a
 * null field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class WifiProfileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton buttonProfilePauseResume;

  @NonNull
  public final ShapeableImageView pausedIndicator;

  @NonNull
  public final AlarmTextView pausedTextView;

  @NonNull
  public final AlarmTextView profileName;

  @NonNull
  public final AlarmTextView profileThumbnail;

  @NonNull
  public final Guideline verticalGuideline;

  private WifiProfileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton buttonProfilePauseResume,
      @NonNull ShapeableImageView pausedIndicator, @NonNull AlarmTextView pausedTextView,
      @NonNull AlarmTextView profileName, @NonNull AlarmTextView profileThumbnail,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.buttonProfilePauseResume = buttonProfilePauseResume;
    this.pausedIndicator = pausedIndicator;
    this.pausedTextView = pausedTextView;
    this.profileName = profileName;
    this.profileThumbnail = profileThumbnail;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the result equal to the layout's own root;
    // inflating with true would return the parent instead. The parent is still passed so the root
    // gets layout params suited to that parent.
    View root = inflater.inflate(R.layout.wifi_profile_layout, parent, false);
    if (attachToParent) {
      // parent is NonNull in this method, so addView never gets a null receiver. The row is
      // appended after the parent's existing children.
      parent.addView(root);
    }
    // bind runs after the view is attached. If a child is missing, the exception is thrown while
    // the row is already in the parent.
    return bind(root);
  }

  @NonNull
  public static WifiProfileLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null. Only that id reaches the
      // error message.
      id = R.id.button_profile_pause_resume;
      AlarmButton buttonProfilePauseResume = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfilePauseResume == null) {
        break missingId;
      }

      id = R.id.paused_indicator;
      ShapeableImageView pausedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pausedIndicator == null) {
        break missingId;
      }

      id = R.id.paused_text_view;
      AlarmTextView pausedTextView = ViewBindings.findChildViewById(rootView, id);
      if (pausedTextView == null) {
        break missingId;
      }

      id = R.id.profile_name;
      AlarmTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_thumbnail;
      AlarmTextView profileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (profileThumbnail == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Built only when all six lookups succeed. The cast requires the inflated or passed-in root
      // to be a ConstraintLayout.
      return new WifiProfileLayoutBinding((ConstraintLayout) rootView, buttonProfilePauseResume,
          pausedIndicator, pausedTextView, profileName, profileThumbnail, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
