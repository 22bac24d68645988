/*
 * Turns an already inflated camera-controls hierarchy, whose root is a ConstraintLayout, into one
 * object with a typed field per control, so callers skip repeated lookups. The static bind method
 * is the only way to get an instance: it finds each required child by resource ID in a fixed
 * order, wraps four of those children in their own binding classes, and passes everything to the
 * private constructor. If any child is absent, bind stops and throws a NullPointerException naming
 * that ID, so no partly filled object is ever returned. After construction every field is final
 * and getRoot hands back the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.ToggleableFab;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the root plus twenty-five child references, all non-null once bind returns, because bind
 * refuses to build an instance while any lookup is missing.
 */
public final class CameraButtonsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TintableImageView batteryTroubleConditionButton;

    @NonNull
    public final LinearLayout bottomCameraControlsContainer;

    @NonNull
    public final LinearLayout bottomControlsContainer;

    /**
     * A nested binding rather than a view: bind calls CameraLightViewBinding.bind on the found
     * child, so that child's inner controls are reached through this object.
     */
    @NonNull
    public final CameraLightViewBinding cameraLightView;

    @NonNull
    public final CameraSirenViewBinding cameraSirenView;

    @NonNull
    public final LinearLayout containerRecordAndPresets;

    @NonNull
    public final LinearLayout rightControlsContainer;

    /**
     * Both AlarmButton fields are required like every other child, so a hierarchy lacking them
     * cannot be bound by this class at all.
     */
    @NonNull
    public final AlarmButton sdkSampleAppRtspButton;

    @NonNull
    public final AlarmButton sdkSampleAppWebrtcButton;

    @NonNull
    public final LinearLayout topCameraControlsContainer;

    @NonNull
    public final TintableImageView videoCameraFullscreenButton;

    @NonNull
    public final TintableImageView videoCameraGridViewToggle;

    /**
     * Another nested binding, built from the child with ID video_camera_overlay_enhance.
     */
    @NonNull
    public final VideoCameraOverlayEnhanceBinding videoCameraOverlayEnhance;

    @NonNull
    public final TintableImageView videoCameraPresetsButton;

    @NonNull
    public final TintableImageView videoCameraRecordNowButton;

    @NonNull
    public final TintableImageView videoCameraRecordedButton;

    @NonNull
    public final TintableImageView videoCameraSeasonalButton;

    @NonNull
    public final ConstraintLayout videoSystemActionsContainer;

    /**
     * Nested binding built from the video_system_actions_popup child, separate from the
     * videoSystemActionsContainer view above.
     */
    @NonNull
    public final CameraAssociatedDevicesStatusLayoutBinding videoSystemActionsPopup;

    @NonNull
    public final ToggleableFab videoSystemButton;

    @NonNull
    public final CircularProgressIndicator videoSystemButtonLongPressIndicator;

    @NonNull
    public final TintableImageView videoTwaMicIndicator;

    @NonNull
    public final TintableImageView videoTwaMuteButtonIcon;

    @NonNull
    public final FrameLayout viewCameraSeasonalOverlayContainer;

    @NonNull
    public final BrandedProgressBar viewCameraSeasonalProgressBar;

    /**
     * Private, so every instance comes from bind; it only stores its arguments and checks none of
     * them, relying on bind having rejected nulls.
     */
    private CameraButtonsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TintableImageView batteryTroubleConditionButton,
            @NonNull LinearLayout bottomCameraControlsContainer,
            @NonNull LinearLayout bottomControlsContainer,
            @NonNull CameraLightViewBinding cameraLightView,
            @NonNull CameraSirenViewBinding cameraSirenView,
            @NonNull LinearLayout containerRecordAndPresets,
            @NonNull LinearLayout rightControlsContainer,
            @NonNull AlarmButton sdkSampleAppRtspButton, @NonNull AlarmButton sdkSampleAppWebrtcButton,
            @NonNull LinearLayout topCameraControlsContainer,
            @NonNull TintableImageView videoCameraFullscreenButton,
            @NonNull TintableImageView videoCameraGridViewToggle,
            @NonNull VideoCameraOverlayEnhanceBinding videoCameraOverlayEnhance,
            @NonNull TintableImageView videoCameraPresetsButton,
            @NonNull TintableImageView videoCameraRecordNowButton,
            @NonNull TintableImageView videoCameraRecordedButton,
            @NonNull TintableImageView videoCameraSeasonalButton,
            @NonNull ConstraintLayout videoSystemActionsContainer,
            @NonNull CameraAssociatedDevicesStatusLayoutBinding videoSystemActionsPopup,
            @NonNull ToggleableFab videoSystemButton,
            @NonNull CircularProgressIndicator videoSystemButtonLongPressIndicator,
            @NonNull TintableImageView videoTwaMicIndicator,
            @NonNull TintableImageView videoTwaMuteButtonIcon,
            @NonNull FrameLayout viewCameraSeasonalOverlayContainer,
            @NonNull BrandedProgressBar viewCameraSeasonalProgressBar) {
        this.rootView = rootView;
        this.batteryTroubleConditionButton = batteryTroubleConditionButton;
        this.bottomCameraControlsContainer = bottomCameraControlsContainer;
        this.bottomControlsContainer = bottomControlsContainer;
        this.cameraLightView = cameraLightView;
        this.cameraSirenView = cameraSirenView;
        this.containerRecordAndPresets = containerRecordAndPresets;
        this.rightControlsContainer = rightControlsContainer;
        this.sdkSampleAppRtspButton = sdkSampleAppRtspButton;
        this.sdkSampleAppWebrtcButton = sdkSampleAppWebrtcButton;
        this.topCameraControlsContainer = topCameraControlsContainer;
        this.videoCameraFullscreenButton = videoCameraFullscreenButton;
        this.videoCameraGridViewToggle = videoCameraGridViewToggle;
        this.videoCameraOverlayEnhance = videoCameraOverlayEnhance;
        this.videoCameraPresetsButton = videoCameraPresetsButton;
        this.videoCameraRecordNowButton = videoCameraRecordNowButton;
        this.videoCameraRecordedButton = videoCameraRecordedButton;
        this.videoCameraSeasonalButton = videoCameraSeasonalButton;
        this.videoSystemActionsContainer = videoSystemActionsContainer;
        this.videoSystemActionsPopup = videoSystemActionsPopup;
        this.videoSystemButton = videoSystemButton;
        this.videoSystemButtonLongPressIndicator = videoSystemButtonLongPressIndicator;
        this.videoTwaMicIndicator = videoTwaMicIndicator;
        this.videoTwaMuteButtonIcon = videoTwaMuteButtonIcon;
        this.viewCameraSeasonalOverlayContainer = viewCameraSeasonalOverlayContainer;
        this.viewCameraSeasonalProgressBar = viewCameraSeasonalProgressBar;
    }

    /**
     * Returns the same root object on every call, already typed as ConstraintLayout so callers
     * need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects the root of the inflated camera-buttons hierarchy; all twenty-five IDs below must be
     * found under it, and rootView itself must be a ConstraintLayout or the cast at the end throws
     * ClassCastException after every lookup has already passed.
     */
    @NonNull
    public static CameraButtonsBinding bind(@NonNull View rootView) {
        // Looks up every required child in turn; the first missing one is reported by its ID.
        int id;
        // Each failed lookup leaves this labeled block with break, skipping the return and landing
        // on the throw below while id still holds the ID that just failed.
        missingId: {
            // Lookup order decides which ID is reported when several are missing: with both the
            // battery button and the siren view absent, only battery_trouble_condition_button
            // appears in the message.
            id = R.id.battery_trouble_condition_button;
            // findChildViewById returns a View subtype inferred from the variable, so a view found
            // under this ID but of another class fails here with ClassCastException, not with the
            // missing-view message.
            TintableImageView batteryTroubleConditionButton = ViewBindings.findChildViewById(rootView, id);
            if (batteryTroubleConditionButton == null) {
                break missingId;
            }

            id = R.id.bottom_camera_controls_container;
            LinearLayout bottomCameraControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomCameraControlsContainer == null) {
                break missingId;
            }

            id = R.id.bottom_controls_container;
            LinearLayout bottomControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomControlsContainer == null) {
                break missingId;
            }

            id = R.id.camera_light_view;
            // Fetched as a plain View because it is only handed to the nested binding; its class
            // is not checked here.
            View cameraLightView = ViewBindings.findChildViewById(rootView, id);
            if (cameraLightView == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind never receives null; anything it
            // throws for its own children is not caught here and leaves bind unchanged.
            CameraLightViewBinding binding_cameraLightView = CameraLightViewBinding.bind(cameraLightView);

            id = R.id.camera_siren_view;
            View cameraSirenView = ViewBindings.findChildViewById(rootView, id);
            if (cameraSirenView == null) {
                break missingId;
            }
            // Same pattern as the light view: the nested binding is built right after its child is
            // found, before later lookups run.
            CameraSirenViewBinding binding_cameraSirenView = CameraSirenViewBinding.bind(cameraSirenView);

            id = R.id.container_record_and_presets;
            LinearLayout containerRecordAndPresets = ViewBindings.findChildViewById(rootView, id);
            if (containerRecordAndPresets == null) {
                break missingId;
            }

            id = R.id.right_controls_container;
            LinearLayout rightControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightControlsContainer == null) {
                break missingId;
            }

            id = R.id.sdk_sample_app_rtsp_button;
            AlarmButton sdkSampleAppRtspButton = ViewBindings.findChildViewById(rootView, id);
            if (sdkSampleAppRtspButton == null) {
                break missingId;
            }

            id = R.id.sdk_sample_app_webrtc_button;
            AlarmButton sdkSampleAppWebrtcButton = ViewBindings.findChildViewById(rootView, id);
            if (sdkSampleAppWebrtcButton == null) {
                break missingId;
            }

            id = R.id.top_camera_controls_container;
            LinearLayout topCameraControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (topCameraControlsContainer == null) {
                break missingId;
            }

            id = R.id.video_camera_fullscreen_button;
            TintableImageView videoCameraFullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (videoCameraFullscreenButton == null) {
                break missingId;
            }

            id = R.id.video_camera_grid_view_toggle;
            TintableImageView videoCameraGridViewToggle = ViewBindings.findChildViewById(rootView, id);
            if (videoCameraGridViewToggle == null) {
                break missingId;
            }

            id = R.id.video_camera_overlay_enhance;
            View videoCameraOverlayEnhance = ViewBindings.findChildViewById(rootView, id);
            if (videoCameraOverlayEnhance == null) {
                break missingId;
            }
            // If a later lookup fails, this nested binding is simply dropped along with the other
            // locals.
            VideoCameraOverlayEnhanceBinding binding_videoCameraOverlayEnhance = VideoCameraOverlayEnhanceBinding.bind(videoCameraOverlayEnhance);

            id = R.id.video_camera_presets_button;
            TintableImageView videoCameraPresetsButton = ViewBindings.findChildViewById(rootView, id);
            if (videoCameraPresetsButton == null) {
                break missingId;
            }

            id = R.id.video_camera_record_now_button;
            TintableImageView videoCameraRecordNowButton = ViewBindings.findChildViewById(rootView, id);
            if (videoCameraRecordNowButton == null) {
                break missingId;
            }

            id = R.id.video_camera_recorded_button;
            TintableImageView videoCameraRecordedButton = ViewBindings.findChildViewById(rootView, id);
            if (videoCameraRecordedButton == null) {
                break missingId;
            }

            id = R.id.video_camera_seasonal_button;
            TintableImageView videoCameraSeasonalButton = ViewBindings.findChildViewById(rootView, id);
            if (videoCameraSeasonalButton == null) {
                break missingId;
            }

            id = R.id.video_system_actions_container;
            ConstraintLayout videoSystemActionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoSystemActionsContainer == null) {
                break missingId;
            }

            id = R.id.video_system_actions_popup;
            View videoSystemActionsPopup = ViewBindings.findChildViewById(rootView, id);
            if (videoSystemActionsPopup == null) {
                break missingId;
            }
            // The popup's nested binding is built here; the view itself is not stored, only its
            // binding.
            CameraAssociatedDevicesStatusLayoutBinding binding_videoSystemActionsPopup = CameraAssociatedDevicesStatusLayoutBinding.bind(videoSystemActionsPopup);

            id = R.id.video_system_button;
            ToggleableFab videoSystemButton = ViewBindings.findChildViewById(rootView, id);
            if (videoSystemButton == null) {
                break missingId;
            }

            id = R.id.video_system_button_long_press_indicator;
            CircularProgressIndicator videoSystemButtonLongPressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (videoSystemButtonLongPressIndicator == null) {
                break missingId;
            }

            id = R.id.video_twa_mic_indicator;
            TintableImageView videoTwaMicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (videoTwaMicIndicator == null) {
                break missingId;
            }

            id = R.id.video_twa_mute_button_icon;
            TintableImageView videoTwaMuteButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoTwaMuteButtonIcon == null) {
                break missingId;
            }

            id = R.id.view_camera_seasonal_overlay_container;
            FrameLayout viewCameraSeasonalOverlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewCameraSeasonalOverlayContainer == null) {
                break missingId;
            }

            id = R.id.view_camera_seasonal_progress_bar;
            BrandedProgressBar viewCameraSeasonalProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (viewCameraSeasonalProgressBar == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; this cast is the sole check of the root's
            // type.
            return new CameraButtonsBinding((ConstraintLayout) rootView, batteryTroubleConditionButton,
                    bottomCameraControlsContainer, bottomControlsContainer, binding_cameraLightView,
                    binding_cameraSirenView, containerRecordAndPresets, rightControlsContainer,
                    sdkSampleAppRtspButton, sdkSampleAppWebrtcButton, topCameraControlsContainer,
                    videoCameraFullscreenButton, videoCameraGridViewToggle,
                    binding_videoCameraOverlayEnhance, videoCameraPresetsButton,
                    videoCameraRecordNowButton, videoCameraRecordedButton, videoCameraSeasonalButton,
                    videoSystemActionsContainer, binding_videoSystemActionsPopup, videoSystemButton,
                    videoSystemButtonLongPressIndicator, videoTwaMicIndicator, videoTwaMuteButtonIcon,
                    viewCameraSeasonalOverlayContainer, viewCameraSeasonalProgressBar);
        }
        // Converts the numeric ID back to its resource name in package:id/entry form; the local
        // named missingId does not clash with the label because Java keeps labels in a separate
        // namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The message reads Missing required view with ID: followed by that name, for example
        // ending in id/video_system_button when that child was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
