/*
 * Wraps a view that is itself the scrubber surface, so the root and the scrubber field are one
 * object and no child lookup takes place. bind casts the given view and fails with
 * ClassCastException if it is any other type.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.ScrubberSurface;

public final class VideoModalScrubberBinding implements ViewBinding {
  @NonNull
  private final ScrubberSurface rootView;

  @NonNull
  public final ScrubberSurface scrubber;

  private VideoModalScrubberBinding(@NonNull ScrubberSurface rootView,
      @NonNull ScrubberSurface scrubber) {
    this.rootView = rootView;
    this.scrubber = scrubber;
  }

  @Override
  @NonNull
  public ScrubberSurface getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalScrubberBinding bind(@NonNull View rootView) {
    // A null argument fails here, with "rootView" as the message, in spite of the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ScrubberSurface scrubber = (ScrubberSurface) rootView;

    return new VideoModalScrubberBinding((ScrubberSurface) rootView, scrubber);
  }
}
