/*
 * Binds an existing view tree to five typed descendants: a play glyph, a play button, a progress
 * bar and two text views. bind resolves the five IDs in a fixed order, returns a binding only if
 * all are present and otherwise throws an exception naming the first absent ID. The root is stored
 * as a plain View, and no field changes after construction.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class LiveVideoRestartLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TintableImageView ivCompactPlayGlyph;

  /**
   * Typed as AlarmButton even though its ID and name follow an image-view pattern; code that
   * treats it as an image view would not compile.
   */
  @NonNull
  public final AlarmButton ivPlayButton;

  @NonNull
  public final BrandedProgressBar liveVideoProgressBar;

  @NonNull
  public final AlarmTextView tvCompactName;

  @NonNull
  public final AlarmTextView tvTimeoutInfo;

  /**
   * Private; only bind constructs instances, and only after every lookup succeeded.
   */
  private LiveVideoRestartLayoutBinding(@NonNull View rootView,
      @NonNull TintableImageView ivCompactPlayGlyph, @NonNull AlarmButton ivPlayButton,
      @NonNull BrandedProgressBar liveVideoProgressBar, @NonNull AlarmTextView tvCompactName,
      @NonNull AlarmTextView tvTimeoutInfo) {
    this.rootView = rootView;
    this.ivCompactPlayGlyph = ivCompactPlayGlyph;
    this.ivPlayButton = ivPlayButton;
    this.liveVideoProgressBar = liveVideoProgressBar;
    this.tvCompactName = tvCompactName;
    this.tvTimeoutInfo = tvTimeoutInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoRestartLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so a failure can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_compact_play_glyph;
      // Descendant search only; null means the ID is absent, and a view of another class under
      // that ID raises a ClassCastException.
      TintableImageView ivCompactPlayGlyph = ViewBindings.findChildViewById(rootView, id);
      if (ivCompactPlayGlyph == null) {
        break missingId;
      }

      id = R.id.iv_play_button;
      AlarmButton ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.live_video_progress_bar;
      BrandedProgressBar liveVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_compact_name;
      AlarmTextView tvCompactName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompactName == null) {
        break missingId;
      }

      id = R.id.tv_timeout_info;
      AlarmTextView tvTimeoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeoutInfo == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new LiveVideoRestartLayoutBinding(rootView, ivCompactPlayGlyph, ivPlayButton,
          liveVideoProgressBar, tvCompactName, tvTimeoutInfo);
    }
    // Turns the failing ID into its resource name; an ID unknown to these resources makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first failure is reported, and the IDs after it go unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
