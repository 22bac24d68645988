/*
 * Declares what one live-video tile must offer to the code that drives it. Most calls take a
 * CameraMemberModel to pick the camera they act on. The interface also inherits the enhance, siren
 * and light controls of its three parent interfaces. Video targets are handed out as an Android
 * Surface for RTSP and enhanced mode, and as org.webrtc EglBase and VideoSink objects for WebRTC.
 * It links to the group level through the LiveVideoGroupPresenter that getPresenter returns and
 * the MultipleLiveVideoView passed to showCameraPreviewImage.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import android.view.Surface;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.CameraSirenViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraEnhanceView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate;
import com.lorvirio.alarmmobile.util.images.ImageUrl;

import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

public interface LiveVideoView extends CameraEnhanceView,
        CameraSirenViewControls,
        CameraLightViewControls {

    /**
     * The protocol comes in as a StreamProtocolEnum value, so one creation call covers every
     * protocol; isSingleCameraGroup is passed with it.
     */
    void createVideoView(CameraMemberModel camera, StreamProtocolEnum streamingSdk, boolean isSingleCameraGroup);

    void createEnhancedModeSurface(CameraMemberModel camera);

    boolean hasPermission(String permission);

    void switchToGridView(boolean isGridViewCapable, CameraGroupModel cameraGroup);

    void setOnScreenCameraName(CameraMemberModel camera, String name);

    void setReorderLongPressListener(CameraMemberModel cameraMemberModel);

    void showNoStreamingPermissionsText(CameraMemberModel camera);

    void showLiveViewPlayer(CameraMemberModel camera, boolean hasPlayer);

    /**
     * The adapter argument is typed as MultipleLiveVideoView, the screen-level interface declared
     * next to this one.
     */
    void showCameraPreviewImage(CameraMemberModel camera,
                                ImageUrl imageUrl,
                                MultipleLiveVideoView multipleLiveVideoViewAdapter);

    void showCameraDefaultPreviewImage(CameraMemberModel camera,
                                       CameraPreviewOptimization cameraPreviewOptimization);

    void showIncompatibleDeviceResolution(CameraMemberModel camera);

    /**
     * Takes a CameraPreviewOptimization, the same type that
     * MultipleLiveVideoView.getPreDashboardOptimization returns.
     */
    void onBindViewHolder(CameraGroupModel cameraGroupModel,
                          CameraPreviewOptimization cameraPreviewOptimization);

    void showUnableToConnect(CameraMemberModel camera);

    void showStreamType(CameraMemberModel camera, String streamQuality, boolean streamingAudio);

    /**
     * Receives the whole list of visible tiles, so one call carries the flag for all of them and
     * not only for this tile.
     */
    void hasAttemptedToStream(List<LiveVideoView> visibleViews, boolean hasAttemptedToStream);

    void stopVideoPage(CameraMemberModel camera);

    void restartStream();

    void setRestartLayoutState(CameraMemberModel camera, RestartLayoutState restartLayoutState);

    void talkbackAnnounceCamera(CameraMemberModel camera);

    void talkbackAnnouncePageNumberAndCamera(int pageNumber, int totalPages);

    void talkbackAnnouncePageNumberAndAllCameras(int pageNumber, int totalPages, List<CameraMemberModel> boundedCameraModels);

    void onVideoPageSwipe(boolean shouldNextCameraAnnouncePageNumber);

    void onPause();

    /**
     * Uses the same parameters as Android's permission-result callback, where grantResults is
     * parallel to permissions index by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    LiveVideoGroupPresenter getPresenter();

    void updateStateOfChargeButton(int stateOfCharge, int chargingState);

    /**
     * The flag is a boxed Boolean, so callers can pass null and each implementation decides what
     * null means.
     */
    void updateCameraNameOverlay(Boolean shouldDisplayName, String name);

    /**
     * Returns a plain android.view.Surface for the given camera's enhanced mode; getRtspSurface
     * hands out the RTSP target the same way.
     */
    Surface getEnhancedModeSurface(CameraMemberModel camera);

    void showEnhanceProgressBar(CameraMemberModel camera, boolean visible, boolean enableUiControls);

    int getNumberOfCamerasInGrid();

    void updateAspectRatio(CameraMemberModel camera, float aspectRatio);

    Surface getRtspSurface(CameraMemberModel camera);

    /**
     * EglBase wraps the EGL context that WebRTC renderers share, and it pairs with the VideoSink
     * below, which receives decoded frames through onFrame.
     */
    EglBase getWebRTCSurfaceRenderer(CameraMemberModel camera);

    VideoSink getWebRTCVideoSink(CameraMemberModel camera);

    void detachSurfaceView();

    /**
     * The scale type is the enum nested in AspectRatioViewDelegate and is set per camera.
     */
    void setScaleType(CameraMemberModel camera, AspectRatioViewDelegate.ScaleType scaleType);

    void onViewDetachedFromWindow();

    void cancelHideControls();

    void showSlowConnectionMessage(CameraMemberModel camera, boolean show);

    /**
     * Takes no camera, unlike MultipleLiveVideoView.stopSeasonalDataLoading, which names one.
     */
    void updateSeasonalDataLoading(boolean loading);

    void showSystemActions(SystemActionsState state);

    void hideSystemActions();

    void onAppBackground();

    void showCellDataLimitHasBeenReached(CameraMemberModel camera, String cellDataLimitTextEnabled);

    void showPlayAllButton(boolean show);

    /**
     * Visibility arrives as an int flag, not a boolean, so its values are set by the callers.
     */
    void setOnScreenDateTimeVisibility(CameraMemberModel camera, int isOverlayVisibleFlag);

    /**
     * A boxed Long of epoch milliseconds, which may therefore be null.
     */
    void updateOnScreenDateTime(CameraMemberModel camera, Long epochTimeInMs);

    /**
     * Same signature as in MultipleLiveVideoView, so one OpenEyeStreamPttButtonState value fits
     * both the screen and a single tile.
     */
    void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState);

    void showMicrophoneView(boolean visible);

    void updateTwoWayAudioType(TwoWayAudioType twoWayAudioType);

    void showTwoWayAudioUi(boolean show);

    void showSpeakerEnabled(boolean isEnabled);

    /**
     * Two separate permission flags arrive together: the device-level permission and the
     * camera-level permission.
     */
    void showMicrophoneEnabled(boolean hasDevicePermission, boolean hasCameraPermission);

    void showSpeakerView(boolean show, boolean hasCapability);

    /**
     * Show and hide both take lists of LiveVideoPresenterImpl.VideoOverlayButton, so they can be
     * called with the same button set.
     */
    void showCameraOverlayControls(List<LiveVideoPresenterImpl.VideoOverlayButton> videoOverlayButtons);

    void hideCameraOverlayControls(List<LiveVideoPresenterImpl.VideoOverlayButton> videoOverlayButtons);

    /**
     * Returns an int, the same type as the requestCode argument of onRequestPermissionsResult.
     */
    int getTwoWayAudioMicPermissionCode();

    void resetFullDuplexUIState();

    void showNotEnabled(CameraMemberModel camera);
}
