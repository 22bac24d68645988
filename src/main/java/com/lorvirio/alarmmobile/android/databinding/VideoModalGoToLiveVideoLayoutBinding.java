/*
 * Wraps an already inflated view that holds the go-to-live controls, exposing a button, two image
 * views and a constraint Group as typed fields. There is no inflate, so callers pass a root
 * created elsewhere to bind. bind looks up the four children in declaration order and stops at the
 * first missing one, throwing a NullPointerException with its resource name. The root is kept as a
 * plain View with no cast.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class VideoModalGoToLiveVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmButton btnGoToLive;

  @NonNull
  public final ImageView btnGoToLiveBack;

  @NonNull
  public final ImageView btnVideoNoRecording;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling it
   * shows or hides those together.
   */
  @NonNull
  public final Group goToLiveVideoGroup;

  private VideoModalGoToLiveVideoLayoutBinding(@NonNull View rootView,
      @NonNull AlarmButton btnGoToLive, @NonNull ImageView btnGoToLiveBack,
      @NonNull ImageView btnVideoNoRecording, @NonNull Group goToLiveVideoGroup) {
    this.rootView = rootView;
    this.btnGoToLive = btnGoToLive;
    this.btnGoToLiveBack = btnGoToLiveBack;
    this.btnVideoNoRecording = btnVideoNoRecording;
    this.goToLiveVideoGroup = goToLiveVideoGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalGoToLiveVideoLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      // All four lookups are required; none of these fields is ever null on a returned binding.
      AlarmButton btnGoToLive = ViewBindings.findChildViewById(rootView, R.id.btn_go_to_live);
      if (btnGoToLive == null) {
        id = R.id.btn_go_to_live;
        break missingId;
      }

      ImageView btnGoToLiveBack = ViewBindings.findChildViewById(rootView, R.id.btn_go_to_live_back);
      if (btnGoToLiveBack == null) {
        id = R.id.btn_go_to_live_back;
        break missingId;
      }

      ImageView btnVideoNoRecording = ViewBindings.findChildViewById(rootView, R.id.btn_video_no_recording);
      if (btnVideoNoRecording == null) {
        id = R.id.btn_video_no_recording;
        break missingId;
      }

      Group goToLiveVideoGroup = ViewBindings.findChildViewById(rootView, R.id.go_to_live_video_group);
      if (goToLiveVideoGroup == null) {
        id = R.id.go_to_live_video_group;
        break missingId;
      }

      return new VideoModalGoToLiveVideoLayoutBinding(rootView, btnGoToLive, btnGoToLiveBack,
          btnVideoNoRecording, goToLiveVideoGroup);
    }
    // Translates the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
