/*
 * Holds direct references to the replay overlay's root view and its five child views, so callers
 * reach them without repeated lookups. The static bind method looks up each child by resource id
 * under the given root, stops at the first one it cannot find and throws with that id's resource
 * name. Otherwise it passes every reference to the private constructor. Fields never change after
 * construction, and getRoot returns the same view that was passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoModalRestartLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmButton btnReplayButton;

  @NonNull
  public final View replayBackground;

  @NonNull
  public final Group replayLayoutElements;

  @NonNull
  public final AlarmTextView timeoutInfo;

  @NonNull
  public final AlarmTextView txtScrubberSeekTimeReplay;

  /**
   * Private so that bind is the only way to build an instance, which means every field refers to a
   * view that was actually found.
   */
  private VideoModalRestartLayoutBinding(@NonNull View rootView,
      @NonNull AlarmButton btnReplayButton, @NonNull View replayBackground,
      @NonNull Group replayLayoutElements, @NonNull AlarmTextView timeoutInfo,
      @NonNull AlarmTextView txtScrubberSeekTimeReplay) {
    this.rootView = rootView;
    this.btnReplayButton = btnReplayButton;
    this.replayBackground = replayBackground;
    this.replayLayoutElements = replayLayoutElements;
    this.timeoutInfo = timeoutInfo;
    this.txtScrubberSeekTimeReplay = txtScrubberSeekTimeReplay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalRestartLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id still holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and success returns
    // from inside it, so code after the block runs only when a view is missing. Lookups run in
    // field order: if the button exists but replay_background does not, id holds
    // R.id.replay_background and the last three views are never searched for.
    missingId: {
      id = R.id.btn_replay_button;
      AlarmButton btnReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (btnReplayButton == null) {
        break missingId;
      }

      id = R.id.replay_background;
      View replayBackground = ViewBindings.findChildViewById(rootView, id);
      if (replayBackground == null) {
        break missingId;
      }

      id = R.id.replay_layout_elements;
      Group replayLayoutElements = ViewBindings.findChildViewById(rootView, id);
      if (replayLayoutElements == null) {
        break missingId;
      }

      id = R.id.timeout_info;
      AlarmTextView timeoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeoutInfo == null) {
        break missingId;
      }

      id = R.id.txt_scrubber_seek_time_replay;
      AlarmTextView txtScrubberSeekTimeReplay = ViewBindings.findChildViewById(rootView, id);
      if (txtScrubberSeekTimeReplay == null) {
        break missingId;
      }

      return new VideoModalRestartLayoutBinding(rootView, btnReplayButton, replayBackground,
          replayLayoutElements, timeoutInfo, txtScrubberSeekTimeReplay);
    }
    // getResourceName returns the name in package:type/entry form, so the message ends in
    // something like ":id/replay_background" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
