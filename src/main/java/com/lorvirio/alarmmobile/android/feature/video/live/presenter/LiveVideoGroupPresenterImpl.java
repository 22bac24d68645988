/*
 * Routes a live-video screen's presenter calls to one inner presenter that it picks and swaps at
 * bind time, depending on whether the bound camera group has one camera or many, and on the view
 * holder type. Nearly every interface method forwards straight to the current delegate held in
 * mSingleMemberPresenter, so which concrete presenter answers depends on the most recent
 * onBindViewHolder call. A single 3-second Debouncer, owned here and handed to every delegate,
 * drives overlay-control visibility; its callbacks come back to this class and are then passed to
 * the delegate. Replacement delegates are built from the outgoing delegate's listener and
 * application plus the stats provider held here.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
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
import com.lorvirio.alarmmobile.util.thread.MVPHandler;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Presenter implementation that handles both a single camera and a CameraGroup.
 */
public class LiveVideoGroupPresenterImpl implements LiveVideoGroupPresenter {

    /**
     * Current delegate; never final because onBindViewHolder may replace it, and every forwarding
     * method reads it at call time, so a call made after a swap reaches the new presenter, not the
     * one that saw earlier calls.
     */
    private LiveVideoPresenter mSingleMemberPresenter;
    /**
     * Shared controls timer with a 3000 ms delay; this object is its listener, and the same
     * instance is passed to the initial delegate and to each replacement, so any of them can
     * schedule or cancel it.
     */
    private final Debouncer<CameraMemberModel> mControlsVisibilityTimer;
    /**
     * Kept only so switchPresenterInstance can pass the same stats provider to replacement
     * delegates.
     */
    private final StatsDependencyProvider mStatsDependencyProvider;

    public LiveVideoGroupPresenterImpl(final LiveVideoPresenterListener liveVideoPresenterListener,
                                       final AlarmApplication alarmApplication,
                                       final boolean sdkShowPageSwipeArrowsFirstSession,
                                       final MVPHandler handler,
                                       final VideoViewHolderTypeEnum viewHolderType,
                                       final StatsDependencyProvider statsDependencyProvider,
                                       final boolean isDeviceOverviewMode) {
        // Built before the factory call because the timer is one of the constructor params the
        // first delegate receives; passing this as listener means debounce events land in
        // onDebounceValueScheduled and onDebounced below.
        mControlsVisibilityTimer = new Debouncer<>(handler, this, 3000L);
        mStatsDependencyProvider = statsDependencyProvider;
        // The factory picks the first delegate from viewHolderType; it is the only place the
        // caller's swipe-arrow and device-overview flags are used, since replacements in
        // switchPresenterInstance are built without them.
        mSingleMemberPresenter = LiveVideoPresenterFactory.INSTANCE.provideLiveVideoPresenterInstance(
                viewHolderType,
                new LiveVideoPresenterConstructorParams(
                liveVideoPresenterListener,
                alarmApplication,
                GoogleSignInManager.INSTANCE,
                sdkShowPageSwipeArrowsFirstSession,
                mControlsVisibilityTimer,
                new PersistentStreamPlayer(),
                new UiThreadHandler(),
                statsDependencyProvider,
                isDeviceOverviewMode
        ));
    }

