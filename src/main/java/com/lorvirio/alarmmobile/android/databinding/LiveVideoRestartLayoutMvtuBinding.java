/*
 * Binds an existing view tree to four typed descendants: a tintable play button, a plain
 * background view behind it, a progress bar and a timeout text view. bind resolves them in that
 * order, throws an exception naming the first absent ID and otherwise returns an unchanging
 * binding that holds them with the root.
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

public final class LiveVideoRestartLayoutMvtuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Shares its ID with the AlarmButton in the non-Mvtu restart binding but is typed
   * TintableImageView here, so code reusing one binding's field type with the other would not
   * compile.
   */
  @NonNull
  public final TintableImageView ivPlayButton;

  /**
   * Declared only as View, so it exposes nothing beyond the base view API.
   */
  @NonNull
  public final View ivPlayButtonOpaqueBg;

  @NonNull
  public final BrandedProgressBar liveVideoProgressBar;

  @NonNull
  public final AlarmTextView tvTimeoutInfo;

  /**
   * Private; every argument has already passed a null check in bind.
   */
  private LiveVideoRestartLayoutMvtuBinding(@NonNull View rootView,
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
  public static LiveVideoRestartLayoutMvtuBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it holds the failing ID.
    int id;
    missingId: {
      id = R.id.iv_play_button;
      // Searches only below the root, yielding null for an absent ID.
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

      // All four views were found, so none of the fields is null.
      return new LiveVideoRestartLayoutMvtuBinding(rootView, ivPlayButton, ivPlayButtonOpaqueBg,
          liveVideoProgressBar, tvTimeoutInfo);
    }
    // Resolves the failing ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
