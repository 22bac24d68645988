/*
 * Binds the audio_select_zone_or_room_fragment layout: a LinearLayout root holding a controller
 * spinner, mute-all and pause-all buttons, a progress bar, a zones RecyclerView, and a polling
 * overlay that gets its own nested AudioPollingOverlayBinding. There is no inflate method, so
 * callers must already have the view tree and pass its root to bind. bind checks the six children
 * in field order and constructs the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioSelectZoneOrRoomFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner audioControllersSpinner;

  @NonNull
  public final Button audioMuteAllButton;

  @NonNull
  public final Button audioPauseAllButton;

  /**
   * Exposes the overlay as a binding of its own rather than as a raw View, so its inner views are
   * reached through that object's fields.
   */
  @NonNull
  public final AudioPollingOverlayBinding audioPollingOverlay;

  @NonNull
  public final IndeterminateProgressBarView audioPollingProgressBar;

  @NonNull
  public final RecyclerView audioZonesRecyclerView;

  private AudioSelectZoneOrRoomFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner audioControllersSpinner, @NonNull Button audioMuteAllButton,
      @NonNull Button audioPauseAllButton, @NonNull AudioPollingOverlayBinding audioPollingOverlay,
      @NonNull IndeterminateProgressBarView audioPollingProgressBar,
      @NonNull RecyclerView audioZonesRecyclerView) {
    this.rootView = rootView;
    this.audioControllersSpinner = audioControllersSpinner;
    this.audioMuteAllButton = audioMuteAllButton;
    this.audioPauseAllButton = audioPauseAllButton;
    this.audioPollingOverlay = audioPollingOverlay;
    this.audioPollingProgressBar = audioPollingProgressBar;
    this.audioZonesRecyclerView = audioZonesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSelectZoneOrRoomFragmentBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.audio_controllers_spinner;
      Spinner audioControllersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (audioControllersSpinner == null) {
        break missingId;
      }

      id = R.id.audio_mute_all_button;
      Button audioMuteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (audioMuteAllButton == null) {
        break missingId;
      }

      id = R.id.audio_pause_all_button;
      Button audioPauseAllButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPauseAllButton == null) {
        break missingId;
      }

      id = R.id.audio_polling_overlay;
      View audioPollingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingOverlay == null) {
        break missingId;
      }
      // The nested bind runs as soon as the overlay view is found, before the progress bar and
      // recycler view are looked up; nothing here catches its exceptions, so a fault inside the
      // overlay surfaces unchanged and ahead of any later missing view.
      AudioPollingOverlayBinding binding_audioPollingOverlay = AudioPollingOverlayBinding.bind(audioPollingOverlay);

      id = R.id.audio_polling_progress_bar;
      IndeterminateProgressBarView audioPollingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_zones_recycler_view;
      RecyclerView audioZonesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioZonesRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast fails with a ClassCastException otherwise.
      return new AudioSelectZoneOrRoomFragmentBinding((LinearLayout) rootView,
          audioControllersSpinner, audioMuteAllButton, audioPauseAllButton,
          binding_audioPollingOverlay, audioPollingProgressBar, audioZonesRecyclerView);
    }
    // id still names the lookup that broke out, e.g. audio_zones_recycler_view when every earlier
    // view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
