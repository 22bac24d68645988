/*
 * Runs live video for one camera card: it picks a WebRTC, OESP, RTSP or MJPEG player for the
 * selected camera, starts it once the view reports its surface, and turns the stream callbacks
 * into loading, playing, ended or failed UI states. onBindViewHolder attaches the view and camera
 * and may autoplay. A play, retry or autoplay call runs startVideoStream, which sets
 * mCurrentStream and asks the view for a video view; the matching surface-created callback then
 * builds and plays the stream. Stream, preloader and request callbacks mostly post their UI
 * changes through mUiThreadHandler and share mLastCameraSelected, the atomic streaming/connecting
 * flags, mHasShownCameraUi and mWebRTCCamerasOnRtspFallback. A running stream can move to another
 * presenter: registerActiveStream persists it into a StreamHandoffHelper, and
 * reinitIfHandingOffStream takes one back. The class also drives two-way audio, overlay buttons,
 * system actions, siren, light, enhanced mode and the per-stream log manager.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.UpstreamAudioErrorTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.TwoWayAudioAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.FullDuplexStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistedStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentMjpegStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentWebRTCStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus;
import com.lorvirio.alarmmobile.android.feature.video.live.util.DetermineVideoLocation;
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.FrameRequester;
import com.lorvirio.alarmmobile.android.feature.video.live.util.LocalMjpegStreamLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.StreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoFullscreenAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoGoToRecordingsAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoGoToRecordingsNoStreamingPermissionEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSeasonalAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSettingsAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSirenActivateAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSirenDeactivateAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStateOfChargeAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamStartedEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamStoppedEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.util.WebRTCSocketWrapperImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.stats.util.MobileStreamLogHelper;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.fragment.StateOfChargeOverlayLogic;
import com.lorvirio.alarmmobile.android.util.DirectStreamRequester;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VideoUtils;
import com.lorvirio.alarmmobile.android.util.collection.AdcMutableTuple;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.Stream;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxy;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay2wa;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClientImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.NestPeerConnectionClientImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloader;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCache;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloaderListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.MessageHandler;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStream;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters;
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.logging.AlarmLogger;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.util.Debouncer;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.webrtc.EglBase;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;

/**
 * Implements the listener, adapter and handler interfaces itself, so each stream, preloader and
 * signaling object it builds gets this presenter as its callback target, usually passed several
 * times as the same `this`.
 */
@SuppressWarnings("squid:S1200")
public class LiveVideoPresenterImpl implements LiveVideoPresenter, MjpegStreamListener, StreamListener, StreamAdapter, PushToTalkListener, MainThreadHandler, WebRTCStreamListener, CameraStreamingStateDependencyProvider, WebRTCPreloaderListener {
    /**
     * Camera models listed here never get the slow-connection message in onStreamStabilityChanged,
     * and getProtocolType reports them as SRTP whatever protocol they stream with.
     */
    public static final Set<String> skybellModels = Set.of("ADC-VDB105", "ADC-VDB105x", "ADC-VDB107", "ADC-VDB107x", "SKYBELL-HD", "SKYBELLHD");

    /**
     * Push-to-talk state for OESP cameras. A press moves Released to PushedWaiting and starts
     * recording. Once the upstream backchannel is ready, PushedWaiting becomes Pushed. A release
     * during the wait becomes PushedWaitingReleased, which the backchannel callback turns into
     * Released.
     */
    OpenEyeStreamPttButtonState oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesReleased.INSTANCE;
    protected final LiveVideoPresenterListener mLiveVideoPresenterListener;
    /**
     * The camera this presenter handles. onBindViewHolder and startVideoStream set it. Most
     * methods dereference it without a null check, so they rely on a bind having happened first.
     */
    protected CameraMemberModel mLastCameraSelected;
    /**
     * Holds a (MAC address, thumbnail URL) pair so the camera's URL is looked up again only when
     * the selected camera's MAC changes.
     */
    private final AdcMutableTuple<String, String> mMacThumbnailUrlPair = new AdcMutableTuple<>("", "");
    /**
     * Keeps the Google sign-in screen to one launch per play attempt. The camera-taking
     * playVideoButtonClicked and onGoogleSignInActivityFailure clear it, so the next attempt can
     * show the screen again.
     */
    private final AtomicBoolean wasGoogleSignInAlreadyShown = new AtomicBoolean(false);
    /**
     * Identifiers of WebRTC-capable cameras whose WebRTC attempt failed. supportsWebRTC returns
     * false for them and getStreamProtocol reports RTSP, so startVideoStream picks the next player
     * type. The set is swapped for the handoff helper's set in reinitIfHandingOffStream and
     * registered back in registerActiveStream, so a fallback survives a handoff.
     */
    private HashSet<Identifier<?>> mWebRTCCamerasOnRtspFallback = new HashSet<>();
    /**
     * The attached view. It is null after detachView or onDestroy, and every posted UI runnable
     * checks it before touching the screen.
     */
    private LiveVideoView mLiveVideoView;
    /**
     * Last aspect ratio reported by a stream, or restored from a persisted stream during handoff.
     */
    protected Float mAspectRatio = null;
    /**
     * Kept only for sdkSampleAppLinkWebRTCButtonClicked. It is set, together with
     * mSignalingServerParameters, only when a WebRTC stream is built from a server-provided
     * endpoint.
     */
    private WebRTCAudioParameters mWebrtcAudioParameters = null;
    private SignalingServerParameters mSignalingServerParameters = null;
    /**
     * Properties of the last RTSP stream built by initAndPlayRtspStream. Only
     * sdkSampleAppLinkRTSPButtonClicked reads them.
     */
    protected RtspStreamProperties mRtspStreamProperties = null;
    /**
     * Streaming and connecting flags. They are atomics because some writes happen directly in
     * stream callbacks and others inside runnables posted to mUiThreadHandler. At most one is true
     * after any of the update methods runs.
     */
    private final AtomicBoolean mIsVideoStreamerStreaming;
    private final AtomicBoolean mIsVideoStreamerConnecting;
    protected boolean mShouldPlaySoundByDefault;
    /**
     * The pair is (show progress bar, show restart button). computeRestartLayoutState maps it:
     * first true gives Loading, else second true gives NotStarted, else Hidden. The default
     * (false, true) gives NotStarted.
     */
    private final AdcMutableTuple<Boolean, Boolean> mShowProgressBarAndRestartButton;
    /**
     * Last x, y and scale from the synchronized pinch gesture. They are sent with the enhance
     * request so the camera enhances the region in view.
     */
    private final FloatTriplet mEnhancedModeParams;
    /**
     * Media session id from the generate and extend WebRTC responses for isNestCamera cameras.
     * Talkback and stop requests need it and skip the call when it is empty. It moves across
     * handoff through the listener.
     */
    private String mNestMediaSessionId;
    /**
     * Set by onVideoPageSwipe and onScaleChanged. Overlay-control methods read the swipe flag;
     * isZooming exposes the zoom flag.
     */
    private boolean mIsVideoSwiping;
    private boolean mIsVideoZooming;

    /**
     * ====== USED FOR TWO WAY AUDIO LOGGING ======
     */
    private final TwoWayAudioAnalyticsLogger mTwoWayAudioLogger;

    /**
     * Injected debouncer keyed by camera. Each user interaction calls debounce to restart the
     * timeout for the overlay controls, and cancel keeps them up. What happens when it fires is
     * set up by whoever built it.
     */
    private final Debouncer<CameraMemberModel> mControlVisibilityTimer;
    /**
     * The four players. RTSP, WebRTC and OESP are injected (the short constructor creates fresh
     * ones) and MJPEG is always created here. startVideoStream points mCurrentStream at one of
     * them.
     */
    private final PersistentStreamPlayer mRtspStream;
    private final PersistentMjpegStreamPlayer mMjpegStream;
    private final PersistentWebRTCStreamPlayer mWebRTCStream;
    private final PersistentStreamPlayer mOespStream;
    /**
     * The player in use. It starts as the injected currentstream and is reassigned by
     * startVideoStream. Audio, full-duplex, handoff and logging calls go through it, so they act
     * on whichever protocol was chosen last.
     */
    protected PersistentStreamPlayer mCurrentStream;
    /**
     * Collapses rapid speaker taps into one setSpeakerEnabled call with the last requested value.
     */
    private final Debouncer<Boolean> mSpeakerButtonDebouncer;
    protected MVPHandler mUiThreadHandler;
    /**
     * Local full-duplex toggle. fullDuplexButtonClicked flips it, resetFullDuplexState clears it,
     * and a handoff restores it from the stream's microphone state in
     * showTwoWayAudioUiIfSupported.
     */
    private boolean mIsFullDuplexOn;
    /**
     * Worked out when the two-way audio UI is shown. It decides whether MUTE and BOTTOM_CONTAINER
     * are added to the overlay or forced hidden.
     */
    private boolean mHasSpeaker;
    protected AlarmApplication mAlarmApplication;
    private final IGoogleSignInManager mGoogleSignInManager;
    /**
     * Null means no system actions state has been built yet for the current camera. stopVideoPage
     * clears it, so the next connection starts again from the first-state branch of
     * updateSystemActionsState.
     */
    private SystemActionsState mSystemActionsState;
    /**
     * Makes the full camera controls appear once per stream. The first of updateUiStreamConnected,
     * onStreamProgress or the first WebRTC frame sets it, and updateUiStreamEnded clears it.
     */
    private boolean mHasShownCameraUi;
    /**
     * Set through setCameraLightShouldTurnOffWithLiveViewEnd. onStreamStop reads it to switch the
     * camera light off when the stream stops.
     */
    private boolean mShouldTurnSpotlightOffWhenLiveViewEnds;
    /**
     * Whether two-way audio was used during the current stream, reported through getUsed2WA. Every
     * log-manager reset clears it.
     */
    private boolean mUsed2WA;
    /**
     * mStatsDependencyProvider supplies stream log managers. mStreamLogManager starts as a dummy
     * and is replaced each time initializeStreamLogManager succeeds.
     */
    protected StatsDependencyProvider mStatsDependencyProvider;
    protected StreamLogManager mStreamLogManager;
    /**
     * One-shot flag. The next resetCameraStreamingStateDependencyProviderState passes it to
     * initializeStreamLogManager, so the new log manager is marked as a WebRTC fallback, then
     * clears it.
     */
    private boolean mShouldInitializeNextLogManagerAsWebRTCFallback;
    /**
     * supportsRecorded is recomputed on bind and on each control-visibility update.
     * shouldShowStateOfChargeButton is set by updateStateOfChargeButton. Both feed the overlay
     * button lists.
     */
    protected boolean supportsRecorded;
    protected boolean shouldShowStateOfChargeButton;


    /**
     * Both stream flags start false. The restart pair starts as (false, true), or (true, false)
     * when autostarting on swipe. The MJPEG player is always created here and never injected. The
     * log manager begins as the provider's dummy so mStreamLogManager is non-null before any bind.
     */
    public LiveVideoPresenterImpl(@NonNull LiveVideoPresenterListener liveVideoPresenterListener,
                                  @NonNull AlarmApplication alarmApplication,
                                  @NonNull IGoogleSignInManager googleSignInManager,
                                  boolean shouldPlaySoundByDefault,
                                  @NonNull Debouncer<CameraMemberModel> controlVisibilityTimer,
                                  @NonNull PersistentStreamPlayer rtspStream,
                                  @NonNull PersistentWebRTCStreamPlayer webRTCStreamPlayer,
                                  @NonNull PersistentStreamPlayer oespStream,
                                  @NonNull PersistentStreamPlayer currentstream,
                                  @NonNull MVPHandler mUiThreadHandler,
                                  @NonNull final StatsDependencyProvider statsDependencyProvider) {
        this.mAlarmApplication = alarmApplication;
        mGoogleSignInManager = googleSignInManager;
        this.mUiThreadHandler = mUiThreadHandler;
        this.mLiveVideoPresenterListener = liveVideoPresenterListener;
        this.mIsVideoStreamerStreaming = new AtomicBoolean(false);
        this.mIsVideoStreamerConnecting = new AtomicBoolean(false);
        this.mShouldPlaySoundByDefault = shouldPlaySoundByDefault;
        this.mShowProgressBarAndRestartButton = new AdcMutableTuple<>(false, true);
        this.mEnhancedModeParams = new FloatTriplet();
        this.mControlVisibilityTimer = controlVisibilityTimer;
        this.mRtspStream = rtspStream;
        this.mMjpegStream = new PersistentMjpegStreamPlayer();
        this.mWebRTCStream = webRTCStreamPlayer;
        this.mOespStream = oespStream;
        this.mCurrentStream = currentstream;
        // The analytics location is chosen once, from isFullscreen at construction, and does not
        // change if the screen mode changes later.
        this.mTwoWayAudioLogger = new TwoWayAudioAnalyticsLogger("Video", liveVideoPresenterListener.isFullscreen() ? "Two Way Audio" : "Dashboard");

        // When auto-starting on swipe, start with the progress bar shown and the restart button hidden
        if (liveVideoPresenterListener.shouldAutoStartWhenSwiping()) {
            mShowProgressBarAndRestartButton.setFirstAndSecond(true, false);
        }

        // 100 ms debounce on the UI handler. Two taps inside that window apply only the second
        // value, so a double tap does not flip the speaker twice.
        this.mSpeakerButtonDebouncer = new Debouncer<>(mUiThreadHandler, new Debouncer.DebouncerListener<Boolean>() {
            @Override
            public void onDebounceValueScheduled(Boolean debouncedValueToBeReturned) {
                // No-op
            }

            @Override
            public void onDebounced(Boolean debouncedValue) {
                setSpeakerEnabled(debouncedValue);
            }
        }, 100);
        this.mStatsDependencyProvider = statsDependencyProvider;
        // onBindViewHolder may replace this manager through initializeStreamLogManager, but only
        // when the stats permission and location allow it.
        mStreamLogManager = statsDependencyProvider.provideDummyStreamLogManager();

    }

    /**
     * Convenience constructor that creates new, empty RTSP, WebRTC and OESP players instead of
     * taking them as arguments.
     */
    public LiveVideoPresenterImpl(@NonNull LiveVideoPresenterListener liveVideoPresenterListener,
                                  @NonNull AlarmApplication alarmApplication,
                                  @NonNull IGoogleSignInManager googleSignInManager,
                                  boolean shouldPlaySoundByDefault,
                                  @NonNull Debouncer<CameraMemberModel> controlVisibilityTimer,
                                  @NonNull PersistentStreamPlayer currentStream,
                                  @NonNull MVPHandler uiThreadHandler,
                                  @NonNull final StatsDependencyProvider statsDependencyProvider) {
        this(liveVideoPresenterListener, alarmApplication, googleSignInManager, shouldPlaySoundByDefault,
                controlVisibilityTimer, new PersistentStreamPlayer(),
                new PersistentWebRTCStreamPlayer(), new PersistentStreamPlayer(), currentStream, uiThreadHandler, statsDependencyProvider);
    }

    /**
     * True only when a camera is selected and the given camera belongs to the selected camera's
     * group, as built by toCameraGroup.
     */
    @Override
    public boolean isHandlingCamera(CameraMemberModel camera) {
        return mLastCameraSelected != null
                && camera != null
                && getSelectedCameraGroup().contains(camera);
    }

    @NonNull
    @Override
    public LiveVideoPresenterListener getLiveVideoPresenterListener() {
        return mLiveVideoPresenterListener;
    }

    @NonNull
    @Override
    public AlarmApplication getAlarmApplication() {
        return mAlarmApplication;
    }

