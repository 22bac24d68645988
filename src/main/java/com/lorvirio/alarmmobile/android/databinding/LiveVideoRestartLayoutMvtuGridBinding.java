/*
 * Collects typed references to four required children of one root view: a play-button image, a
 * second plain view, a progress bar and a text view. bind looks each one up by resource ID in a
 * fixed order and hands them all to the private constructor, so an instance exists only once every
 * child has been found. The first missing child ends the search with a NullPointerException that
 * names its resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class LiveVideoRestartLayoutMvtuGridBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TintableImageView ivPlayButton;

  @NonNull
  public final View ivPlayButtonOpaqueBg;

  @NonNull
  public final BrandedProgressBar liveVideoProgressBar;

  @NonNull
  public final AlarmTextView tvTimeoutInfo;

  /**
   * Private, so bind is the only way to build an instance, and every non-null field is filled by
   * the time a caller sees it.
   */
  private LiveVideoRestartLayoutMvtuGridBinding(@NonNull View rootView,
      @NonNull TintableImageView ivPlayButton, @NonNull View ivPlayButtonOpaqueBg,
      @NonNull BrandedProgressBar liveVideoProgressBar, @NonNull AlarmTextView tvTimeoutInfo) {
    this.rootView = rootView;
    this.ivPlayButton = ivPlayButton;
    this.ivPlayButtonOpaqueBg = ivPlayButtonOpaqueBg;
    this.liveVideoProgressBar = liveVideoProgressBar;
    this.tvTimeoutInfo = tvTimeoutInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoRestartLayoutMvtuGridBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the shared error path below, and id
    // still holds the ID that was being looked up.
    missingId: {
      id = R.id.iv_play_button;
      TintableImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.iv_play_button_opaque_bg;
      View ivPlayButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.live_video_progress_bar;
      BrandedProgressBar liveVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_timeout_info;
      AlarmTextView tvTimeoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeoutInfo == null) {
        break missingId;
      }

      return new LiveVideoRestartLayoutMvtuGridBinding(rootView, ivPlayButton,
          ivPlayButtonOpaqueBg, liveVideoProgressBar, tvTimeoutInfo);
    }
    // getResourceName gives the package:type/entry form, so if only the fourth lookup fails the
    // message ends with id/tv_timeout_info rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
