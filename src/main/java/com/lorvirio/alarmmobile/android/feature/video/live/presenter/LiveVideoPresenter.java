/*
 * Declares the presenter contract for live camera video: binding views to a single camera or a
 * camera group, handling button and gesture input, reporting stream state as booleans, and paired
 * ...SurfaceCreated and ...SurfaceDestroyed methods for RTSP, MJPEG, WebRTC, OESP and doorbell
 * surfaces. It extends SingleCameraControlsViewListener, so an implementation must also supply
 * that listener's methods. Its collaborator comes back from getLiveVideoPresenterListener. Several
 * methods here, such as showExternalTalkButton, pttButtonPushed, viewSupportsTwoWayAudio and
 * onTroubleshootClicked, have signatures identical to ones on LiveVideoPresenterListener. The
 * interface itself fixes no order among attachView, onViewAttached, detachView and onDestroy.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.SingleCameraControlsView;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.api.AlarmApplication;

import java.util.List;
import java.util.concurrent.BlockingQueue;

public interface LiveVideoPresenter extends SingleCameraControlsView.SingleCameraControlsViewListener {

    /**
     * Overloaded with the CameraGroupModel form below. Java picks between them at compile time by
     * the static type of the second argument, not by the runtime object.
     */
    void onBindViewHolder(LiveVideoView view, CameraMemberModel camera, CameraPreviewOptimization cameraPreviewOptimization);

    void onBindViewHolder(LiveVideoView holder, CameraGroupModel cameraGroup, CameraPreviewOptimization cameraPreviewOptimization);

    CameraMemberModel getCurrentlySelectedCamera();

    CameraGroupModel getSelectedCameraGroup();

    void showControlsAndCancelHiding();

    void cancelHideControls();

    void hideCameraControlsAfterTimeout();

    void showExternalTalkButton(LiveVideoView view, boolean showExternalTalk, TwoWayAudioType fdxType);

    void showRetryButton(LiveVideoView view);

    void restartStream();

    /**
     * Takes the view being marked, a list of other LiveVideoView instances and a flag for whether
     * a stream is active, so one call can cover a group of views.
     */
    void hasAttemptedToStream(LiveVideoView view, List<LiveVideoView> convertedViews, boolean isStreamActive);

    /**
     * Same (CameraMemberModel, int, boolean) shape as the listener's playButtonClicked. That
     * method's boolean is named setHasAttemptedToStream rather than fullscreenIfNecessary, so
     * forwarding one to the other does not carry the same meaning.
     */
    void playVideoButtonClicked(CameraMemberModel camera, int position, boolean fullscreenIfNecessary);

    void retryClicked(CameraMemberModel camera, int position, boolean autoplay);

    /**
     * Takes no arguments, whereas the listener's playAllButtonClicked needs the full List of
     * CameraMemberModel. Whoever forwards the call has to build that list.
     */
    void playAllButtonClicked();

    void onVideoPageSwipe(boolean isStreaming);

    void readTalkbackText(int cameraCount, int selectedPosition);

    void rtspSurfaceCreated(CameraMemberModel camera);

    void rtspSurfaceDestroyed(CameraMemberModel camera);

    void mjpegSurfaceCreated(CameraMemberModel camera);

    void mjpegSurfaceDestroyed(CameraMemberModel camera);

    void onFirstMjpegFrameConsumed(CameraMemberModel currentlySelectedCamera);

    void enhancedModeSurfaceCreated(LiveVideoView view, CameraMemberModel camera);

    void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel camera);

    void onWebRTCSurfaceCreated(CameraMemberModel camera);

    void onWebRTCSurfaceDestroyed(CameraMemberModel camera);

    /**
     * Hands back a java.util.concurrent BlockingQueue of Bitmaps for one camera. A consumer
     * calling take() blocks until a frame is offered, while poll() returns null immediately when
     * no frame is queued.
     */
    BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel camera);

    void oespSurfaceCreated(CameraMemberModel camera);

    void oespSurfaceDestroyed(CameraMemberModel camera);

    void pttButtonPushed(boolean active);

    void onTalkButtonPushed(boolean active);

    void requestMicrophonePermissionWithRationale();

    void speakerButtonClicked();

    void onTroubleshootClicked(CameraMemberModel camera);

    boolean isHandlingCamera(CameraMemberModel camera);

    void updateCameraControlsVisibility(CameraMemberModel camera);

    boolean isVideoStreamerConnecting(CameraMemberModel cameraModel);

    boolean isVideoStreamerStreaming(CameraMemberModel cameraModel);

    void setSpeakerEnabled(boolean enabled);

    boolean isSpeakerEnabled();

    /**
     * The matching removal is the listener's unregisterActiveStream, which takes the same
     * CameraMemberModel type and returns a PersistedStream. A StreamHandoffHelper of the required
     * type is available from the listener's getStreamHandoffHelper.
     */
    void registerActiveStream(StreamHandoffHelper streamHandoffHelper, CameraMemberModel camera);

    void showNoStreamingPermissionsText(LiveVideoView liveVideoView);

    boolean isZooming();

    boolean hasMicrophonePermission();

    /**
     * The listener's onLongPressed has the same parameter types but names the two ints duration
     * and tapCount instead of x and y. Passing one call straight through compiles, but it would
     * carry coordinates where counts are expected.
     */
    void onLongPressed(CameraMemberModel camera, int x, int y);

    /**
     * Carries the view, the camera, float x and y and a float scale together, so position and zoom
     * are reported in one call rather than separately.
     */
    void onSynchronizedScaleOrPositionChanged(LiveVideoView view, CameraMemberModel cameraMember, float x, float y, float scale);

    void onSingleTap(LiveVideoView liveVideoView, CameraMemberModel cameraMember);

    void setCameraLightShouldTurnOffWithLiveViewEnd(boolean turnOff);

    void fullDuplexButtonClicked();

    void autoplayVideoIfSupported();

    void enhanceButtonClicked(LiveVideoView view);

    void onScaleChanged(CameraMemberModel cameraMember, boolean isDefaultScale);

    void displayPreviewFrame(CameraPreviewOptimization cameraPreviewOptimization);

    void onPause();

    void onExtendWebRTCStreamResponse(CameraMemberModel camera, String message);

    /**
     * Unlike onExtendWebRTCStreamResponse, this one takes a second String, extras, alongside the
     * message.
     */
    void onGenerateWebRTCStreamResponse(CameraMemberModel camera, String message, String extras);

    boolean viewSupportsTwoWayAudio();

    void onGoogleSignInActivitySuccess(CameraMemberModel camera);

    void onGoogleSignInActivityFailure(CameraMemberModel camera);

    boolean isLivePlayerTouchEventRelevant(CameraMemberModel camera);

    LiveVideoView getView();

    void doorbellSynchronousSurfaceDestroyed(CameraMemberModel camera);

    void doorbellSynchronousSurfaceCreated(CameraMemberModel camera);

    void attachView(LiveVideoView view);

    void detachSurfaceView(LiveVideoView view);

    void hideCameraOverlayControls(CameraMemberModel camera);

    void onAssociatedItemsUpdated();

    void microphonePermissionAllowed(boolean isPermissionGranted);

    void onViewAttached();

    LiveVideoPresenterListener getLiveVideoPresenterListener();

    void onFragmentVisibilityChanged(boolean shouldShowControlsAfterTimeout);

    void onCameraSelected(CameraMemberModel selectedCamera, boolean updateViewPager);

    void onViewDetachedFromWindow();

    void updateRestartLayoutState(CameraMemberModel cameraMember, boolean showCameraControlsAfterTimeout, boolean isImageViewScrolling);

    void detachView();

    void onCameraGroupSelected(CameraGroupModel selectedCameraGroup, boolean updateViewPager);

    /**
     * Accepts the same GetOpenEyeStreamPropertiesResponse type that the listener's
     * getOpenEyeStreamProperties returns for a camera.
     */
    void startStreamFromOpenEyeStreamPropertiesResponse(CameraMemberModel camera, GetOpenEyeStreamPropertiesResponse response);

    void onDestroy();

    void didLongPressForMVTUCamerasReorder(CameraMemberModel camera);

    void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState);

    void onNestErrorReceived(CameraMemberModel cameraMember, int errorCode);

    void onNestNoConnection(CameraMemberModel cameraMember);

    /**
     * Receives both the connectivity enum and a flag for whether a stream response has already
     * started, so one call can tell the two situations apart.
     */
    void onNestConnectivityStatusResponse(CameraMemberModel cameraMember, DeviceTrait.ConnectivityStatusEnum connectivityStatus, boolean hasStartedStreamResponse);

    /**
     * The stream response type here matches the request started through the listener's
     * sendGetLiveVideoStreamRequest.
     */
    void startStreamFromLiveVideoStreamResponse(CameraMemberModel camera, GetLiveVideoStreamResponse response);

    void onAppBackground();

    void audioFocusChangedAudioFocusLoss();

    void onPageSnappedFromStreamHandoff();

    AlarmApplication getAlarmApplication();

    @Override
    void recordedButtonClicked();
}