    /**
     * Switches to the loading spinner only when a stream will be attempted, the pair is not
     * already showing progress, and the view is not in liveVideoViews. The pair is then stored as
     * (willAttempt, !willAttempt). For example, true gives (true, false), which
     * computeRestartLayoutState later reads as Loading.
     */
    @Override
    public void hasAttemptedToStream(@NonNull LiveVideoView view, @NonNull List<LiveVideoView> liveVideoViews, boolean willAttemptToStream) {
        // only move to spinner state if were not already in the spinner state because of handoff view
        if (willAttemptToStream && !mShowProgressBarAndRestartButton.getFirst() && !liveVideoViews.contains(view)) {
            view.setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Loading.INSTANCE);
            view.hideCameraOverlayControls(getAllOverlayControlsForHiding());
        }
        view.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(), mLastCameraSelected.getCameraDescription());

        mShowProgressBarAndRestartButton.setFirstAndSecond(willAttemptToStream, !willAttemptToStream);
    }

    @Override
    public void detachSurfaceView(@NonNull LiveVideoView liveVideoView) {
        // Detaching the surface goes through the same teardown as pausing, apart from the
        // full-duplex reset.
        stopVideoPage(liveVideoView);
    }

    @Override
    public void onPause() {
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            return;
        }
        // Full duplex is reset before stopVideoPage, so resetFullDuplexState checks mCurrentStream
        // while the stream has not yet been stopped.
        resetFullDuplexState();

        stopVideoPage(liveVideoView);
    }

    @Override
    public void onViewDetachedFromWindow() {
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            return;
        }
        stopVideoPage(liveVideoView);
    }

    /**
     * Tells the view to stop, stops and logs every player, and posts the ended UI without a retry
     * button. Clearing mSystemActionsState makes the next connection rebuild system actions from
     * scratch.
     */
    private void stopVideoPage(LiveVideoView liveVideoView) {
        liveVideoView.stopVideoPage(mLastCameraSelected);
        resetStream();
        updateUiStreamEnded(false);
        mSystemActionsState = null;
    }

    @Override
    public void showNoStreamingPermissionsText(@NonNull LiveVideoView view) {
        view.showNoStreamingPermissionsText(mLastCameraSelected);
    }

    @Override
    public void showRetryButton(@NonNull LiveVideoView view) {
        // The view parameter is not used; the retry state is posted for the attached view.
        updateUiStreamEndedNoLoadingIcon();
    }

    @Override
    public void onDestroy() {
        // The view is cleared before resetStream, so the ended-UI runnable that resetStream posts
        // only resets the flags and returns when it finds no view.
        mLiveVideoView = null;
        resetStream();
    }

    protected boolean isSingleViewMode() {
        return mLiveVideoPresenterListener.isSingleViewMode();
    }

    /**
     * The capability helpers below return false when no camera is selected. Several also require
     * single view mode, so grid cells never offer those controls.
     */
    private boolean isCameraNotNullAndSingleViewMode() {
        return getSelectedCamera() != null && isSingleViewMode();
    }

    private boolean isCameraNotNull() {
        return getSelectedCamera() != null;
    }

    private boolean supportsTwoWayAudio() {
        return isCameraNotNull() && getSelectedCamera().supportsTwoWayAudio();
    }

    private boolean supportsFullDuplex() {
        return isCameraNotNull() && getSelectedCamera().supportsFullDuplex();
    }

    private boolean supportsUpstreamAudio() {
        return isCameraNotNull() && getSelectedCamera().supportsUpstreamAudio();
    }

    private boolean supportsDownstreamAudio() {
        return isCameraNotNull() && getSelectedCamera().supportsDownStreamAudio();
    }

    private boolean isNestCamera() {
        return mLastCameraSelected != null && mLastCameraSelected.isNestCamera();
    }

    /**
     * Cameras in the RTSP fallback set report no WebRTC support here. This is what sends
     * startVideoStream to the next player type after a WebRTC failure.
     */
    private boolean supportsWebRTC() {
        return mLastCameraSelected != null && mLastCameraSelected.supportsWebRTC() && !mWebRTCCamerasOnRtspFallback.contains(mLastCameraSelected.toIdentifier());
    }

    private boolean shouldUseOESP() {
        return mLastCameraSelected != null && mLastCameraSelected.shouldUseOESP();
    }

    private boolean shouldDisplayTimestamp() {
        return mLastCameraSelected != null && mLastCameraSelected.shouldDisplayTimestamp();
    }

    /**
     * Record now needs single view, camera support, and a listener that is not in peek-in mode.
     */
    private boolean supportsRecordNow() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().getSupportsRecordNow() && !mLiveVideoPresenterListener.isPeekInTag();
    }

    private boolean supportsPanTilt() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().getSupportsPanTilt();
    }

    protected boolean hasStateOfChargePermission() {
        return mLiveVideoPresenterListener.hasStateOfChargePermission();
    }

    /**
     * Recording device presence follows the same rules as record now: single view, camera support,
     * not peek-in.
     */
    private boolean hasRecordingDevice() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().hasRecordingDevice() && !mLiveVideoPresenterListener.isPeekInTag();
    }

    private boolean hasCameraSirenPermission() {
        return mLiveVideoPresenterListener.hasCameraSirenPermission();
    }

    private boolean supportsEnhancedMode() {
        return getSelectedCamera() != null && isSingleViewMode() && getSelectedCamera().supportsEnhancedMode();
    }

    /**
     * The camera light button needs single view and fullscreen as well as camera support.
     */
    private boolean supportsCameraLight() {
        return isCameraNotNullAndSingleViewMode() && mLiveVideoPresenterListener.isFullscreen() && getSelectedCamera().supportsCameraLight();
    }

    /**
     * Order: streaming permission, cell data limit, camera selection, Google sign-in gate, player
     * choice, then video view creation. Playback itself starts later, when the view calls the
     * matching surface-created callback. A non-null streamSource comes only from a handoff and
     * pre-initialises the chosen player. The player priority is WebRTC, OESP, RTSP, then MJPEG.
     */
    protected void startVideoStream(@NonNull CameraMemberModel selectedCamera, StreamSource streamSource, boolean isAutoPlaying) {
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView != null) {
            if (!hasStreamingPermission()) {
                liveVideoView.showNoStreamingPermissionsText(selectedCamera);
                return;
            }

            final CellConnectorInformation cellConnectorInformation = selectedCamera.getCellConnectorInformation();
            if (cellConnectorInformation != null && cellConnectorInformation.getHasReachedCellDataLimit()) {
                liveVideoView.showCellDataLimitHasBeenReached(selectedCamera, cellConnectorInformation.getCellDataLimitReachedErrorMessage());
                return;
            }

            // The camera is recorded only after the permission and data-limit checks pass, so a
            // blocked attempt leaves the previous selection in place.
            mLastCameraSelected = selectedCamera;

            // isNestCamera cameras need a Google account. Without one the sign-in screen is
            // launched at most once per attempt and the stream does not start.
            // onGoogleSignInActivitySuccess starts it again.
            if (getSelectedCamera().isNestCamera() && !mGoogleSignInManager.isSignedIntoGoogleAccount()) {
                if (!wasGoogleSignInAlreadyShown.get()) {
                    wasGoogleSignInAlreadyShown.set(true);
                    mLiveVideoPresenterListener.startGoogleSignInActivity(getSelectedCamera());
                }

                return;
            }

            if (supportsWebRTC()) {
                if (streamSource != null) {
                    mWebRTCStream.init(streamSource);
                }

                mCurrentStream = mWebRTCStream;

                // When isAutoPlaying is false and the camera has two-way or full-duplex audio, the
                // method stops here to ask for the microphone. No video view is created until
                // microphonePermissionAllowed restarts with isAutoPlaying true.
                if (requestMicrophonePermissionIfSupported(isAutoPlaying)) {
                    return;
                }
            } else if (shouldUseOESP()) {
                if (streamSource != null) {
                    mOespStream.init(streamSource);
                }

                mCurrentStream = mOespStream;
            } else if (selectedCamera.supportsRtspStreaming()) {
                if (streamSource != null) {
                    mRtspStream.init(streamSource);
                }

                mCurrentStream = mRtspStream;
                if (requestMicrophonePermissionIfSupported(isAutoPlaying)) {
                    return;
                }
            } else if (selectedCamera.supportsMJpegStreaming()) {
                if (streamSource != null) {
                    mMjpegStream.init(streamSource);
                }

                mCurrentStream = mMjpegStream;
            } else {
                BaseLogger.w("Attempted to start unknown stream type started");
            }

            // Doorbell cameras are cropped to fill their cell only in a grid of more than one
            // camera. For example, a doorbell in a four-camera grid gets CENTER_CROP, while the
            // same doorbell alone gets FIT_CENTER.
            AspectRatioViewDelegate.ScaleType fitScaleType = null;
            if (!isSingleViewMode() && liveVideoView.getNumberOfCamerasInGrid() > 1 && getSelectedCamera().getCameraListItem().isDoorbellCamera()) {
                fitScaleType = AspectRatioViewDelegate.ScaleType.CENTER_CROP;
            } else {
                fitScaleType = AspectRatioViewDelegate.ScaleType.FIT_CENTER;
            }

            liveVideoView.createVideoView(mLastCameraSelected, getStreamProtocol(), supportsEnhancedMode());
            liveVideoView.setScaleType(selectedCamera, fitScaleType);
        }
    }

    /**
     * Reports a WebRTC camera as RTSP once it is in the fallback set and can stream RTSP. The view
     * type, the logged protocol, timing data and preload strategy all follow this value.
     */
    @NonNull
    private StreamProtocolEnum getStreamProtocol() {
        StreamProtocolEnum streamProtocol = mLastCameraSelected.getStreamProtocol();

        return streamProtocol == StreamProtocolEnum.WEBRTC
                && mLastCameraSelected.supportsRtspStreaming()
                && mWebRTCCamerasOnRtspFallback.contains(mLastCameraSelected.toIdentifier())
                ? StreamProtocolEnum.RTSP
                : streamProtocol;
    }

    /**
     * Returns true when the caller must stop because a microphone permission request was started.
     * Setting connecting to false first lets a later autoplay check start the stream again.
     */
    private boolean requestMicrophonePermissionIfSupported(boolean isAutoPlaying) {
        if (!isAutoPlaying) {
            if (supportsTwoWayAudio() || supportsFullDuplex()) {
                setVideoStreamerConnecting(false);

                requestMicPermission();

                return true;
            }
        }
        return false;
    }

    /**
     * Logs the stop and resets the log manager before stopping anything. mCurrentStream is stopped
     * first, then every player is stopped by name, which also covers an injected current player
     * that is none of the four. Last, it posts the ended UI without a retry button.
     */
    protected void resetStream() {
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
        mCurrentStream.stop();
        stopMjpegStream();
        mRtspStream.stop();
        mWebRTCStream.stop();
        mOespStream.stop();
        updateUiStreamEnded(false);
    }

    /**
     * On handoff the MJPEG player already holds frames: it is rebound to this listener and
     * reported connected, with controls shown. Otherwise a new requester is built for the selected
     * customer and camera and played.
     */
    private void startMJpegStream() {
        BaseLogger.d("startMjpegStream");
        if (mMjpegStream.isStreamingDuringHandoff()) {
            BaseLogger.pd("mjpeg stream handoff succeeded " + mLastCameraSelected);
            mMjpegStream.setIsBeingHandedOff(false);
            mMjpegStream.bindListener(this);
            onStateConnected(mMjpegStream.getConnectionType());
            updateUiStreamConnected(null, true);
        } else {
            BaseLogger.pd("initializing mjpeg stream " + mLastCameraSelected);
            MjpegStream mjpegStream = createVideoStreamer(mAlarmApplication.getSelectedCustomerId(), mLastCameraSelected);


            mMjpegStream.init(mjpegStream);
            mMjpegStream.play();
        }
    }

    /**
     * Direct-streaming permission gives a DirectStreamRequester that uses the session's video
     * resolutions. Without it a FrameRequester is used. Both take this presenter as their listener
     * and post on mUiThreadHandler.
     */
    private MjpegStream createVideoStreamer(int customerId, CameraMemberModel cameraMemberModel) {
        if (hasDirectStreamingPermissions()) {
            String mVideoResolutions = mAlarmApplication.getSessionInfoAdapter().getVideoResolutions();
            return new DirectStreamRequester(mAlarmApplication, mUiThreadHandler, this, new LocalMjpegStreamLogger(),
                    customerId, cameraMemberModel, mVideoResolutions);
        } else {
            return new FrameRequester(mAlarmApplication, mUiThreadHandler, this, cameraMemberModel, customerId);

        }
    }

    @Override
    public void retryClicked(CameraMemberModel clickedCamera, int page, boolean wasGoogleSignInAlreadyShown) {
        // Retry goes through the same path as a fresh play click, including the reset of the
        // Google sign-in flag.
        playVideoButtonClicked(clickedCamera, page, wasGoogleSignInAlreadyShown);
    }

    @Override
    @Nullable
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel memberModel) {
        // The camera argument is not used. The MJPEG player's frame queue is returned, or null
        // when it has none.
        return mMjpegStream.getVideoFrameStream();
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel memberModel) {
        // Touches matter only while streaming on a single-view camera that supports both pan-tilt
        // and centering.
        return cameraSupportsPantTiltAndCenter() && isVideoStreamerStreaming();
    }

    private boolean cameraSupportsPantTiltAndCenter() {
        return mLastCameraSelected != null && supportsPanTilt() && mLastCameraSelected.getSupportsCenterCamera();
    }

    @Override
    public void playVideoButtonClicked(CameraMemberModel clickedCamera, int page, boolean wasGoogleSignInAlreadyShown) {
        // A new play attempt may show the Google sign in screen again
        this.wasGoogleSignInAlreadyShown.set(false);

        playVideoButtonClicked(page, wasGoogleSignInAlreadyShown);
    }

    /**
     * Logs a user-initiated stream, lets the listener react, then starts the stream with
     * isAutoPlaying true, so no microphone prompt is raised here. In grid mode the camera is
     * announced for talkback. Nothing happens without a view or a selected camera.
     */
    public void playVideoButtonClicked(int page, boolean wasGoogleSignInAlreadyShown) {
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamUserInitiatedStream();
        }
        BaseLogger.d("[WebRTC] playVideoButtonClicked");
        if (getView() != null) {
            if (mLastCameraSelected != null) {
                mLiveVideoPresenterListener.playButtonClicked(mLastCameraSelected, page, wasGoogleSignInAlreadyShown);

                startVideoStream(mLastCameraSelected, null, true);

                if (!isSingleViewMode()) {
                    getView().talkbackAnnounceCamera(mLastCameraSelected);
                }
            }
        }
    }

    @Override
    public void recordedButtonClicked() {
        // Without streaming permission only an analytics event and an error message are produced;
        // the recordings screen is not opened.
        if (hasStreamingPermission()) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoGoToRecordingsAction.INSTANCE.getEventName());
            mLiveVideoPresenterListener.startVideoModalActivity(mLastCameraSelected.getDeviceId());
        } else {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoGoToRecordingsNoStreamingPermissionEvent.INSTANCE.getEventName());
            mLiveVideoPresenterListener.showErrorMessage(R.string.streaming_insufficient_permissions);
        }
    }

    @Override
    public void stateOfChargeButtonClicked() {
        // The state-of-charge logic is rebuilt from the cached dashboard responses on each click.
        // If it returns no action sheet item for the camera, the click does nothing beyond
        // analytics.
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoStateOfChargeAction.INSTANCE.getEventName());
        final TroubleItemActionSheetItem socSheetItem = getSocLogicItem().getTroubleItemActionSheetItem(mLastCameraSelected.getDeviceId());
        if (socSheetItem != null) {
            mLiveVideoPresenterListener.showTroubleItemActionSheet(socSheetItem, mLastCameraSelected.getDeviceId());
        }
    }


    /**
     * Never returns null: a missing response or a missing list both become an empty list.
     */
    private ArrayList<TroubleItem> getTroubleItems(DashboardIssuesResponse dashboardIssuesResponse) {
        if (dashboardIssuesResponse == null) {
            return new ArrayList<>();
        }

        ArrayList<TroubleItem> troubleItems = dashboardIssuesResponse.getTroubleItems();
        return troubleItems != null ? troubleItems : new ArrayList<>();
    }

    @Override
    public void onGoogleSignInActivitySuccess(CameraMemberModel googleSignInLaunchCamera) {
        // When autoplay is on, this method does not start anything. Otherwise it starts
        // mLastCameraSelected; the camera argument is not used.
        if (mLiveVideoPresenterListener.shouldAutoplayVideo()) {
            return;
        }
        startVideoStream(mLastCameraSelected, null, true);
    }

    @Override
    public void onGoogleSignInActivityFailure(CameraMemberModel googleSignInLaunchCamera) {
        this.wasGoogleSignInAlreadyShown.set(false);
    }

    @Override
    public void onNestConnectivityStatusResponse(CameraMemberModel mLastCameraSelected, DeviceTrait.ConnectivityStatusEnum connectivityStatus, boolean didStartPlaying) {
        // Only ONLINE together with didStartPlaying gives the retry state. Anything else goes to
        // updateUiStreamFailure: ONLINE with didStartPlaying false shows the camera as not
        // enabled, and any other status shows unable to connect.
        if (connectivityStatus == DeviceTrait.ConnectivityStatusEnum.ONLINE && didStartPlaying) {
            updateUiStreamEndedNoLoadingIcon();
        } else {
            updateUiStreamFailure(connectivityStatus);
        }
    }

    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel mLastCameraSelected, String sessionDescription, String mediaSessionId) {
        // The session id is kept for later talkback and stop requests. The SDP answer completes
        // the offer sent from onSDPOffer.
        mNestMediaSessionId = mediaSessionId;

        mWebRTCStream.setSDPAnswer(new SessionDescription(SessionDescription.Type.ANSWER, sessionDescription));
    }

    @Override
    public void onExtendWebRTCStreamResponse(CameraMemberModel mLastCameraSelected, String mediaSessionId) {
        // Extending a session can return a new id, which replaces the stored one.
        mNestMediaSessionId = mediaSessionId;
    }

    /**
     * Runs on the UI thread. HTTP 403 shows the retry state. An error before streaming began
     * triggers a connectivity status check and clears unable-to-connect, so that response decides
     * the UI. An error mid-stream shows a toast and the retry state. The WebRTC player is stopped
     * in every case.
     */
    @Override
    public void onNestErrorReceived(CameraMemberModel cameraMemberModel, int errorCode) {
        post(() -> {
            if (mWebRTCStream == null) {
                return;
            }

            if (errorCode == HttpURLConnection.HTTP_FORBIDDEN) {
                updateUiStreamEndedNoLoadingIcon();
            } else if (!mWebRTCStream.isStreaming()) {
                doNestConnectivityStatusRequest();
                mLastCameraSelected.setUnableToConnect(false);
            } else {
                mLiveVideoPresenterListener.showRequestErrorToast();
                updateUiStreamEndedNoLoadingIcon();
            }

            mWebRTCStream.stop();
        });
    }

    @Override
    public void onNestNoConnection(CameraMemberModel mLastCameraSelected) {
        post(() -> {
            BaseLogger.d("onNestNoConnection");

            if (mWebRTCStream == null) {
                return;
            }

            // Losing the connection always ends in the retry state followed by a stop of the
            // WebRTC player, with no connectivity check.
            updateUiStreamEndedNoLoadingIcon();

            mWebRTCStream.stop();
        });
    }

    /**
     * Called from the LiveVideoView associated with an MJPEG Camera to indicate the underlying View was created
     */
    @Override
    public void mjpegSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: mjpeg surface created");
        // startVideoStream only chooses the player and asks for a surface; MJPEG frames start
        // flowing from this callback.
        startMJpegStream();
    }

    /**
     * Called from the LiveVideoView associated with an MJPEG Camera to indicate the underlying View was destroyed
     */
    @Override
    public void mjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: mjpeg surface destroyed");
        // The MJPEG flags are cleared at once by stopMjpegStream, and the ended UI is posted
        // without a retry button.
        stopMjpegStream();
        updateUiStreamEnded(false);
    }

    /**
     * Called from the LiveVideoView associated with an RTSP Camera to indicate the underlying View was created
     */
    @Override
    public void rtspSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: rtsp surface created");

        // RTSP playback waits for this surface and still depends on the camera session token check
        // in playRtspStream.
        playRtspStream();
    }

    /**
     * Called from the LiveVideoView associated with a webRTC Camera to indicate the underlying View was destroyed
     */
    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: webrtc surface destroyed");
        // The WebRTC player is stopped when its surface goes; the ended UI is posted without a
        // retry button.
        mWebRTCStream.stop();
        updateUiStreamEnded(false);
    }

    /**
     * Called from the LiveVideoView associated with a webRTC Camera to indicate the underlying View was created
     */
    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("[WebRTC] Presenter: webrtc surface created");
        // WebRTC playback starts from this callback, through handoff, direct negotiation or the
        // preloader cache.
        playWebRTCStream();
    }

    /**
     * Called from the LiveVideoView associated with an OESP Camera to indicate the underlying View was created
     */
    @Override
    public void oespSurfaceCreated(CameraMemberModel cameraMemberModel) {
        // OESP playback starts here, either by reclaiming a handed-off stream or by fetching
        // stream properties.
        initOespStream(cameraMemberModel);
    }

    /**
     * Called from the LiveVideoView associated with an OESP Camera to indicate the underlying View was destroyed
     */
    @Override
    public void oespSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        // Close the Oesp stream
        mOespStream.stop();
        // Same ended state as the other surface-destroyed callbacks: no retry button.
        updateUiStreamEnded(false);
    }


    /**
     * Called from the LiveVideoView associated with a WebRTC Camera to indicate the underlying View rendered the first frame
     */
    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel) {
        // Only the first rendered frame matters, and it claims the one-time controls flag even
        // when the speaker is already on. In that case the controls are not shown here.
        if (!mHasShownCameraUi) {
            BaseLogger.d("[WebRTC] onWebRTCSurfaceFirstFrameRendered called for " + cameraMemberModel.toIdentifier());

            mHasShownCameraUi = true;

            if (!mWebRTCStream.isSpeakerEnabled()) {
                showCameraControlsUi(false);
            }
        }
    }

    /**
     * A handed-off stream is reused. isNestCamera cameras negotiate directly, with no endpoint.
     * Others use a preloaded stream cached by MAC address. A key whose entry has expired, or no
     * key at all, means a fresh GetLiveVideoStreamRequest, whose response arrives in
     * startStreamFromLiveVideoStreamResponse.
     */
    private void playWebRTCStream() {
        if (mWebRTCStream != null && mWebRTCStream.isStreamingDuringHandoff()) {
            handleWebRTCStreamHandoff();
        } else if (getSelectedCamera().isNestCamera()) {
            initAndPlayWebRTCStream(null, -1);
        } else {
            final VideoStreamPreloaderCacheImpl preloaderCache = VideoStreamPreloaderCacheImpl.INSTANCE;

            if (preloaderCache.containsKey(getSelectedCamera().getMacAddress())) {
                final VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader> entry = preloaderCache.getWebRTCStreamPreloader(getSelectedCamera().getMacAddress());
                if (entry != null) {
                    initAndPlayWebRTCStreamFromPreloaderCache(entry);
                } else {
                    BaseLogger.d(String.format("[WebRTC] Preloaded entry expired for %s, Sending GetLiveVideoStreamRequest", getSelectedCamera().toIdentifier()));
                    sendGetLiveVideoStreamRequestIfConnectivityAvailable(LiveVideoDeviceEnum.WEB_RTC);
                }
            } else {
                sendGetLiveVideoStreamRequestIfConnectivityAvailable(LiveVideoDeviceEnum.WEB_RTC);
            }
        }
    }

    /**
     * Without connectivity no request is sent; an OFFLINE failure is posted to the UI thread
     * instead.
     */
    private void sendGetLiveVideoStreamRequestIfConnectivityAvailable(@NonNull LiveVideoDeviceEnum liveVideoDeviceEnum) {
        if (mLiveVideoPresenterListener.hasConnectivity()) {
            BaseLogger.d("[WebRTC] Sending GetLiveVideoStreamRequest for " + getSelectedCamera().toIdentifier());
            mLiveVideoPresenterListener.sendGetLiveVideoStreamRequest(getSelectedCamera().getDeviceId(), liveVideoDeviceEnum);
        } else {
            mUiThreadHandler.post(() -> {
                BaseLogger.d(String.format("[WebRTC] Updating UI to offline for %s", getSelectedCamera().toIdentifier()));
                updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            });
        }
    }

    /**
     * The handed-off WebRTC stream keeps its connection. Only its listeners, main-thread handler
     * and video sink are moved to this presenter and the new view, and then it is reported
     * connected with controls.
     */
    private void handleWebRTCStreamHandoff() {
        mWebRTCStream.handOffStream(this, this, this);
        mWebRTCStream.setWebRTCStreamListener(this);
        mWebRTCStream.setMainThreadHandler(this);
        mWebRTCStream.setVideoSink(getWebRTCVideoSink());
        String streamType = mWebRTCStream.getStreamType() == null ? null : mWebRTCStream.getStreamType().getStr();
        updateUiStreamConnected(streamType, true);
    }

    /**
     * Shows loading first and needs the view's EglBase; without one it posts an OFFLINE failure. A
     * server endpoint builds a signaling-based stream and stores its audio and signaling
     * parameters for the sample-app link. A null endpoint builds the isNestCamera variant with a
     * half-duplex delay of 0. playWebRTCStream passes a max loading time of -1 for that variant.
     */
    private void initAndPlayWebRTCStream(@Nullable WebRTCStreamEndpoint webRTCStreamEndpoint, int maxLoadingTimeSeconds) {
        BaseLogger.pd(String.format("initAndPlayWebRTCStream for Identifier: %s", getSelectedCamera().toIdentifier()));
        onStateConnecting();
        final EglBase eglBase = getWebRTCSurfaceRenderer();
        if (eglBase == null) {
            BaseLogger.e("EglBase is null in initAndPlayWebRTCStream");
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            return;
        }

        WebRTCAudioParameters audioParameters = new WebRTCAudioParameters(
                supportsDownstreamAudio(),
                supportsUpstreamAudio(),
                supportsFullDuplex(),
                true,
                getHalfDuplexDelay(webRTCStreamEndpoint));

        WebRTCStreamParameters streamParameters = new WebRTCStreamParameters(
                this,
                this,
                this,
                getWebRTCVideoSink(),
                eglBase,
                this,
                mAlarmApplication.getContext(),
                audioParameters,
                getSelectedCamera().toIdentifier(),
                maxLoadingTimeSeconds);

        WebRTCStream webRTCStream;
        if (webRTCStreamEndpoint != null) {
            SignalingServerParameters signalingServerParameters = createSignalingServerParams(webRTCStreamEndpoint);

            SignalingServerClientImpl signalingServerClient = new SignalingServerClientImpl(
                    getSelectedCamera().toIdentifier(),
                    new WebRTCSocketWrapperImpl(),
                    new MessageHandler(),
                    signalingServerParameters);

            mWebrtcAudioParameters = audioParameters;
            mSignalingServerParameters = signalingServerParameters;
            webRTCStream = WebRTCStreamFactory.INSTANCE.createADCWebRTCStream(streamParameters,
                    new ADCPeerConnectionClientImpl(getSelectedCamera().toIdentifier()),
                    signalingServerClient);
        } else {
            webRTCStream = WebRTCStreamFactory.INSTANCE.createNestWebRTCStream(streamParameters, new NestPeerConnectionClientImpl());
        }
        mWebRTCStream.init(webRTCStream);
        mWebRTCStream.play();
    }

    /**
     * Handles the cached preloader by its state. IN_PROGRESS waits for callbacks. INTERRUPTED
     * requests again, or plays what exists when offline. An error entry or FAILED posts the RTSP
     * fallback. Any other state plays only if media is already available; otherwise nothing more
     * happens here. A cache entry without data posts an OFFLINE failure.
     */
    private void initAndPlayWebRTCStreamFromPreloaderCache(@NonNull VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader> entry) {
        BaseLogger.pd(String.format("%s initAndPlayWebRTCStreamFromPreloaderCache for Identifier: %s", "[WebRTC]", getSelectedCamera().toIdentifier()));
        onStateConnecting();

        final EglBase eglBase = getWebRTCSurfaceRenderer();
        if (eglBase == null) {
            BaseLogger.e("EglBase is null in initAndPlayWebRTCStream");
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            return;
        }

        final ADCWebRTCStreamPreloader preloader = entry.getData();

        if (preloader != null) {
            if (preloader.getPreloadStatus() == PreloadingState.IN_PROGRESS) {
                handleInProgressWebRTCStreamPreloader(entry, preloader);
            } else if (preloader.getPreloadStatus() == PreloadingState.INTERRUPTED) {
                handleInterruptedWebRTCStreamPreloader(preloader);
            } else if (entry instanceof VideoStreamPreloaderCache.Entry.Error || preloader.getPreloadStatus() == PreloadingState.FAILED) {
                mUiThreadHandler.post(() -> {
                    BaseLogger.d(String.format("[WebRTC] Starting fallback for failed preloader for %s", getSelectedCamera().toIdentifier()));
                    handleWebRTCStreamFailedToConnect();
                });
            } else {
                if (preloader.isMediaStreamAvailable()) {
                    BaseLogger.d(String.format("[WebRTC] Preloading concluded and isMediaStreamAvailable true for preloader for %s, attempting to start stream", getSelectedCamera().toIdentifier()));
                    playWebRTCStreamFromPreloader(preloader);
                }
            }
        } else {
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
        }
    }

    /**
     * The listener is set before the checks, so a result that lands after them still arrives
     * through onMediaStreamAvailable or onPreloadingFailed. A result already reached is handled
     * right away.
     */
    private void handleInProgressWebRTCStreamPreloader(@NonNull VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader> entry, @NonNull ADCWebRTCStreamPreloader preloader) {
        BaseLogger.d(String.format("[WebRTC] Preloading still in progress for %s, waiting for callback", getSelectedCamera().toIdentifier()));
        preloader.setPreloadListener(this);

        if (entry instanceof VideoStreamPreloaderCache.Entry.Error || preloader.getPreloadStatus() == PreloadingState.FAILED) {
            onPreloadingFailed(preloader);
        } else {
            if (preloader.isMediaStreamAvailable()) {
                BaseLogger.d(String.format("[WebRTC] isMediaStreamAvailable true for preloader for %s, attempting to start stream", getSelectedCamera().toIdentifier()));
                playWebRTCStreamFromPreloader(preloader);
            }
        }
    }

    /**
     * With connectivity, the interrupted preload is dropped and a new request is sent. Without it,
     * the method tries to play whatever the preloader holds.
     */
    private void handleInterruptedWebRTCStreamPreloader(@NonNull ADCWebRTCStreamPreloader preloader) {
        if (mLiveVideoPresenterListener.hasConnectivity()) {
            BaseLogger.d(String.format("[WebRTC] Preloading was interrupted for %s, sending new GetLiveVideoStreamRequest", getSelectedCamera().toIdentifier()));
            sendGetLiveVideoStreamRequestIfConnectivityAvailable(LiveVideoDeviceEnum.WEB_RTC);
        } else {
            BaseLogger.d(String.format("[WebRTC] Preloading was interrupted but no connectivity for %s", getSelectedCamera().toIdentifier()));
            playWebRTCStreamFromPreloader(preloader);
        }
    }

    @Override
    public void onMediaStreamAvailable(@NotNull ADCWebRTCStreamPreloader preloader) {
        BaseLogger.d(String.format("[WebRTC] Calling onMediaStreamAvailable for preloader %s", getSelectedCamera().toIdentifier()));
        // The listener is removed first so this preloader stops calling back into this presenter
        // once playback takes over.
        preloader.setPreloadListener(null);
        playWebRTCStreamFromPreloader(preloader);
    }

    /**
     * Caches an error entry under the camera's MAC, so the next play takes the failed branch at
     * once, and adds the camera to the fallback set. The fallback is started only while still
     * connecting, so a failure after the user has left the attempt does not restart anything.
     */
    @Override
    public void onPreloadingFailed(@NotNull ADCWebRTCStreamPreloader preloader) {
        BaseLogger.d(String.format("[WebRTC] Calling onPreloadingFailed for preloader %s", getSelectedCamera().toIdentifier()));
        preloader.setPreloadListener(null);
        VideoStreamPreloaderCacheImpl.INSTANCE.cacheWebRTCStreamPreloader(mLastCameraSelected.getMacAddress(), new VideoStreamPreloaderCache.Entry.Error<>(preloader));
        mWebRTCCamerasOnRtspFallback.add(mLastCameraSelected.toIdentifier());
        if (isVideoStreamerConnecting()) {
            mUiThreadHandler.post(() -> {
                BaseLogger.d(String.format("[WebRTC] Starting fallback for failed preloader for %s", getSelectedCamera().toIdentifier()));
                handleWebRTCStreamFailedToConnect();
            });
        }
    }

    /**
     * hasPlayedStream keeps a preloaded stream from being played twice when both the immediate
     * check and the callback reach here. Parameters are built fresh so the stream renders into the
     * current view's sink and EglBase.
     */
    private void playWebRTCStreamFromPreloader(@NonNull ADCWebRTCStreamPreloader preloader) {
        if (!preloader.hasPlayedStream()) {
            BaseLogger.d(String.format("[WebRTC] Calling onMediaStreamAvailable for preloader %s", getSelectedCamera().toIdentifier()));
            final WebRTCStreamParameters webRTCStreamParameters = getWebRTCStreamParameters(preloader.getHalfDuplexReenableAudioDelayMs(), preloader.getMaxLoadingTimeSeconds());
            mWebRTCStream.init(preloader.getStream(webRTCStreamParameters));
            mWebRTCStream.play();
        }
    }

    /**
     * A missing EglBase is only logged here; the parameters are still built, with a null renderer.
     */
    private WebRTCStreamParameters getWebRTCStreamParameters(long halfDuplexReenableAudioDelayMs, int maxLoadingTimeS) {
        final EglBase eglBase = getWebRTCSurfaceRenderer();
        if (eglBase == null) {
            BaseLogger.e("EglBase is null in initAndPlayWebRTCStream");
        }

        WebRTCAudioParameters audioParameters = new WebRTCAudioParameters(
                supportsDownstreamAudio(),
                supportsUpstreamAudio(),
                supportsFullDuplex(),
                true,
                halfDuplexReenableAudioDelayMs);

        return new WebRTCStreamParameters(
                this,
                this,
                this,
                getWebRTCVideoSink(),
                eglBase,
                this,
                mAlarmApplication.getContext(),
                audioParameters,
                getSelectedCamera().toIdentifier(),
                maxLoadingTimeS);
    }


    @NonNull
    private SignalingServerParameters createSignalingServerParams(@NonNull WebRTCStreamEndpoint webRTCStreamEndpoint) {
        // The endpoint's signaling URL, signaling token and camera token are copied as they are;
        // nothing is validated here.
        return new SignalingServerParameters(
                webRTCStreamEndpoint.getSignalingServerUrl(),
                webRTCStreamEndpoint.getSignalingServerToken(),
                webRTCStreamEndpoint.getCameraAuthToken());
    }

    /**
     * No endpoint means a half-duplex re-enable delay of 0 ms.
     */
    private Long getHalfDuplexDelay(@Nullable WebRTCStreamEndpoint webRTCStreamEndpoint) {
        return webRTCStreamEndpoint != null ? webRTCStreamEndpoint.getHalfDuplexReenableAudioDelayMs() : 0L;
    }

    /**
     * No endpoint gives -1, the value the direct-negotiation path uses for max loading time.
     */
    private int getMaxLoadingTimeSeconds(@Nullable WebRTCStreamEndpoint webRTCStreamEndpoint) {
        return webRTCStreamEndpoint != null ? webRTCStreamEndpoint.getMaxLoadingTimeSeconds() : -1;
    }

    /**
     * Called from the LiveVideoView associated with an RTSP Camera to indicate the underlying View was destroyed
     */
    @Override
    public void rtspSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: rtsp surface destroyed");
        // The RTSP player is stopped when its surface goes; the ended UI is posted without a retry
        // button.
        mRtspStream.stop();
        updateUiStreamEnded(false);
    }

    @Override
    public void doorbellSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel) {
        // This presenter does not serve doorbell synchronous surfaces, so both callbacks only log
        // a warning.
        BaseLogger.w("Presenter: doorbellSynchronousSurfaceCreated called not on doorbell");
    }

    @Override
    public void doorbellSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.w("Presenter: doorbellSynchronousSurfaceDestroyed called not on doorbell");
    }

    /**
     * Returns null when the view is detached. Otherwise it returns the view's sink for the
     * selected camera, which the WebRTC stream renders into.
     */
    private VideoSink getWebRTCVideoSink() {
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            BaseLogger.e("LiveVideoView is null for getWebRTCVideoSink");
            return null;
        }
        return liveVideoView.getWebRTCVideoSink(getSelectedCamera());
    }

    private EglBase getWebRTCSurfaceRenderer() {
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            BaseLogger.e("LiveVideoView is null for getWebRTCSurfaceRenderer");
            return null;
        }
        return liveVideoView.getWebRTCSurfaceRenderer(getSelectedCamera());
    }

    /**
     * Plays only when the cached camera session token is still valid or the listener reports
     * refreshed tokens. Otherwise onTokenExpired is called and nothing starts here.
     */
    private void playRtspStream() {
        final CameraListItem cameraListItem = getSelectedCamera().getCameraListItem();

        // Check if the cached token is in the past
        if (VideoUtils.INSTANCE.isTokenValid(cameraListItem.getCameraSessionTokenExpirationTimeUtc()) || mLiveVideoPresenterListener.hasRefreshedCameraSessionTokens()) {
            initAndPlayRtspStream();
        } else {
            mLiveVideoPresenterListener.onTokenExpired();
        }
    }

    /**
     * On handoff, the OESP stream is rebound, with a push-to-talk listener only when two-way audio
     * is in use. Otherwise it shows loading and uses cached stream properties when valid, or
     * requests them. The response returns through startStreamFromOpenEyeStreamPropertiesResponse.
     */
    private void initOespStream(@NonNull CameraMemberModel cameraMemberModel) {
        if (mOespStream.isStreamingDuringHandoff()) {
            BaseLogger.pd("stream handoff succeeded " + mLastCameraSelected);

            mOespStream.handOffStream(this, this, usingTwoWayAudio() ? this : null);
            final String streamType = mOespStream.getStreamType() != null ? mOespStream.getStreamType().getStr() : null;
            updateUiStreamConnected(streamType, true);
        } else {
            onStateConnecting();

            // Use the cached GetOpenEyeStreamPropertiesResponse while it is still valid for this camera
            if (mLiveVideoPresenterListener.isOESPValidForCamera(cameraMemberModel)) {
                final GetOpenEyeStreamPropertiesResponse response = mLiveVideoPresenterListener.getOpenEyeStreamProperties(cameraMemberModel);
                startStreamFromOpenEyeStreamPropertiesResponse(cameraMemberModel, response);
            } else {
                mLiveVideoPresenterListener.doGetOpenEyeStreamPropertiesRequest(cameraMemberModel.getMacAddress(), cameraMemberModel.getDeviceId());
            }
        }
    }

    @Override
    public void startStreamFromOpenEyeStreamPropertiesResponse(@NonNull CameraMemberModel cameraMemberModel, @Nullable GetOpenEyeStreamPropertiesResponse response) {
        // A null response is ignored and leaves the loading state in place.
        if (response == null) {
            return;
        }

        // An incompatible resolution counts as a failed attempt in the stream log and shows its
        // own message instead of unable to connect.
        if (response.getOespStreamEndpoint().getStreamQualityRetrievalResult() == StreamQualityRetrievalEnum.ERROR_INCOMPATIBLE_DEVICE_RESOLUTION) {
            logStreamForFailedGetLiveVideoStreamRequest();
            updateUiIncompatibleDeviceResolution();
        } else {
            final OpenEyeStreamProperties properties = response.toOpenEyeStreamProperties(cameraMemberModel.getCameraListItem());

            // Cameras with downstream audio get the two-way variant, which takes this presenter
            // once more as its push-to-talk listener. Others get the plain forced-delay stream.
            Stream forcedDelayStream = supportsDownstreamAudio() ?
                    StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(mAlarmApplication.getContext(), properties, this, this, this, this, new ForcedDelayStreamAnalyticsLogger())
                    : StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(mAlarmApplication.getContext(), properties, this, this, this, new ForcedDelayStreamAnalyticsLogger());

            mOespStream.init(forcedDelayStream);
            mOespStream.play();
        }
    }


    /**
     * A handed-off RTSP stream is rebound, with a push-to-talk listener only when two-way audio is
     * in use. Otherwise it shows loading and builds a new stream. Inside the two-way branch use2wa
     * is always true, so the starting speaker volume is always read from local camera settings.
     * The built properties are kept for the sample-app RTSP link.
     */
    private void initAndPlayRtspStream() {
        BaseLogger.d("initAndPlayRtspStream");
        if (mRtspStream.isStreamingDuringHandoff()) {
            BaseLogger.pd("stream handoff succeeded " + mLastCameraSelected);

            final LiveVideoPresenterImpl listener = (usingTwoWayAudio() ? this : null);
            mRtspStream.handOffStream(this, this, listener);
            updateUiStreamConnected(mRtspStream.getStreamType().getStr(), true);
        } else {
            BaseLogger.pd("initializing stream " + mLastCameraSelected);
            boolean use2wa = supportsFullDuplex() || supportsTwoWayAudio();
            onStateConnecting();

            if (supportsTwoWayAudio() || supportsFullDuplex()) {
                float initialSpeakerVolume = (use2wa) ? LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager().getUpstreamCameraSpeakerVolume(mAlarmApplication.getSelectedCustomerId(), getSelectedCamera().getCameraListItem()) : 0f;
                mRtspStreamProperties = getSelectedCamera().toStreamProperties2wa(initialSpeakerVolume, use2wa, true);

                Stream proxy2wa = StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(mAlarmApplication.getContext(), mRtspStreamProperties, this, this, this, this, new ForcedDelayStreamAnalyticsLogger());

                // Init the stream player
                mRtspStream.init(proxy2wa);
            } else {
                mRtspStreamProperties = getSelectedCamera().toStreamProperties();
                Stream proxy = StreamProxy.createDirectStream(mAlarmApplication.getContext(), getSelectedCamera().toStreamProperties(), this, this, new StreamAnalyticsLogger());

                mRtspStream.init(proxy);
            }

            // play is reached only on the non-handoff path, after one of the two proxies has been
            // passed to init.
            mRtspStream.play();
        }
    }

    protected void requestMicPermission() {
        LiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            return;
        }
        // The view supplies the request code, so the permission result comes back through that
        // view.
        mLiveVideoPresenterListener.requestRecordAudioPermission(liveVideoView, liveVideoView.getTwoWayAudioMicPermissionCode());
    }

    private void stopMjpegStream() {
        // Unlike the posted UI updates, this clears both flags at once, on the calling thread.
        mMjpegStream.stop();
        setVideoStreamerStreaming(false);
        setVideoStreamerConnecting(false);
    }

    /**
     * Logs and skips the request when no camera is selected.
     */
    private void doNestConnectivityStatusRequest() {
        CameraMemberModel selectedCamera = getSelectedCamera();
        if (selectedCamera == null) {
            BaseLogger.e("Invalid state in doNestConnectivityStatusRequest, camera is null");
            return;
        }

        mLiveVideoPresenterListener.doNestConnectivityStatusRequest(getSelectedCamera());
    }

    /**
     * Needs both a camera and a stored media session id; otherwise it only logs.
     */
    private void doStopWebRTCStreamRequest() {
        if (getSelectedCamera() == null || StringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            BaseLogger.pe(String.format("Invalid state in doStopWebRTCStreamRequest, camera: %s, mediaSessionId: %s", getSelectedCamera(), mNestMediaSessionId));
            return;
        }

        mLiveVideoPresenterListener.doStopWebRTCStreamRequest(getSelectedCamera(), mNestMediaSessionId);
    }


    private boolean isVideoStreamerStreaming() {
        return mIsVideoStreamerStreaming.get();
    }

    private void setVideoStreamerStreaming(boolean streaming) {
        mIsVideoStreamerStreaming.set(streaming);
    }

    private boolean isVideoStreamerConnecting() {
        return mIsVideoStreamerConnecting.get();
    }

    private void setVideoStreamerConnecting(boolean connecting) {
        mIsVideoStreamerConnecting.set(connecting);
    }


    /**
     * Only hiding the fragment does anything, and only with a view, a camera and the multiple-view
     * container. The surface is detached and the preview image shown, unless the camera is marked
     * unable to connect. Then controls are hidden, the screen may sleep, and the two-way audio UI
     * is hidden, which also unregisters audio focus.
     */
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        if (!visible) {
            final LiveVideoView currentLiveVideoView = getView();
            final MultipleLiveVideoView liveVideoMultipleView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
            if (currentLiveVideoView == null || mLastCameraSelected == null || liveVideoMultipleView == null) {
                return;
            }

            currentLiveVideoView.detachSurfaceView();
            if (!mLastCameraSelected.isUnableToConnect()) {
                currentLiveVideoView.showCameraDefaultPreviewImage(mLastCameraSelected, null);

                if (shouldDownloadPreviewImage()) {
                    currentLiveVideoView.showCameraPreviewImage(mLastCameraSelected, new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), liveVideoMultipleView);
                }
            }
            currentLiveVideoView.hideCameraOverlayControls(getAllOverlayControlsForHiding());
            mLiveVideoPresenterListener.keepScreenOn(false);

            showTwoWayAudioUiIfSupported(currentLiveVideoView, false, false);
        }
    }

    /**
     * The preview image is downloaded only with connectivity and a thumbnail URL on the camera.
     */
    private boolean shouldDownloadPreviewImage() {
        return mLiveVideoPresenterListener.hasConnectivity() && mLastCameraSelected.hasLiveVideoFrameThumbnailUrl();
    }

    @Override
    public void onStateConnecting() {
        // Always posts the loading UI. Start-loading is logged here only for MJPEG; other players
        // log it through onStreamStartLoad.
        updateUiStreamConnecting();

        // Logging
        if (mCurrentStream instanceof PersistentMjpegStreamPlayer) {
            // Note: Only MJPEG streams log the loading state here

            if (mStreamLogManager != null) {
                mStreamLogManager.updateStreamStartedLoading();
            }
        }
    }

    private void showControlsForCamera() {
        // Keeps the screen on while controls show. The hide timer starts only when the camera
        // spinner is closed and talkback is off, so talkback users keep the controls. Siren and
        // light controls are refreshed each time.
        mLiveVideoPresenterListener.keepScreenOn(true);

        final MultipleLiveVideoView liveVideoMultipleView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
        if (liveVideoMultipleView != null && !liveVideoMultipleView.getSpinnerIsOpenState() && !getAlarmApplication().isTalkbackEnabled()) {
            mControlVisibilityTimer.debounce(mLastCameraSelected);
        }

        checkAndShowSiren();
        showCameraLightButton();
    }

    @Override
    public void onStateConnected(final String type) {
        // Logging
        if (mStreamLogManager != null) {
            // Logging happens at once; the stream-type display is posted and skipped if the view
            // has gone.
            mStreamLogManager.updateStreamStarted();
        }
        mUiThreadHandler.post(() -> {
            final LiveVideoView currentLiveVideoView = getView();
            if (currentLiveVideoView == null) {
                return;
            }

            currentLiveVideoView.showStreamType(mLastCameraSelected, type, true);
        });
    }

    @Override
    public void onStateCantConnect() {
        // A failure to connect is posted as OFFLINE, logged as error then stop, and gets a fresh
        // log manager.
        updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);

        // Logging
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamError();
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
    }

    @Override
    public void onStateStreamEnded() {
        // A normal end shows the retry button, logs the stop, and gets a fresh log manager.
        updateUiStreamEndedNoLoadingIcon();

        // Logging
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
    }


    /**
     * Two posts in order: the pair becomes (false, true), which computeRestartLayoutState reads as
     * NotStarted, and then the ended UI shows the Stopped retry state.
     */
    protected void updateUiStreamEndedNoLoadingIcon() {
        mUiThreadHandler.post(() -> mShowProgressBarAndRestartButton.setFirstAndSecond(false, true));
        updateUiStreamEnded(true);
    }

    private CameraMemberModel getSelectedCamera() {
        return mLastCameraSelected;
    }

    @NonNull
    @Override
    public CameraGroupModel getSelectedCameraGroup() {
        // Dereferences mLastCameraSelected, so it needs a selected camera.
        return mLastCameraSelected.toCameraGroup();
    }

    @Override
    public void speakerButtonClicked() {
        // The new value is the opposite of the stream's current speaker state and is applied after
        // the 100 ms debounce. Any tap also restarts the control-hide timer unless talkback is on.
        if (usingTwoWayAudio() || usingDownstreamAudio()) {
            final boolean isEnabled = mCurrentStream.isSpeakerEnabled();
            ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", isEnabled ? "Mute" : "Unmute");
            //Slight debouncing to account for double tap
            mSpeakerButtonDebouncer.debounce(!isEnabled);
        }

        if (!getAlarmApplication().isTalkbackEnabled()) {
            mControlVisibilityTimer.debounce(mLastCameraSelected);
        }
    }

    /**
     * OESP cameras go through the button state machine. A first press records and waits for the
     * backchannel. A press while Pushed only updates UI and listener. A release while waiting is
     * parked as PushedWaitingReleased. Any other release returns to Released and plays back. Other
     * cameras record on press and play back on release directly.
     */
    @Override
    public void pttButtonPushed(boolean isPushed) {
        if (mLastCameraSelected.shouldUseOESP()) {
            if (isPushed && oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesReleased.INSTANCE) {
                oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE;

                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
                ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Pressed");
                mCurrentStream.record();
            } else if (isPushed && oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushed.INSTANCE) {
                mUsed2WA = true;
                mLiveVideoPresenterListener.pttButtonPushed(isPushed);
                getView().showMicrophoneEnabled(isPushed, false);

                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
            } else if (!isPushed && oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE) {
                oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesPushedWaitingReleased.INSTANCE;

                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
            } else if (!isPushed) {
                oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesReleased.INSTANCE;

                mLiveVideoPresenterListener.pttButtonPushed(isPushed);
                ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Released");

                mCurrentStream.playBack();
                getView().showMicrophoneEnabled(isPushed, false);

                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
            }
        } else {
            mLiveVideoPresenterListener.pttButtonPushed(isPushed);

            if (isPushed) {
                ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Pressed");
                mUsed2WA = true;
                mCurrentStream.record();
            } else {
                ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Released");
                mCurrentStream.playBack();
            }

            getView().showMicrophoneEnabled(isPushed, false);
        }
    }

    /**
     * Works only for full-duplex cameras. The first activation switches the audio mode and, for
     * cameras that are not isNestCamera, sends the start request; isNestCamera cameras send a
     * talkback request on every toggle. Turning on also forces the speaker on. Here the view is
     * updated only when turning on.
     */
    @Override
    public void fullDuplexButtonClicked() {
        if (supportsFullDuplex()) {
            mIsFullDuplexOn = !mIsFullDuplexOn;

            if (isNestCamera()) {
                doNestTalkBackRequest(mIsFullDuplexOn);
            }

            logFullDuplexEvent();

            if (!mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.setFullDuplexAudio();
                if (!isNestCamera()) {
                    mLiveVideoPresenterListener.sendStartFullDuplexRequest(getSelectedCamera().getDeviceId());
                }
            }

            mCurrentStream.setMicrophoneEnabled(mIsFullDuplexOn);

            if (mIsFullDuplexOn && !mCurrentStream.isSpeakerEnabled()) {
                mCurrentStream.setSpeakerEnabled(true);
            }

            if (mIsFullDuplexOn) {
                mUsed2WA = true;
                getView().showMicrophoneEnabled(mIsFullDuplexOn, mIsFullDuplexOn);
            }
        }
    }

    private void doNestTalkBackRequest(boolean isFullDuplexOn) {
        if (getSelectedCamera() == null || StringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            BaseLogger.pd(String.format("Error in doNestTalkBackRequest Camera: %s, Nest mediaSessionId: %s", getSelectedCamera(), mNestMediaSessionId));
            return;
        }

        mLiveVideoPresenterListener.doNestTalkBackRequest(isFullDuplexOn, getSelectedCamera(), mNestMediaSessionId);
    }

    /**
     * Checks the RTSP player, not mCurrentStream. Example: the first tap on an RTSP camera logs
     * TALK_BUTTON_PRESSED; once full duplex has started, later taps log MUTE or UNMUTE according
     * to the new toggle.
     */
    private void logFullDuplexEvent() {
        final FullDuplexActionEnum fullDuplexActionEnum;
        if (mRtspStream == null || mRtspStream.hasFullDuplexStarted() || !mIsFullDuplexOn) {
            fullDuplexActionEnum = (mIsFullDuplexOn) ? FullDuplexActionEnum.UNMUTE_BUTTON_PRESSED : FullDuplexActionEnum.MUTE_BUTTON_PRESSED;
        } else {
            fullDuplexActionEnum = FullDuplexActionEnum.TALK_BUTTON_PRESSED;
        }
        mTwoWayAudioLogger.trackMicButtonPressed(fullDuplexActionEnum);
    }

    @Override
    public void microphonePermissionAllowed(boolean wasGoogleSignInAlreadyShown) {
        // Like the sign-in success path, nothing starts while autoplay is on. Otherwise it
        // restarts with isAutoPlaying true, so the permission is not requested again.
        if (mLiveVideoPresenterListener.shouldAutoplayVideo()) {
            return;
        }
        startVideoStream(mLastCameraSelected, null, true);
    }

    @Override
    public void audioFocusChangedAudioFocusLoss() {
        // Losing audio focus mutes the speaker, and only while two-way or downstream audio is in
        // use.
        muteSpeakerIfUsingTwoWayAudio();
    }


    // VideoViewListener Methods

    /**
     * This is called only by Mjpeg video streams to indicate that the first frame was successfully
     * retrieved from the video server
     */
    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel) {
        // The first MJPEG frame is the connected signal, and the controls are shown with it.
        updateUiStreamConnected(null, true);
    }

    @Override
    public void setSpeakerEnabled(final boolean isEnabled) {
        // Needs active audio and an attached view; the view indicator and the stream's speaker are
        // updated together.
        if (usingTwoWayAudio() || usingDownstreamAudio()) {
            final LiveVideoView currentLiveVideoView = getView();
            if (currentLiveVideoView != null) {
                currentLiveVideoView.showSpeakerEnabled(isEnabled);
                mCurrentStream.setSpeakerEnabled(isEnabled);
            }
        }
    }

    private void muteSpeakerIfUsingTwoWayAudio() {
        setSpeakerEnabled(false);
    }

    @Nullable
    @Override
    public Surface getSurfaceForVideoStream() {
        // Returns null when no view is attached; otherwise the view's RTSP surface for the
        // selected camera is given to the stream.
        if (getView() == null) {
            return null;
        }

        return getView().getRtspSurface(mLastCameraSelected);
    }

    // Relates to Streamers

    @Override
    public void onStreamStartLoad(@NonNull StreamSource stream) {
        // Start-loading is logged here for the stream players; MJPEG logs it in onStateConnecting.
        BaseLogger.pd(String.format("Stream did start loading: %s with connection type: %s", stream.getIdentifier(), stream.getStreamType()));
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStartedLoading();
        }
    }

    @Override
    public void onStreamStart(@NonNull StreamSource stream) {
        // Controls are not forced here (showControls is false). They appear on the first progress
        // event or the first WebRTC frame. Signaling-based WebRTC sources report their debug label
        // as the stream type.
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoStreamStartedEvent.INSTANCE.getEventName());
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStarted();
        }
        if (stream instanceof ADCWebRTCStreamSource) {
            BaseLogger.d(String.format("[WebRTC] Updating UI to stream connected for %s", stream.getIdentifier()));
            updateUiStreamConnected(((ADCWebRTCStreamSource) stream).getDebugLabel(), false);
        } else {
            updateUiStreamConnected(stream.getStreamType() == null ? null : stream.getStreamType().getStr(), false);
        }
    }

    @Override
    public void onStreamStop(@NonNull StreamSource stream) {
        // Order: log the stop and get a new log manager, switch off the light if asked, end full
        // duplex and the isNestCamera session, reset full-duplex state, then clear the streaming
        // flag at once.
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoStreamStoppedEvent.INSTANCE.getEventName());
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
        turnOffCameraLightOnStreamEnd();
        sendEndFullDuplexRequest();
        sendNestStopRequests();
        resetFullDuplexState();
        setVideoStreamerStreaming(false);
    }

    /**
     * Replaces the log manager, marked as a WebRTC fallback when the one-shot flag is set, then
     * clears the flag and mUsed2WA. Any final update to the old manager must come before this
     * call.
     */
    private void resetCameraStreamingStateDependencyProviderState() {
        initializeStreamLogManager(mShouldInitializeNextLogManagerAsWebRTCFallback);
        mUsed2WA = false;
        mShouldInitializeNextLogManagerAsWebRTCFallback = false;
    }

    /**
     * The light is switched off only for cameras with a light whose user asked for it to turn off
     * when live view ends.
     */
    private void turnOffCameraLightOnStreamEnd() {
        if (mLastCameraSelected.supportsCameraLight() && mShouldTurnSpotlightOffWhenLiveViewEnds) {
            turnOffCameraLight();
        }
    }

    /**
     * Only full-duplex cameras are affected. The UI is reset and the toggle cleared, and the audio
     * mode is restored only if full duplex had actually started on the current stream.
     */
    private void resetFullDuplexState() {
        if (supportsFullDuplex()) {
            final LiveVideoView liveVideoView = getView();
            if (liveVideoView != null) {
                liveVideoView.resetFullDuplexUIState();
            }

            mIsFullDuplexOn = false;

            if (mCurrentStream.hasFullDuplexStarted()) {
                // Restore the audio state
                mLiveVideoPresenterListener.resetAudio();
            }
        }
    }

    private void sendEndFullDuplexRequest() {
        // Ending the full-duplex session depends on the RTSP player's state. isNestCamera cameras
        // end talkback through their own request instead.
        if (supportsFullDuplex() && mRtspStream.hasFullDuplexStarted() && !isNestCamera()) {
            mLiveVideoPresenterListener.sendEndFullDuplexRequest(getSelectedCamera().getDeviceId());

        }
    }

    private void sendNestStopRequests() {
        // isNestCamera cameras turn talkback off when two-way audio is in use, then ask to stop
        // the media session.
        if (isNestCamera()) {
            if (usingTwoWayAudio()) {
                doNestTalkBackRequest(false);
            }

            doStopWebRTCStreamRequest();
        }
    }


    @Override
    public void onStreamFailedToConnect(@NonNull StreamSource stream) {
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamError();
        }
        // Only signaling-based WebRTC failures get the RTSP fallback; every other failure is shown
        // as OFFLINE.
        if (stream instanceof ADCWebRTCStream) {
            handleWebRTCStreamFailedToConnect();
        } else {
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
        }
    }

    /**
     * With RTSP support, the camera joins the fallback set and the next log manager is marked as a
     * fallback. startVideoStream then skips WebRTC and picks the next supported player. Without
     * RTSP support the failure is shown as OFFLINE.
     */
    private void handleWebRTCStreamFailedToConnect() {
        if (mLastCameraSelected.supportsRtspStreaming()) {
            mWebRTCCamerasOnRtspFallback.add(mLastCameraSelected.toIdentifier());
            mShouldInitializeNextLogManagerAsWebRTCFallback = true;

            startVideoStream(mLastCameraSelected, null, true);
        } else {
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
        }
    }

    @Override
    public void onStreamError(@NonNull StreamSource stream, @NonNull GStreamerError error) {
        // Decoder errors are only logged; the stream's end or failure callbacks drive the UI.
        BaseLogger.pw(String.format(Locale.US, "onStreamError Identifier: %s Error: %s", stream.getIdentifier(), error.toString()));
    }

    @Override
    public void onStreamEnd(@NonNull StreamSource stream) {
        // An ended stream shows the retry state, as onStateStreamEnded does, but without logging
        // or a log manager reset.
        updateUiStreamEndedNoLoadingIcon();
    }

    @Override
    public void onStreamStabilityChanged(@NonNull StreamSource stream, boolean stable) {
        mUiThreadHandler.post(() -> {
            // Runs on the UI thread, and only with an attached view and a camera whose model is
            // not in skybellModels.
            if (isViewAttached() && !skybellModels.contains(mLastCameraSelected.getCameraListItem().getModel())) {
                getView().showSlowConnectionMessage(mLastCameraSelected, !stable);
            }
        });
    }

    @Override
    public void onStreamProgress(@NonNull StreamSource stream, long timeMS) {
        mUiThreadHandler.post(() -> {
            // The first progress event shows the controls, without the handoff flag, if nothing
            // has shown them yet. The position is multiplied by 1000 before it reaches the view;
            // for example 1,500 ms becomes 1,500,000.
            if (!mHasShownCameraUi) {
                mHasShownCameraUi = true;

                showCameraControlsUi(false);
            }

            if (getView() != null && shouldDisplayTimestamp()) {
                getView().updateOnScreenDateTime(mLastCameraSelected, timeMS * 1000L);
            }
        });
    }

    @Override
    public void onException(@NonNull StreamSource stream, Exception e) {
        // The exception is logged as a warning; the stream state and UI are not changed here.
        BaseLogger.w(e, "Exception caught when attempting to stop stream decoder");
    }

    @Override
    public void onDidReceiveInvalidNalu(int avcNalType) {
        // An invalid NAL unit type is logged as a warning only.
        BaseLogger.w("Received invalid Nalu value: " + avcNalType);
    }

    @Override
    public void onDidReceiveUpstreamAudioStreamError(int errorCode) {
        BaseLogger.w("Received Upstream Audio Stream Error: " + errorCode);

        // Post to the UI thread
        if (errorCode != UpstreamAudioErrorTypeEnum.NoError.getErrorCode()) {
            mUiThreadHandler.post(() -> {
                mLiveVideoPresenterListener.showUpstreamAudioStreamErrorDialog(UpstreamAudioErrorTypeEnum.fromInt(errorCode).getStringResId());
                updateOpenEyePttButtonStateAfterCallback();
            });
        }
    }

    @Override
    public void didLongPressForMVTUCamerasReorder(CameraMemberModel camera) {
        // The listener is copied to a local before the null check; it starts the drag-and-drop
        // screen for the pressed camera.
        final LiveVideoPresenterListener liveVideoPresenterListener = this.mLiveVideoPresenterListener;
        if (liveVideoPresenterListener != null) {
            liveVideoPresenterListener.startDragAndDropFragment(camera);
        }
    }

    @Override
    public CameraMemberModel getCurrentlySelectedCamera() {
        return mLastCameraSelected;
    }

    @Override
    public void onViewAttached() {
        // The siren border can be shown as soon as the view is attached, before any stream starts.
        checkAndShowSirenBorder();
    }

    @Override
    public void onUpstreamAudioBackchannelReady() {
        // The backchannel callback is posted to the UI thread because it changes the button state
        // and the view.
        mUiThreadHandler.post(this::updateOpenEyePttButtonStateAfterCallback);
    }

    /**
     * PushedWaiting becomes Pushed and PushedWaitingReleased becomes Released; other states stay.
     * Then pttButtonPushed runs again with the new state's isPushed() value, so a release made
     * while waiting is applied now.
     */
    private void updateOpenEyePttButtonStateAfterCallback() {
        if (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE) {
            oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesPushed.INSTANCE;
        } else if (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaitingReleased.INSTANCE) {
            oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesReleased.INSTANCE;
        }

        pttButtonPushed(oespOpenEyeStreamPttButtonState.isPushed());
    }


    @Override
    public void onStreamAspectRatioChanged(@NonNull StreamSource stream, float aspectRatio) {
        // Only stored; nothing here redraws the view.
        this.mAspectRatio = aspectRatio;
    }

    @Override
    public void onStreamConnectionTypeChanged(@NonNull StreamSource stream, @NonNull StreamEndpointEnum type) {
        BaseLogger.pd(String.format("Stream connection type changed to: %s for stream: %s", type, stream.getIdentifier()));
    }

    //UI Updates

    private void updateUiStreamConnecting() {
        // The flags are set inside the posted runnable, so they stay in order with the other
        // posted UI updates.
        BaseLogger.d("updateUiStreamConnecting");
        mUiThreadHandler.post(() -> {
            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(true);
            if (isViewAttached()) {
                getView().setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Loading.INSTANCE);
                hideOverlayControlsAndShowNonStreamingControls();
                getView().updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(), mLastCameraSelected.getCameraDescription());
            }
        });
    }

    /**
     * Nothing changes while detached, including the flags. Otherwise it marks streaming, clears
     * unable-to-connect, and notifies the listener with the one-time dialog conditions. The
     * controls appear once, unless this is a drone camera or showControls is false. It ends by
     * refreshing system actions.
     */
    public void updateUiStreamConnected(@Nullable final String streamType, final boolean showControls) {
        BaseLogger.d("updateUiStreamConnected");
        mUiThreadHandler.post(() -> {
            if (isViewAttached()) {
                setVideoStreamerStreaming(true);
                setVideoStreamerConnecting(false);

                mLastCameraSelected.setUnableToConnect(false);
                mLiveVideoPresenterListener.streamConnected(mLastCameraSelected, createOneTimeDialogConditions());

                if (showControls && !mHasShownCameraUi && !mLiveVideoPresenterListener.isDroneCamera()) {
                    mHasShownCameraUi = true;
                    showCameraControlsUi(true);
                }

                if (streamType != null) {
                    showStreamType(mLastCameraSelected, streamType, true);
                }

                updateSystemActionsState();
            }
        });
    }

    protected OneTimeDialogConditions createOneTimeDialogConditions() {
        // Both conditions are false here. Subclasses can override this to enable one-time dialogs
        // on connect.
        return new OneTimeDialogConditions(
                false,
                false,
                LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager()
        );
    }

    public boolean isZoomGestureEnabled() {
        // Pinch zoom is allowed only in single view.
        return isSingleViewMode();
    }

    /**
     * The player is shown even for drone cameras, while overlay, audio, enhance and timestamp
     * controls are skipped for them. Audio, enhance and timestamp also need single view. isHandOff
     * tells the audio setup to keep the previous speaker and microphone states.
     */
    public void showCameraControlsUi(boolean isHandOff) {
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            BaseLogger.i(String.format("LiveVideoView became detached before showing camera controls %s", isHandOff ? "during stream hand-off" : ""));
            return;
        }

        liveVideoView.showLiveViewPlayer(mLastCameraSelected, isZoomGestureEnabled());

        if (!mLiveVideoPresenterListener.isDroneCamera()) {
            showControlsForCamera();
        }

        if (isSingleViewMode() && !mLiveVideoPresenterListener.isDroneCamera()) {
            showTwoWayAudioUiIfSupported(liveVideoView, true, isHandOff);
            showEnhancedModeUiIfSupported(liveVideoView);

            if (shouldDisplayTimestamp()) {
                liveVideoView.setOnScreenCameraName(mLastCameraSelected, mLastCameraSelected.getCameraDescription());
                liveVideoView.setOnScreenDateTimeVisibility(mLastCameraSelected, View.VISIBLE);
            }
        }
    }

    /**
     * The flags are cleared even when no view is attached. ONLINE disables the camera and shows
     * not enabled. Any other status marks it unable to connect, and that mark then blocks autoplay
     * and the ended-state UI until a connection clears it.
     */
    private void updateUiStreamFailure(final DeviceTrait.ConnectivityStatusEnum connectivityStatus) {
        mUiThreadHandler.post(() -> {

            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(false);

            final LiveVideoView liveVideoView = getView();
            final MultipleLiveVideoView liveVideoMultipleView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
            if (liveVideoView == null || liveVideoMultipleView == null) {
                return;
            }
            liveVideoView.showCameraDefaultPreviewImage(mLastCameraSelected, null);

            if (mLastCameraSelected.hasLiveVideoFrameThumbnailUrl()) {
                liveVideoView.showCameraPreviewImage(mLastCameraSelected, new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), liveVideoMultipleView);
            }

            if (connectivityStatus == DeviceTrait.ConnectivityStatusEnum.ONLINE) {
                mLastCameraSelected.setEnabled(false);
                liveVideoView.showNotEnabled(mLastCameraSelected);
            } else {
                mLastCameraSelected.setUnableToConnect(true);
                liveVideoView.showUnableToConnect(mLastCameraSelected);
            }

            hideOverlayControlsAndShowNonStreamingControls();
        });
    }

    /**
     * The preview frame is shown when a thumbnail URL exists, then the resolution message.
     * Controls are hidden either way.
     */
    private void updateUiIncompatibleDeviceResolution() {
        mUiThreadHandler.post(() -> {
            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(false);

            final LiveVideoView liveVideoView = getView();
            final MultipleLiveVideoView liveVideoMultipleView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
            if (liveVideoView != null && liveVideoMultipleView != null) {
                if (mLastCameraSelected.hasLiveVideoFrameThumbnailUrl()) {
                    liveVideoView.showCameraPreviewImage(mLastCameraSelected, new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), liveVideoMultipleView);
                }

                liveVideoView.showIncompatibleDeviceResolution(mLastCameraSelected);
            }
            hideOverlayControlsAndShowNonStreamingControls();
        });
    }

    private boolean shouldShowPlayAllButton() {
        // The play-all button applies only in grid mode and only when the listener allows it.
        return !isSingleViewMode() && mLiveVideoPresenterListener.shouldShowPlayAllButton();
    }

    /**
     * Resets the flags and the one-time controls mark. Without permission only the permission text
     * shows. For cameras not marked unable to connect: play-all gives Hidden, a retry gives
     * Stopped, grid mode gives Hidden, and single view gives NotStarted. Unable-to-connect cameras
     * keep their failure UI.
     */
    protected void updateUiStreamEnded(boolean showRetryButton) {
        mUiThreadHandler.post(() -> {
            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(false);
            mHasShownCameraUi = false;

            final LiveVideoView liveVideoView = getView();
            if (liveVideoView == null) {
                return;
            }

            if (!hasStreamingPermission()) {
                liveVideoView.showNoStreamingPermissionsText(mLastCameraSelected);
                return;
            }

            if (!mLastCameraSelected.isUnableToConnect()) {
                RestartLayoutState restartLayoutState;

                if (shouldShowPlayAllButton()) {
                    liveVideoView.showPlayAllButton(true);
                    restartLayoutState = RestartLayoutState.Hidden.INSTANCE;
                } else {
                    liveVideoView.showPlayAllButton(false);
                    if (showRetryButton) {
                        restartLayoutState = RestartLayoutState.Stopped.INSTANCE;
                    } else if (!isSingleViewMode()) {
                        restartLayoutState = RestartLayoutState.Hidden.INSTANCE;
                    } else {
                        restartLayoutState = RestartLayoutState.NotStarted.INSTANCE;
                    }
                }

                liveVideoView.setRestartLayoutState(mLastCameraSelected, restartLayoutState);

                if (!mLiveVideoPresenterListener.isDroneCamera()) {
                    hideOverlayControlsAndShowNonStreamingControls();
                }

                // With the stream over, the microphone indicator is turned off and the screen is
                // allowed to sleep.
                liveVideoView.showMicrophoneEnabled(false, false);
                liveVideoView.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(), mLastCameraSelected.getCameraDescription());
                mLiveVideoPresenterListener.keepScreenOn(false);

                showTwoWayAudioUiIfSupported(liveVideoView, false, false);
                showStreamType(mLastCameraSelected, "", false);
            }

            // The timestamp is hidden whatever the connection status.
            if (shouldDisplayTimestamp()) {
                liveVideoView.setOnScreenDateTimeVisibility(mLastCameraSelected, View.GONE);
            }
        });
    }

    /**
     * Hiding also unregisters audio focus. With two-way audio, the speaker starts on if a
     * fullscreen handoff had it on, or if sound plays by default. The microphone starts on only
     * when a handoff's stream had it on, and that also sets the full-duplex toggle. A handoff
     * updates just the speaker and mic views; a fresh stream shows the whole two-way audio UI.
     */
    private void showTwoWayAudioUiIfSupported(@NonNull final LiveVideoView liveVideoView, final boolean isVisible, final boolean isHandOff) {
        if (!isVisible) {
            liveVideoView.showTwoWayAudioUi(false);
            mLiveVideoPresenterListener.unregisterAudioFocus();
            return;
        }

        // Can enable speaker for both downstream AND two way audio
        mHasSpeaker = (usingTwoWayAudio() || usingDownstreamAudio());

        // ------------- Begin Two Way Audio Streams Only -------------
        if (usingTwoWayAudio()) {
            // Set the type of two way audio being used
            updateTWAType();

            // Initial speaker value
            boolean shouldEnableSpeakerInitial = ((mLiveVideoPresenterListener.isFullscreen() && isHandOff)
                    && mCurrentStream.isSpeakerEnabled()) || mShouldPlaySoundByDefault;

            // Initial Microphone value. Microphone is only EVER enabled when we are handing off Fullduplex stream and it was on.
            boolean shouldEnableMicInitial = (isHandOff && mCurrentStream.isMicrophoneEnabled());

            if (isHandOff && mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.setFullDuplexAudio();
            }

            mIsFullDuplexOn = shouldEnableMicInitial;

            mCurrentStream.setSpeakerEnabled(shouldEnableSpeakerInitial);
            mCurrentStream.setMicrophoneEnabled(shouldEnableMicInitial);

            if (isHandOff) {
                liveVideoView.showSpeakerView(mHasSpeaker, false);
                liveVideoView.showMicrophoneView(mCurrentStream.supportsUpstreamAudio());
            } else {
                liveVideoView.showTwoWayAudioUi(true);
            }
        } else if (usingDownstreamAudio()) {
            // Initial speaker value
            boolean shouldEnableSpeakerInitial = isHandOff ? mCurrentStream.isSpeakerEnabled() : mShouldPlaySoundByDefault;
            liveVideoView.showSpeakerEnabled(shouldEnableSpeakerInitial);
            mCurrentStream.setSpeakerEnabled(shouldEnableSpeakerInitial);
            liveVideoView.showSpeakerView(mCurrentStream.supportsDownstreamAudio(), false);
        } else if (usingUpstreamAudio()) {
            // Upstream audio only: hide the speaker and show the push to talk button
            liveVideoView.showSpeakerView(false, false);
            liveVideoView.updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState.OesReleased.INSTANCE);
            liveVideoView.showMicrophoneView(mCurrentStream.supportsUpstreamAudio());
        }
    }

    private void showEnhancedModeUiIfSupported(final LiveVideoView liveVideoView) {
        // Enhanced mode shows the animated button color while active and the default color
        // otherwise, with its progress bar hidden.
        if (supportsEnhancedMode()) {
            liveVideoView.showEnhanceProgressBar(mLastCameraSelected, false, false);
            if (mLastCameraSelected.isIsInEnhancedMode()) {
                liveVideoView.showEnhanceButton(null, true, true, mLiveVideoPresenterListener.getEnhancedModeAnimColor());
            } else {
                liveVideoView.showEnhanceButton(null, false, false, getDefaultEnhanceModeColor());
            }
        }
    }

    protected int getDefaultEnhanceModeColor() {
        // Opaque black
        return Color.BLACK;
    }

    /**
     * Two-way audio counts as in use when the camera supports it and any of the WebRTC, RTSP or
     * OESP players holds a stream; doorbell cameras also count when mCurrentStream does.
     */
    protected boolean usingTwoWayAudio() {
        if (getSelectedCamera() == null) {
            return false;
        }

        // Make sure the camera supports Two Way Audio
        if (supportsTwoWayAudio() || supportsFullDuplex()) {
            // If any stream is created then we can say we're using two way audio
            return (!mWebRTCStream.isNull() || !mRtspStream.isNull() || !mOespStream.isNull() || getSelectedCamera().getCameraListItem().isDoorbellCamera() && !mCurrentStream.isNull());
        }

        return false;
    }

    /**
     * Downstream-only audio needs camera support, no two-way audio in use, and a stream in one of
     * the three players.
     */
    protected boolean usingDownstreamAudio() {
        if (getSelectedCamera() == null) {
            return false;
        }

        // Make sure the camera supports Downstream Audio
        if (supportsDownstreamAudio() && !usingTwoWayAudio()) {
            return (!mWebRTCStream.isNull() || !mRtspStream.isNull() || !mOespStream.isNull());
        }

        return false;
    }

    /**
     * Upstream-only audio follows the same rule as downstream: support, no two-way audio, and a
     * stream in one of the three players.
     */
    private boolean usingUpstreamAudio() {
        if (getSelectedCamera() == null)
            return false;
        if (supportsUpstreamAudio() && !usingTwoWayAudio()) {
            return (!mWebRTCStream.isNull() || !mRtspStream.isNull() || !mOespStream.isNull());

        }
        return false;
    }

    private TwoWayAudioType getTwoWayAudioType() {
        // Full duplex wins when a camera supports both modes, so onTalkButtonPushed toggles
        // instead of holding to talk.
        if (supportsFullDuplex()) {
            return TwoWayAudioType.FULL_DUPLEX;
        }

        if (supportsTwoWayAudio()) {
            return TwoWayAudioType.PUSH_TO_TALK;
        }

        return TwoWayAudioType.NONE;
    }

    public void updateTWAType() {
        // Does nothing while detached; otherwise the view shows the controls for the current audio
        // type.
        final LiveVideoView liveVideoView = this.getView();
        if (liveVideoView == null) {
            return;
        }

        liveVideoView.updateTwoWayAudioType(getTwoWayAudioType());
    }

    // Stream Player View Listener methods

    @Override
    public void onSpeakerEnabled(final boolean isEnabled) {
        // Posted, so a stream can report from any thread. The view and the listener learn the new
        // speaker state together.
        mUiThreadHandler.post(() -> {
            LiveVideoView liveVideoView = getView();
            if (liveVideoView == null) {
                return;
            }
            liveVideoView.showSpeakerEnabled(isEnabled);
            mLiveVideoPresenterListener.onSpeakerEnabled(isEnabled, getSelectedCamera());
        });
    }


    @Override
    public void onMicrophoneEnabled(boolean isEnabled) {
        BaseLogger.d("Microphone enabled: " + isEnabled);

        // Does nothing without a view. OESP cameras ignore this while waiting for the backchannel,
        // so the waiting indicator set by pttButtonPushed is not overwritten.
        final LiveVideoView liveVideoView = this.getView();
        if (liveVideoView == null) {
            return;
        }

        if (mLastCameraSelected.shouldUseOESP() && oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE) {
            return;
        }

        liveVideoView.showMicrophoneEnabled(isEnabled, mCurrentStream.hasFullDuplexStarted());
    }

    // If the cached MAC address matches the selected camera, return the cached thumbnail url.
    // Otherwise cache the selected camera's MAC address and thumbnail url and return that url.
    private String getLiveFrameThumbnailUrlFromCacheOrCreate() {
        if (!mMacThumbnailUrlPair.getFirst().equals(mLastCameraSelected.getMacAddress())) {
            mMacThumbnailUrlPair.setFirstAndSecond(mLastCameraSelected.getMacAddress(), mLastCameraSelected.getLiveVideoFrameThumbnailUrl());
        }

        return mMacThumbnailUrlPair.getSecond();
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel cameraMemberModel, boolean showProgressBar, boolean showRestartButton) {
        // The camera argument is not used; the stored pair is later read by
        // computeRestartLayoutState.
        mShowProgressBarAndRestartButton.setFirstAndSecond(showProgressBar, showRestartButton);
    }

    @Override
    public void onCameraSelected(@NonNull CameraMemberModel cameraMemberModel, boolean startAutomatically) {
        BaseLogger.pd("onCameraSelected " + cameraMemberModel.toString());
        // The permission text is shown only when a view exists; without permission nothing else
        // runs either way.
        if (!hasStreamingPermission() && getView() != null) {
            getView().showNoStreamingPermissionsText(cameraMemberModel);
            return;
        }

        // if this is already the selected camera and no stream is being handed off, refresh its state
        // and start the stream if it is neither unable to connect nor already connecting or streaming.
        if (mLastCameraSelected != null && mLastCameraSelected.equals(cameraMemberModel)) {
            // Reclaiming a handed-off stream takes priority over every other check for a
            // reselected camera.
            if (reinitIfHandingOffStream(cameraMemberModel)) {
                return;
            }

            if (!startAutomatically) {
                return;
            }

            // The unable-to-connect and not-enabled views are shown again for the reselected
            // camera before any autoplay decision.
            if (mLastCameraSelected.isUnableToConnect()) {
                mLastCameraSelected.setUnableToConnect(true);
                getView().showUnableToConnect(mLastCameraSelected);
            }

            if (!mLastCameraSelected.isEnabled()) {
                mLastCameraSelected.setEnabled(false);
                getView().showNotEnabled(mLastCameraSelected);
            }

            if (!mLastCameraSelected.isUnableToConnect() && !isVideoStreamerConnecting() && !isVideoStreamerStreaming()) {
                autoplayVideo();
            }
        }
    }

    /**
     * Always adopts the handoff helper's fallback set, even when no stream was persisted. A
     * persisted stream is removed from the helper. If it is still streaming, its media session id
     * and log manager are taken over and startVideoStream receives its source, so the surface
     * callback later finds it streaming during handoff. A persisted stream that stopped is
     * dropped, and false is returned.
     */
    private boolean reinitIfHandingOffStream(CameraMemberModel cameraMemberModel) {
        // if we are handling a stream we want to init and play the current stream
        PersistedStream persistedStream = mLiveVideoPresenterListener.unregisterActiveStream(cameraMemberModel);
        mWebRTCCamerasOnRtspFallback = mLiveVideoPresenterListener.getStreamHandoffHelper().getWebRTCCamerasOnRtspFallback();

        if (persistedStream == null) {
            return false;
        }

        PersistentStreamPlayer player = persistedStream.getPersistentStreamPlayer();
        mAspectRatio = persistedStream.getAspectRatio();

        // if the stream is still playing we should init it with a new source.
        // and it will continue from the position it was left in.
        if (player.isStreaming()) {
            mNestMediaSessionId = mLiveVideoPresenterListener.unregisterNestMediaSessionId(player.getIdentifier());

            mStreamLogManager = mLiveVideoPresenterListener.getStreamHandoffHelper().unregisterStreamLogManager(player.getIdentifier(), mStatsDependencyProvider.provideStreamLogManagerListener(), this);
            if (mStreamLogManager != null) {
                mStreamLogManager.updateStreamHandedOff();
            } else {
                BaseLogger.e("Error during handoff, StreamLogManager is null");
            }

            startVideoStream(mLastCameraSelected, player.getStreamSource(), true);
            return true;
        }

        return false;
    }

    @Override
    public void onCameraGroupSelected(@NonNull CameraGroupModel cameraGroupModel, boolean startAutomatically) {
        // Camera groups are not supported by this presenter; the call is only logged.
        AlarmLogger.r("this class does not support camera groups");
    }

    @Override
    public void onBindViewHolder(@NonNull LiveVideoView liveVideoView, @NonNull CameraMemberModel cameraMemberModel, CameraPreviewOptimization optimization) {
        // Order matters: the view and camera are stored first because the recording, log-manager
        // and state-of-charge steps read them. A camera with a handed-off stream only refreshes
        // its name overlay, leaving the stream to be reclaimed later. Other cameras show a preview
        // and may autoplay.
        attachView(liveVideoView);
        mLastCameraSelected = cameraMemberModel;

        supportsRecorded = hasRecordingDevice();
        initializeStreamLogManager(false);

        if (hasStateOfChargePermission()) {
            updateStateOfChargeButton();
        }

        if (hasActiveStreamForCamera(cameraMemberModel)) {
            liveVideoView.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(), mLastCameraSelected.getCameraDescription());
        } else {
            displayPreviewFrame(optimization);
            autoplayVideoIfSupported();
        }

        // Reordering by long press is offered only with the mobile video tab upgrade permission.
        if ((new MultiSystemAccessManager().hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker()))) {
            liveVideoView.setReorderLongPressListener(cameraMemberModel);
        }
    }

    private void initializeStreamLogManager(Boolean isWebRtcFallback) {
        // The previous manager, the dummy at first, is kept unless stats permission exists and
        // logging is not disabled for this location.
        if (mLiveVideoPresenterListener.hasRecordMobileStreamStatsPermission() && !mStatsDependencyProvider.getShouldDisableForLocation()) {
            mStreamLogManager = mStatsDependencyProvider.provideStreamLogManager(this, isWebRtcFallback);
        }
    }

    private boolean hasActiveStreamForCamera(CameraMemberModel cameraMemberModel) {
        // Asks the handoff helper whether a persisted stream exists for this camera.
        return mLiveVideoPresenterListener.getStreamHandoffHelper().hasActiveStreamForCamera(cameraMemberModel);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveVideoView liveVideoView, @NonNull CameraGroupModel cameraGroupModel, CameraPreviewOptimization optimization) {
        AlarmLogger.r("this class does not support camera groups");
    }

    @Override
    public boolean isSpeakerEnabled() {
        return (usingTwoWayAudio() || usingDownstreamAudio()) && mCurrentStream.isSpeakerEnabled();
    }

    // Cameras Overlay Controls

    @Override
    public void updateCameraControlsVisibility(@NonNull CameraMemberModel cameraMemberModel) {
        // Drone cameras turn the general overlay off. Otherwise, in single view and while not
        // swiping, streaming shows the full button set and not streaming shows the non-streaming
        // set and cancels the hide timer. Speaker controls are hidden while not streaming or while
        // swiping.
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView != null) {
            final boolean isStreaming = isVideoStreamerStreaming(null);
            supportsRecorded = hasRecordingDevice();
            if (mLiveVideoPresenterListener.isDroneCamera()) {
                mLiveVideoPresenterListener.showGeneralOverlay(false);
            } else {
                mLiveVideoPresenterListener.showGeneralOverlay(true);
                liveVideoView.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(), mLastCameraSelected.getCameraDescription());

                List<VideoOverlayButton> controlsToShow = new ArrayList<>();

                if (!mIsVideoSwiping && isSingleViewMode()) {
                    if (isStreaming) {
                        controlsToShow.addAll(getAllOverlayControlsForShowing());
                    } else {
                        controlsToShow.addAll(getNonStreamingOverlayControls());
                        cancelHideControls();
                    }

                    liveVideoView.showCameraOverlayControls(controlsToShow);
                }

                // If the view has a speaker and we are repositioning or showing non-streaming controls we want to hide the speaker
                if (mHasSpeaker && (!isStreaming || mIsVideoSwiping)) {
                    List<VideoOverlayButton> controlsToHide = new ArrayList<>();
                    controlsToHide.add(VideoOverlayButton.MUTE);
                    controlsToHide.add(VideoOverlayButton.BOTTOM_CONTAINER);
                    liveVideoView.hideCameraOverlayControls(controlsToHide);
                }

                mLiveVideoPresenterListener.showItemDecoration(true);
            }
        }
    }

    @Override
    public void hideCameraOverlayControls(@NonNull CameraMemberModel cameraMemberModel) {
        // While streaming the name overlay is hidden as well. The item decoration is used when not
        // streaming or while swiping.
        final LiveVideoView liveVideoView = getView();

        if (liveVideoView != null) {
            final boolean isStreaming = isVideoStreamerStreaming(null);
            hideOverlayControlsAndShowNonStreamingControls();
            liveVideoView.updateCameraNameOverlay(isStreaming ? false : mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(), null);

            mLiveVideoPresenterListener.showGeneralOverlay(false);

            // Use the Item decoration if camera is not streaming while on page
            // or the user if swiping between pages
            final boolean shouldUseItemDecoration = !isStreaming || mIsVideoSwiping;
            mLiveVideoPresenterListener.showItemDecoration(shouldUseItemDecoration);
        }
    }

    @Override
    public boolean isVideoStreamerStreaming(@Nullable CameraMemberModel cameraMemberModel) {
        return isVideoStreamerStreaming();
    }

    @Override
    public boolean isVideoStreamerConnecting(@Nullable CameraMemberModel cameraMemberModel) {
        return isVideoStreamerConnecting();
    }

    @Override
    public void playAllButtonClicked() {
        // Play-all belongs to a different handler; here it is only logged.
        AlarmLogger.r("this class does not handle this event: playAllButtonClicked");
    }

    @Override
    public void restartStream() {
        // Page -1 and false are passed on to the listener's play handling.
        playVideoButtonClicked(-1, false);
    }

    /**
     * Before the stream leaves: audio and UI are reset if full duplex is active, and for cameras
     * that are not isNestCamera an end request is wrapped so the persisted stream can close the
     * session later. A live stream's log manager is marked handed off and registered under its
     * identifier before the reset replaces it here. Then the stream, its session id and the
     * fallback set are registered.
     */
    @Override
    public void registerActiveStream(StreamHandoffHelper streamHandoffHelper, @Nullable CameraMemberModel cameraMemberModel) {
        // register the full duplex end stream request with the persisted stream
        FullDuplexStreamListener fullDuplexStreamListener = null;
        if (supportsFullDuplex()) {
            if (mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.resetAudio();

                final LiveVideoView liveVideoView = getView();
                liveVideoView.resetFullDuplexUIState();
            }

            if (!isNestCamera()) {
                EndFullDuplexRequest endFullDuplexStreamRequest = new EndFullDuplexRequest(mAlarmApplication.getSelectedCustomerId(), getSelectedCamera().getDeviceId());
                endFullDuplexStreamRequest.setListener(new BaseModelRequestListener<>(endFullDuplexStreamRequest, mAlarmApplication));

                fullDuplexStreamListener = new FullDuplexStreamListener(mAlarmApplication, endFullDuplexStreamRequest);
            }
        }

        // Update the log manager state to HANDED_OFF before handoff
        if (mCurrentStream.isStreaming()) {
            if (mStreamLogManager != null) {
                mStreamLogManager.updateStreamHandoff();
                streamHandoffHelper.registerStreamLogManager(mCurrentStream.getIdentifier(), mStreamLogManager, this);
            }
            resetCameraStreamingStateDependencyProviderState();
        }

        final PersistentStreamPlayer persistedStream = mCurrentStream.persist(mAlarmApplication.getContext(), fullDuplexStreamListener);
        registerMediaSessionIdForNestCamera(streamHandoffHelper, persistedStream);
        streamHandoffHelper.registerActiveStream(persistedStream);
        streamHandoffHelper.registerWebRTCCamerasOnRtspFallback(mWebRTCCamerasOnRtspFallback);
    }

    /**
     * Only isNestCamera cameras with a stored session id register it, keyed by the persisted
     * player.
     */
    private void registerMediaSessionIdForNestCamera(StreamHandoffHelper streamHandoffHelper, PersistentStreamPlayer persistedStream) {
        if (isNestCamera() && !StringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            streamHandoffHelper.registerNestMediaSessionId(persistedStream, mNestMediaSessionId);
        }
    }

    @Override
    public void onPageSnappedFromStreamHandoff() {
        // Reclaims a stream parked for the selected camera when the pager settles on its page.
        if (mLastCameraSelected != null) {
            reinitIfHandingOffStream(mLastCameraSelected);
        }
    }

    @Override
    public boolean hasMicrophonePermission() {
        return mLiveVideoPresenterListener.hasRecordAudioPermission();
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        requestMicPermission();
    }

    @Override
    public void onScaleChanged(CameraMemberModel c, boolean isScaling) {
        // Zooming changes which controls show and restarts the hide timer unless talkback is on.
        mIsVideoZooming = isScaling;

        updateCameraControlsVisibility(mLastCameraSelected);

        if (!getAlarmApplication().isTalkbackEnabled()) {
            mControlVisibilityTimer.debounce(mLastCameraSelected);
        }
    }

    @Override
    public boolean isZooming() {
        return mIsVideoZooming;
    }

    @Override
    public void onVideoPageSwipe(boolean swiping) {
        mIsVideoSwiping = swiping;
    }

    @Override
    public void readTalkbackText(int pageNum, int pageSize) {
        // Announces page and camera only with a view and more than one page.
        if (!(mLiveVideoPresenterListener == null || pageSize <= 1 || getView() == null)) {
            getView().talkbackAnnouncePageNumberAndCamera(pageNum, pageSize);
        }
    }


    @Override
    public void displayPreviewFrame(final CameraPreviewOptimization optimization) {
        // The restart layout is set from the stored pair, except for Loading, which is left alone
        // so a spinner is never started from a preview bind. For example, a pair of (true, false)
        // maps to Loading and the current layout stays as it is.
        final LiveVideoView liveVideoView = getView();
        final MultipleLiveVideoView liveVideoMultipleView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
        if (liveVideoView == null || liveVideoMultipleView == null || mLastCameraSelected == null) {
            return;
        }

        if (!hasStreamingPermission()) {
            liveVideoView.showNoStreamingPermissionsText(mLastCameraSelected);
            return;
        }

        liveVideoView.showCameraDefaultPreviewImage(mLastCameraSelected, optimization);
        if (shouldDownloadPreviewImage()) {
            liveVideoView.showCameraPreviewImage(mLastCameraSelected, new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), liveVideoMultipleView);
        }

        if (shouldShowPlayAllButton()) {
            liveVideoView.showPlayAllButton(true);
            liveVideoView.setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Hidden.INSTANCE);
        } else {
            liveVideoView.showPlayAllButton(false);
            final RestartLayoutState state = computeRestartLayoutState();
            if (!state.equals(RestartLayoutState.Loading.INSTANCE))
                liveVideoView.setRestartLayoutState(mLastCameraSelected, state);
        }

        hideOverlayControlsAndShowNonStreamingControls();
        liveVideoView.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(), mLastCameraSelected.getCameraDescription());
        showStreamType(mLastCameraSelected, "", false);
    }

    @Override
    public void autoplayVideoIfSupported() {
        // Doorbell cards need the doorbell-in-video-card permission. The connecting flag is set
        // before starting, so a second call before the stream connects does nothing.
        if (mLastCameraSelected.getViewType() != VideoViewHolderTypeEnum.DOORBELL || hasDoorbellInVideoCardPermission()) {
            if (!isVideoStreamerConnecting() && !isVideoStreamerStreaming() && mLiveVideoPresenterListener.shouldAutoplayVideo()) {
                setVideoStreamerConnecting(true);
                startVideoStream(mLastCameraSelected, null, true);
            }
        }
    }

    /**
     * Removing the pending runnable collapses repeated selections into one start. With more than
     * two cameras the start waits 500 ms: three cameras give 500, two give 0.
     */
    private void autoplayVideo() {
        mUiThreadHandler.removeCallbacks(mStartAutomaticallyRunnable);

        // Delay the autoplay when there are more than two cameras
        long wait = mLiveVideoPresenterListener.getNumberOfCameras() > 2 ? 500 : 0;
        mUiThreadHandler.postDelayed(mStartAutomaticallyRunnable, wait);
    }

    /**
     * Reads mLastCameraSelected when it runs, not when it was posted, so a later selection wins.
     */
    private final Runnable mStartAutomaticallyRunnable = new Runnable() {
        @Override
        public void run() {
            startVideoStream(mLastCameraSelected, null, true);
        }
    };

    @Override
    public void cancelHideControls() {
        // Cancelling the debouncer keeps the controls on screen until the next debounce.
        mControlVisibilityTimer.cancel();
    }

    @Override
    public void showControlsAndCancelHiding() {
        // The controls are refreshed first and then the pending hide is cancelled, so they stay
        // visible.
        updateCameraControlsVisibility(mLastCameraSelected);

        mControlVisibilityTimer.cancel();
    }

    @Override
    public void hideCameraControlsAfterTimeout() {
        mControlVisibilityTimer.debounce(mLastCameraSelected);
    }

    @Override
    public void onLongPressed(CameraMemberModel cameraMemberModel, int cameraIndex, int totalCameraCount) {
        // The pressed camera argument is not used; the listener gets mLastCameraSelected.
        mLiveVideoPresenterListener.onLongPressed(mLastCameraSelected, cameraIndex, totalCameraCount);
    }

    @Override
    public void onSingleTap(@NonNull LiveVideoView liveVideoView, CameraMemberModel clickedCamera) {
        // A tap switches to that camera only where the listener supports multiple videos.
        if (mLiveVideoPresenterListener.supportsMultiVideo()) {
            singleCameraClicked(clickedCamera);
        }
    }

    /**
     * The progress bar shows first. Leaving enhanced mode sends the unenhance request. Entering
     * creates the enhanced surface and sends the last stored pan and zoom values.
     */
    @Override
    public void enhanceButtonClicked(LiveVideoView liveVideoView) {
        CameraMemberModel camera = getSelectedCamera();
        String macAddress = camera.getMacAddress();

        liveVideoView.showEnhanceProgressBar(camera, true, true);

        // Either exit or enter to Enhanced Mode
        if (camera.isIsInEnhancedMode()) {
            mLiveVideoPresenterListener.doUnenhanceCameraRequest(macAddress, camera.getDeviceId());
        } else {
            // The enhanced mode surface may not exist yet, so create it before the request.
            liveVideoView.createEnhancedModeSurface(camera);

            mLiveVideoPresenterListener.doEnhanceCameraRequest(macAddress, camera.getDeviceId(), getEnhancedModeParams());
        }
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel, float xTranslation, float yTranslation, float scale) {
        // Ignored when enhanced mode is unsupported or already on, so the stored parameters freeze
        // while enhanced.
        if (!supportsEnhancedMode() || mLastCameraSelected.isIsInEnhancedMode()) {
            return;
        }

        setEnhancedModeParams(xTranslation, yTranslation, scale);

        // Only allow if zoomed in a bit.
        float zoom = (float) (Math.pow(scale, 2) / Math.pow(5, 2)) + 1;
        boolean useRed = zoom > mLastCameraSelected.getEnhancedModeZoomThreshold();

        liveVideoView.showEnhanceButton(mLastCameraSelected, useRed, false, getDefaultEnhanceModeColor());
    }

    private void setEnhancedModeParams(float x, float y, float zoom) {
        mEnhancedModeParams.setValues(x, y, zoom);
    }

    private FloatTriplet getEnhancedModeParams() {
        return mEnhancedModeParams;
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel cameraMemberModel) {
        mLiveVideoPresenterListener.onTroubleshootClicked(mLastCameraSelected);
    }

    @Override
    public void enhancedModeSurfaceCreated(@NonNull LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel) {
        // Route the RTSP output to the enhanced mode surface if the stream is already running.
        if (mRtspStream.isStreaming()) {
            mRtspStream.setOutputSurface(liveVideoView.getEnhancedModeSurface(mLastCameraSelected));
        }
    }

    @Override
    public void fullscreenButtonClicked() {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoFullscreenAction.INSTANCE.getEventName());
        mLiveVideoPresenterListener.fullscreenButtonClicked(mLastCameraSelected);
    }

    @Override
    public void recordNowButtonClicked() {
        mLiveVideoPresenterListener.recordNowButtonClicked(mLastCameraSelected);
    }

    @Override
    public void presetsButtonClicked() {
        mLiveVideoPresenterListener.presetsButtonClicked(mLastCameraSelected);
    }

    @Override
    public void gridViewToggleButtonClicked() {
        // Before switching to grid, the microphone is turned off on a stream with full duplex
        // running.
        if (mCurrentStream.supportsFullDuplex() && mCurrentStream.hasFullDuplexStarted()) {
            // Make sure we stop sending audio.
            mCurrentStream.setMicrophoneEnabled(false);
        }

        // Null asks the listener to toggle the grid itself instead of opening a particular camera.
        mLiveVideoPresenterListener.gridViewToggleButtonClicked(null);
    }

    @Override
    public void singleCameraClicked(CameraMemberModel cameraMemberModel) {
        mLiveVideoPresenterListener.gridViewToggleButtonClicked(cameraMemberModel);
    }

    @Override
    public void seasonalButtonClicked() {
        final LiveVideoView liveVideoView = getView();

        // Only with a view: loading shows and the seasonal overlay data is requested for the
        // camera.
        if (liveVideoView != null) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSeasonalAction.INSTANCE.getEventName());

            CameraMemberModel camera = getSelectedCamera();
            String macAddress = camera.getMacAddress();

            liveVideoView.updateSeasonalDataLoading(true);
            mLiveVideoPresenterListener.doSeasonalOverlayDataRequest(macAddress, camera.getDeviceId());
        }
    }

    @Override
    public void cameraLightButtonClicked(CameraLightUiState state) {
        // Only the two visible states act. Any other light state, such as Hidden, does nothing.
        if (state instanceof CameraLightUiState.Visible.LightTurnedOff) {
            turnOnCameraLight();
        } else if (state instanceof CameraLightUiState.Visible.LightTurnedOn) {
            turnOffCameraLight();
        }
    }

    @Override
    public void onOpenSystemButtonClicked() {
        // Ignored while triggering or already expanded. The helper may return no expanded state,
        // and then nothing changes.
        if (mSystemActionsState instanceof SystemActionsState.Triggering ||
                mSystemActionsState instanceof SystemActionsState.Expanded) {
            return;
        }

        final SystemActionsState.Expanded expandedState = getSystemActionsHelper().createExpandedState(mLastCameraSelected);
        if (expandedState != null) {
            mSystemActionsState = expandedState;
            updateSystemActionsStateForView();
        }
    }

    @Override
    public void onSystemActionsPopupItemClicked(int actionType, int virtualItemType) {
        // Once a popup item has been clicked, we need to show the associated devices for the
        // specified action by launching the device selection dialog
        final List<Parcelable> associatedDevices =
                getSystemActionsHelper().getCameraAssociatedDevicesOfType(actionType, mLastCameraSelected);
        // The IDs of devices already associated for this action are passed so the dialog opens
        // with them selected. No associated devices means no dialog.
        final List<Integer> preSelectedDevices =
                getSystemActionsHelper().getCameraAssociatedDeviceIds(actionType, mLastCameraSelected);

        if (associatedDevices.isEmpty()) {
            return;
        }

        final String eventName = mLiveVideoPresenterListener
                .getAssociatedDevicesManager()
                .getAssociatedDeviceDialogAnalyticsEvent(actionType);

        mLiveVideoPresenterListener.showAssociatedDevicesDialog(
                associatedDevices,
                preSelectedDevices,
                actionType,
                eventName);
    }

    @Override
    public void onSystemActionsButtonLongPressed() {
        // Only an Idle state that forbids long press blocks this; any other state asks the helper
        // for the next state.
        if (mSystemActionsState instanceof SystemActionsState.Idle &&
                !((SystemActionsState.Idle) mSystemActionsState).getCanLongPress()) {
            return;
        }

        final SystemActionsState newState = getSystemActionsHelper().onSystemActionsButtonLongPressed(mLastCameraSelected);
        if (newState != null) {
            this.mSystemActionsState = newState;
            updateSystemActionsStateForView();
        }
    }

    @Override
    public void onCloseSystemButtonClicked() {
        // Leaving TriggerComplete cancels the pending automatic reset so it cannot override the
        // Idle state set here.
        if (mSystemActionsState instanceof SystemActionsState.TriggerComplete) {
            mUiThreadHandler.removeCallbacks(mResetSystemActionState);
        }

        boolean canLongPress = getSystemActionsHelper().canLongPressSystemActionsButton(mLastCameraSelected);

        mSystemActionsState = new SystemActionsState.Idle(canLongPress);
        updateSystemActionsStateForView();
    }

    @Override
    public void onDeviceOverviewSettingsButtonClicked() {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSettingsAction.INSTANCE.getEventName());
        mLiveVideoPresenterListener.openVideoDeviceOverviewSettings(mLastCameraSelected.getDeviceId());
    }

    /**
     * With no camera, system actions are hidden. An existing state is refreshed, and moving into
     * TriggerComplete schedules a reset to Idle after 3 seconds (3 × 1000 ms). Without a state the
     * button shows only when devices are associated, starting in Idle.
     */
    private void updateSystemActionsState() {
        if (mLastCameraSelected == null) {
            this.mSystemActionsState = null;
            getView().hideSystemActions();
            return;
        }

        if (mSystemActionsState != null) {
            // Update our existing state based on whether or not we have available actions
            final SystemActionsState newState =
                    getSystemActionsHelper().updateStateOnItemsChanged(mSystemActionsState, mLastCameraSelected);
            if (!(mSystemActionsState instanceof SystemActionsState.TriggerComplete) &&
                    newState instanceof SystemActionsState.TriggerComplete) {
                // If our state used to not be the TriggerComplete state and is now the TriggerComplete
                // state, then start up our timer to reset it back to the Idle state at the appropriate
                // time interval.
                mUiThreadHandler.postDelayed(mResetSystemActionState, 3 * DateUtils.SECOND_IN_MILLIS);
            }
            mSystemActionsState = newState;
        } else {
            // If there is no current state, then this is the first state that we are creating for the
            // current camera. In this case only show the button if we have devices associated with the
            // system actions button currently, otherwise never show the button.
            if (!getSystemActionsHelper().shouldShowSystemActionsButton(mLastCameraSelected)) {
                mSystemActionsState = null;
                getView().hideSystemActions();
                return;
            }
            // If devices are associated with the system actions button, we set our default state to
            // the Idle state. Also check to see if we are able to long press the button.
            boolean canLongPress = getSystemActionsHelper().canLongPressSystemActionsButton(mLastCameraSelected);
            mSystemActionsState = new SystemActionsState.Idle(canLongPress);
        }

        updateSystemActionsStateForView();
    }

    /**
     * Resets to Idle only while a camera, a state and a view all still exist, and shows it without
     * the streaming and fullscreen checks.
     */
    private final Runnable mResetSystemActionState = new Runnable() {
        @Override
        public void run() {
            final LiveVideoView liveVideoView = getView();
            if (mLastCameraSelected != null && mSystemActionsState != null && liveVideoView != null) {
                mSystemActionsState = new SystemActionsState.Idle(
                        getSystemActionsHelper().canLongPressSystemActionsButton(mLastCameraSelected));
                liveVideoView.showSystemActions(mSystemActionsState);
            }
        }
    };

    /**
     * System actions reach the view only while streaming, fullscreen and in single view.
     */
    private void updateSystemActionsStateForView() {
        final LiveVideoPresenterListener liveVideoPresenterListener = getLiveVideoPresenterListener();
        if (isVideoStreamerStreaming() && liveVideoPresenterListener.isFullscreen() &&
                liveVideoPresenterListener.isSingleViewMode()) {
            getView().showSystemActions(mSystemActionsState);
        }
    }

    // Camera Lights

    private void turnOnCameraLight() {
        // Both light requests send the selected camera's device id; the response is handled by the
        // listener.
        mLiveVideoPresenterListener.doSetCameraLightStateRequest(getSelectedCamera().getDeviceId(), true);
    }

    private void turnOffCameraLight() {
        mLiveVideoPresenterListener.doSetCameraLightStateRequest(getSelectedCamera().getDeviceId(), false);
    }

    /**
     * The button starts as light-off and the real light state is then requested; unsupported
     * cameras hide it.
     */
    private void showCameraLightButton() {
        if (!supportsCameraLight()) {
            updateCameraLightState(CameraLightUiState.Hidden.INSTANCE);
        } else {
            updateCameraLightState(CameraLightUiState.Visible.LightTurnedOff.INSTANCE);
            mLiveVideoPresenterListener.doGetCameraLightStateRequest(getSelectedCamera().getDeviceId());
        }
    }

    /**
     * Ignored when no view is attached.
     */
    private void updateCameraLightState(CameraLightUiState state) {
        if (mLiveVideoView != null) {
            mLiveVideoView.updateCameraLightState(getSelectedCamera(), state);
        }
    }

    @Override
    public void setCameraLightShouldTurnOffWithLiveViewEnd(boolean turnOffWhenLiveViewEnds) {
        mShouldTurnSpotlightOffWhenLiveViewEnds = turnOffWhenLiveViewEnds;
    }

    // Camera Sirens

    private void checkAndShowSiren() {
        // The siren button is Enabled only in single view for a status that allows manual
        // triggering, and Disabled otherwise. An active siren is handled whenever a status exists.
        if (hasCameraSirenPermission()) {
            final CameraSirenStatus status = getCameraSirenStatus(mLastCameraSelected);
            final boolean canManuallyTriggerCameraSiren = status != null && status.getCanManuallyTriggerSiren();
            final boolean cameraSirenAvailable = status != null;

            if (isSingleViewMode() && canManuallyTriggerCameraSiren) {
                updateCameraSirenView(SirenUiState.Enabled.INSTANCE);
            } else {
                updateCameraSirenView(SirenUiState.Disabled.INSTANCE);
            }
            if (cameraSirenAvailable) {
                mLiveVideoPresenterListener.checkAndHandleActiveSiren(mLastCameraSelected, status);
            }
        }
    }

    /**
     * Only with a status and permission is the active-siren border handled, without touching the
     * button.
     */
    private void checkAndShowSirenBorder() {
        if (getCameraSirenStatus(mLastCameraSelected) != null && hasCameraSirenPermission()) {
            mLiveVideoPresenterListener.checkAndHandleActiveSiren(mLastCameraSelected, getCameraSirenStatus(mLastCameraSelected));
        }
    }

    /**
     * Prefers the camera model's own siren status and falls back to the listener's lookup by
     * device id.
     */
    @Nullable
    private CameraSirenStatus getCameraSirenStatus(@Nullable CameraMemberModel cameraMemberModel) {
        if (cameraMemberModel == null) {
            return null;
        }

        final CameraSirenStatus updatedSirenStatus = cameraMemberModel.getSirenStatus();
        if (updatedSirenStatus == null) {
            return mLiveVideoPresenterListener.getCameraSirenStatus(cameraMemberModel.getDeviceId());
        }

        return updatedSirenStatus;
    }

    @Override
    public void onCameraSirenClicked(@NonNull SirenUiState state) {
        // Activation asks for confirmation instead of triggering at once. Stopping sends the
        // request directly.
        if (state instanceof SirenUiState.Inactive) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSirenActivateAction.INSTANCE.getEventName());
            triggerSiren();
        }
        if (state instanceof SirenUiState.Active) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSirenDeactivateAction.INSTANCE.getEventName());
            stopSiren();
        }
    }

    private void triggerSiren() {
        mLiveVideoPresenterListener.confirmCameraSirenActivation(mLastCameraSelected);
    }

    private void stopSiren() {
        mLiveVideoPresenterListener.doStopSirenRequest(mLastCameraSelected);
    }

    private void updateCameraSirenView(@NonNull SirenUiState state) {
        if (mLiveVideoView != null && hasCameraSirenPermission() && mLastCameraSelected != null) {
            mLiveVideoView.updateCameraSirenState(mLastCameraSelected, state);
        }
    }

    // Two Way Audio Talk Back

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return mLiveVideoPresenterListener.viewSupportsTwoWayAudio();
    }

    @Override
    public void showExternalTalkButton(LiveVideoView liveVideoView, boolean isVisible, TwoWayAudioType type) {
        mLiveVideoPresenterListener.showExternalTalkButton(liveVideoView, isVisible, type);
    }

    /**
     * Full duplex toggles only on press and ignores release. Push to talk follows both press and
     * release. NONE does nothing.
     */
    @Override
    public void onTalkButtonPushed(boolean isPushed) {
        TwoWayAudioType type = getTwoWayAudioType();

        switch (type) {
            case NONE:
                break;

            case PUSH_TO_TALK:
                pttButtonPushed(isPushed);
                break;


            case FULL_DUPLEX:
                if (isPushed) {
                    fullDuplexButtonClicked();
                }

                break;
        }
    }

    // VideoViewCallbacks

    @Override
    public void attachView(LiveVideoView liveVideoView) {
        mLiveVideoView = liveVideoView;
    }

    @Override
    public void detachView() {
        mLiveVideoView = null;
    }

    private boolean isViewAttached() {
        return mLiveVideoView != null;
    }

    @Override
    public LiveVideoView getView() {
        return mLiveVideoView;
    }

    protected boolean hasStreamingPermission() {
        return mLiveVideoPresenterListener.hasStreamingPermission();
    }

    protected boolean hasDoorbellInVideoCardPermission() {
        return mLiveVideoPresenterListener.hasDoorbellInVideoCardPermission();
    }

    private boolean hasDirectStreamingPermissions() {
        return mLiveVideoPresenterListener.hasDirectStreamingPermissions();
    }

    @Override
    public void onSDPOffer(@NonNull SessionDescription sdpOffer) {
        // The SDP offer goes out in a generate request, and the answer comes back through
        // onGenerateWebRTCStreamResponse.
        mLiveVideoPresenterListener.doGenerateWebRTCStreamRequest(getSelectedCamera(), sdpOffer.description);
    }

    @Override
    public void onWebRTCConnectionTypeAvailable(StreamEndpointEnum streamEndpointName) {
        // The log manager is updated at once; the stream type is passed on through a post to the
        // UI thread.
        if (mStreamLogManager != null) {
            mStreamLogManager.updateWebRTCConnectionType();
        }

        // Post to UI Thread
        mUiThreadHandler.post(() -> showStreamType(mLastCameraSelected, streamEndpointName.toString(), true));
    }

    @Override
    public void postDelayed(Runnable runnable, int delayMillis) {
        // Both MainThreadHandler methods hand the runnable to mUiThreadHandler, which many stream
        // objects use through this presenter.
        mUiThreadHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void post(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }

    private void showStreamType(CameraMemberModel mLastCameraSelected, final String type, boolean b) {
        // No-op
    }

    @NonNull
    private RestartLayoutState computeRestartLayoutState() {
        // Example: a pair of (false, true) gives NotStarted and (false, false) gives Hidden.
        // Loading wins whenever the first value is true.
        if (mShowProgressBarAndRestartButton.getFirst()) {
            return RestartLayoutState.Loading.INSTANCE;
        }

        if (mShowProgressBarAndRestartButton.getSecond()) {
            return RestartLayoutState.NotStarted.INSTANCE;
        }

        return RestartLayoutState.Hidden.INSTANCE;
    }

    @Override
    public void onAppBackground() {
        // Handoff flags are cleared before resetStream so the stop calls close the streams instead
        // of keeping them for a handoff.
        clearHandoff();
        resetStream();
    }

    @Override
    public void startStreamFromLiveVideoStreamResponse(@NonNull CameraMemberModel cameraMemberModel, @NonNull GetLiveVideoStreamResponse response) {
        // Token status 2 or 3 means the request failed; otherwise WebRTC properties are needed to start the stream.
        VideoStreamEndpoint videoStreamEndpoint = response.getVideoStreamEndpoint();
        // The WebRTC stream starts only when the token status check passes and the endpoint
        // carries WebRTC properties, using the endpoint's own max loading time.
        if (response.getTokenStatus() != 2 && response.getTokenStatus() != 3 && videoStreamEndpoint.getWebRTCProperties() != null) {
            WebRTCStreamEndpoint webRTCStreamEndpoint = videoStreamEndpoint.getWebRTCProperties();
            BaseLogger.d(String.format("[WebRTC] Starting stream from GetLiveVideoStreamResponse for %s", mLastCameraSelected.toIdentifier()));
            initAndPlayWebRTCStream(webRTCStreamEndpoint, getMaxLoadingTimeSeconds(webRTCStreamEndpoint));
        } else {
            BaseLogger.e(String.format(Locale.US, "Request failed, token status: %d, error: %s", response.getTokenStatus(), response.getErrorMessage()));
            // The failed attempt is logged, which already resets the log manager once. Without
            // RTSP support the failure is shown as offline. Otherwise the camera is then marked
            // for fallback and reset again, and only after that is the fallback flag set, so it
            // is still pending when the RTSP attempt starts.
            logStreamForFailedGetLiveVideoStreamRequest();
            if (!mLastCameraSelected.supportsRtspStreaming()) {
                updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
                return;
            }
            mWebRTCCamerasOnRtspFallback.add(mLastCameraSelected.toIdentifier());
            resetCameraStreamingStateDependencyProviderState();
            mShouldInitializeNextLogManagerAsWebRTCFallback = true;
            startVideoStream(mLastCameraSelected, null, true);
        }
    }

    @Override
    public void onAssociatedItemsUpdated() {
        // Changes to associated devices rebuild the system actions state in place.
        updateSystemActionsState();
    }

    /*
    * ====== State of Charge ======
    */

    private void updateStateOfChargeButton() {
        // A socStateIcon of -1 means there is no icon, and then the state-of-charge button is left
        // out of the overlay lists. It is recomputed on every bind.
        final LiveVideoView liveVideoView = getView();
        if (liveVideoView != null) {
            final StateOfChargeOverlayLogic cameraSocLogic = getSocLogicItem();
            final int cameraDeviceId = mLastCameraSelected.getDeviceId();
            final int socStateIcon = cameraSocLogic.getSocIcon(cameraDeviceId);
            shouldShowStateOfChargeButton = socStateIcon != -1;

            if (shouldShowStateOfChargeButton) {
                liveVideoView.updateStateOfChargeButton(socStateIcon, cameraSocLogic.getSocIconColor(cameraDeviceId));
            }
        }
    }

    /**
     * Built from cached dashboard and issues responses on each call; missing responses give empty
     * lists.
     */
    private StateOfChargeOverlayLogic getSocLogicItem() {
        final GetDashboardResponse dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);
        final DashboardIssuesResponse dashboardIssuesResponse = mAlarmApplication.getCachedResponse(DashboardIssuesResponse.class);
        final ArrayList<CameraListItem> cameraListItems = getCameraItems(dashboardResponse);
        final ArrayList<TroubleItem> troubleItems = getTroubleItems(dashboardIssuesResponse);

        return new StateOfChargeOverlayLogic(troubleItems, cameraListItems);
    }

    @NonNull
    private ArrayList<CameraListItem> getCameraItems(GetDashboardResponse dashboardResponse) {
        final ArrayList<CameraListItem> items = new ArrayList<>();

        if (dashboardResponse != null) {
            items.addAll(dashboardResponse.getDoorbellCameraItems());
            items.addAll(dashboardResponse.getCameraItems());
        }

        return items;
    }

    /**
     * While streaming, every control is hidden. Otherwise only streaming controls are hidden, and
     * in single view the recorded and state-of-charge buttons are hidden when not applicable. The
     * non-streaming set is shown and the hide timer cancelled so those buttons stay.
     */
    private void hideOverlayControlsAndShowNonStreamingControls() {
        LiveVideoView liveVideoView = getView();
        if (liveVideoView != null) {
            boolean isStreaming = isVideoStreamerStreaming();
            liveVideoView.hideCameraOverlayControls(isStreaming ?
                    getAllOverlayControlsForHiding() : getStreamingOverlayControlsForHiding());

            if (isSingleViewMode() && !isStreaming) {
                // Hide the recorded button when the camera doesn't support recording
                if (!this.supportsRecorded) {
                    liveVideoView.hideCameraOverlayControls(List.of(VideoOverlayButton.RECORDED));
                }

                // Hide the SOC button when it shouldn't be shown
                if (!hasStateOfChargePermission() || !shouldShowStateOfChargeButton) {
                    liveVideoView.hideCameraOverlayControls(List.of(VideoOverlayButton.STATE_OF_CHARGE));
                }

                liveVideoView.showCameraOverlayControls(getNonStreamingOverlayControls());
                cancelHideControls();
            }
        }
    }

    private void clearHandoff() {
        // reset handOff flag so stream will close
        mCurrentStream.setIsBeingHandedOff(false);
        // Every player is cleared, not just mCurrentStream, so none of them is kept for a handoff.
        mMjpegStream.setIsBeingHandedOff(false);
        mOespStream.setIsBeingHandedOff(false);
        mRtspStream.setIsBeingHandedOff(false);
        mWebRTCStream.setIsBeingHandedOff(false);
    }

    /**
     * Grid, recorded and state-of-charge buttons, each only when applicable. This set also starts
     * the streaming list.
     */
    public List<VideoOverlayButton> getNonStreamingOverlayControls() {
        List<VideoOverlayButton> overlayButtonsToShow = new ArrayList<>();

        if (mLiveVideoPresenterListener.getSupportsGridView()) {
            overlayButtonsToShow.add(VideoOverlayButton.GRID_VIEW);
        }

        if (supportsRecorded) {
            overlayButtonsToShow.add(VideoOverlayButton.RECORDED);
        }

        if (hasStateOfChargePermission() && shouldShowStateOfChargeButton) {
            overlayButtonsToShow.add(VideoOverlayButton.STATE_OF_CHARGE);
        }

        return overlayButtonsToShow;
    }

    // returns the list of buttons to be shown while streaming.
    public List<VideoOverlayButton> getAllOverlayControlsForShowing() {
        List<VideoOverlayButton> buttonsToShow = new ArrayList<>(getNonStreamingOverlayControls());

        if (mLiveVideoPresenterListener.hasFullscreenButton() && !mLiveVideoPresenterListener.isFullscreen()) {
            buttonsToShow.add(VideoOverlayButton.FULLSCREEN);
        }

        if (supportsRecordNow()) {
            buttonsToShow.add(VideoOverlayButton.RECORD_NOW);
        }

        if (supportsPanTilt()) {
            buttonsToShow.add(VideoOverlayButton.PRESETS);
        }

        // Put presets + record now in their own container in the event that one of the two are visible
        if (supportsRecordNow() || supportsPanTilt()) {
            buttonsToShow.add(VideoOverlayButton.PRESETS_RECORD_CONTAINER);
        }

        buttonsToShow.add(VideoOverlayButton.SIREN);

        if (supportsCameraLight()) {
            buttonsToShow.add(VideoOverlayButton.LIGHT);
        }

        if (mHasSpeaker) {
            buttonsToShow.add(VideoOverlayButton.MUTE);
            buttonsToShow.add(VideoOverlayButton.BOTTOM_CONTAINER);
        }

        // show the seasonal button
        if (mLiveVideoPresenterListener.shouldShowSeasonalOverlay(mLastCameraSelected)) {
            buttonsToShow.add(VideoOverlayButton.SEASONAL);
            buttonsToShow.add(VideoOverlayButton.SEASONAL_CONTAINER);
        }

        // If the view supports System Actions and the camera has devices for them, then show the button.
        if (mLiveVideoPresenterListener.supportsSystemActions() &&
                (getSystemActionsHelper().shouldShowSystemActionsButton(mLastCameraSelected))) {
            buttonsToShow.add(VideoOverlayButton.SYSTEM_ACTIONS);
        }

        //Show WebRTC button
        if (Utils.isSdkSampleAppLinkButtonEnabled()) {
            if (supportsWebRTC()) {
                buttonsToShow.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_WEBRTC);
            } else if (mLastCameraSelected != null && mLastCameraSelected.supportsRtspStreaming()) {
                buttonsToShow.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_RTSP);
            }
        }

        return buttonsToShow;
    }

    // returns a list of Buttons to be hidden.
    public List<VideoOverlayButton> getAllOverlayControlsForHiding() {
        List<VideoOverlayButton> buttonsToHide = new ArrayList<>();

        buttonsToHide.add(VideoOverlayButton.GRID_VIEW);
        buttonsToHide.add(VideoOverlayButton.RECORDED);
        buttonsToHide.add(VideoOverlayButton.FULLSCREEN);
        buttonsToHide.add(VideoOverlayButton.RECORD_NOW);
        buttonsToHide.add(VideoOverlayButton.PRESETS);
        buttonsToHide.add(VideoOverlayButton.PRESETS_RECORD_CONTAINER);
        buttonsToHide.add(VideoOverlayButton.SIREN);
        buttonsToHide.add(VideoOverlayButton.LIGHT);
        buttonsToHide.add(VideoOverlayButton.MUTE);
        buttonsToHide.add(VideoOverlayButton.BOTTOM_CONTAINER);
        buttonsToHide.add(VideoOverlayButton.SEASONAL);
        buttonsToHide.add(VideoOverlayButton.SEASONAL_CONTAINER);
        buttonsToHide.add(VideoOverlayButton.STATE_OF_CHARGE);
        buttonsToHide.add(VideoOverlayButton.SETTINGS);
        buttonsToHide.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_WEBRTC);
        buttonsToHide.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_RTSP);

        if (!isVideoStreamerStreaming()) {
            buttonsToHide.add(VideoOverlayButton.SYSTEM_ACTIONS);
        }

        return buttonsToHide;
    }

    // returns the buttons that are only shown while streaming
    public List<VideoOverlayButton> getStreamingOverlayControlsForHiding() {

        List<VideoOverlayButton> overlayButtonsToHide = new ArrayList<>(getAllOverlayControlsForHiding());

        if (mLiveVideoPresenterListener.getSupportsGridView()) {
            overlayButtonsToHide.remove(VideoOverlayButton.GRID_VIEW);
        }

        if (supportsRecordNow()) {
            overlayButtonsToHide.removeAll(List.of(VideoOverlayButton.GRID_VIEW, VideoOverlayButton.RECORDED));
        }

        if (hasStateOfChargePermission() && shouldShowStateOfChargeButton) {
            overlayButtonsToHide.remove(VideoOverlayButton.STATE_OF_CHARGE);
        }

        return overlayButtonsToHide;
    }

    // Camera logging methods

    @Override
    public String getFeature() {
        return "Video";
    }

    @Override
    public String getLocation() {
        // Maps the listener's location names to logging values; any other name gives "Unknown".
        switch (mLiveVideoPresenterListener.getLocation()) {
            case "Dashboard": {
                return "Dashboard";
            }

            case "peek_in_fragment": {
                return "VideoDeviceInstallation";
            }

            case "Fullscreen": {
                return "Fullscreen";
            }

            case "Actionable Notification": {
                return "Push_Notification";
            }

            case "Feature Screen": {
                return "Feature_Screen";
            }

            default: {
                return "Unknown";
            }
        }
    }

    @Override
    public String getModelName() {
        // Model and firmware come from the selected camera's list item, so a camera must be
        // selected.
        return mLastCameraSelected.getCameraListItem().getModel();
    }

    @Override
    public String getFirmwareVersion() {
        return mLastCameraSelected.getCameraListItem().getFirmware();
    }

    @Override
    public String getViewMode() {
        // Reports single or multi view for the stream log.
        return isSingleViewMode() ? "Single" : "Multi";
    }

    @Override
    public boolean getUsed2WA() {
        return mUsed2WA;
    }

    @Override
    public String getConnectionType() {
        return MobileStreamLogHelper.INSTANCE.getStreamConnectionType(mCurrentStream.getStreamType());
    }

    @Override
    public String getProtocolType() {
        // Uses the fallback-aware protocol, so a WebRTC camera on RTSP fallback reports "RTSP";
        // models in skybellModels report "SRTP". "N/A" is returned only for an enum value not
        // listed.
        StreamProtocolEnum streamProtocol = getStreamProtocol();
        if (skybellModels.contains(mLastCameraSelected.getCameraListItem().getModel())) {
            streamProtocol = StreamProtocolEnum.SRTP;
        }

        switch (streamProtocol) {
            case MJPEG: {
                return "MJPEG";
            }

            case RTSP: {
                return "RTSP";
            }

            case SRTP: {
                return "SRTP";
            }

            case WEBRTC: {
                return "WEBRTC";
            }

            case UNKNOWN: {
                return "Unknown";
            }

            case OESP: {
                return "OESP";
            }

            case RTSPS: {
                return "RTSPS";
            }
        }

        return "N/A";
    }

    @Override
    public String getErrorType() {
        // A fixed value; this presenter reports every error under the same type.
        return "FAILED_TO_CONNECT";
    }

    @NonNull
    @Override
    public Map<String, String> getTimingData() {
        // Timing data exists only for WebRTC. An UnsupportedOperationException is logged and falls
        // through to the empty map.
        switch (getStreamProtocol()) {
            case WEBRTC: {
                try {
                    return mWebRTCStream.getTimingData();
                } catch (UnsupportedOperationException error) {
                    BaseLogger.e(error, error.getMessage());
                }
            }
        }
        return Collections.EMPTY_MAP;
    }

    @NotNull
    @Override
    public WebRTCPreloadingSupport getStreamPreloadStrategy() {
        // Same pattern as getTimingData: WebRTC players report their preload strategy, and other
        // protocols or an unsupported call give NO_PRELOADING.
        switch (getStreamProtocol()) {
            case WEBRTC: {
                try {
                    return mWebRTCStream.getStreamPreloadStrategy();
                } catch (UnsupportedOperationException error) {
                    BaseLogger.e(error, error.getMessage());
                }
            }
        }
        return WebRTCPreloadingSupport.NO_PRELOADING;
    }


    /**
     * Records a full loading, error and stop sequence on the current manager, because no stream
     * object exists to report it, then starts a new manager.
     */
    protected void logStreamForFailedGetLiveVideoStreamRequest() {
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStartedLoading();
            mStreamLogManager.updateStreamError();
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
    }

    @Override
    public void updateOpenEyeStreamMicrophoneState(@NonNull OpenEyeStreamPttButtonState openEyeStreamPttButtonState) {
        // The OESP microphone state goes straight to the listener.
        mLiveVideoPresenterListener.updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState);
    }

    private SystemActionsHelper getSystemActionsHelper() {
        // Every system actions call uses the listener's helper, so its rules decide which states
        // and devices appear.
        return getLiveVideoPresenterListener().getSystemActionsHelper();
    }

    @Override
    public void sdkSampleAppLinkWebRTCButtonClicked() {
        CameraMemberModel camera = getSelectedCamera();
        // The sample-app WebRTC link works only after a server-endpoint stream stored its audio
        // and signaling parameters.
        if (camera != null && camera.supportsWebRTC() && mWebrtcAudioParameters != null && mSignalingServerParameters != null) {
            mLiveVideoPresenterListener.webrtcButtonClicked(camera, mWebrtcAudioParameters, mSignalingServerParameters);
        }
    }

    @Override
    public void sdkSampleAppLinkRTSPButtonClicked() {
        CameraMemberModel camera = getSelectedCamera();
        // The RTSP link needs stored properties, which exist only after initAndPlayRtspStream has
        // built a stream.
        if (camera != null && camera.supportsRtspStreaming() && mRtspStreamProperties != null) {
            mLiveVideoPresenterListener.rtspButtonClicked(camera, mRtspStreamProperties);
        }
    }

    /**
     * Buttons named in the lists passed to the view's show and hide calls. Containers are added or
     * removed together with the buttons they hold.
     */
    public enum VideoOverlayButton {
        // Associated bottom container buttons
        PRESETS,
        RECORD_NOW,
        PRESETS_RECORD_CONTAINER,
        SEASONAL,
        SEASONAL_CONTAINER,

        // Other button types
        GRID_VIEW,
        RECORDED,
        STATE_OF_CHARGE,
        FULLSCREEN,
        SIREN,
        LIGHT,
        BOTTOM_CONTAINER,
        MUTE,
        SYSTEM_ACTIONS,
        SETTINGS,
        SDK_SAMPLE_APP_LINK_WEBRTC,
        SDK_SAMPLE_APP_LINK_RTSP
    }
}
