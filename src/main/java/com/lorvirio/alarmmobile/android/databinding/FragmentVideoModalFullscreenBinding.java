/*
 * Wraps the fullscreen video modal layout: a ConstraintLayout root holding one included video
 * player view, exposed as its own nested binding. inflate builds the view tree and hands it to
 * bind. bind finds the included view and delegates it to
 * ContinuousVideoPlayerLayoutFullscreenBinding.bind before building this object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class FragmentVideoModalFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContinuousVideoPlayerLayoutFullscreenBinding videoPlayerLayout;

  private FragmentVideoModalFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContinuousVideoPlayerLayoutFullscreenBinding videoPlayerLayout) {
    this.rootView = rootView;
    this.videoPlayerLayout = videoPlayerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoModalFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the parent supply layout params. The view
    // is attached here only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_video_modal_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoModalFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.video_player_layout;
      View videoPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out unchanged, since nothing here
      // catches it.
      ContinuousVideoPlayerLayoutFullscreenBinding binding_videoPlayerLayout = ContinuousVideoPlayerLayoutFullscreenBinding.bind(videoPlayerLayout);

      return new FragmentVideoModalFullscreenBinding((ConstraintLayout) rootView, binding_videoPlayerLayout);
    }
    // Reached only after the break, when the included view is absent. The message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
