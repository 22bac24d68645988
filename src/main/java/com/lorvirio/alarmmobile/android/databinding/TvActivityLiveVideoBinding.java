/*
 * Binds the tv_activity_live_video layout, whose root is a FrameLayout, to typed fields. The
 * fields cover four numbered video frames plus single and loading frames, a multi-frame
 * LinearLayout, a progress bar, a no-cameras text and three ListViews. Either inflate overload
 * creates the tree and forwards it to bind. bind fetches all twelve children by id in a fixed
 * sequence. The binding is built only when every lookup succeeds, so code holding one can use any
 * field without a null check.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame;

/**
 * Each public field holds the view found under the matching id at bind time. The binding keeps no
 * other state and does not watch the views afterwards.
 */
public final class TvActivityLiveVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LiveVideoFrame liveVideoFrame1;

  @NonNull
  public final LiveVideoFrame liveVideoFrame2;

  @NonNull
  public final LiveVideoFrame liveVideoFrame3;

  @NonNull
  public final LiveVideoFrame liveVideoFrame4;

  @NonNull
  public final ProgressBar liveVideoInitialProgressBar;

  @NonNull
  public final LiveVideoFrame liveVideoLoadingFrame;

  @NonNull
  public final LinearLayout liveVideoMultiFrameLayout;

  @NonNull
  public final TextView liveVideoNoCamerasText;

  @NonNull
  public final ListView liveVideoOptionsList;

  @NonNull
  public final ListView liveVideoPresetsList;

  @NonNull
  public final LiveVideoFrame liveVideoSingleFrame;

  @NonNull
  public final ListView liveVideoUnitList;

  /**
   * Private and called only from bind, after every lookup has returned non-null. The constructor
   * stores each view as given, with no checks of its own.
   */
  private TvActivityLiveVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LiveVideoFrame liveVideoFrame1, @NonNull LiveVideoFrame liveVideoFrame2,
      @NonNull LiveVideoFrame liveVideoFrame3, @NonNull LiveVideoFrame liveVideoFrame4,
      @NonNull ProgressBar liveVideoInitialProgressBar,
      @NonNull LiveVideoFrame liveVideoLoadingFrame,
      @NonNull LinearLayout liveVideoMultiFrameLayout, @NonNull TextView liveVideoNoCamerasText,
      @NonNull ListView liveVideoOptionsList, @NonNull ListView liveVideoPresetsList,
      @NonNull LiveVideoFrame liveVideoSingleFrame, @NonNull ListView liveVideoUnitList) {
    this.rootView = rootView;
    this.liveVideoFrame1 = liveVideoFrame1;
    this.liveVideoFrame2 = liveVideoFrame2;
    this.liveVideoFrame3 = liveVideoFrame3;
    this.liveVideoFrame4 = liveVideoFrame4;
    this.liveVideoInitialProgressBar = liveVideoInitialProgressBar;
    this.liveVideoLoadingFrame = liveVideoLoadingFrame;
    this.liveVideoMultiFrameLayout = liveVideoMultiFrameLayout;
    this.liveVideoNoCamerasText = liveVideoNoCamerasText;
    this.liveVideoOptionsList = liveVideoOptionsList;
    this.liveVideoPresetsList = liveVideoPresetsList;
    this.liveVideoSingleFrame = liveVideoSingleFrame;
    this.liveVideoUnitList = liveVideoUnitList;
  }

  /**
   * Returns the FrameLayout that bind received, cast once in bind, so the result is always the
   * same object.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the view tree comes back detached and is not added
   * to any container.
   */
  @NonNull
  public static TvActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root can take layout parameters
   * from parent without being attached. The root is then added by hand only when attachToParent is
   * true, which needs parent to be non-null.
   */
  @NonNull
  public static TvActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_activity_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id and then searches below rootView. A null result breaks out of the labeled
   * block with id still naming that child. For example, if frames 1 to 4 are found but
   * live_video_initial_progress_bar is absent, the fifth step breaks and the message names that
   * id. The later seven children are never looked up.
   */
  @NonNull
  public static TvActivityLiveVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_video_frame_1;
      LiveVideoFrame liveVideoFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoFrame1 == null) {
        break missingId;
      }

      id = R.id.live_video_frame_2;
      LiveVideoFrame liveVideoFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoFrame2 == null) {
        break missingId;
      }

      id = R.id.live_video_frame_3;
      LiveVideoFrame liveVideoFrame3 = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoFrame3 == null) {
        break missingId;
      }

      id = R.id.live_video_frame_4;
      LiveVideoFrame liveVideoFrame4 = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoFrame4 == null) {
        break missingId;
      }

      id = R.id.live_video_initial_progress_bar;
      ProgressBar liveVideoInitialProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoInitialProgressBar == null) {
        break missingId;
      }

      id = R.id.live_video_loading_frame;
      LiveVideoFrame liveVideoLoadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoLoadingFrame == null) {
        break missingId;
      }

      id = R.id.live_video_multi_frame_layout;
      LinearLayout liveVideoMultiFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoMultiFrameLayout == null) {
        break missingId;
      }

      id = R.id.live_video_no_cameras_text;
      TextView liveVideoNoCamerasText = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoNoCamerasText == null) {
        break missingId;
      }

      id = R.id.live_video_options_list;
      ListView liveVideoOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoOptionsList == null) {
        break missingId;
      }

      id = R.id.live_video_presets_list;
      ListView liveVideoPresetsList = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPresetsList == null) {
        break missingId;
      }

      id = R.id.live_video_single_frame;
      LiveVideoFrame liveVideoSingleFrame = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoSingleFrame == null) {
        break missingId;
      }

      id = R.id.live_video_unit_list;
      ListView liveVideoUnitList = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoUnitList == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The cast requires the root passed
      // to bind to be a FrameLayout.
      return new TvActivityLiveVideoBinding((FrameLayout) rootView, liveVideoFrame1, liveVideoFrame2,
          liveVideoFrame3, liveVideoFrame4, liveVideoInitialProgressBar, liveVideoLoadingFrame,
          liveVideoMultiFrameLayout, liveVideoNoCamerasText, liveVideoOptionsList,
          liveVideoPresetsList, liveVideoSingleFrame, liveVideoUnitList);
    }
    // Runs only after a break, and throws a NullPointerException that carries the resolved
    // resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
