/*
 * Inflates or binds the live-video fragment layout, whose root must be a ConstraintLayout, and
 * exposes three descendants plus the root itself. inflate builds the view detached, optionally
 * attaches it and then calls bind. bind casts the root, looks up each required child in order and
 * throws an exception naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class LiveVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, exposed again under its own name.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView recyclerViewPager;

  @NonNull
  public final BrandedProgressBar videoLiveProgressBar;

  @NonNull
  public final AlarmTextView videoLiveRootViewNoCamerasText;

  private LiveVideoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView recyclerViewPager,
      @NonNull BrandedProgressBar videoLiveProgressBar,
      @NonNull AlarmTextView videoLiveRootViewNoCamerasText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.recyclerViewPager = recyclerViewPager;
    this.videoLiveProgressBar = videoLiveProgressBar;
    this.videoLiveRootViewNoCamerasText = videoLiveRootViewNoCamerasText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params suited to it, but passes false so
    // attachment is left to the explicit step below.
    View root = inflater.inflate(R.layout.live_video_fragment, parent, false);
    // Attaching requires a non-null parent; with attachToParent true and parent null, the call
    // below throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself, not a lookup, so this field cannot be absent; findChildViewById would not
      // match the root anyway.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_view_pager;
      // Each lookup searches below the root and yields null when its ID is not there.
      RecyclerView recyclerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPager == null) {
        break missingId;
      }

      id = R.id.video_live_progress_bar;
      BrandedProgressBar videoLiveProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveProgressBar == null) {
        break missingId;
      }

      id = R.id.video_live_root_view_no_cameras_text;
      AlarmTextView videoLiveRootViewNoCamerasText = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveRootViewNoCamerasText == null) {
        break missingId;
      }

      // Both the rootView and containerLayout arguments are the same cast root object.
      return new LiveVideoFragmentBinding((ConstraintLayout) rootView, containerLayout,
          recyclerViewPager, videoLiveProgressBar, videoLiveRootViewNoCamerasText);
    }
    // Names the first ID in order whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
