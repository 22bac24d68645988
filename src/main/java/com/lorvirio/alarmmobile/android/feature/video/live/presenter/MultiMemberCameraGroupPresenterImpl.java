/*
 * Presents one group of cameras as a single LiveVideoPresenter by building one member presenter
 * per camera and routing calls to them. A call to onBindViewHolder with a group rebuilds the map
 * from camera to presenter. It picks a doorbell or standard presenter for each camera and binds
 * each one to the shared view. Until then, calls aimed at a camera find no presenter and are
 * logged and dropped. Calls that name a camera go to that camera's presenter, lifecycle and view
 * calls fan out to every presenter in member order, and many controls are ignored at group level.
 * All members share the listener, application, controls debouncer and stats provider, while each
 * gets its own stream player. A tap records one selected camera, which getCurrentlySelectedCamera
 * hands out once and then clears.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.logging.AlarmLogger;
import com.lorvirio.alarmmobile.util.Debouncer;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Handles a group of cameras by delegating to one presenter per member camera.
 */

public class MultiMemberCameraGroupPresenterImpl implements LiveVideoPresenter {
    /**
     * The listener used to perform callbacks to the activity.
     */
    private final LiveVideoPresenterListener mLiveVideoPresenterListener;

    /**
     * The Application model.
     */
    private final AlarmApplication mAlarmApplication;

    /**
     * A LinkedHashMap that maintains LiveVideoPresenters for every camera that this class handles.
     */
    private final Map<CameraMemberModel, LiveVideoPresenter> mLiveVideoPresenterMap;


    /**
     * A Debouncer handed to the member presenters to time the visibility of the camera controls.
     */
    private final Debouncer<CameraMemberModel> mControlsVisibilityTimer;

    /**
     * Passed unchanged into each member presenter that onBindViewHolder builds; this class reads
     * nothing from it itself.
     */
    private final StatsDependencyProvider mStatsDependencyProvider;

    /**
     * The currently selected camera group for this presenter.
     */
    private CameraGroupModel mCameraGroup;

    /**
     * Camera recorded by singleCameraClicked and handed out once by getCurrentlySelectedCamera,
     * which clears it; null means no pending selection.
     */
    private CameraMemberModel mSingleSelectedCamera;

    /**
     * Builds no member presenters, so the map starts empty and every camera-specific call finds
     * nothing until onBindViewHolder receives a non-null group.
     */
    MultiMemberCameraGroupPresenterImpl(LiveVideoPresenterListener listener,
                                        AlarmApplication alarmApplication,
                                        Debouncer<CameraMemberModel> setDelayedValue,
                                        StatsDependencyProvider statsDependencyProvider) {
        mLiveVideoPresenterListener = listener;
        mAlarmApplication = alarmApplication;
        // Insertion order follows the group's member order, so every fan-out loop below visits
        // members in that order; 4 is only the initial capacity and the map grows for larger
        // groups.
        mLiveVideoPresenterMap = new LinkedHashMap<>(4);

        // One debouncer keyed by camera is handed to every member presenter, so all of their
        // control-visibility timing goes through this single instance.
        mControlsVisibilityTimer = setDelayedValue;

        mStatsDependencyProvider = statsDependencyProvider;
    }

    @Override
    public LiveVideoView getView() {
        // The group has no view of its own, so callers of getView must accept null;
        // readTalkbackText reaches a view through the first member's presenter instead.
        AlarmLogger.r("this class does not have a view");
        return null;
    }

    /**
     * Member presenters are not told here; they receive the view through attachView or through
     * their own onBindViewHolder call.
     */
    @Override
    public void onViewAttached() {

    }

    @Override
    public LiveVideoPresenterListener getLiveVideoPresenterListener() {
        return mLiveVideoPresenterListener;
    }

    @Override
    public AlarmApplication getAlarmApplication() {
        return mAlarmApplication;
    }

