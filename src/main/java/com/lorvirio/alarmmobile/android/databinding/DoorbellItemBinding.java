/*
 * Builds and binds one doorbell item rooted in a LinearLayout. Its typed fields cover the camera
 * preview frame and its container, the start, can't-connect and permission-message views, a
 * troubleshoot text and two status buttons. inflate creates the item from R.layout.doorbell_item,
 * optionally adds it to a parent, and passes the root to bind. bind looks up nine ids in the
 * constructor's order and fails with a NullPointerException naming the first one not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.common.view.DynamicAspectRatioFrameLayout;
import com.lorvirio.alarmmobile.android.view.ImageView16x9;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Fields are public, final and set once by the private constructor, so callers read child views
 * directly with no further lookups after bind.
 */
public final class DoorbellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintableImageView batteryTroubleConditionButton;

  @NonNull
  public final TintableImageView videoCameraRecordedButton;

  @NonNull
  public final LinearLayout videoCardCameraCantConnectLayout;

  @NonNull
  public final ImageView16x9 videoCardCameraFrame;

  @NonNull
  public final DynamicAspectRatioFrameLayout videoCardCameraFrameLayout;

  @NonNull
  public final TintableImageView videoCardCameraStartGlyph;

  @NonNull
  public final RelativeLayout videoCardCameraStartLayout;

  @NonNull
  public final AlarmTextView videoCardTroubleshoot;

  @NonNull
  public final TextView videoNoLiveVideoPermissionsTextView;

  private DoorbellItemBinding(@NonNull LinearLayout rootView,
      @NonNull TintableImageView batteryTroubleConditionButton,
      @NonNull TintableImageView videoCameraRecordedButton,
      @NonNull LinearLayout videoCardCameraCantConnectLayout,
      @NonNull ImageView16x9 videoCardCameraFrame,
      @NonNull DynamicAspectRatioFrameLayout videoCardCameraFrameLayout,
      @NonNull TintableImageView videoCardCameraStartGlyph,
      @NonNull RelativeLayout videoCardCameraStartLayout,
      @NonNull AlarmTextView videoCardTroubleshoot,
      @NonNull TextView videoNoLiveVideoPermissionsTextView) {
    this.rootView = rootView;
    this.batteryTroubleConditionButton = batteryTroubleConditionButton;
    this.videoCameraRecordedButton = videoCameraRecordedButton;
    this.videoCardCameraCantConnectLayout = videoCardCameraCantConnectLayout;
    this.videoCardCameraFrame = videoCardCameraFrame;
    this.videoCardCameraFrameLayout = videoCardCameraFrameLayout;
    this.videoCardCameraStartGlyph = videoCardCameraStartGlyph;
    this.videoCardCameraStartLayout = videoCardCameraStartLayout;
    this.videoCardTroubleshoot = videoCardTroubleshoot;
    this.videoNoLiveVideoPermissionsTextView = videoNoLiveVideoPermissionsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. With attachToParent set to true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static DoorbellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item root rather than parent, which bind needs.
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.doorbell_item, parent, false);
    if (attachToParent) {
      // The view is added before bind, so a missing child is reported only after root is already
      // in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorbellItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Nine lookups run in the constructor's order, and id always holds the one being tried. For
    // example, if battery_trouble_condition_button and video_camera_recorded_button are found but
    // video_card_camera_cant_connect_layout is not, the break leaves id at
    // R.id.video_card_camera_cant_connect_layout and the remaining six lookups are skipped.
    missingId: {
      id = R.id.battery_trouble_condition_button;
      // findChildViewById returns whatever type the variable declares. A child whose real class is
      // not a TintableImageView therefore fails here with ClassCastException, not with the
      // missing-view message.
      TintableImageView batteryTroubleConditionButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryTroubleConditionButton == null) {
        break missingId;
      }

      id = R.id.video_camera_recorded_button;
      TintableImageView videoCameraRecordedButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraRecordedButton == null) {
        break missingId;
      }

      id = R.id.video_card_camera_cant_connect_layout;
      LinearLayout videoCardCameraCantConnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCardCameraCantConnectLayout == null) {
        break missingId;
      }

      id = R.id.video_card_camera_frame;
      ImageView16x9 videoCardCameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoCardCameraFrame == null) {
        break missingId;
      }

      id = R.id.video_card_camera_frame_layout;
      DynamicAspectRatioFrameLayout videoCardCameraFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCardCameraFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_card_camera_start_glyph;
      TintableImageView videoCardCameraStartGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoCardCameraStartGlyph == null) {
        break missingId;
      }

      id = R.id.video_card_camera_start_layout;
      RelativeLayout videoCardCameraStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCardCameraStartLayout == null) {
        break missingId;
      }

      id = R.id.video_card_troubleshoot;
      AlarmTextView videoCardTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (videoCardTroubleshoot == null) {
        break missingId;
      }

      id = R.id.video_no_live_video_permissions_text_view;
      TextView videoNoLiveVideoPermissionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoNoLiveVideoPermissionsTextView == null) {
        break missingId;
      }

      // Runs only after all nine checks pass. The cast requires the item root to be a
      // LinearLayout.
      return new DoorbellItemBinding((LinearLayout) rootView, batteryTroubleConditionButton,
          videoCameraRecordedButton, videoCardCameraCantConnectLayout, videoCardCameraFrame,
          videoCardCameraFrameLayout, videoCardCameraStartGlyph, videoCardCameraStartLayout,
          videoCardTroubleshoot, videoNoLiveVideoPermissionsTextView);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
