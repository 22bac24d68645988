/*
 * Binds a layout's play button, its glyph, the source image and the source name to typed fields,
 * and wraps the audio_polling_overlay_collapsed view in a nested AudioPollingOverlayBinding. bind
 * checks each id under the root in order and builds the binding once all are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioContentCollapsedBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top-level view must be a FrameLayout or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout audioPlayButtonCollapsed;

  @NonNull
  public final TintableImageView audioPlayButtonGlyphCollapsed;

  /**
   * Holds the overlay as its own binding, created in bind from the view with id
   * audio_polling_overlay_collapsed.
   */
  @NonNull
  public final AudioPollingOverlayBinding audioPollingOverlayCollapsed;

  @NonNull
  public final ImageView audioSourceImageCollapsed;

  @NonNull
  public final AlarmTextView audioSourceNameCollapsed;

  private AudioContentCollapsedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout audioPlayButtonCollapsed,
      @NonNull TintableImageView audioPlayButtonGlyphCollapsed,
      @NonNull AudioPollingOverlayBinding audioPollingOverlayCollapsed,
      @NonNull ImageView audioSourceImageCollapsed,
      @NonNull AlarmTextView audioSourceNameCollapsed) {
    this.rootView = rootView;
    this.audioPlayButtonCollapsed = audioPlayButtonCollapsed;
    this.audioPlayButtonGlyphCollapsed = audioPlayButtonGlyphCollapsed;
    this.audioPollingOverlayCollapsed = audioPollingOverlayCollapsed;
    this.audioSourceImageCollapsed = audioSourceImageCollapsed;
    this.audioSourceNameCollapsed = audioSourceNameCollapsed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind is offered, so the caller inflates the layout and passes its root; lookups go play
   * button, glyph, overlay, image, name, and every view after the first missing one is skipped.
   */
  @NonNull
  public static AudioContentCollapsedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.audio_play_button_collapsed;
      FrameLayout audioPlayButtonCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButtonCollapsed == null) {
        break missingId;
      }

      id = R.id.audio_play_button_glyph_collapsed;
      TintableImageView audioPlayButtonGlyphCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButtonGlyphCollapsed == null) {
        break missingId;
      }

      id = R.id.audio_polling_overlay_collapsed;
      View audioPollingOverlayCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingOverlayCollapsed == null) {
        break missingId;
      }
      // Wrapped right after its null check, so the nested binding is built before the image and
      // name are checked.
      AudioPollingOverlayBinding binding_audioPollingOverlayCollapsed = AudioPollingOverlayBinding.bind(audioPollingOverlayCollapsed);

      id = R.id.audio_source_image_collapsed;
      ImageView audioSourceImageCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceImageCollapsed == null) {
        break missingId;
      }

      id = R.id.audio_source_name_collapsed;
      AlarmTextView audioSourceNameCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceNameCollapsed == null) {
        break missingId;
      }

      return new AudioContentCollapsedBinding((FrameLayout) rootView, audioPlayButtonCollapsed,
          audioPlayButtonGlyphCollapsed, binding_audioPollingOverlayCollapsed,
          audioSourceImageCollapsed, audioSourceNameCollapsed);
    }
    // id still holds the value set just before the failing break, which gives the resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