    /**
     * Returns whatever queue the current delegate exposes for this camera; after a delegate swap
     * this is the new delegate's queue.
     */
    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(final CameraMemberModel model) {
        return mSingleMemberPresenter.getVideoFrameStream(model);
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(final CameraMemberModel model) {
        return mSingleMemberPresenter.isLivePlayerTouchEventRelevant(model);
    }

    @Override
    public void playVideoButtonClicked(final CameraMemberModel model, final int playbackIndex, final boolean autoplay) {
        mSingleMemberPresenter.playVideoButtonClicked(model, playbackIndex, autoplay);
    }

    @Override
    public void recordedButtonClicked() {
        mSingleMemberPresenter.recordedButtonClicked();
    }

    @Override
    public void stateOfChargeButtonClicked() {
        mSingleMemberPresenter.stateOfChargeButtonClicked();
    }

    /**
     * Surface lifecycle callbacks from here on go to whichever delegate is current when each
     * arrives, so a create and its matching destroy reach different presenters if a bind swapped
     * the delegate between them.
     */
    @Override
    public void mjpegSurfaceCreated(final CameraMemberModel model) {
        mSingleMemberPresenter.mjpegSurfaceCreated(model);
    }

    @Override
    public void mjpegSurfaceDestroyed(final CameraMemberModel model) {
        mSingleMemberPresenter.mjpegSurfaceDestroyed(model);
    }

    @Override
    public void rtspSurfaceCreated(final CameraMemberModel model) {
        mSingleMemberPresenter.rtspSurfaceCreated(model);
    }

    @Override
    public void onWebRTCSurfaceDestroyed(final CameraMemberModel model) {
        mSingleMemberPresenter.onWebRTCSurfaceDestroyed(model);
    }

    @Override
    public void onWebRTCSurfaceCreated(final CameraMemberModel model) {
        mSingleMemberPresenter.onWebRTCSurfaceCreated(model);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(final CameraMemberModel model) {
        mSingleMemberPresenter.onWebRTCSurfaceFirstFrameRendered(model);
    }

    /**
     * Nest and WebRTC session responses are passed on with their ids and status unchanged; this
     * class keeps no stream state of its own.
     */
    @Override
    public void onNestConnectivityStatusResponse(final CameraMemberModel model, final DeviceTrait.ConnectivityStatusEnum connectivityStatusEnum, final boolean showErrorMessageOnFailure) {
        mSingleMemberPresenter.onNestConnectivityStatusResponse(model, connectivityStatusEnum, showErrorMessageOnFailure);
    }

    @Override
    public void onGenerateWebRTCStreamResponse(final CameraMemberModel model, final String streamId, final String sessionId) {
        mSingleMemberPresenter.onGenerateWebRTCStreamResponse(model, streamId, sessionId);
    }

    @Override
    public void onExtendWebRTCStreamResponse(final CameraMemberModel model, final String sessionId) {
        mSingleMemberPresenter.onExtendWebRTCStreamResponse(model, sessionId);
    }

    @Override
    public void onNestErrorReceived(CameraMemberModel model, final int errorCode) {
        mSingleMemberPresenter.onNestErrorReceived(model, errorCode);
    }

    @Override
    public void onNestNoConnection(CameraMemberModel model) {
        mSingleMemberPresenter.onNestNoConnection(model);
    }

    @Override
    public void rtspSurfaceDestroyed(final CameraMemberModel model) {
        mSingleMemberPresenter.rtspSurfaceDestroyed(model);
    }

    @Override
    public void doorbellSynchronousSurfaceCreated(final CameraMemberModel camera) {
        mSingleMemberPresenter.doorbellSynchronousSurfaceCreated(camera);
    }

    @Override
    public void doorbellSynchronousSurfaceDestroyed(final CameraMemberModel camera) {
        mSingleMemberPresenter.doorbellSynchronousSurfaceDestroyed(camera);
    }

    @Override
    public void oespSurfaceCreated(final CameraMemberModel camera) {
        mSingleMemberPresenter.oespSurfaceCreated(camera);
    }

    @Override
    public void oespSurfaceDestroyed(final CameraMemberModel camera) {
        mSingleMemberPresenter.oespSurfaceDestroyed(camera);
    }

    @Override
    public CameraGroupModel getSelectedCameraGroup() {
        return mSingleMemberPresenter.getSelectedCameraGroup();
    }

    /**
     * Audio controls (speaker, talk, push-to-talk, full duplex, mic permission) are all handled by
     * the delegate, which alone knows the active camera.
     */
    @Override
    public void speakerButtonClicked() {
        mSingleMemberPresenter.speakerButtonClicked();
    }

    @Override
    public void onTalkButtonPushed(final boolean isTalkButtonDown) {
        mSingleMemberPresenter.onTalkButtonPushed(isTalkButtonDown);
    }

    @Override
    public void pttButtonPushed(final boolean isPttButtonDown) {
        mSingleMemberPresenter.pttButtonPushed(isPttButtonDown);
    }

    @Override
    public void fullDuplexButtonClicked() {
        mSingleMemberPresenter.fullDuplexButtonClicked();
    }

    @Override
    public void microphonePermissionAllowed(final boolean isFullDuplexTriggered) {
        mSingleMemberPresenter.microphonePermissionAllowed(isFullDuplexTriggered);
    }

    @Override
    public void onFirstMjpegFrameConsumed(final CameraMemberModel model) {
        mSingleMemberPresenter.onFirstMjpegFrameConsumed(model);
    }

    /**
     * The camera id and autoplay flag pass through unchanged; retry logic and any view updates
     * belong to the delegate.
     */
    @Override
    public void retryClicked(final CameraMemberModel model, final int cameraId, final boolean autoplayVideo) {
        mSingleMemberPresenter.retryClicked(model, cameraId, autoplayVideo);
    }

    @Override
    public void updateRestartLayoutState(final CameraMemberModel model, final boolean isVisible, final boolean isLoadingSpinnerVisible) {
        mSingleMemberPresenter.updateRestartLayoutState(model, isVisible, isLoadingSpinnerVisible);
    }

    @Override
    public void audioFocusChangedAudioFocusLoss() {
        mSingleMemberPresenter.audioFocusChangedAudioFocusLoss();
    }

    /**
     * A tap goes to the shared timer rather than the delegate; the resulting show and hide reach
     * the delegate later through the debouncer callbacks.
     */
    @Override
    public void onLivePlayerSingleTap(final CameraMemberModel cameraMemberModel) {
        mControlsVisibilityTimer.toggleDebounce(cameraMemberModel);
    }

    /**
     * Decided purely by the delegate's runtime class; switchPresenterInstance uses this to keep a
     * doorbell delegate in place when a single-camera group is bound.
     */
    @Override
    public boolean isDoorbellGroupPresenter() {
        return mSingleMemberPresenter instanceof DoorbellLiveVideoPresenterImpl;
    }

    @Override
    public void playAllButtonClicked() {
        mSingleMemberPresenter.playAllButtonClicked();
    }

    @Override
    public boolean isSpeakerEnabled() {
        return mSingleMemberPresenter.isSpeakerEnabled();
    }

    @Override
    public void setSpeakerEnabled(boolean isSpeakerEnabled) {
        mSingleMemberPresenter.setSpeakerEnabled(isSpeakerEnabled);
    }

    @Override
    public boolean isZooming() {
        return mSingleMemberPresenter.isZooming();
    }

    @Override
    public void onScaleChanged(final CameraMemberModel liveCamera, final boolean scalePastMinBounds) {
        mSingleMemberPresenter.onScaleChanged(liveCamera, scalePastMinBounds);
    }

    @Override
    public void onVideoPageSwipe(boolean pageIncrement) {
        mSingleMemberPresenter.onVideoPageSwipe(pageIncrement);
    }

    @Override
    public void readTalkbackText(int position, int count) {
        mSingleMemberPresenter.readTalkbackText(position, count);
    }

    @Override
    public void displayPreviewFrame(CameraPreviewOptimization cameraPreviewOptimization) {
        mSingleMemberPresenter.displayPreviewFrame(cameraPreviewOptimization);
    }

    @Override
    public void autoplayVideoIfSupported() {
        mSingleMemberPresenter.autoplayVideoIfSupported();
    }

    /**
     * Single cameras are not accepted here; the call is only logged and nothing is forwarded, so
     * callers must go through onCameraGroupSelected.
     */
    @Override
    public void onCameraSelected(CameraMemberModel cameraMemberModel, boolean shouldPlayAfterCameraSelected) {
        AlarmLogger.r("this class does not support single cameras");
    }

    /**
     * A group holding one camera that is not a grid-view sub-group is unwrapped and selected as
     * that camera; every other group, including a one-camera grid sub-group, is passed on as a
     * group.
     */
    @Override
    public void onCameraGroupSelected(CameraGroupModel cameraGroupModel, boolean shouldPlayAfterCameraSelected) {
        if (cameraGroupModel.isSingleCameraGroup() && !cameraGroupModel.isGridViewSubGroup()) {
            mSingleMemberPresenter.onCameraSelected(cameraGroupModel.getSingleMember(), shouldPlayAfterCameraSelected);
        } else {
            BaseLogger.pd("group selected: " + cameraGroupModel);
            mSingleMemberPresenter.onCameraGroupSelected(cameraGroupModel, shouldPlayAfterCameraSelected);
        }
    }

    /**
     * Binding a bare camera is not supported; it only logs, leaving the view unbound and the
     * delegate unchanged.
     */
    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel, CameraPreviewOptimization cameraPreviewOptimization) {
        AlarmLogger.r("this class does not support single cameras");
    }

    /**
     * Picks the layout and delegate for the bound group, then binds; this is the only place the
     * delegate is swapped after construction.
     */
    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraGroupModel cameraGroupModel, CameraPreviewOptimization cameraPreviewOptimization) {
        BaseLogger.d("onBindViewHolder");
        // Same single-versus-group test as onCameraGroupSelected, so selection and binding agree
        // on which path a group takes.
        if (cameraGroupModel.isSingleCameraGroup() && !cameraGroupModel.isGridViewSubGroup()) {
            // The view is set to non-grid layout before the delegate is swapped and bound, so the
            // delegate binds against a view already in single-camera mode.
            liveVideoView.switchToGridView(false, cameraGroupModel);
            // Assigned before binding so the bind, and every later forwarded call, reach the
            // chosen delegate; e.g. a one-camera DOORBELL group bound while a multi-member
            // delegate is current yields a new doorbell delegate that then binds the group's
            // single member.
            mSingleMemberPresenter = switchPresenterInstance(true, cameraGroupModel.getViewType());
            mSingleMemberPresenter.onBindViewHolder(liveVideoView, cameraGroupModel.getSingleMember(), cameraPreviewOptimization);
        } else {
            liveVideoView.switchToGridView(true, cameraGroupModel);
            // For multi-camera groups and grid sub-groups the whole group model is bound, not a
            // member.
            mSingleMemberPresenter = switchPresenterInstance(false, cameraGroupModel.getViewType());
            mSingleMemberPresenter.onBindViewHolder(liveVideoView, cameraGroupModel, cameraPreviewOptimization);
        }
    }

