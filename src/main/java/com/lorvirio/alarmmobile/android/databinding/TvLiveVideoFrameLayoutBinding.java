/*
 * Binds the tv_live_video_frame_layout view tree, rooted in a FrameLayout, to thirteen typed
 * children. These are a video player container, four pan arrows inside a pan-tilt overlay, a lock
 * image, a progress bar, a selection indicator, and status and connection texts. inflate creates
 * the tree and bind resolves each child by id. Construction happens only after every lookup
 * succeeds, so a finished binding never holds a null field. Otherwise bind throws with the first
 * missing id in lookup order.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * The binding stores references only. Showing, hiding or updating these views is left to whoever
 * holds the binding.
 */
public final class TvLiveVideoFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView liveVideoConnectionType;

  @NonNull
  public final ImageView liveVideoLock;

  @NonNull
  public final ImageView liveVideoPanDown;

  @NonNull
  public final ImageView liveVideoPanLeft;

  @NonNull
  public final ImageView liveVideoPanRight;

  @NonNull
  public final RelativeLayout liveVideoPanTiltOverlay;

  @NonNull
  public final ImageView liveVideoPanUp;

  @NonNull
  public final ProgressBar liveVideoProgressBar;

  /**
   * Typed as a plain View, so a child of any view class carrying live_video_selection_indicator
   * satisfies the lookup.
   */
  @NonNull
  public final View liveVideoSelectionIndicator;

  @NonNull
  public final TextView liveVideoStatusSubtext;

  @NonNull
  public final TextView liveVideoStatusText;

  @NonNull
  public final LinearLayout liveVideoStatusTextLayout;

  @NonNull
  public final FrameLayout videoPlayerContainer;

  /**
   * Private, so only bind builds instances, and it does so after confirming all thirteen children
   * are present.
   */
  private TvLiveVideoFrameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView liveVideoConnectionType, @NonNull ImageView liveVideoLock,
      @NonNull ImageView liveVideoPanDown, @NonNull ImageView liveVideoPanLeft,
      @NonNull ImageView liveVideoPanRight, @NonNull RelativeLayout liveVideoPanTiltOverlay,
      @NonNull ImageView liveVideoPanUp, @NonNull ProgressBar liveVideoProgressBar,
      @NonNull View liveVideoSelectionIndicator, @NonNull TextView liveVideoStatusSubtext,
      @NonNull TextView liveVideoStatusText, @NonNull LinearLayout liveVideoStatusTextLayout,
      @NonNull FrameLayout videoPlayerContainer) {
    this.rootView = rootView;
    this.liveVideoConnectionType = liveVideoConnectionType;
    this.liveVideoLock = liveVideoLock;
    this.liveVideoPanDown = liveVideoPanDown;
    this.liveVideoPanLeft = liveVideoPanLeft;
    this.liveVideoPanRight = liveVideoPanRight;
    this.liveVideoPanTiltOverlay = liveVideoPanTiltOverlay;
    this.liveVideoPanUp = liveVideoPanUp;
    this.liveVideoProgressBar = liveVideoProgressBar;
    this.liveVideoSelectionIndicator = liveVideoSelectionIndicator;
    this.liveVideoStatusSubtext = liveVideoStatusSubtext;
    this.liveVideoStatusText = liveVideoStatusText;
    this.liveVideoStatusTextLayout = liveVideoStatusTextLayout;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  /**
   * Returns the FrameLayout handed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the returned tree is detached until the caller adds
   * it somewhere.
   */
  @NonNull
  public static TvLiveVideoFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false lets parent supply layout parameters while leaving
   * attachment to the explicit addView below. That addView requires a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static TvLiveVideoFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_live_video_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, and id is written before each search, so a null result leaves
   * the failing id in place when the block is exited. For example, if the connection text, lock
   * and pan-down image are found but live_video_pan_left is absent, the fourth step breaks. The
   * exception then names live_video_pan_left and the remaining nine children are not searched.
   */
  @NonNull
  public static TvLiveVideoFrameLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_video_connection_type;
      TextView liveVideoConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoConnectionType == null) {
        break missingId;
      }

      id = R.id.live_video_lock;
      ImageView liveVideoLock = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoLock == null) {
        break missingId;
      }

      id = R.id.live_video_pan_down;
      ImageView liveVideoPanDown = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPanDown == null) {
        break missingId;
      }

      id = R.id.live_video_pan_left;
      ImageView liveVideoPanLeft = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPanLeft == null) {
        break missingId;
      }

      id = R.id.live_video_pan_right;
      ImageView liveVideoPanRight = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPanRight == null) {
        break missingId;
      }

      // The overlay is fetched by its own id from rootView, like each pan arrow. This binding does
      // not check that the arrows sit inside the overlay.
      id = R.id.live_video_pan_tilt_overlay;
      RelativeLayout liveVideoPanTiltOverlay = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPanTiltOverlay == null) {
        break missingId;
      }

      id = R.id.live_video_pan_up;
      ImageView liveVideoPanUp = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPanUp == null) {
        break missingId;
      }

      id = R.id.live_video_progress_bar;
      ProgressBar liveVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoProgressBar == null) {
        break missingId;
      }

      id = R.id.live_video_selection_indicator;
      View liveVideoSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoSelectionIndicator == null) {
        break missingId;
      }

      id = R.id.live_video_status_subtext;
      TextView liveVideoStatusSubtext = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoStatusSubtext == null) {
        break missingId;
      }

      id = R.id.live_video_status_text;
      TextView liveVideoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoStatusText == null) {
        break missingId;
      }

      id = R.id.live_video_status_text_layout;
      LinearLayout liveVideoStatusTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoStatusTextLayout == null) {
        break missingId;
      }

      id = R.id.video_player_container;
      FrameLayout videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the root passed in to
      // be a FrameLayout, or a ClassCastException is thrown.
      return new TvLiveVideoFrameLayoutBinding((FrameLayout) rootView, liveVideoConnectionType,
          liveVideoLock, liveVideoPanDown, liveVideoPanLeft, liveVideoPanRight,
          liveVideoPanTiltOverlay, liveVideoPanUp, liveVideoProgressBar, liveVideoSelectionIndicator,
          liveVideoStatusSubtext, liveVideoStatusText, liveVideoStatusTextLayout,
          videoPlayerContainer);
    }
    // getResourceName converts the numeric id into a readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