    @Override
    public void hasAttemptedToStream(LiveVideoView view, List<LiveVideoView> entireLiveViewVideoPage, boolean hasAttemptedToLoad) {
        // Every member presenter receives the same view and page list. The null checks in these
        // loops only skip empty values, and onBindViewHolder always stores a freshly built
        // presenter.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.hasAttemptedToStream(view, entireLiveViewVideoPage, hasAttemptedToLoad);
            }
        }
    }

    @Override
    public void detachSurfaceView(LiveVideoView liveVideoView) {
        // Each member presenter is given the same view to detach, in member order.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.detachSurfaceView(liveVideoView);
            }
        }
    }

    @Override
    public void rtspSurfaceCreated(CameraMemberModel selectedCamera) {
        // Looks up the presenter created for this camera in the last onBindViewHolder; a camera
        // outside that group, or any camera before binding, yields null.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            // A missing presenter is only logged and the event is dropped. Because the log reads
            // the device id, a null camera throws NullPointerException here instead of being
            // ignored, and the same holds for the other logging lookups below.
            AlarmLogger.r(String.format(Locale.US, "rtspSurfaceCreated - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.rtspSurfaceCreated(selectedCamera);
        }
    }

    @Override
    public void rtspSurfaceDestroyed(CameraMemberModel selectedCamera) {
        // Surface teardown reaches only this camera's presenter; other members keep their
        // surfaces.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "rtspSurfaceDestroyed - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.rtspSurfaceDestroyed(selectedCamera);
        }
    }

    @Override
    public void doorbellSynchronousSurfaceCreated(CameraMemberModel selectedCamera) {
        // Forwarded to whichever presenter type the camera was given at binding, doorbell or
        // standard; this class does not check the type.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "synchronousSurfaceCreated - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.doorbellSynchronousSurfaceCreated(selectedCamera);
        }
    }

    @Override
    public void doorbellSynchronousSurfaceDestroyed(CameraMemberModel selectedCamera) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "synchronousSurfaceDestroyed - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.doorbellSynchronousSurfaceDestroyed(selectedCamera);
        }
    }

    @Override
    public void oespSurfaceCreated(CameraMemberModel selectedCamera) {
        // Same per-camera routing as the other surface callbacks: only the matching member
        // presenter sees the event.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "oespSurfaceCreated - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.oespSurfaceCreated(selectedCamera);
        }
    }

    @Override
    public void oespSurfaceDestroyed(CameraMemberModel selectedCamera) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "oespSurfaceDestroyed - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.oespSurfaceDestroyed(selectedCamera);
        }
    }

    @Override
    public void onNestConnectivityStatusResponse(CameraMemberModel selectedCamera, DeviceTrait.ConnectivityStatusEnum status, boolean isRetry) {
        // Status and isRetry are passed through unchanged to this camera's presenter only.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestConnectivityStatusResponse - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onNestConnectivityStatusResponse(selectedCamera, status, isRetry);
        }
    }

    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel selectedCamera, String videoSessionId, String urlEndpoint) {
        // The session id and endpoint belong to one camera, so they go only to that camera's
        // presenter and never to the rest of the group.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onGenerateWebRTCStreamResponse - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onGenerateWebRTCStreamResponse(selectedCamera, videoSessionId, urlEndpoint);
        }
    }

    @Override
    public void onExtendWebRTCStreamResponse(CameraMemberModel selectedCamera, String videoSessionId) {
        // Extending a session is routed like its creation, by the camera that owns the session.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onExtendWebRTCStreamResponse - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onExtendWebRTCStreamResponse(selectedCamera, videoSessionId);
        }
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel selectedCamera) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onWebRTCSurfaceCreated - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onWebRTCSurfaceCreated(selectedCamera);
        }
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel selectedCamera) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onWebRTCSurfaceDestroyed - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onWebRTCSurfaceDestroyed(selectedCamera);
        }
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel selectedCamera) {
        // Only the camera whose first frame arrived is told, so each member tracks its own first
        // frame.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onWebRTCFirstFrameRendered - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onWebRTCSurfaceFirstFrameRendered(selectedCamera);
        }
    }

    @Override
    public void mjpegSurfaceCreated(CameraMemberModel selectedCamera) {
        // MJPEG surfaces are routed per camera like the RTSP and WebRTC ones above.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "mjpegSurfaceCreated - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.mjpegSurfaceCreated(selectedCamera);
        }
    }

    @Override
    public void mjpegSurfaceDestroyed(CameraMemberModel selectedCamera) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "mjpegSurfaceDestroyed - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.mjpegSurfaceDestroyed(selectedCamera);
        }
    }

    /**
     * Enhanced mode is not forwarded to members, so a group view cannot enter it through this
     * presenter.
     */
    @Override
    public void enhancedModeSurfaceCreated(LiveVideoView view, CameraMemberModel selectedCamera) {
        // No-op for MVC
    }

    @Override
    public void setCameraLightShouldTurnOffWithLiveViewEnd(boolean shouldTurnOff) {
        // No-op for MVC
    }

    @Override
    public void onAppBackground() {
        // Every member presenter receives the background event, in member order.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onAppBackground();
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing fans out to every member so no member is left active while the group is paused.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onPause();
            }
        }
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isContentVisible) {
        // No-op for MVC
    }

    /**
     * Forwards destruction to each member but keeps the map and group; only a later
     * onBindViewHolder replaces the presenters.
     */
    @Override
    public void onDestroy() {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }

    @Override
    public void onTalkButtonPushed(boolean talking) {
        // No-op for MVC
    }

    @Override
    public void onAssociatedItemsUpdated() {
        // No-op for MVC
    }

    @Override
    public void pttButtonPushed(boolean talking) {
        // No-op for MVC
    }

    @Override
    public void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState microphoneState) {
        // No-op for MVC
    }

    @Override
    public void showExternalTalkButton(LiveVideoView liveVideoView, boolean shouldShow, TwoWayAudioType twoWayAudioType) {
        // No-op for MVC
    }

    @Override
    public void fullscreenButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void speakerButtonClicked() {
        // No-op for MVC
    }

    /**
     * Always reports the speaker as off, since the group keeps no speaker state and
     * setSpeakerEnabled ignores its argument.
     */
    @Override
    public boolean isSpeakerEnabled() {
        return false;
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        // No-op for MVC
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        // No-op for MVC
    }

    /**
     * Answered by the listener rather than by any member, so it works even before a group is
     * bound.
     */
    @Override
    public boolean hasMicrophonePermission() {
        return mLiveVideoPresenterListener.hasRecordAudioPermission();
    }

    @Override
    public void fullDuplexButtonClicked() {
        // No-op for MVC
    }

    /**
     * Two-way audio is reported unsupported for the group as a whole, whatever the members
     * support.
     */
    @Override
    public boolean viewSupportsTwoWayAudio() {
        return false;
    }

    @Override
    public void audioFocusChangedAudioFocusLoss() {
        // No-op for MVC
    }

    @Override
    public void showNoStreamingPermissionsText(LiveVideoView view) {
        // Each member presenter receives the same view to show the permissions message on.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.showNoStreamingPermissionsText(view);
            }
        }
    }

    @Override
    public void showRetryButton(LiveVideoView view) {
        // Each member presenter is asked to show its retry button on the same view.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.showRetryButton(view);
            }
        }
    }

    @Override
    public void updateCameraControlsVisibility(CameraMemberModel selectedCamera) {
        // Only this camera's controls are updated; other members' controls are left as they are.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "updateCameraControlsVisibility - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.updateCameraControlsVisibility(selectedCamera);
        }
    }

    @Override
    public boolean isHandlingCamera(CameraMemberModel camera) {
        // Answered by the group model's contains, not by the presenter map, so the two can
        // disagree when onBindViewHolder stopped early at a null member.
        return mCameraGroup != null && camera != null && mCameraGroup.contains(camera);
    }

    @Override
    public boolean isVideoStreamerStreaming(CameraMemberModel camera) {
        // A camera without a presenter reports not streaming, with no log, unlike the event
        // callbacks above.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(camera);

        if (liveVideoPresenter == null) {
            return false;
        } else {
            return liveVideoPresenter.isVideoStreamerStreaming(camera);
        }
    }

    @Override
    public boolean isVideoStreamerConnecting(CameraMemberModel camera) {
        // Same fallback as isVideoStreamerStreaming: no presenter means not connecting.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(camera);

        if (liveVideoPresenter == null) {
            return false;
        } else {
            return liveVideoPresenter.isVideoStreamerConnecting(camera);
        }
    }

    @Override
    public void playAllButtonClicked() {
        // Precondition: a group must be bound, as mCameraGroup is dereferenced here. The listener
        // hears about the whole group first, then each member presenter gets a play request with
        // error code -1 and isRetry false, in member order.
        mLiveVideoPresenterListener.playAllButtonClicked(mCameraGroup.getAllMembers());

        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            CameraMemberModel camera = entry.getKey();
            LiveVideoPresenter presenter = entry.getValue();

            if (presenter != null) {
                presenter.playVideoButtonClicked(camera, -1, false);
            }

        }
    }

    @Override
    public void recordNowButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void recordedButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void sdkSampleAppLinkRTSPButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void sdkSampleAppLinkWebRTCButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void seasonalButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void gridViewToggleButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void restartStream() {
        // Restart runs the whole play-all path, so the listener is notified again and every member
        // gets a fresh play request.
        playAllButtonClicked();
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel selectedCamera, boolean couldRestartAny, boolean shouldShowDialog) {
        // Restart layout state is applied per camera, passing both flags through unchanged.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "updateRestartLayoutState - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.updateRestartLayoutState(selectedCamera, couldRestartAny, shouldShowDialog);
        }
    }

    @Override
    public void registerActiveStream(StreamHandoffHelper streamHandoffHelper, CameraMemberModel camera) {
        // The incoming camera is matched against each member presenter's own selected group by its
        // single member's device id. A matching member is called with null in place of the camera,
        // and a null camera registers nothing.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();

            // The loop does not stop at a match, so every member whose single member has this
            // device id is registered.
            if (camera != null && presenter != null && presenter.getSelectedCameraGroup().getSingleMember().getDeviceId() == camera.getDeviceId()) {
                presenter.registerActiveStream(streamHandoffHelper, null);
            }
        }
    }

    @Override
    public void onCloseSystemButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void stateOfChargeButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void onDeviceOverviewSettingsButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void onSystemActionsPopupItemClicked(int selectedItemId, int systemId) {
        // No-op for MVC
    }

    @Override
    public void enhanceButtonClicked(LiveVideoView videoView) {
        // No-op for MVC
    }

    @Override
    public void presetsButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void onOpenSystemButtonClicked() {
        // No-op for MVC
    }

    @Override
    public void showControlsAndCancelHiding() {
        // No-op for MVC
    }

    @Override
    public void cancelHideControls() {
        // Every member presenter cancels its own pending hide.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.cancelHideControls();
            }
        }
    }

    @Override
    public void hideCameraOverlayControls(CameraMemberModel selectedCamera) {
        // No-op for MVC
    }

    @Override
    public boolean isZooming() {
        // Returns true as soon as one member reports zooming; with members A and B where only B
        // zooms, A is asked, then B, and the result is true. An empty map gives false.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null && presenter.isZooming()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel selectedCamera) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        // Unlike the void lookups, a miss returns null here, so callers of getVideoFrameStream
        // must handle a null queue.
        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "getVideoFrameStream - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
            return null;
        } else {
            return liveVideoPresenter.getVideoFrameStream(selectedCamera);
        }
    }

    @Override
    public void playVideoButtonClicked(CameraMemberModel camera, int errorCode, boolean isRetry) {
        // Plays one camera only, passing errorCode and isRetry unchanged; playAllButtonClicked is
        // the path that covers every member.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(camera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "playVideoButtonClicked - presenter for camera with deviceId: %s is null", camera.getDeviceId()));
        } else {
            liveVideoPresenter.playVideoButtonClicked(camera, errorCode, isRetry);
        }
    }

    @Override
    public void onGoogleSignInActivitySuccess(CameraMemberModel selectedCamera) {
        // The sign-in result is delivered only to the camera that asked for it.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onGoogleSignInActivitySuccess - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onGoogleSignInActivitySuccess(selectedCamera);
        }
    }

    @Override
    public void onGoogleSignInActivityFailure(CameraMemberModel selectedCamera) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onGoogleSignInActivityFailure - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onGoogleSignInActivityFailure(selectedCamera);
        }
    }

    @Override
    public void retryClicked(CameraMemberModel selectedCamera, int retryCause, boolean isRetryForWebRTC) {
        // Retry cause and the WebRTC flag go through unchanged to this camera's presenter.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "retryClicked - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.retryClicked(selectedCamera, retryCause, isRetryForWebRTC);
        }
    }

    @Override
    public void onNestErrorReceived(CameraMemberModel selectedCamera, int resId) {
        // The error resource id is handed to this camera's presenter, which decides how to show
        // it.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestErrorReceived - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onNestErrorReceived(selectedCamera, resId);
        }
    }

    @Override
    public void onNestNoConnection(CameraMemberModel selectedCamera) {
        // Loss of connection is reported per camera, so other members keep their state.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestNoConnection - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onNestNoConnection(selectedCamera);
        }
    }

    @Override
    public void cameraLightButtonClicked(CameraLightUiState cameraLightUiState) {
        // No-op for MVC
    }

    @Override
    public void onCameraSirenClicked(SirenUiState sirenUiState) {
        // No-op for MVC
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel selectCamera) {
        // Touches on a member player are never treated as relevant at group level.
        return false;
    }

    @Override
    public void onScaleChanged(CameraMemberModel selectedCamera, boolean hasBeenScaled) {
        // Only this camera's presenter learns whether it has been scaled.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onScaleChanged - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onScaleChanged(selectedCamera, hasBeenScaled);
        }
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(LiveVideoView selectedView, CameraMemberModel selectedCamera, float scaleFactor, float percentageX, float percentageY) {
        // No-op for MVC
    }

    @Override
    public void startStreamFromLiveVideoStreamResponse(CameraMemberModel camera, GetLiveVideoStreamResponse response) {
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(camera);

        // A missing presenter silently ignores the response with no log, unlike the surface
        // callbacks.
        if (liveVideoPresenter != null) {
            liveVideoPresenter.startStreamFromLiveVideoStreamResponse(camera, response);
        }
    }

    @Override
    public void startStreamFromOpenEyeStreamPropertiesResponse(CameraMemberModel selectedCamera, GetOpenEyeStreamPropertiesResponse response) {
        // Same silent fallback as startStreamFromLiveVideoStreamResponse when the camera has no
        // presenter.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);
        if (liveVideoPresenter != null) {
            liveVideoPresenter.startStreamFromOpenEyeStreamPropertiesResponse(selectedCamera, response);
        }
    }

    @Override
    public void onSystemActionsButtonLongPressed() {
        // No-op for MVC
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel selectedCamera) {
        // The first-frame event is routed to the camera that produced the frame.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onFirstMjpegFrameConsumed - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onFirstMjpegFrameConsumed(selectedCamera);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Each member presenter is told the view left the window, in member order.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onViewDetachedFromWindow();
            }
        }
    }

    @Override
    public void onPageSnappedFromStreamHandoff() {
        // No-op for MVC
    }

    @Override
    public void attachView(LiveVideoView liveVideoView) {
        // Every existing member receives the same view. Presenters created by a later
        // onBindViewHolder get the view through their own binding call rather than here.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.attachView(liveVideoView);
            }
        }
    }

    @Override
    public void detachView() {
        // Every member presenter detaches; the map itself is left intact.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }

    @Override
    public CameraGroupModel getSelectedCameraGroup() {
        // Null until onBindViewHolder receives a non-null group.
        return mCameraGroup;
    }

    @Override
    public void onVideoPageSwipe(boolean isForward) {
        // Each member presenter receives the swipe direction unchanged.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onVideoPageSwipe(isForward);
            }
        }
    }

    @Override
    public void readTalkbackText(int pagePosition, int totalNumberOfPages) {
        // Assumes a bound group with at least one member; an empty member list makes get(0) throw
        // IndexOutOfBoundsException. Only the first member's view speaks, but it is handed the
        // whole member list so one announcement covers every camera.
        CameraMemberModel firstCamera = mCameraGroup.getAllMembers().get(0);
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(firstCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "readTalkbackText - presenter for camera with deviceId: %s is null", firstCamera.getDeviceId()));
        } else {
            // The member's view may be null, in which case the announcement is skipped without a
            // log.
            if (liveVideoPresenter.getView() != null) {
                liveVideoPresenter.getView().talkbackAnnouncePageNumberAndAllCameras(pagePosition, totalNumberOfPages, mCameraGroup.getAllMembers());
            }
        }
    }

    @Override
    public void didLongPressForMVTUCamerasReorder(CameraMemberModel selectedCamera) {
        // No-op for MVC
    }

    @Override
    public void hideCameraControlsAfterTimeout() {
        // No-op for MVC
    }

    @Override
    public void displayPreviewFrame(CameraPreviewOptimization cameraPreviewOptimization) {
        // Preview frames fan out with the same optimization setting for every member.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.displayPreviewFrame(cameraPreviewOptimization);
            }
        }
    }

    @Override
    public void autoplayVideoIfSupported() {
        // Each member presenter decides on its own whether autoplay applies to its camera.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.autoplayVideoIfSupported();
            }
        }
    }


    @Override
    public void onCameraSelected(CameraMemberModel camera, boolean shouldShowSystemButtons) {
        // Single-camera selection is refused with a log; group selection goes through
        // onCameraGroupSelected.
        AlarmLogger.r("this class does not support single cameras");
    }

    @Override
    public void onCameraGroupSelected(CameraGroupModel selectCameraGroup, boolean shouldShowSystemButtons) {
        // Each member is selected on its own presenter, in group order. At the first member
        // without a presenter the loop returns, so earlier members stay selected and later ones
        // are skipped; with members A, B, C and no presenter for B, only A is selected.
        for (CameraMemberModel camera : selectCameraGroup.getAllMembers()) {
            LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(camera);
            if (liveVideoPresenter == null) {
                AlarmLogger.r("onCameraGroupSelected - presenter is null");
                return;
            }
            liveVideoPresenter.onCameraSelected(camera, shouldShowSystemButtons);
        }
    }

    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraMemberModel selectedCamera, CameraPreviewOptimization cameraPreviewOptimization) {
        // Refused with a log; binding happens only through the group overload below.
        AlarmLogger.r("this class does not support single cameras");
    }

    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraGroupModel cameraGroupModel, CameraPreviewOptimization cameraPreviewOptimization) {
        // A null group leaves the previous group and presenters in place. Otherwise the map is
        // cleared, and the old presenters are dropped without any call to them, so later lifecycle
        // calls reach only the new ones.
        if (cameraGroupModel != null) {
            // Stored before the members are checked, so getSelectedCameraGroup and
            // isHandlingCamera reflect the new group even if binding stops early.
            mCameraGroup = cameraGroupModel;

            // remove the old ones
            mLiveVideoPresenterMap.clear();

            for (CameraMemberModel camera : mCameraGroup.getAllMembers()) {
                // A null member ends binding: earlier members keep their new presenters and later
                // ones get none, so members A, null, B bind A only while the group still lists B.
                if (camera == null) {
                    return;
                }
                LiveVideoPresenter liveVideoPresenter;

                // The presenter type is chosen per camera from its list item's doorbell flag, so
                // one group can mix doorbell and standard presenters.
                if (camera.getCameraListItem().isDoorbellCamera()) {
                    // Each member gets its own stream player but shares the listener, application,
                    // debouncer and stats provider with the rest.
                    liveVideoPresenter = new DoorbellLiveVideoPresenterImpl(mLiveVideoPresenterListener,
                            mAlarmApplication,
                            false,
                            mControlsVisibilityTimer,
                            new PersistentStreamPlayer(),
                            mStatsDependencyProvider);
                } else {
                    // Standard presenters additionally take the shared Google sign-in manager
                    // instance and their own UI-thread handler.
                    liveVideoPresenter = new LiveVideoPresenterImpl(mLiveVideoPresenterListener,
                            mAlarmApplication,
                            GoogleSignInManager.INSTANCE,
                            false,
                            mControlsVisibilityTimer,
                            new PersistentStreamPlayer(),
                            new UiThreadHandler(),
                            mStatsDependencyProvider);
                }

                // Storing the presenter before binding makes it reachable by camera for any call
                // that arrives during its onBindViewHolder.
                mLiveVideoPresenterMap.put(camera, liveVideoPresenter);

                // Every member binds to the same view, each with its own camera and the shared
                // preview setting.
                liveVideoPresenter.onBindViewHolder(liveVideoView, camera, cameraPreviewOptimization);
            }
        }
    }

    @Override
    public void singleCameraClicked(CameraMemberModel selectCamera) {
        // Only the first member presenter in map order is told about the tap, after which the loop
        // returns. The camera is recorded whichever member it belongs to, and with an empty map
        // nothing is recorded or forwarded.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                mSingleSelectedCamera = selectCamera;
                presenter.singleCameraClicked(selectCamera);
                return;
            }
        }
    }

    @Override
    public void onLongPressed(CameraMemberModel selectedCamera, int top, int bottom) {
        // No-op for MVC
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel selectedCamera) {
        // Troubleshooting is routed to the tapped camera's presenter only.
        LiveVideoPresenter liveVideoPresenter = mLiveVideoPresenterMap.get(selectedCamera);

        if (liveVideoPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onTroubleshootClicked - presenter for camera with deviceId: %s is null", selectedCamera.getDeviceId()));
        } else {
            liveVideoPresenter.onTroubleshootClicked(selectedCamera);
        }
    }

    @Override
    public void onSingleTap(LiveVideoView selectedView, CameraMemberModel selectedCamera) {
        // A tap selects a single camera only when the listener supports multi-video; otherwise the
        // tap is ignored.
        if (mLiveVideoPresenterListener.supportsMultiVideo()) {
            singleCameraClicked(selectedCamera);
        }
    }

    @Override
    public void microphonePermissionAllowed(boolean allowed) {
        // Every member presenter learns the permission result, in member order.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.microphonePermissionAllowed(allowed);
            }
        }
    }

    @Override
    public CameraMemberModel getCurrentlySelectedCamera() {
        // Reads and clears the tap selection in one step: after a tap on camera A, the first call
        // returns A and a second returns null with a warning.
        if (mSingleSelectedCamera == null) {
            BaseLogger.w("Attempting to get the currently selected camera, but no camera was selected.");
            return null;
        }

        // The selection must still be a key of the current map; if a rebind dropped that camera,
        // this returns null and clears the stored value.
        if (!mLiveVideoPresenterMap.containsKey(mSingleSelectedCamera)) {
            BaseLogger.w("Unable to find the single selected camera in MVF group.");
            mSingleSelectedCamera = null;
            return null;
        }

        CameraMemberModel singleCamera = mSingleSelectedCamera;
        mSingleSelectedCamera = null;
        return singleCamera;
    }
}