    /**
     * Returns the delegate to use, reusing the current one when its class already fits and
     * otherwise constructing a new one from the current delegate's listener and application; the
     * caller stores the result, and the outgoing delegate is not called again by this class.
     */
    private LiveVideoPresenter switchPresenterInstance(boolean isSingleCameraGroup, VideoViewHolderTypeEnum videoViewHolderTypeEnum) {
        if (isSingleCameraGroup) {
            // A standard single-camera delegate is reused as is, even when the view type is
            // DOORBELL.
            if (mSingleMemberPresenter instanceof LiveVideoPresenterImpl) {
                return mSingleMemberPresenter;
            } else {
                // A doorbell delegate is also kept for any single-camera group, whatever the
                // requested view type.
                if (isDoorbellGroupPresenter()) {
                    return mSingleMemberPresenter;
                }
                BaseLogger.d("switching to single member presenter");

                // Only reached when the current delegate is neither single-camera kind, e.g. a
                // multi-member delegate; the view type then chooses between the doorbell and
                // standard single-camera presenters.
                if (videoViewHolderTypeEnum == VideoViewHolderTypeEnum.DOORBELL) {
                    return new DoorbellLiveVideoPresenterImpl(
                            mSingleMemberPresenter.getLiveVideoPresenterListener(),
                            mSingleMemberPresenter.getAlarmApplication(),
                            false,
                            mControlsVisibilityTimer,
                            new PersistentStreamPlayer(),
                            mStatsDependencyProvider
                    );
                } else {
                    // Standard single-camera delegate, given the shared timer and stats provider
                    // and fresh player and UI-thread handler instances.
                    return new LiveVideoPresenterImpl(
                            mSingleMemberPresenter.getLiveVideoPresenterListener(),
                            mSingleMemberPresenter.getAlarmApplication(),
                            GoogleSignInManager.INSTANCE,
                            false,
                            mControlsVisibilityTimer,
                            new PersistentStreamPlayer(),
                            new UiThreadHandler(),
                            mStatsDependencyProvider);

                }
            }
        } else {
            // For groups, an existing multi-member delegate is reused, so rebinding another
            // multi-camera group keeps its state.
            if (mSingleMemberPresenter instanceof MultiMemberCameraGroupPresenterImpl) {
                return mSingleMemberPresenter;
            } else {
                BaseLogger.d("switching to multi member presenter");
                // Any single-camera delegate is replaced by a multi-member one sharing the same
                // timer, listener, application and stats provider.
                return new MultiMemberCameraGroupPresenterImpl(
                        mSingleMemberPresenter.getLiveVideoPresenterListener(),
                        mSingleMemberPresenter.getAlarmApplication(),
                        mControlsVisibilityTimer,
                        mStatsDependencyProvider);
            }
        }
    }

