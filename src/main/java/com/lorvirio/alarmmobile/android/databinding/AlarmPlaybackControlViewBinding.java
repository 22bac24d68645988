/*
 * Binds a media playback control bar whose LinearLayout root holds play, pause, previous, next,
 * rewind and fast-forward buttons, position and duration texts, a clip number text and a progress
 * SeekBar. inflate builds the layout from alarm_playback_control_view and then binds it. bind
 * looks up ten children, mixing the app's own IDs with IDs from the ExoPlayer UI library's
 * resource class, and throws naming the first one absent. The root is exposed twice, through
 * getRoot and through alarmPlaybackControlView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class AlarmPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it from the cast root rather than from an ID lookup.
   */
  @NonNull
  public final LinearLayout alarmPlaybackControlView;

  @NonNull
  public final TextView exoClipNumber;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  @NonNull
  public final SeekBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  private AlarmPlaybackControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmPlaybackControlView, @NonNull TextView exoClipNumber,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull ImageButton exoPrev, @NonNull SeekBar exoProgress, @NonNull ImageButton exoRew) {
    this.rootView = rootView;
    this.alarmPlaybackControlView = alarmPlaybackControlView;
    this.exoClipNumber = exoClipNumber;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params while attachToParent false defers adding; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.alarm_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmPlaybackControlViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast up front instead of searched for, because findChildViewById only looks
      // among descendants and would never match the root's own ID; a non-LinearLayout root throws
      // ClassCastException here, before any child is checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.exo_clip_number;
      TextView exoClipNumber = ViewBindings.findChildViewById(rootView, id);
      if (exoClipNumber == null) {
        break missingId;
      }

      // This ID and the IDs for exo_pause, exo_play, exo_position and exo_progress come from
      // com.google.android.exoplayer2.ui.R, so the layout must declare those library IDs; the
      // other five come from the app's R.
      id = com.google.android.exoplayer2.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_progress;
      // findChildViewById's generic result is cast to the variable's type on assignment, so a view
      // under exo_progress that is not a SeekBar fails with ClassCastException.
      SeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // rootView and linearLayout are the same object, passed once as the private root and once as
      // the public field.
      return new AlarmPlaybackControlViewBinding((LinearLayout) rootView, linearLayout,
          exoClipNumber, exoDuration, exoFfwd, exoNext, exoPause, exoPlay, exoPosition, exoPrev,
          exoProgress, exoRew);
    }
    // Only reached through a break, with id naming whichever of the ten lookups returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
