/*
 * Holds typed references to a settings layout whose root is a ConstraintLayout containing one
 * image view. Either inflate method loads the layout resource and passes its root to bind, which
 * finds the image by id and builds the binding only when it exists; otherwise bind throws.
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

/**
 * Provides direct references to the Views in the layout associated with a corresponding
 * XML layout resource.
 */
public final class VideoPlayerSpinnerSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSettings;

  private VideoPlayerSpinnerSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSettings) {
    this.rootView = rootView;
    this.imgSettings = imgSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerSpinnerSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerSpinnerSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching so the inflater returns the layout's own root rather
    // than the parent, while still taking layout parameters from a non-null parent; attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.video_player_spinner_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerSpinnerSettingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_settings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      return new VideoPlayerSpinnerSettingsLayoutBinding((ConstraintLayout) rootView, imgSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
