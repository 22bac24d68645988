/*
 * Binds an already inflated view tree with a FrameLayout root to its talk button and the branded
 * progress bar tied to it. The class has no inflate method, so the caller supplies the inflated
 * root. bind fetches both children by id and returns a binding only when both exist.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class TwaPttButtonHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrandedProgressBar progressBarForTalkButton;

  @NonNull
  public final PushTalkImageButton talkButton;

  /**
   * Private, and called only once both children have been found, so neither field is ever null.
   */
  private TwaPttButtonHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull BrandedProgressBar progressBarForTalkButton,
      @NonNull PushTalkImageButton talkButton) {
    this.rootView = rootView;
    this.progressBarForTalkButton = progressBarForTalkButton;
    this.talkButton = talkButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The progress bar is looked up first. If both children are missing, the error names
   * progress_bar_for_talk_button, and talk_button is reported only when the bar exists. The root
   * must be a FrameLayout for the cast in the return.
   */
  @NonNull
  public static TwaPttButtonHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar_for_talk_button;
      BrandedProgressBar progressBarForTalkButton = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForTalkButton == null) {
        break missingId;
      }

      id = R.id.talk_button;
      PushTalkImageButton talkButton = ViewBindings.findChildViewById(rootView, id);
      if (talkButton == null) {
        break missingId;
      }

      return new TwaPttButtonHorizontalBinding((FrameLayout) rootView, progressBarForTalkButton,
          talkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
