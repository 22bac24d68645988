/*
 * Inflates or binds a playback-speed spinner item whose root ConstraintLayout holds a single
 * required text. Both inflate overloads hand the new root to bind. bind makes one lookup, throws
 * with that id's resource name if it fails, and otherwise casts the root and stores both
 * references.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoPlayerSpinnerPlaybackSpeedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView txtPlaybackSpeed;

  private VideoPlayerSpinnerPlaybackSpeedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView txtPlaybackSpeed) {
    this.rootView = rootView;
    this.txtPlaybackSpeed = txtPlaybackSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerSpinnerPlaybackSpeedLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout parameters nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerSpinnerPlaybackSpeedLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the only attach happens in the explicit
    // addView step.
    View root = inflater.inflate(R.layout.video_player_spinner_playback_speed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerSpinnerPlaybackSpeedLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id still holds its resource id for the error message.
    int id;
    // With a single required view, the only failure this block can report is a missing
    // txt_playback_speed.
    missingId: {
      id = R.id.txt_playback_speed;
      AlarmTextView txtPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaybackSpeed == null) {
        break missingId;
      }

      return new VideoPlayerSpinnerPlaybackSpeedLayoutBinding((ConstraintLayout) rootView,
          txtPlaybackSpeed);
    }
    // getResourceName turns the failed id into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
