/*
 * Declares what a live video presenter asks of its host: boolean permission and state queries,
 * request methods keyed by camera models or ids, triggers for dialogs, toasts and activities, and
 * accessors for helpers such as StreamHandoffHelper, SystemActionsHelper and
 * ICameraAssociatedDevicesManager. LiveVideoPresenter returns an implementation of this type from
 * getLiveVideoPresenterListener. Many request methods here take fewer or differently ordered
 * arguments than the same-purpose methods on MultipleLiveVideoClient, which always lead with a
 * unit id. An implementation forwarding to that client has to supply and order the rest itself. A
 * few signatures repeat ones on LiveVideoPresenter exactly.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ICameraAssociatedDevicesManager;
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistedStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;

import java.util.List;

public interface LiveVideoPresenterListener {

    boolean hasRefreshedCameraSessionTokens();

    /**
     * Takes the lock id before the unit id, the reverse of MultipleLiveVideoClient, where unitId
     * always comes first. Both are int, so swapped arguments still compile.
     */
    void doLockRequest(int lockId, int unitId);

    void doLockReaderRequest(int readerId);

    void doReaderBuzzOpenRequest(int readerId);

    void startDoorbellStream(int cameraId);

    /**
     * Takes a OneTimeDialogConditions along with the camera, so the connect callback carries
     * dialog conditions as well.
     */
    void streamConnected(CameraMemberModel cameraModel, OneTimeDialogConditions oneTimeDialogConditions);

    boolean getSupportsGridView();

    boolean hasDirectStreamingPermissions();

    boolean hasStreamingPermission();

    boolean hasRecordMobileStreamStatsPermission();

    boolean hasStateOfChargePermission();

    void fullscreenButtonClicked(CameraMemberModel selectedCamera);

    boolean isFullscreen();

    void gridViewToggleButtonClicked(CameraMemberModel selectedCamera);

    void playButtonClicked(CameraMemberModel cameraMember, int position, boolean setHasAttemptedToStream);

    void playAllButtonClicked(List<CameraMemberModel> allCameraMembers);

    void startGoogleSignInActivity(CameraMemberModel selectedCamera);

    void rtspButtonClicked(CameraMemberModel selectedCamera, RtspStreamProperties rtspStreamProperties);

    boolean isSingleViewMode();

    void openVideoDeviceOverviewSettings(int unitId);

    boolean hasLockWritePermission();

    void presetsButtonClicked(CameraMemberModel selectedCamera);

    boolean shouldShowPlayAllButton();

    void webrtcButtonClicked(CameraMemberModel cameraModel, WebRTCAudioParameters webRTCAudioParameters, SignalingServerParameters signalingServerParameters);

    /**
     * The int is an Android string resource id, not literal text;
     * showUpstreamAudioStreamErrorDialog below takes its message the same way.
     */
    void showErrorMessage(int stringResource);

    void onSpeakerEnabled(boolean enabled, CameraMemberModel cameraMember);

    void resetAudio();

    void showRequestErrorToast();

    void setFullDuplexAudio();

    void doGenerateWebRTCStreamRequest(CameraMemberModel cameraModel, String action);

    boolean supportsMultiVideo();

    MultipleLiveVideoView getMultipleLiveVideoView();

    int getEnhancedModeAnimColor();

    /**
     * Same parameter types as LiveVideoPresenter.onLongPressed, but the ints here are named
     * duration and tapCount, not x and y.
     */
    void onLongPressed(CameraMemberModel cameraMember, int duration, int tapCount);

    boolean hasLiveVideoDoorControlWritePermission();

    /**
     * Takes deviceId as a String, while the client's seasonal overlay request takes an int
     * deviceId plus a String macAddress and a view tag.
     */
    void doSeasonalOverlayDataRequest(String deviceId, int unitId);

    boolean shouldShowSeasonalOverlay(CameraMemberModel cameraMember);

    boolean shouldDisplayCameraNameOverlay();

    void showItemDecoration(boolean show);

    boolean shouldAutoStartWhenSwiping();

    /**
     * Takes only a camera model. The client's doStopSirenRequest needs an int unit id and an int
     * camera id instead.
     */
    void doStopSirenRequest(CameraMemberModel cameraModel);

    void doStopWebRTCStreamRequest(CameraMemberModel cameraModel, String streamId);

    /**
     * Two arguments here, against six on the client form, which also needs a device id, a view
     * tag, a width and a height.
     */
    void doGetOpenEyeStreamPropertiesRequest(String desktopId, int unitId);

    /**
     * Returns the type LiveVideoPresenter.startStreamFromOpenEyeStreamPropertiesResponse accepts,
     * so a cached response can be fed straight back into it.
     */
    GetOpenEyeStreamPropertiesResponse getOpenEyeStreamProperties(CameraMemberModel cameraMember);

    boolean isOESPValidForCamera(CameraMemberModel cameraMember);

    void doUnenhanceCameraRequest(String streamId, int unitId);

    /**
     * Identifies the camera by a String stream id and takes a rotation. The client form uses a
     * unit id, a mac address and an int device id, and has no rotation argument.
     */
    void doEnhanceCameraRequest(String streamId, int rotation, FloatTriplet position);

    boolean hasAccessControlWritePermission();

    boolean hasDoorbellInVideoCardPermission();

    SystemActionsHelper getSystemActionsHelper();

    /**
     * The wildcard return lets callers read elements as MultiStateItem but not add to the list,
     * apart from null.
     */
    List<? extends MultiStateItem> getSystemDevicesOfType(int systemDeviceType);

    String getLocation();

    boolean supportsSystemActions();

    void showTroubleItemActionSheet(TroubleItemActionSheetItem itemModel, int numberOfSystems);

    /**
     * Takes only a device id, while the client form also needs a unit id and a view tag.
     */
    void doGetCameraLightStateRequest(int deviceId);

    void doSetCameraLightStateRequest(int deviceId, boolean isOnRequest);

    StreamHandoffHelper getStreamHandoffHelper();

    boolean isPeekInTag();

    void showExternalTalkButton(LiveVideoView view, boolean externalTalkButton, TwoWayAudioType fullDuplexAudioType);

    int getNumberOfCameras();

    boolean hasAccessControlDoorWritePermission();

    boolean hasFullscreenButton();

    void showUpstreamAudioStreamErrorDialog(int errorMessage);

    void keepScreenOn(boolean keepOn);

    void unregisterAudioFocus();

    ICameraAssociatedDevicesManager getAssociatedDevicesManager();

    void pttButtonPushed(boolean active);

    boolean hasConnectivity();

    void startVideoModalActivity(int unitId);

    void sendEndFullDuplexRequest(int unitId);

    /**
     * Returns the PersistedStream for the camera being removed; it pairs with
     * LiveVideoPresenter.registerActiveStream.
     */
    PersistedStream unregisterActiveStream(CameraMemberModel cameraMember);

    boolean hasRecordAudioPermission();

    void requestRecordAudioPermission(LiveVideoView liveVideoView, int requestCode);

    /**
     * Returns a String session id, the same type doNestTalkBackRequest takes as its sessionId
     * argument.
     */
    String unregisterNestMediaSessionId(Identifier streamIdentifier);

    boolean viewSupportsTwoWayAudio();

    void onTroubleshootClicked(CameraMemberModel cameraMember);

    void doNestTalkBackRequest(boolean active, CameraMemberModel cameraMember, String sessionId);

    boolean hasCameraSirenPermission();

    /**
     * Takes a CameraSirenStatus, which getCameraSirenStatus below returns for an int device id.
     */
    void checkAndHandleActiveSiren(CameraMemberModel cameraMember, CameraSirenStatus status);

    void confirmCameraSirenActivation(CameraMemberModel cameraMember);

    CameraSirenStatus getCameraSirenStatus(int deviceId);

    void doNestConnectivityStatusRequest(CameraMemberModel cameraMember);

    /**
     * Has no camera id or view tag, both of which the client's doGetLiveVideoStreamRequest
     * requires.
     */
    void sendGetLiveVideoStreamRequest(int unitId, LiveVideoDeviceEnum cameraDeviceType);

    void startDragAndDropFragment(CameraMemberModel cameraMember);

    /**
     * Devices are typed only as Parcelable and the streaming devices as Integer ids, while the
     * selected camera id is a String.
     */
    void showAssociatedDevicesDialog(List<Parcelable> associatedDevices, List<Integer> streamingVideoDevices, int deviceType, String selectedCameraId);

    void showGeneralOverlay(boolean show);

    boolean isDroneCamera();

    void onTokenExpired();

    void recordNowButtonClicked(CameraMemberModel cameraMember);

    /**
     * Takes only a unit id. The client's doStartFullDuplexRequest also needs a streaming video
     * device id, and sendEndFullDuplexRequest has the same gap against doEndFullDuplexRequest.
     */
    void sendStartFullDuplexRequest(int unitId);

    boolean shouldAutoplayVideo();

    void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState);
}
