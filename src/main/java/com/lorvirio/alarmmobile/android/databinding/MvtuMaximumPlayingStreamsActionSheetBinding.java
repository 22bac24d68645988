/*
 * Binds a layout whose root is a single AlarmTextView, so the root and its only exposed view are
 * the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MvtuMaximumPlayingStreamsActionSheetBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  /**
   * Same object as rootView; no child lookup is needed.
   */
  @NonNull
  public final AlarmTextView detailedInformationTv;

  private MvtuMaximumPlayingStreamsActionSheetBinding(@NonNull AlarmTextView rootView,
      @NonNull AlarmTextView detailedInformationTv) {
    this.rootView = rootView;
    this.detailedInformationTv = detailedInformationTv;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuMaximumPlayingStreamsActionSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.mvtu_maximum_playing_streams_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuMaximumPlayingStreamsActionSheetBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation: a null argument fails here with the message rootView
    // rather than later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AlarmTextView.
    AlarmTextView detailedInformationTv = (AlarmTextView) rootView;

    return new MvtuMaximumPlayingStreamsActionSheetBinding((AlarmTextView) rootView,
        detailedInformationTv);
  }
}