    /**
     * Visibility changes go to the current delegate only; a delegate replaced earlier does not
     * receive them.
     */
    @Override
    public void onFragmentVisibilityChanged(boolean isFragmentMadeVisible) {
        mSingleMemberPresenter.onFragmentVisibilityChanged(isFragmentMadeVisible);

    }

    /**
     * These control-hiding calls go to the delegate directly and do not touch the shared timer
     * here, unlike onLivePlayerSingleTap and cancelCameraControlsDebouncer.
     */
    @Override
    public void showControlsAndCancelHiding() {
        mSingleMemberPresenter.showControlsAndCancelHiding();
    }

    @Override
    public void hideCameraControlsAfterTimeout() {
        mSingleMemberPresenter.hideCameraControlsAfterTimeout();
    }

    @Override
    public void cancelHideControls() {
        mSingleMemberPresenter.cancelHideControls();
    }

    /**
     * View-bound gestures and enhanced-mode calls carry the view through so the delegate can act
     * on the specific tile.
     */
    @Override
    public void enhancedModeSurfaceCreated(final LiveVideoView liveVideoView, final CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.enhancedModeSurfaceCreated(liveVideoView, cameraMemberModel);
    }

    @Override
    public void onLongPressed(final CameraMemberModel cameraMemberModel, int xPos, int yPos) {
        mSingleMemberPresenter.onLongPressed(cameraMemberModel, xPos, yPos);
    }

