/*
 * Binds the views shown when live video cannot connect: retry and troubleshoot buttons, matching
 * tintable icons, two button rows, two guidelines, a camera name, an info text and a troubleshoot
 * overlay container. Only bind is offered, so callers must supply a view tree already inflated
 * from live_video_cant_connect_layout. bind checks eleven ids in a fixed order and returns a
 * binding holding all of them, or throws with the resource name of the first id not found. The
 * root is kept as a plain View and never cast.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * A view binding class for the live_video_cant_connect_layout layout file.
 */
public final class LiveVideoCantConnectLayoutBinding implements ViewBinding {

  /**
   * Typed as View rather than a layout class, so getRoot offers no layout-specific methods unless
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmButton btnLiveRetry;

  @NonNull
  public final AlarmButton btnLiveTroubleshoot;

  @NonNull
  public final LinearLayout compactButtons;

  /**
   * Guidelines are bound like any other child and are returned as long as they carry these ids in
   * the tree.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TintableImageView liveRetry;

  @NonNull
  public final TintableImageView liveTroubleshoot;

  @NonNull
  public final AlarmTextView liveVideoCantConnectCameraName;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ConstraintLayout troubleshootOverlayContainer;

  @NonNull
  public final AlarmTextView tvInfo;

  /**
   * Receives views that bind has already checked; the constructor itself runs no checks.
   */
  private LiveVideoCantConnectLayoutBinding(@NonNull View rootView, @NonNull AlarmButton btnLiveRetry,
      @NonNull AlarmButton btnLiveTroubleshoot, @NonNull LinearLayout compactButtons,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TintableImageView liveRetry, @NonNull TintableImageView liveTroubleshoot,
      @NonNull AlarmTextView liveVideoCantConnectCameraName, @NonNull LinearLayout llButtons,
      @NonNull ConstraintLayout troubleshootOverlayContainer, @NonNull AlarmTextView tvInfo) {
    this.rootView = rootView;
    this.btnLiveRetry = btnLiveRetry;
    this.btnLiveTroubleshoot = btnLiveTroubleshoot;
    this.compactButtons = compactButtons;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.liveRetry = liveRetry;
    this.liveTroubleshoot = liveTroubleshoot;
    this.liveVideoCantConnectCameraName = liveVideoCantConnectCameraName;
    this.llButtons = llButtons;
    this.troubleshootOverlayContainer = troubleshootOverlayContainer;
    this.tvInfo = tvInfo;
  }

  /**
   * Returns the same View that was passed to bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must contain all eleven ids among its descendants. Because the root is never cast,
   * any view type is accepted as the root.
   */
  @NonNull
  public static LiveVideoCantConnectLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing the message reports the
      // earliest, for example btn_live_retry before tv_info.
      id = R.id.btn_live_retry;
      AlarmButton btnLiveRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveRetry == null) {
        break missingId;
      }

      id = R.id.btn_live_troubleshoot;
      AlarmButton btnLiveTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveTroubleshoot == null) {
        break missingId;
      }

      id = R.id.compact_buttons;
      LinearLayout compactButtons = ViewBindings.findChildViewById(rootView, id);
      if (compactButtons == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      // A Guideline is a View, so it is found the same way. A view with this id but another class
      // fails here with ClassCastException.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.live_retry;
      TintableImageView liveRetry = ViewBindings.findChildViewById(rootView, id);
      if (liveRetry == null) {
        break missingId;
      }

      id = R.id.live_troubleshoot;
      TintableImageView liveTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (liveTroubleshoot == null) {
        break missingId;
      }

      id = R.id.live_video_cant_connect_camera_name;
      AlarmTextView liveVideoCantConnectCameraName = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoCantConnectCameraName == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.troubleshoot_overlay_container;
      ConstraintLayout troubleshootOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootOverlayContainer == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AlarmTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Passes rootView without a cast, so the root's concrete type is never checked.
      return new LiveVideoCantConnectLayoutBinding(rootView, btnLiveRetry, btnLiveTroubleshoot,
          compactButtons, guidelineLeft, guidelineRight, liveRetry, liveTroubleshoot,
          liveVideoCantConnectCameraName, llButtons, troubleshootOverlayContainer, tvInfo);
    }
    // Builds the message from the id kept when the block was left. A missing tv_info gives a name
    // ending in id/tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
