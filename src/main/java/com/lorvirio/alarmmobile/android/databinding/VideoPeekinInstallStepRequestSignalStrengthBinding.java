/*
 * Holds references to a signal-strength install step whose root is a ConstraintLayout, along with
 * its description text, request button, barrier, icon and two texts. bind looks up the six
 * children by resource id under the given root in field order and throws with the resource name of
 * the first one that is missing. Only when all six are found does it cast the root and build the
 * binding, and getRoot then returns that ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoPeekinInstallStepRequestSignalStrengthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView signalStrengthDescription;

  @NonNull
  public final AlarmButton videoRequestSignalStrengthBtn;

  @NonNull
  public final Barrier videoSignalBarrier;

  @NonNull
  public final ImageView videoSignalStrengthIcon;

  @NonNull
  public final AlarmTextView videoSignalStrengthTw;

  @NonNull
  public final AlarmTextView videoSignalStrengthValueTw;

  /**
   * Takes the root already cast to ConstraintLayout, which lets getRoot return that type without a
   * cast.
   */
  private VideoPeekinInstallStepRequestSignalStrengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView signalStrengthDescription,
      @NonNull AlarmButton videoRequestSignalStrengthBtn, @NonNull Barrier videoSignalBarrier,
      @NonNull ImageView videoSignalStrengthIcon, @NonNull AlarmTextView videoSignalStrengthTw,
      @NonNull AlarmTextView videoSignalStrengthValueTw) {
    this.rootView = rootView;
    this.signalStrengthDescription = signalStrengthDescription;
    this.videoRequestSignalStrengthBtn = videoRequestSignalStrengthBtn;
    this.videoSignalBarrier = videoSignalBarrier;
    this.videoSignalStrengthIcon = videoSignalStrengthIcon;
    this.videoSignalStrengthTw = videoSignalStrengthTw;
    this.videoSignalStrengthValueTw = videoSignalStrengthValueTw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPeekinInstallStepRequestSignalStrengthBinding bind(@NonNull View rootView) {
    // When a required view is missing, id still holds its resource id for the error message.
    int id;
    // The Barrier is a ConstraintLayout helper, but it is still looked up and required like the
    // visible views. With the description and button present but video_signal_barrier absent, id
    // holds R.id.video_signal_barrier and the icon and both texts are skipped.
    missingId: {
      id = R.id.signal_strength_description;
      AlarmTextView signalStrengthDescription = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthDescription == null) {
        break missingId;
      }

      id = R.id.video_request_signal_strength_btn;
      AlarmButton videoRequestSignalStrengthBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoRequestSignalStrengthBtn == null) {
        break missingId;
      }

      id = R.id.video_signal_barrier;
      Barrier videoSignalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (videoSignalBarrier == null) {
        break missingId;
      }

      id = R.id.video_signal_strength_icon;
      ImageView videoSignalStrengthIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoSignalStrengthIcon == null) {
        break missingId;
      }

      id = R.id.video_signal_strength_tw;
      AlarmTextView videoSignalStrengthTw = ViewBindings.findChildViewById(rootView, id);
      if (videoSignalStrengthTw == null) {
        break missingId;
      }

      id = R.id.video_signal_strength_value_tw;
      AlarmTextView videoSignalStrengthValueTw = ViewBindings.findChildViewById(rootView, id);
      if (videoSignalStrengthValueTw == null) {
        break missingId;
      }

      // The cast comes only after every child has been found, so a root of another type still
      // reports a missing child first and raises ClassCastException only when all six are present.
      return new VideoPeekinInstallStepRequestSignalStrengthBinding((ConstraintLayout) rootView,
          signalStrengthDescription, videoRequestSignalStrengthBtn, videoSignalBarrier,
          videoSignalStrengthIcon, videoSignalStrengthTw, videoSignalStrengthValueTw);
    }
    // Runs only after a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