    @Override
    public void onSingleTap(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onSingleTap(liveVideoView, cameraMemberModel);
    }

    @Override
    public void enhanceButtonClicked(LiveVideoView liveVideoView) {
        mSingleMemberPresenter.enhanceButtonClicked(liveVideoView);
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(final LiveVideoView liveVideoView, final CameraMemberModel cameraMemberModel, float scale, float x, float y) {
        // Scale and position values pass through unchanged; synchronizing them across tiles is
        // left to the delegate.
        mSingleMemberPresenter.onSynchronizedScaleOrPositionChanged(liveVideoView, cameraMemberModel, scale, x, y);
    }

    @Override
    public void onTroubleshootClicked(final CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onTroubleshootClicked(cameraMemberModel);
    }

    @Override
    public void fullscreenButtonClicked() {
        mSingleMemberPresenter.fullscreenButtonClicked();
    }

    @Override
    public void recordNowButtonClicked() {
        mSingleMemberPresenter.recordNowButtonClicked();
    }

    @Override
    public void presetsButtonClicked() {
        mSingleMemberPresenter.presetsButtonClicked();
    }

    @Override
    public void gridViewToggleButtonClicked() {
        mSingleMemberPresenter.gridViewToggleButtonClicked();
    }

    @Override
    public void singleCameraClicked(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.singleCameraClicked(cameraMemberModel);
    }

    @Override
    public void seasonalButtonClicked() {
        mSingleMemberPresenter.seasonalButtonClicked();
    }

    @Override
    public void cameraLightButtonClicked(final CameraLightUiState cameraLightUiState) {
        mSingleMemberPresenter.cameraLightButtonClicked(cameraLightUiState);
    }

    @Override
    public void setCameraLightShouldTurnOffWithLiveViewEnd(boolean shouldTurnOffWithLiveViewEnd) {
        mSingleMemberPresenter.setCameraLightShouldTurnOffWithLiveViewEnd(shouldTurnOffWithLiveViewEnd);
    }

    @Override
    public void onOpenSystemButtonClicked() {
        mSingleMemberPresenter.onOpenSystemButtonClicked();
    }

    /**
     * Both the action id and the camera id are forwarded as given; their meaning is defined by the
     * delegate.
     */
    @Override
    public void onSystemActionsPopupItemClicked(final int clickedActionId, int associatedCameraId) {
        mSingleMemberPresenter.onSystemActionsPopupItemClicked(clickedActionId, associatedCameraId);
    }

    @Override
    public void onCloseSystemButtonClicked() {
        mSingleMemberPresenter.onCloseSystemButtonClicked();
    }

    @Override
    public void onSystemActionsButtonLongPressed() {
        mSingleMemberPresenter.onSystemActionsButtonLongPressed();
    }

    @Override
    public void onCameraSirenClicked(final SirenUiState sirenUiState) {
        mSingleMemberPresenter.onCameraSirenClicked(sirenUiState);
    }

    @Override
    public void onDeviceOverviewSettingsButtonClicked() {
        mSingleMemberPresenter.onDeviceOverviewSettingsButtonClicked();
    }

    /**
     * Answer reflects the current delegate only, so it can change after a bind swaps presenters.
     */
    @Override
    public boolean viewSupportsTwoWayAudio() {
        return mSingleMemberPresenter.viewSupportsTwoWayAudio();
    }

    @Override
    public void showExternalTalkButton(LiveVideoView liveVideoView, boolean isFullscreen, final TwoWayAudioType twoWayAudioType) {
        mSingleMemberPresenter.showExternalTalkButton(liveVideoView, isFullscreen, twoWayAudioType);
    }

    @Override
    public void updateOpenEyeStreamMicrophoneState(final OpenEyeStreamPttButtonState buttonState) {
        mSingleMemberPresenter.updateOpenEyeStreamMicrophoneState(buttonState);
    }

    /**
     * Attaching and detaching apply to the current delegate; a delegate swapped in later by
     * onBindViewHolder has not received this attachView call from here.
     */
    @Override
    public void attachView(LiveVideoView liveVideoView) {
        mSingleMemberPresenter.attachView(liveVideoView);
    }

    @Override
    public void detachView() {
        mSingleMemberPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        mSingleMemberPresenter.onDestroy();
    }

    /**
     * Checked against the current delegate alone; a camera handled by a replaced delegate reports
     * false here.
     */
    @Override
    public boolean isHandlingCamera(CameraMemberModel camera) {
        return mSingleMemberPresenter.isHandlingCamera(camera);
    }

    /**
     * Always returns null after logging; this class holds no view, so callers needing one must ask
     * the delegate.
     */
    @Override
    public LiveVideoView getView() {
        AlarmLogger.r("this class does not have a view");
        return null;
    }

    /**
     * Always returns null after logging; switchPresenterInstance reads the listener from the
     * delegate instead, never from this object.
     */
    @Override
    public LiveVideoPresenterListener getLiveVideoPresenterListener() {
        AlarmLogger.r("this class does have a listener");
        return null;
    }

    /**
     * Always returns null after logging; like the listener, the application is taken from the
     * delegate when building replacements.
     */
    @Override
    public AlarmApplication getAlarmApplication() {
        AlarmLogger.r("this class does have access to AlarmApplication");
        return null;
    }

    @Override
    public void onGoogleSignInActivitySuccess(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onGoogleSignInActivitySuccess(cameraMemberModel);
    }

    @Override
    public void onGoogleSignInActivityFailure(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onGoogleSignInActivityFailure(cameraMemberModel);
    }

    /**
     * The active-view list is forwarded as given; this class does not inspect or change it.
     */
    @Override
    public void hasAttemptedToStream(LiveVideoView liveVideoView, List<LiveVideoView> liveVideoViewsActiveList, boolean streamingSuccess) {
        mSingleMemberPresenter.hasAttemptedToStream(liveVideoView, liveVideoViewsActiveList, streamingSuccess);
    }

    @Override
    public void detachSurfaceView(LiveVideoView liveVideoView) {
        mSingleMemberPresenter.detachSurfaceView(liveVideoView);
    }

    @Override
    public void onPause() {
        mSingleMemberPresenter.onPause();
    }

    @Override
    public void onViewDetachedFromWindow() {
        mSingleMemberPresenter.onViewDetachedFromWindow();
    }

    @Override
    public void showNoStreamingPermissionsText(final LiveVideoView liveVideoView) {
        mSingleMemberPresenter.showNoStreamingPermissionsText(liveVideoView);
    }

    @Override
    public void showRetryButton(final LiveVideoView liveVideoView) {
        mSingleMemberPresenter.showRetryButton(liveVideoView);
    }

    /**
     * Stream status is read from the current delegate, so it answers only for cameras that
     * delegate is streaming.
     */
    @Override
    public boolean isVideoStreamerStreaming(final CameraMemberModel cameraMemberModel) {
        return mSingleMemberPresenter.isVideoStreamerStreaming(cameraMemberModel);
    }

    @Override
    public boolean isVideoStreamerConnecting(final CameraMemberModel cameraMemberModel) {
        return mSingleMemberPresenter.isVideoStreamerConnecting(cameraMemberModel);
    }

    @Override
    public void restartStream() {
        mSingleMemberPresenter.restartStream();
    }

    /**
     * Timer callback for a newly scheduled value; the delegate updates control visibility for that
     * camera.
     */
    @Override
    public void onDebounceValueScheduled(final CameraMemberModel cameraMemberModel) {
        BaseLogger.pd("onDebounceValueScheduled " + cameraMemberModel);
        mSingleMemberPresenter.updateCameraControlsVisibility(cameraMemberModel);
    }

    /**
     * Fires once the 3000 ms delay runs out for the camera; the delegate hides that camera's
     * overlay controls.
     */
    @Override
    public void onDebounced(final CameraMemberModel cameraMemberModel) {
        BaseLogger.pd("onDebounce " + cameraMemberModel);
        mSingleMemberPresenter.hideCameraOverlayControls(cameraMemberModel);
    }

    /**
     * Not forwarded; control visibility reaches the delegate only through
     * onDebounceValueScheduled.
     */
    @Override
    public void updateCameraControlsVisibility(CameraMemberModel cameraMemberModel) {
        // no-op
    }

    /**
     * Not forwarded; hiding reaches the delegate only through onDebounced when the timer runs out.
     */
    @Override
    public void hideCameraOverlayControls(CameraMemberModel cameraMemberModel) {
        // no-op
    }

    /**
     * The camera argument is ignored; the single shared timer is cancelled, which affects
     * whichever camera it was timing.
     */
    @Override
    public void cancelCameraControlsDebouncer(CameraMemberModel cameraMemberModel) {
        mControlsVisibilityTimer.cancel();
    }

    @Override
    public void onViewAttached() {
        mSingleMemberPresenter.onViewAttached();
    }

    /**
     * Stream handoff registration goes to the current delegate, which must be the one that later
     * receives onPageSnappedFromStreamHandoff.
     */
    @Override
    public void registerActiveStream(StreamHandoffHelper streamHandoffHelper, CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.registerActiveStream(streamHandoffHelper, cameraMemberModel);
    }

    @Override
    public void onPageSnappedFromStreamHandoff() {
        mSingleMemberPresenter.onPageSnappedFromStreamHandoff();
    }

    @Override
    public boolean hasMicrophonePermission() {
        return mSingleMemberPresenter.hasMicrophonePermission();
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        mSingleMemberPresenter.requestMicrophonePermissionWithRationale();
    }

    /**
     * The OpenEye and live-stream responses are forwarded with their camera unchanged; starting
     * the stream is the delegate's job.
     */
    @Override
    public void startStreamFromOpenEyeStreamPropertiesResponse(final CameraMemberModel cameraMemberModel,
                                                               final GetOpenEyeStreamPropertiesResponse response) {
        mSingleMemberPresenter.startStreamFromOpenEyeStreamPropertiesResponse(cameraMemberModel, response);
    }

    @Override
    public void onAppBackground() {
        mSingleMemberPresenter.onAppBackground();
    }

    @Override
    public void startStreamFromLiveVideoStreamResponse(final CameraMemberModel cameraMemberModel,
                                                       final GetLiveVideoStreamResponse getLiveVideoStreamResponse) {
        mSingleMemberPresenter.startStreamFromLiveVideoStreamResponse(cameraMemberModel, getLiveVideoStreamResponse);
    }

    @Override
    public void onAssociatedItemsUpdated() {
        mSingleMemberPresenter.onAssociatedItemsUpdated();
    }

    @Override
    public void didLongPressForMVTUCamerasReorder(CameraMemberModel selectedcameraMemberModel) {
        mSingleMemberPresenter.didLongPressForMVTUCamerasReorder(selectedcameraMemberModel);
    }

    /**
     * Selection state lives in the delegate; after a swap this reports the new delegate's
     * selection.
     */
    @Override
    public CameraMemberModel getCurrentlySelectedCamera() {
        return mSingleMemberPresenter.getCurrentlySelectedCamera();
    }

    @Override
    public void sdkSampleAppLinkWebRTCButtonClicked() {
        mSingleMemberPresenter.sdkSampleAppLinkWebRTCButtonClicked();
    }

    @Override
    public void sdkSampleAppLinkRTSPButtonClicked() {
        mSingleMemberPresenter.sdkSampleAppLinkRTSPButtonClicked();
    }
}
