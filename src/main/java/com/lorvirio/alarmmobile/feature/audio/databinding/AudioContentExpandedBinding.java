/*
 * Binds the audio_change_source_button image and a nested AudioPollingOverlayBinding for the
 * audio_polling_overlay_expanded view to typed fields. bind checks both ids under the root and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioContentExpandedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageView, so the view with id audio_change_source_button must be an ImageView or a
   * subclass of it for bind's assignment to hold.
   */
  @NonNull
  public final ImageView audioChangeSourceButton;

  @NonNull
  public final AudioPollingOverlayBinding audioPollingOverlayExpanded;

  private AudioContentExpandedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView audioChangeSourceButton,
      @NonNull AudioPollingOverlayBinding audioPollingOverlayExpanded) {
    this.rootView = rootView;
    this.audioChangeSourceButton = audioChangeSourceButton;
    this.audioPollingOverlayExpanded = audioPollingOverlayExpanded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioContentExpandedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.audio_change_source_button;
      ImageView audioChangeSourceButton = ViewBindings.findChildViewById(rootView, id);
      if (audioChangeSourceButton == null) {
        break missingId;
      }

      id = R.id.audio_polling_overlay_expanded;
      View audioPollingOverlayExpanded = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingOverlayExpanded == null) {
        break missingId;
      }
      AudioPollingOverlayBinding binding_audioPollingOverlayExpanded = AudioPollingOverlayBinding.bind(audioPollingOverlayExpanded);

      // The root is cast to FrameLayout here, so a root of another type fails with
      // ClassCastException after both lookups succeed.
      return new AudioContentExpandedBinding((FrameLayout) rootView, audioChangeSourceButton,
          binding_audioPollingOverlayExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
