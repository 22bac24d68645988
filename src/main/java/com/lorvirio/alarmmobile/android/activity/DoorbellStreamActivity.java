/*
 * Runs a full-screen live call view for a doorbell or intercom camera. It builds a
 * DoorbellStreamManager from the intent extras, lets that manager choose a stream source and call
 * back into play(), and keeps one PersistentStreamPlayer (mStream) that every talk, mute, speaker
 * and stop action goes through. Stream, surface, Nest API and presenter callbacks can arrive on
 * other threads, so they are moved onto the UI thread with runOnUiThread or mUiThreadHandler,
 * while Nest web calls and sign-in token work run one at a time on a single-thread executor. For
 * Nest cameras a WebRTC surface must exist before playWebRTCStream builds the stream; its SDP
 * offer is posted to the Nest API, and the answer and media session id come back through
 * onGenerateWebRTCStreamResponse. A stream left running by another screen is adopted in onCreate
 * before the manager's first attemptStream, and leaving the screen or pressing end call tears down
 * audio and calls the manager's onEndCall.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.CameraAssociatedDevicesStatusLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomDependencyProviderImpl;
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomCameraListRequest;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.PermissionRequester;
import com.lorvirio.alarmmobile.android.feature.video.common.RecordAudioPermissionHandler;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener;
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel;
import com.lorvirio.alarmmobile.android.feature.video.common.view.DeviceListDialogProvider;
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamDelegates;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManager;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerFactoryImpl;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamProperties;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamStatsManager;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamStatsManagerImpl;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.StreamSourceFactoryImpl;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.TwoWayAudioAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.client.DoorbellItemsClient;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.presenter.DoorbellItemsPresenter;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.presenter.DoorbellItemsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellCallFragmentBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellCallFragmentBindingIntercomExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.DoorbellItemsView;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.VimdIntercomCallDelegate;
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.DoorbellCallHandler;
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.DoorbellCallNotificationHandler;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view.CameraAssociatedDevicesStatusLayoutBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.view.EglBaseWrapper;
import com.lorvirio.alarmmobile.android.feature.video.live.view.WebRTCSurfaceImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.WebRTCSurfaceListener;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerListener;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestStreamApiClientListener;
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManagerImpl;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.MobileStreamLogUploadManagerDependencyProviderImpl;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProviderImpl;
import com.lorvirio.alarmmobile.android.feature.video.stats.util.MobileStreamLogHelper;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.StartFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsFragment;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.videostreamer.AudioServiceProvider;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAudioManager;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.NestPeerConnectionClientImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.NestWebRTCStream;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.NestWebRTCStreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamSource;
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayerExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsExtensionsKt;
import com.lorvirio.alarmmobile.core.util.network.Connectivity;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.logging.AlarmLogger;
import com.lorvirio.alarmmobile.logging.LogInfo;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.optional.ButterflyMXCallDelegate;
import com.lorvirio.alarmmobile.optional.ButterflyMXDependencyProviderImpl;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.util.Debouncer;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import org.jetbrains.annotations.NotNull;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.EglBase;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;

/**
 * Serves as view, stream listener, surface listener, audio focus listener and delegate for many
 * collaborators, so most public methods are callbacks; any that can come from a background thread
 * must post their UI work, as the stream callbacks below do.
 */
public class DoorbellStreamActivity
        extends AlarmMvpFragmentActivity<DoorbellItemsClient, DoorbellItemsView, DoorbellItemsPresenter>
        implements DoorbellItemsView,
        ModelDelegate,
        DialogListener,
        StreamAdapter,
        StreamListener,
        SynchronousSurfaceView.SurfaceListener,
        AudioManager.OnAudioFocusChangeListener,
        MainThreadHandler,
        PushToTalkListener,
        PushTalkImageButton.PushTalkButtonListener,
        WebRTCStreamListener,
        WebRTCSurfaceListener,
        NestStreamApiClientListener,
        GoogleSignInManagerErrorListener,
        NestPropertiesManagerListener,
        DoorbellStreamManagerDelegate,
        DoorbellButtonClickListener,
        CameraStreamingStateDependencyProvider {

    /**
     * Intent extra keys. EXTRA_DEVICE_ID is also used as the result extra when launchVideoSettings
     * or launchBatteryStatusWebview hand a device id back to the calling activity.
     */
    private static final String EXTRA_DEVICE_ID = "DEVICE_ID";
    private static final String EXTRA_DASHBOARD_REQUEST_WAS_MADE = "DASHBOARD_REQUEST_WAS_MADE";
    /**
     * Carries a call guid: onStart passes it to disconnectCall, the BMX setup uses it as the call
     * guid, and the Vimd intercom setup parses it as a long call id.
     */
    private static final String EXTRA_CALL_GUID = "EXTRA_CALL_GUID";

    /**
     * Request code shared by the microphone runtime permission request and its rationale dialog,
     * so both onRequestPermissionsResult and onDialogFinished match on it.
     */
    private static final int DIALOG_REQUEST_PERMISSIONS = 109;

    /**
     * Read by getEventSource through getAndRemoveStringExtra rather than getStringExtra.
     */
    protected static final String EXTRA_EVENT_SOURCE = "EVENT_SOURCE";

    /**
     * onActivityResult treats only this request code as the return from Google sign-in; all other
     * codes are just logged.
     */
    private static final int REQ_CODE_GOOGLE_SIGN_IN_STATE = 777;
    /**
     * Result code used when the video settings request is handed back to the caller instead of
     * being shown here.
     */
    private static final int GALLERY_RESULT_CODE = 8;
    /**
     * Mailbox key under which a StreamHandoffHelper is taken from PresenterCache when another
     * screen passes its running stream to this one.
     */
    private static final String LIVE_STREAM_HANDOFF = "LIVE_STREAM_HANDOFF";

    /**
     * Created in setupAudioManager during onCreate; sendEndCall abandons focus, resets audio and
     * unregisters its provider.
     */
    private StreamAudioManager mStreamAudioManager;

    /**
     * Created only by createWebRTCSurface for Nest cameras and null otherwise; onSurfaceDestroyed
     * uses that null to tell which surface path is active, and getWebRTCVideoSink needs it set.
     */
    private WebRTCSurfaceImpl mWebRTCVideoView;
    /**
     * Replaced on every setGestureListeners call; its listener toggles the controls container both
     * when a value is scheduled and when it is debounced after 3000 ms, and showStream feeds it
     * each time a stream is shown.
     */
    private Debouncer<Boolean> controlsVisibilityTimeout;

    /**
     * The camera for this call paired with its stream response; setDoorbell sets it from the
     * manager, and the handoff path sets it with a null response. Most readers cast the key to
     * CameraMemberModel, and methods such as playWebRTCStream, onCameraLoaded and
     * getStreamProtocol expect it to be set.
     */
    private AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse> mTargetDoorbell;
    /**
     * Read from EXTRA_ACCESS_READER_ID in createDoorbellStreamManager, narrowed from long to int;
     * -1 means no access reader, which isADCIntercom reports as not an ADC intercom.
     */
    private int mVimdAccessReaderId;

    private DoorbellCallFragmentBinding mDoorbellBinding;
    /**
     * Passed into DoorbellStreamProperties when the stream manager is built.
     */
    private boolean mDashboardRequestWasMade;
    /**
     * -1 when the launch intent has no device id; it keys camera-list lookups, full duplex
     * requests, troubleshooting and tooling logs.
     */
    private int mDeviceId;
    /**
     * Empty unless the launch intent carried an event source; trackStreamStart then reports
     * "Fullscreen" and getLocation reports "Call_Screen".
     */
    private String mEventSource = "";
    /**
     * Created in onCreate with BMX or doorbell labels and used for talk, mute, speaker and
     * end-call analytics.
     */
    private TwoWayAudioAnalyticsLogger mTwoWayAudioLogger;
    private DoorbellStreamManager mDoorbellStreamManager;
    private DoorbellStreamStatsManager mDoorbellStatsManager;
    /**
     * Built in onCreate from the cached security system list and used when item buttons are
     * redrawn.
     */
    private ArmingStateItemResourcesCollection mArmingStateItemRes;
    private NestApiClient mNestApiClient;
    /**
     * Set from the GenerateWebRTCStream answer or taken over from a handoff; Nest talkback and
     * stop requests send it, so before either of those it may be null.
     */
    private String mNestMediaSessionId;
    /**
     * True from startGoogleSignInActivity until onActivityResult; while true sendEndCall returns
     * early, so the onStop caused by the sign-in screen does not end the call.
     */
    private boolean mGoogleSignInLaunched = false;
    /**
     * Starts as an empty player; reinitIfHandingOffStream may swap in the player from the previous
     * screen, and play or playWebRTCStream later call init on it.
     */
    private PersistentStreamPlayer mStream = new PersistentStreamPlayer();
    /**
     * When true, settings and battery screens are attached here as fragments; when false the
     * activity sets a result and finishes so the caller can show them.
     */
    private boolean launchedFromLoginActivity = false;
    /**
     * Backs post and postDelayed of the MainThreadHandler interface as well as both debouncers.
     */
    private MVPHandler mUiThreadHandler;

    /**
     * One background thread, so Nest API calls and sign-in token checks run off the UI thread in
     * the order they were queued; onDestroy shuts it down.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Starts on the plain video view and is moved onto the WebRTC view when createWebRTCSurface
     * runs.
     */
    private ProgressBar mSpinner;
    /**
     * Set only by showStream; until then showButtons does nothing and closeToggleableFabIfNeeded
     * receives false.
     */
    private boolean mHasVideoPlayed;

    /**
     * Cleared by hideButtons and set again by showStream; initButtonsForConfiguration shows
     * buttons again after a rotation only while it is true.
     */
    private boolean mShowButtons = true;
    /**
     * Set when talk or push-to-talk is used, cleared by resetStream, and reported to the stats
     * manager through getUsed2WA.
     */
    private boolean mUsed2WA = false;
    /**
     * Non-null only for a BMX intercom launched with a call guid; onIntercomEndCall cleans up the
     * call and clears it.
     */
    private ButterflyMXCallDelegate mButterflyMXCallDelegate = null;
    private String mBMXCallGuid;
    private DeviceListDialogProvider dialogProvider;
    /**
     * Rebound by orientButtonHolderLayout to the status view of the layout for the current
     * orientation; updateItemButtonImageAndStatus draws through it.
     */
    private CameraAssociatedDevicesStatusLayoutBinding mCameraAssociatedDevicesPopupBinding;
    /**
     * Set only for an ADC intercom; showButtons and the buzz button handler act on it only when it
     * is non-null.
     */
    private VimdIntercomCallDelegate mVimdIntercomCallDelegate = null;

    /**
     * Plain doorbell call: uses the DOORBELL device type and no call guid.
     */
    public static Intent getDoorbellStreamIntent(@NonNull Context context, boolean dashboardRequestWasMade, int deviceId, @NonNull String eventSource) {
        return getDoorbellStreamIntent(context, dashboardRequestWasMade, deviceId, eventSource, LiveVideoDeviceEnum.DOORBELL.getValue(), null);
    }

    /**
     * LIVE_VIDEO_DEVICE is later read by getLiveVideoDevice to tell a BMX panel from a doorbell,
     * and callGuid may be null.
     */
    public static Intent getDoorbellStreamIntent(@NonNull Context context, boolean dashboardRequestWasMade, int deviceId, @NonNull String eventSource, int liveVideoDevice, String callGuid) {
        Intent doorbellStream = new Intent(context, DoorbellStreamActivity.class);
        doorbellStream.putExtra(EXTRA_DASHBOARD_REQUEST_WAS_MADE, dashboardRequestWasMade);
        doorbellStream.putExtra(EXTRA_CALL_GUID, callGuid);
        doorbellStream.putExtra(EXTRA_DEVICE_ID, deviceId);
        doorbellStream.putExtra(EXTRA_EVENT_SOURCE, eventSource);
        doorbellStream.putExtra("LIVE_VIDEO_DEVICE", liveVideoDevice);
        return doorbellStream;
    }

    @Override
    @SuppressWarnings({"WeakerAccess"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The setup order below matters: the binding must exist before buttons and gestures are
        // wired, and the handoff check must run before the stream manager is built so
        // attemptStream sees the adopted stream source and target.
        super.onCreate(savedInstanceState);
        // The activity is passed as the Nest listener, so device trait, stream and error answers
        // come back to the onNest callbacks below.
        mNestApiClient = new NestApiClientImpl(this, getAlarmApplication());
        mUiThreadHandler = new UiThreadHandler();

        // Keyed by the class name; onDestroy clears the same key.
        setKeepScreenOn(getClass().getCanonicalName());
        mDoorbellBinding = DoorbellCallFragmentBinding.inflate(getLayoutInflater());
        setContentView(mDoorbellBinding.getRoot());
        // Runs before any target or video exists, so the state-of-charge step is skipped and
        // showButtons does nothing; this first pass mainly lays out buttons for the current
        // orientation.
        initButtonsForConfiguration(true);

        mDashboardRequestWasMade = getIntent().getBooleanExtra(EXTRA_DASHBOARD_REQUEST_WAS_MADE, false);
        mDeviceId = getIntent().getIntExtra(EXTRA_DEVICE_ID, -1);
        mEventSource = getEventSource();

        // Plain surface events reach surfaceCreated and surfaceDestroyed, which forward to the
        // stream manager.
        mDoorbellBinding.videoView.setSurfaceListener(this);

        // Centered over the video view while the stream loads; showStream, showRetryStream and
        // refreshStream toggle it.
        mSpinner = new BrandedProgressBar(this);
        mDoorbellBinding.videoView.addView(
                mSpinner,
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));

        // GetSecuritySystemListResponse is required to determine isPanelEbsCommunicator for mArmingStateItemRes.
        GetSecuritySystemListResponse securitySystemListResponse = getAlarmApplication().getCachedResponse(GetSecuritySystemListResponse.class);

        mArmingStateItemRes = new ArmingStateItemResourcesCollection(
                this,
                SecurityUtils.isPanelEbsCommunicator(securitySystemListResponse));

        // BMX panels log two-way audio analytics under their own feature and location labels.
        String feature = isBMXIntercom() ? "BMX" : "Doorbell";
        String location = isBMXIntercom() ? "Call_Screen" : "Two Way Audio";
        mTwoWayAudioLogger = new TwoWayAudioAnalyticsLogger(feature, location);

        // Wires gestures to the plain video view; createWebRTCSurface wires them again to the
        // WebRTC view.
        setGestureListeners(mDoorbellBinding.videoView);

        reinitIfHandingOffStream();

        mDoorbellStatsManager = createDoorbellStatsManager();
        mDoorbellStreamManager = createDoorbellStreamManager();
        // The third argument is false here; onRequestPermissionsResult repeats this call with true
        // after the microphone permission prompt.
        mDoorbellStreamManager.attemptStream(mStream.getStreamSource(), mTargetDoorbell, false);

        setupAudioManager();
        setupSeekBarListenerDebugOnly();
        hideSystemUI();

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            String callingActivity = intentExtras.getString("EXTRA_CALLING_ACTIVITY");
            // Objects.equals leaves the flag false when EXTRA_CALLING_ACTIVITY is absent.
            launchedFromLoginActivity = Objects.equals(callingActivity, LoginActivity.class.getCanonicalName());
        }

        dialogProvider = new DeviceListDialogProvider(getAlarmApplication());

        // Writes a tooling log entry tagged with mDeviceId.
        logStreamToolingEvent("DOORBELL_STREAM_ACTIVITY_STARTED");
    }

    /**
     * Takes the StreamHandoffHelper left in PresenterCache under LIVE_STREAM_HANDOFF; callers
     * treat a null result as no handoff.
     */
    private StreamHandoffHelper getStreamHandoffHelper() {
        PresenterMailboxDelegate<StreamHandoffHelper> mailboxDelegate = new PresenterMailboxDelegate<>(LIVE_STREAM_HANDOFF);
        return mailboxDelegate.takeMailboxItem(PresenterCache.INSTANCE);
    }

    /**
     * Without a cached doorbell camera list nothing is adopted. With a helper and a MAC-based
     * identifier, the earlier player and Nest media session id are taken from the helper; if the
     * player in mStream is then streaming, the target camera, presenter items, WebRTC surface and
     * aspect ratio are restored for it.
     */
    private void reinitIfHandingOffStream() {
        StreamHandoffHelper streamHandoffHelper = getStreamHandoffHelper();

        GetDoorbellCameraListResponse doorbellCameraListResponse =
                getAlarmApplication().getCachedResponse(GetDoorbellCameraListResponse.class);

        if (doorbellCameraListResponse != null) {
            Identifier<Void> persistentStreamIdentifier = getIdentifierForPersistentStream(doorbellCameraListResponse);
            if (persistentStreamIdentifier != null && streamHandoffHelper != null) {
                PersistentStreamPlayer prevPlayer = streamHandoffHelper.unregisterActiveStream(persistentStreamIdentifier);
                // A null player leaves the empty player from the field initializer in place.
                if (prevPlayer != null) {
                    mStream = prevPlayer;
                }
                // Taken even when no player came back, so this may store null.
                mNestMediaSessionId = streamHandoffHelper.unregisterNestMediaSessionId(persistentStreamIdentifier);
            }

            // Only a running stream needs the screen rebuilt around it; otherwise the stream
            // manager starts a fresh stream from onCreate.
            if (mStream.isStreaming()) {
                CameraMemberModel targetDoorbell = getTargetDoorbell(doorbellCameraListResponse, mDeviceId);
                if (targetDoorbell != null) {
                    // No stream response exists for an adopted stream, so the pair holds null as
                    // its value.
                    mTargetDoorbell = new AbstractMap.SimpleEntry<>(targetDoorbell, null);
                    getPresenter().updateDoorbellAssociatedItems();
                }

                // Depends on the target set just above; if no camera matched, this is false and no
                // WebRTC view is made.
                if (isNestCamera()) {
                    createWebRTCSurface();
                }

                if (streamHandoffHelper != null) {
                    // The saved ratio is keyed by the player's identifier and reapplied through
                    // the normal callback, which posts to the UI thread.
                    Float prevAspectRatio = streamHandoffHelper.unregisterAspectRatio(mStream.getIdentifier());
                    if (prevAspectRatio != null) {
                        onStreamAspectRatioChanged(mStream, prevAspectRatio);
                    }
                }
            }
        }
    }

    /**
     * Scans the whole list without stopping, so the last entry with mDeviceId wins. For example,
     * entries for devices 5 and 7 with mDeviceId 7 give an identifier built from device 7's MAC
     * and a null payload; no match or an empty MAC gives null.
     */
    @Nullable
    private Identifier<Void> getIdentifierForPersistentStream(@Nullable GetDoorbellCameraListResponse response) {
        ArrayList<CameraListItem> cameraList = response.getCameraList();
        String macAddress = "";
        for (CameraListItem doorbell : cameraList) {
            if (doorbell.getDeviceId() == mDeviceId) {
                macAddress = doorbell.getMacAddress();
            }
        }

        if (!StringUtils.isNullOrEmpty(macAddress)) {
            return new Identifier<>(macAddress, null);
        }

        return null;
    }

    @NonNull
    @Override
    @SuppressWarnings("WeakerAccess")
    public DoorbellItemsPresenter createPresenter() {
        // The presenter's analytics logger is labeled "Call_Screen".
        return new DoorbellItemsPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                getAlarmApplication().getUberPollingManager(),
                new IntercomAnalyticsLogger("Call_Screen"));
    }

    /**
     * Called for the plain video view and again for the WebRTC view; each call builds fresh
     * debouncers and replaces controlsVisibilityTimeout. A single tap debounces the current
     * controls visibility, and the scale and gesture detectors get the container and the
     * double-tap listener.
     */
    private void setGestureListeners(View cameraContainer) {
        VideoDoubleTapListener videoDoubleTapListener = new VideoDoubleTapListener(cameraContainer);
        Debouncer<Boolean> doubleTapSingleTapDebounce = new Debouncer<Boolean>(mUiThreadHandler, new Debouncer.DebouncerListener<Boolean>() {
            @Override
            public void onDebounceValueScheduled(Boolean aBoolean) {
                DoorbellCallFragmentBindingExtensionsKt.showHideDoorbellControlsContainer(mDoorbellBinding);
            }

            @Override
            public void onDebounced(Boolean aBoolean) {
                DoorbellCallFragmentBindingExtensionsKt.showHideDoorbellControlsContainer(mDoorbellBinding);
            }
        }, 3000L);

        controlsVisibilityTimeout = new Debouncer<Boolean>(mUiThreadHandler, new Debouncer.DebouncerListener<Boolean>() {
            @Override
            public void onDebounceValueScheduled(Boolean aBoolean) {
                DoorbellCallFragmentBindingExtensionsKt.showHideDoorbellControlsContainer(mDoorbellBinding);
            }

            @Override
            public void onDebounced(Boolean aBoolean) {
                DoorbellCallFragmentBindingExtensionsKt.showHideDoorbellControlsContainer(mDoorbellBinding);
            }
        }, 3000L);

        // performClick is called so the tapped view's own click handling still runs.
        videoDoubleTapListener.setOnSingleTapConfirmedListener((view, event) -> {
            doubleTapSingleTapDebounce.debounce(DoorbellCallFragmentBindingExtensionsKt.areControlsVisible(mDoorbellBinding));
            view.performClick();

            return false;
        });

        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, new VideoScaleListener(
                cameraContainer,
                mDoorbellBinding.doorbellVideoContainer,
                videoDoubleTapListener));

        GestureDetector gestureDetector = new GestureDetector(this, new VideoGestureListener(
                cameraContainer,
                mDoorbellBinding.doorbellVideoContainer,
                videoDoubleTapListener));

        // Posted to the container's queue, so the listeners are attached on a later main-thread
        // turn rather than inside this call.
        mDoorbellBinding.doorbellVideoContainer.post(() ->
                DoorbellCallFragmentBindingExtensionsKt.setGestureListeners(mDoorbellBinding,
                        videoDoubleTapListener,
                        scaleGestureDetector,
                        gestureDetector));
    }

    private void setupAudioManager() {
        // Gives StreamAudioManager only three activity calls through AudioServiceProvider: system
        // services, finishing state and the volume control stream.
        mStreamAudioManager = new StreamAudioManager(new AudioServiceProvider() {
            @Override
            public Object getSystemService(String name) {
                return DoorbellStreamActivity.this.getSystemService(name);
            }

            @Override
            public boolean isFinishing() {
                return DoorbellStreamActivity.this.isFinishing();
            }

            @Override
            public void setVolumeControlStream(int streamType) {
                DoorbellStreamActivity.this.setVolumeControlStream(streamType);
            }
        });
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss of audio focus mutes the speaker; transient losses are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && streamIsValid()) {
            mStream.setSpeakerEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any call guid in the launch intent is passed to disconnectCall on every start, including
        // restarts of the same activity.
        String callGuid = getIntent().getStringExtra(EXTRA_CALL_GUID);
        if (callGuid != null) {
            DoorbellCallHandler callHandler = new DoorbellCallHandler(DoorbellCallNotificationHandler.INSTANCE);
            callHandler.disconnectCall(callGuid);
        }
    }

    @Override
    @SuppressWarnings({"WeakerAccess", "unused"})
    protected void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so Nest properties and sign-in error callbacks
        // arrive only while the activity is resumed.
        NestPropertiesManager.INSTANCE.registerAsNestPropertiesListener(this);

        GoogleSignInManager.INSTANCE.registerAsGoogleManagerListener(this);

        hideSystemUI();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides system bars again whenever the window regains focus.
        if (hasFocus) hideSystemUI();
    }

    @Override
    @SuppressWarnings({"WeakerAccess", "unused"})
    protected void onPause() {
        super.onPause();

        NestPropertiesManager.INSTANCE.unregisterFromNestPropertiesListener(this);

        GoogleSignInManager.INSTANCE.unregisterFromGoogleManagerListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the sign-in request, success or cancel, clears the flag and checks the
        // token on the executor; resultCode itself is not inspected.
        if (requestCode == REQ_CODE_GOOGLE_SIGN_IN_STATE) {
            mGoogleSignInLaunched = false;
            mExecutor.execute(this::handleGoogleSignInTokenAsync);
        } else {
            BaseLogger.d("DoorbellStreamActivity.onActivityResult the resultCodes did not match");
        }
    }
    /**
     * Runs on the executor because it fetches the client id and then the token. A non-empty token
     * refreshes the stream on the UI thread; an empty one shows the retry layout with
     * troubleshooting and hidden actions.
     */
    private void handleGoogleSignInTokenAsync() {
        String projectId = NestPropertiesManager.INSTANCE.getClientIdAsync();
        String googleToken = GoogleSignInManager.INSTANCE.getGoogleSignInTokenAsync(projectId);
        if (!googleToken.isEmpty()) {
            runOnUiThread(mDoorbellStreamManager::refreshStream);
        } else {
            BaseLogger.w("Google Sign In task was not successful in onActivityResult");
            runOnUiThread(() -> showRetryStream(true, true));
        }
    }

    @Override
    public void showGoogleSignInErrorMessage(int errorStringId) {
        // Error text from the sign-in manager is shown as a toast or snackbar.
        showToastOrSnackBarFromBackground(errorStringId);
    }

    /**
     * Shows the message and closes the screen at once.
     */
    private void showErrorMessageAndFinishActivity(int errorStringId) {
        showToastFromBackground(getString(errorStringId), true, 1);
        finish();
    }

    @SuppressWarnings("WeakerAccess")
    private void hideButtons() {
        // Clearing the flag keeps a later rotation from bringing the call buttons back.
        mShowButtons = false;
        DoorbellCallFragmentBindingExtensionsKt.hideAllButtons(mDoorbellBinding);
        DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getOverlayButtons().getRecordNowButton().setVisibility(View.GONE);
    }

    /**
     * Does nothing until a video has played. It reveals the end-call and then the talk button with
     * delays of 0 and 200 ms passed to the reveal animations, shows the mute and overlay buttons,
     * sets Record Now from the camera's support flag, and lets the intercom delegate set up its
     * call UI.
     */
    @SuppressWarnings("WeakerAccess")
    private void showButtons() {
        if (mHasVideoPlayed) {
            DoorbellCallFragmentBindingExtensionsKt.revealEndCallButtonWithAnimation(mDoorbellBinding, 0L);
            DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getEndCallView().getText().setVisibility(View.VISIBLE);
            DoorbellCallFragmentBindingExtensionsKt.revealTalkButtonWithAnimation(mDoorbellBinding, 200L);
            DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getTalkText().setVisibility(View.VISIBLE);
            DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getOverlayButtons().getTwaMuteButton().setVisibility(View.VISIBLE);

            if (mTargetDoorbell != null) {
                CameraMemberModel cama = (CameraMemberModel) mTargetDoorbell.getKey();
                getPresenter().showSocButton(cama.getDeviceId());

                DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding)
                        .getOverlayButtons()
                        .getRecordNowButton()
                        .setVisibility(cama.getSupportsRecordNow() ? View.VISIBLE : View.GONE);
            }

            DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getOverlayButtons().getButtonHolderLayout().setVisibility(View.VISIBLE);
            getPresenter().onShowingCallButtons();

            if (mVimdIntercomCallDelegate != null) {
                mVimdIntercomCallDelegate.initializeCallUI();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isFirstInit false tells the button setup that this is a rebuild after a configuration
        // change.
        initButtonsForConfiguration(false);
        // Zoom and pan are reset on both the plain and the WebRTC view so the video fits the new
        // dimensions.
        mDoorbellBinding.videoView.resetLayoutToDefault();

        if (mWebRTCVideoView != null) {
            mWebRTCVideoView.resetLayoutToDefault();
        }

        orientButtonHolderLayout();
    }

    /**
     * Copies the visibility of the button holder and the state-of-charge button from the layout
     * being hidden to the one being shown, so their state survives rotation, then swaps which
     * layout is visible and rebinds the status popup to it. Orientations other than landscape and
     * portrait change nothing.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    private void orientButtonHolderLayout() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDoorbellBinding.landscapeDoorbellButtonsLayout.buttonHolderLayout.setVisibility(mDoorbellBinding.portraitDoorbellButtonsLayout.buttonHolderLayout.getVisibility());
            mDoorbellBinding.landscapeDoorbellButtonsLayout.videoCameraStateOfChargeButton.setVisibility(mDoorbellBinding.portraitDoorbellButtonsLayout.videoCameraStateOfChargeButton.getVisibility());
            mDoorbellBinding.portraitDoorbellButtonsLayout.allButtonHolderLayout.setVisibility(View.GONE);
            mDoorbellBinding.landscapeDoorbellButtonsLayout.allButtonHolderLayout.setVisibility(View.VISIBLE);
            mCameraAssociatedDevicesPopupBinding =
                    CameraAssociatedDevicesStatusLayoutBinding.bind(mDoorbellBinding.landscapeDoorbellCallButtonsLayout.doorbellSystemStatusView.getRoot());
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDoorbellBinding.portraitDoorbellButtonsLayout.buttonHolderLayout.setVisibility(mDoorbellBinding.landscapeDoorbellButtonsLayout.buttonHolderLayout.getVisibility());
            mDoorbellBinding.portraitDoorbellButtonsLayout.videoCameraStateOfChargeButton.setVisibility(mDoorbellBinding.landscapeDoorbellButtonsLayout.videoCameraStateOfChargeButton.getVisibility());
            mDoorbellBinding.landscapeDoorbellButtonsLayout.allButtonHolderLayout.setVisibility(View.GONE);
            mDoorbellBinding.portraitDoorbellButtonsLayout.allButtonHolderLayout.setVisibility(View.VISIBLE);
            mCameraAssociatedDevicesPopupBinding =
                    CameraAssociatedDevicesStatusLayoutBinding.bind(mDoorbellBinding.portraitDoorbellCallButtonsLayout.doorbellSystemStatusView.getRoot());
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void initButtonsForConfiguration(boolean isFirstInit) {
        // Full-duplex support is read from the current player, which may be empty during onCreate.
        DoorbellCallFragmentBindingExtensionsKt.updateButtonConfiguration(
                mDoorbellBinding,
                this,
                this,
                mStream.supportsFullDuplex(),
                isFirstInit);

        if (mTargetDoorbell != null) {
            CameraMemberModel cama = (CameraMemberModel) mTargetDoorbell.getKey();
            getPresenter().showSocButton(cama.getDeviceId());
        }

        // Buttons are shown again only if no error screen hid them.
        if (mShowButtons) {
            showButtons();
        }

        orientButtonHolderLayout();
    }

    /**
     * Does nothing without a target. Dialog id 6 routes the answer to onDialogFinished, whose case
     * 6 reads SELECTED_CAMERA_MAC from the extra_args bundle.
     */
    public void showRecordNowDialog() {
        Bundle bundle = new Bundle();

        if (mTargetDoorbell != null) {
            bundle.putString("SELECTED_CAMERA_MAC", ((CameraMemberModel) mTargetDoorbell.getKey()).getMacAddress());
            showFragmentDialog(DialogFactory.buildRecordNowDialog(this, 6, bundle));
        }
    }

    @Override
    public void closeToggleableFabIfNeeded() {
        DoorbellCallFragmentBindingExtensionsKt.closeToggleableFabIfNeeded(mDoorbellBinding, isFinishing(), mHasVideoPlayed);
    }

    @Override
    public void hideButtonForType(int type) {
        // Returns null for a type with no matching button, which is then left alone.
        View button = DoorbellCallFragmentBindingExtensionsKt.getButtonForType(mDoorbellBinding, type);

        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateItemButtonImageAndStatus(ItemButtonImageAndStatusModel itemButtonImageAndStatusModel) {
        // Item types without a button holder are skipped, so no status is drawn for them.
        LinearLayout buttonHolder = DoorbellCallFragmentBindingExtensionsKt.getButtonForType(mDoorbellBinding, itemButtonImageAndStatusModel.getType());

        if (buttonHolder != null) {
            CameraAssociatedDevicesStatusLayoutBindingExtensionsKt.updateButtonImageAndStatus(mCameraAssociatedDevicesPopupBinding,
                    buttonHolder,
                    itemButtonImageAndStatusModel,
                    mArmingStateItemRes);
        }
    }

    @Override
    public void showItemChangedToast(int type, String itemName, int statusId) {
        // Types 21 and 73 share the lock wording and 36 the door wording, with statusId 3 picking
        // unlocked or opened. Type 108 reads statusId 2 as locked and anything else as buzzing.
        // The chosen string is formatted with itemName, and other types show nothing.
        switch (type) {
            case 21:
            case 73:
                showToastOrSnackBarFromBackground(String.format(getString(statusId == 3 ? R.string.locks_door_unlocked : R.string.locks_door_locked), itemName));
                break;
            case 36:
                showToastOrSnackBarFromBackground(String.format(getString(statusId == 3 ? R.string.doorbell_call_door_opened : R.string.doorbell_call_door_closed), itemName));
                break;
            case 108:
                showToastOrSnackBarFromBackground(String.format(getString(statusId == 2 ? R.string.locks_door_locked : R.string.reader_buzzing), itemName));
                break;
            default:
                break;
        }
    }

    @Override
    public void shouldShowSystemButton(boolean shouldShow) {
        DoorbellCallFragmentBindingExtensionsKt.showHideSystemView(
                mDoorbellBinding,
                shouldShow,
                R.drawable.icn_user_control_access,
                R.string.doorbell_call_actions);
    }

    @Override
    public void onSpeakerEnabled(final boolean enabled) {
        // Stream code may call this off the UI thread, so the work is posted. Enabling requests
        // music-stream focus with this activity as focus listener, and disabling abandons it.
        runOnUiThread(() -> {
            DoorbellCallFragmentBindingExtensionsKt.updateSpeakerButton(mDoorbellBinding, enabled);
            if (enabled) {
                mStreamAudioManager.requestAudioFocus(DoorbellStreamActivity.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                mStreamAudioManager.abandonAudioFocus(DoorbellStreamActivity.this);
            }
        });
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        DoorbellCallFragmentBindingExtensionsKt.onMicrophoneEnabled(mDoorbellBinding, enabled, mStream.supportsFullDuplex());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any result for this request code, granted or denied, retries attemptStream with true.
        if (requestCode == DIALOG_REQUEST_PERMISSIONS) {
            mDoorbellStreamManager.attemptStream(mStream.getStreamSource(), mTargetDoorbell, true);
        }
    }

    /**
     * Steps run in this order: abandon focus, reset audio, unregister the audio provider, then the
     * manager's onEndCall. onStop, the end button and surface loss all call it, so it can run more
     * than once in one activity's life.
     */
    @SuppressWarnings("unused")
    private void sendEndCall() {
        if (mGoogleSignInLaunched)
            return; // Keep the call open while Google sign-in is in progress.
        mStreamAudioManager.abandonAudioFocus(this);
        mStreamAudioManager.resetAudio();
        mStreamAudioManager.unregisterAudioServiceProvider();

        mDoorbellStreamManager.onEndCall();
    }

    @Override
    @SuppressWarnings("unused")
    protected void onStop() {
        super.onStop();
        // Stream logs are uploaded before the call ends, so leaving the screen ends the call
        // except while Google sign-in is running.
        mDoorbellStatsManager.doMobileStreamLogUploadRequest();
        sendEndCall();
    }

    @Override
    @SuppressWarnings("unused")
    protected void onDestroy() {
        super.onDestroy();
        // Already queued executor tasks still run after shutdown, but new ones are rejected.
        mExecutor.shutdown();
        clearKeepScreenOn(getClass().getCanonicalName());
        getAlarmApplication().removeModelDelegate(this);
    }

    /**
     * Uses no custom message, so the device-type default in the three-argument version applies.
     */
    @SuppressWarnings("WeakerAccess")
    private void showRetryStream(boolean showTroubleshootButton, boolean hideActions) {
        showRetryStream(showTroubleshootButton, hideActions, null);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void showRetryStream(final boolean showTroubleshootButton, final boolean hideActions, String message) {
        // The call controls are hidden first; the state-of-charge button is kept if a target is
        // known.
        hideButtons();


        if (mTargetDoorbell != null) {
            CameraMemberModel cama = (CameraMemberModel) mTargetDoorbell.getKey();
            getPresenter().showSocButton(cama.getDeviceId());
        }

        DoorbellCallFragmentBindingExtensionsKt.showDebugStreamType(mDoorbellBinding, "", false);

        mSpinner.setVisibility(View.GONE);

        String errorMessage = message;
        // An empty message becomes the generic doorbell error only for the doorbell device type;
        // for a BMX panel it stays as given.
        if (StringUtils.isNullOrEmpty(message) && getLiveVideoDevice() == LiveVideoDeviceEnum.DOORBELL.getValue()) {
            errorMessage = getString(R.string.doorbell_stream_error);
        }

        DoorbellCallFragmentBindingExtensionsKt.showErrorLayout(mDoorbellBinding, showTroubleshootButton, errorMessage);

        DoorbellCallFragmentBindingExtensionsKt.resetTalkButtonState(mDoorbellBinding);

        // The close and refresh buttons depend on the ADC intercom flag, retry on the BMX flag,
        // and troubleshooting on intercom and Nest; both refresh and retry lead to refreshStream.
        DoorbellCallFragmentBindingIntercomExtensionsKt.updateIntercomCloseButton(
                mDoorbellBinding, hideActions, isADCIntercom(), view -> finish());

        DoorbellCallFragmentBindingExtensionsKt.updateRefreshButton(
                mDoorbellBinding, hideActions, isADCIntercom(), view -> refreshStream());

        DoorbellCallFragmentBindingExtensionsKt.updateRetryButton(
                mDoorbellBinding, hideActions, isBMXIntercom(), view -> refreshStream());

        DoorbellCallFragmentBindingExtensionsKt.updateTroubleshootButton(
                mDoorbellBinding,
                showTroubleshootButton,
                isIntercom(),
                isNestCamera(),
                view -> attachFragment(TroubleshootWebViewFragment.newInstance(mDeviceId, 20), true, true));
    }

    @Override
    public void showCellLimitHasBeenReached(String cameraDescription) {
        // Hides controls and the spinner and shows the cell-limit message naming the camera.
        hideButtons();

        DoorbellCallFragmentBindingExtensionsKt.showCellLimitReached(mDoorbellBinding, cameraDescription);

        mSpinner.setVisibility(View.GONE);
    }

    @SuppressWarnings("WeakerAccess")
    private void refreshStream() {
        // Shows loading state first; with no connection the error layout is restored after 200 ms
        // through mUiThreadHandler and the refresh stops there.
        mSpinner.setVisibility(View.VISIBLE);
        mDoorbellBinding.streamErrorLayout.setVisibility(View.GONE);

        if (!Connectivity.isConnected(getAlarmApplication().getContext())) {
            BaseLogger.d("Cannot refresh the stream because of no internet connection");
            postDelayed(() -> {
                mSpinner.setVisibility(View.GONE);
                mDoorbellBinding.streamErrorLayout.setVisibility(View.VISIBLE);
            }, 200);
            return;
        }

        // A Nest camera last known as disabled asks for device traits, and
        // onNestConnectivityStatusResponse then decides whether to restart; all other cases
        // refresh through the manager.
        if (mTargetDoorbell != null && ((CameraMemberModel) mTargetDoorbell.getKey()).isNestCamera() && !retrieveLastDoorbellCameraEnabledStatus()) {
            // A Nest camera last known as disabled gets its device traits requested instead of a stream refresh.
            mExecutor.execute(() -> mNestApiClient.doGetDeviceTraits((CameraMemberModel) mTargetDoorbell.getKey()));
        } else {
            mDoorbellStreamManager.refreshStream();
        }
    }

    /**
     * Used when mStream already holds a running stream. For WebRTC it points the source's listener
     * and video sink at this activity's WebRTC view, then hands off the stream listeners, rebinds
     * the main-thread handler, syncs speaker UI and audio focus, and shows the stream at once.
     */
    private void setupHandoff() {
        if (mStream.getStreamType() == StreamEndpointEnum.WEBRTC) {
            WebRTCStreamSource webRTCStreamSource = (WebRTCStreamSource) mStream.getStreamSource();
            webRTCStreamSource.setWebRTCStreamListener(this);
            webRTCStreamSource.setVideoSink(getWebRTCVideoSink());
        }

        mStream.handOffStream(this, this, this);
        BaseLogger.d("Handing off stream.");
        mStream.setMainThreadHandler(this);
        onSpeakerEnabled(mStream.isSpeakerEnabled());
        showStream(mStream.getStreamSource());
        // Needs mTargetDoorbell set, since it reads the camera's full-duplex support.
        DoorbellCallFragmentBindingExtensionsKt.setupTalkButton(mDoorbellBinding, mTargetDoorbell.getKey().supportsFullDuplex());
    }

    /**
     * Setup surface view.
     */
    @Override
    public void createWebRTCSurface() {
        // A second call reuses the existing view and goes straight to onWebRTCSurfaceCreated, so
        // the stream still starts.
        if (mWebRTCVideoView != null) {
            onWebRTCSurfaceCreated();
            return;
        }

        final FrameLayout.LayoutParams videoContainerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContainerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // Create the WebRTC view and give it proper layout params
        mWebRTCVideoView = new WebRTCSurfaceImpl(getAlarmApplication().getContext(), null, 0);
        // The shared EglBase drives rendering, and this activity receives the view's surface
        // callbacks.
        mWebRTCVideoView.init(EglBaseWrapper.getEglBase(), this);
        mWebRTCVideoView.setVisibility(View.VISIBLE);
        mWebRTCVideoView.setLayoutParams(videoContainerLayoutParams);

        // The spinner is removed from the plain video view before being added to the WebRTC view,
        // since an Android view can have only one parent.
        mDoorbellBinding.videoView.removeAllViews();
        mWebRTCVideoView.addView(
                mSpinner,
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));

        // The WebRTC view replaces everything in the container, including the plain video view.
        mDoorbellBinding.doorbellVideoContainer.removeAllViews();
        mDoorbellBinding.doorbellVideoContainer.addView(mWebRTCVideoView);

        // Gestures must be rewired because the view they were attached to is no longer in the
        // container.
        setGestureListeners(mWebRTCVideoView);
    }

    /**
     * Runs on the executor thread from attemptGoogleSignIn. The flag is set before launching so
     * the onStop that follows does not end the call.
     */
    private void startGoogleSignInActivity(GetNestPropertiesResponse nestPropertiesResponse) {
        mGoogleSignInLaunched = true;
        GoogleSignInManager.INSTANCE.startGoogleSignInActivity(DoorbellStreamActivity.this, nestPropertiesResponse.getClientId());
    }

    /**
     * A valid running stream is handed off. Otherwise a Nest WebRTC stream is built from the
     * camera's downstream, upstream and full-duplex audio support, the WebRTC view's sink, the
     * shared EglBase, the camera identifier and -1, then initialized and played; its SDP offer
     * comes back through onSDPOffer.
     */
    private void playWebRTCStream() {
        if (streamIsValid()){
            setupHandoff();
        } else {
            CameraMemberModel doorbell = (CameraMemberModel) mTargetDoorbell.getKey();
            BaseLogger.d("Received nest properties");
            EglBase eglBase = EglBaseWrapper.getEglBase();
            // Without an EglBase no renderer can be made, so the retry layout is shown with
            // troubleshooting.
            if (eglBase == null) {
                BaseLogger.e("EglBase is null in onNestProperties");
                showRetryStream(true, false);
                return;
            }

            WebRTCAudioParameters webRTCAudioParameters =
                    new WebRTCAudioParameters(doorbell.supportsDownStreamAudio(),
                            doorbell.supportsUpstreamAudio(),
                            doorbell.supportsFullDuplex(),
                            false,
                            0L);

            WebRTCStreamParameters webRTCStreamParameters = new WebRTCStreamParameters(
                    this, this, this, getWebRTCVideoSink(), eglBase,
                    this, getAlarmApplication().getContext(), webRTCAudioParameters,
                    doorbell.toIdentifier(), -1);

            DoorbellCallFragmentBindingExtensionsKt.setupTalkButton(mDoorbellBinding, mTargetDoorbell.getKey().supportsFullDuplex());
            NestWebRTCStream nestWebRTCStream = WebRTCStreamFactory.INSTANCE.createNestWebRTCStream(webRTCStreamParameters, new NestPeerConnectionClientImpl());

            mStream.init(nestWebRTCStream);
            mStream.play();
        }
    }

    private void onSurfaceDestroyed() {
        BaseLogger.d("surface destroyed");
        // When a WebRTC view exists, its own onWebRTCSurfaceDestroyed handles the loss; a BMX
        // intercom never ends the call from the plain surface.
        if (mWebRTCVideoView == null && !isBMXIntercom()) {
            surfaceDestroyedHelper();
        }
    }

    @Override
    public void surfaceCreated() {
        // The manager decides what to start once the plain surface exists.
        mDoorbellStreamManager.surfaceCreated();
    }

    @Override
    public boolean hasPermission(@NonNull String permission) {
        return AndroidPermissionsExtensionsKt.hasAndroidPermission(this, permission);
    }

    @Override
    public boolean hasMicrophonePermission() {
        return AndroidPermissionsExtensionsKt.hasAndroidPermission(this, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        // RecordAudioPermissionHandler chooses between request(), which asks the system directly,
        // and fallback(), which shows the rationale dialog; both use DIALOG_REQUEST_PERMISSIONS so
        // their answers land in the same handlers.
        PermissionRequester permissionRequester = new PermissionRequester() {
            @Override
            public void request() {
                requestAndroidPermissions(DIALOG_REQUEST_PERMISSIONS, new String[]{Manifest.permission.RECORD_AUDIO});
            }

            @Override
            public void fallback() {
                showFragmentDialog(DialogFactory.buildPermissionsRationaleDialog(DoorbellStreamActivity.this, DoorbellStreamActivity.this, DIALOG_REQUEST_PERMISSIONS, Manifest.permission.RECORD_AUDIO));
            }
        };

        RecordAudioPermissionHandler.INSTANCE.performPermissionCheck(permissionRequester);
    }

    @Override
    public void showMicrophonePermissionDialog() {
        showFragmentDialog(DialogFactory.buildPermissionsRationaleDialog(DoorbellStreamActivity.this, DoorbellStreamActivity.this, DIALOG_REQUEST_PERMISSIONS, Manifest.permission.RECORD_AUDIO));
    }

    @Override
    public void onWebRTCSurfaceDestroyed() {
        surfaceDestroyedHelper();
    }

    /**
     * Ends the call and tells the stream manager that the surface was destroyed.
     */
    private void surfaceDestroyedHelper() {
        // sendEndCall returns early during Google sign-in, yet the manager is still told the
        // surface is gone.
        sendEndCall();
        mDoorbellStreamManager.surfaceDestroyed();
    }


    @Override
    public void onWebRTCSurfaceCreated() {
        BaseLogger.d("WebRTC Surface Created");
        // Only Nest cameras stream into the WebRTC view; mTargetDoorbell must already be set.
        if (((CameraMemberModel) mTargetDoorbell.getKey()).isNestCamera()) {
            playWebRTCStream();
        }
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered() {
        // Nest video is shown only once a frame is rendered: onStreamStart shows it if the first
        // frame is already in, and otherwise this callback does.
        if (isNestCamera() && streamIsValid()) {
            showStream(mStream);
        }
    }

    @Override
    public void attemptGoogleSignIn() {
        // The properties fetch runs on the executor. A null response shows the retry layout on the
        // UI thread with troubleshooting and hidden actions.
        mExecutor.execute(() -> {
            GetNestPropertiesResponse nestPropertiesResponse = NestPropertiesManager.INSTANCE.getNestPropertiesAsync();
            if (nestPropertiesResponse != null) {
                startGoogleSignInActivity(nestPropertiesResponse);
            } else {
                BaseLogger.e("Nest Properties are null in startStreamIfSetup");
                runOnUiThread(() -> showRetryStream(true, true));
            }
        });
    }

    @Override
    public void surfaceDestroyed() {
        onSurfaceDestroyed();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean isUpdateRelevant(@NonNull String requestName) {
        // Only updates from the live stream request and the doorbell or intercom camera list
        // requests are relevant here.
        return GetLiveVideoStreamRequest.class.getCanonicalName().equals(requestName)
                || GetDoorbellCameraListRequest.class.getCanonicalName().equals(requestName)
                || GetIntercomCameraListRequest.class.getCanonicalName().equals(requestName);
    }

    @Nullable
    private CameraMemberModel getTargetDoorbell(GetDoorbellCameraListResponse response, int doorbellId) {
        ArrayList<CameraListItem> cameraList = response.getCameraList();
        for (CameraListItem doorbell : cameraList) {
            if (doorbell.getDeviceId() == doorbellId) {
                return new CameraMemberModel(doorbell);
            }
        }

        return null;
    }

    @Override
    public void showDoorbellDialog(@NonNull ArrayList<? extends Parcelable> troubleItems, int itemTypeForSelection, @NonNull String analyticsEvent) {
        // Analytics are logged only when the provider returns a dialog for this item type.
        DialogFragment dialog = dialogProvider.getDeviceListDialog(itemTypeForSelection, troubleItems, new ArrayList<>(), this);
        if (dialog != null) {
            showFragmentDialog(dialog);
            ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent(analyticsEvent);
        }
    }

    @Override
    public void showArmedPartitionsDialog(int itemTypeForSelection,
                                          @NotNull ArrayList<ArmingStateItem> armedPartitions,
                                          @NotNull ArrayList<Integer> itemsSelectionsToControl,
                                          boolean buzzOpen) {
        // The dialog's proceed option is titled to continue without disarming; the chosen items
        // travel back in extra_args to case 202 of onDialogFinished.
        int titnWithPartitionsToDisarm = R.string.arming_dialog_proceed_without_disarming;
        DeviceListDialogProvider.ArmedPartitionsParameters mpDialogParams = new DeviceListDialogProvider.ArmedPartitionsParameters(itemTypeForSelection, armedPartitions, buzzOpen, titnWithPartitionsToDisarm, itemsSelectionsToControl, this);
        showFragmentDialog(dialogProvider.getArmedPartitionsDialog(mpDialogParams, new ArrayList<>()));
    }

    @Override
    public void showMustSelectItemsDialog(int itemType) {
        // makeMessage returns -1 for item types it does not map.
        showGenericFragmentDialog(makeMessage(itemType));
    }

    @Override
    public void openAppSettings() {
        startActivity(IntentUtilsKt.createOpenSettingsIntent(this));
    }

    @Override
    @SuppressWarnings({"WeakerAccess"})
    public void onDialogFinished(int identifier, int buttonId, final Intent intent) {
        // Dispatches on the dialog identifier. Cases that return skip super.onDialogFinished,
        // while case 7 and unknown identifiers fall through to it.
        switch (identifier) {
            case DIALOG_REQUEST_PERMISSIONS:
                // A positive answer on the permission rationale sends the user to the app settings
                // through the presenter.
                if (buttonId == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    getPresenter().onOpenSettingsClicked();
                }
                return;
            case 201: {
                final ArrayList<Integer> allArmingResources = toArrayList(getSelectedItemIdsFromIntent(intent));

                // Buttons 0, 1 and 2 arm stay, arm away and disarm the selected partitions.
                if (buttonId == 0) {
                    getPresenter().onArmStayClickedForArmingDialog(allArmingResources);
                } else if (buttonId == 1) {
                    getPresenter().onArmAwayClickedForArmingDialog(allArmingResources);
                } else if (buttonId == 2) {
                    getPresenter().onDisarmClickedForArmingDialog(allArmingResources);
                }

                return;
            }
            case 202: {
                ArrayList<Integer> itemsToControl = new ArrayList<>();
                final ArrayList<Integer> selectedPartitionIds = toArrayList(getSelectedItemIdsFromIntent(intent));
                // The items picked before the armed-partition prompt come back in extra_args;
                // button 0 opens them as they are, button 1 disarms the selected partitions first.
                // Without extras nothing happens.
                Bundle extras = intent.getBundleExtra("extra_args");
                if (extras != null) {
                    ArrayList<Integer> selectedItems = extras.getIntegerArrayList("SELECTED_ITEMS_TO_CONTROL");
                    int itemType = extras.getInt("SELECTED_ITEM_TYPE");
                    boolean buzzOpen = extras.getBoolean("BUZZ_OPEN_PARTITION", false);
                    itemsToControl.addAll(selectedItems == null ? new ArrayList<>() : selectedItems);

                    if (buttonId == 0) {
                        getPresenter().openTheSelectedItems(itemType, itemsToControl, buzzOpen);
                    }
                    if (buttonId == 1) {
                        getPresenter().disarmThenOpenTheSelectedItems(selectedPartitionIds, itemType, itemsToControl, buzzOpen);
                    }
                }

                return;
            }
            case 1: {
                final ArrayList<Integer> allLockResources = toArrayList(getSelectedItemIdsFromIntent(intent));

                // Button 0 locks and button 1 unlocks the selected locks.
                if (buttonId == 0) {
                    getPresenter().onLockLocksClickedForLocksDialog(allLockResources);
                } else if (buttonId == 1) {
                    getPresenter().onUnlockLocksClickedForLocksDialog(allLockResources);
                }
                return;
            }
            case 2: {
                final ArrayList<Integer> allLightsResources = toArrayList(getSelectedItemIdsFromIntent(intent));

                // Button 0 turns the selected lights on and button 1 turns them off.
                if (buttonId == 0) {
                    getPresenter().onTurnLightsOnClickedForLightsDialog(allLightsResources);
                } else if (buttonId == 1) {
                    getPresenter().onTurnLightsOffClickedForLightsDialog(allLightsResources);
                }

                return;
            }
            case 3: {
                final ArrayList<Integer> allReaderResources = toArrayList(getSelectedItemIdsFromIntent(intent));

                if (buttonId == 0) {
                    getPresenter().onLockClickedForReadersDialog(allReaderResources);
                } else if (buttonId == 1) {
                    getPresenter().onUnlockClickedForReadersDialog(allReaderResources);
                } else if (buttonId == 2) {
                    getPresenter().onBuzzOpenClickedForReadersDialog(allReaderResources.get(0));
                }

                return;
            }
            case 4: {
                final ArrayList<Integer> allDoorResources = toArrayList(getSelectedItemIdsFromIntent(intent));

                // Button 0 closes and button 1 opens the selected garage doors.
                if (buttonId == 0) {
                    getPresenter().onCloseGarageDoorsClickedForGarageDoorsDialog(allDoorResources);
                } else if (buttonId == 1) {
                    getPresenter().onOpenGarageDoorsClickedForGarageDoorsDialog(allDoorResources);
                }

                return;
            }
            case 5: {
                final ArrayList<Integer> allReaderResources = toArrayList(getSelectedItemIdsFromIntent(intent));

                // Only button 1 buzzes, and only the first selected reader.
                if (buttonId == 1) {
                    getPresenter().onBMXIntercomBuzzOpenClickedForReadersDialog(allReaderResources.get(0));
                }

                return;
            }
            case 6: {
                if (buttonId == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    // Reads back the MAC that showRecordNowDialog put into the dialog's bundle.
                    String itemIdString = intent.getBundleExtra("extra_args").getString("SELECTED_CAMERA_MAC");
                    getPresenter().recordNowDialogOkButtonClicked(itemIdString);
                }
                return;
            }
            case 7: {
                // Raised by the trouble item action sheet; going to settings needs a target
                // camera.
                if (intent.getBooleanExtra("GO_TO_SETTINGS_CLICKED", false)) {
                    if (mTargetDoorbell == null) {
                        return;
                    }
                    CameraMemberModel cama = (CameraMemberModel) mTargetDoorbell.getKey();
                    getPresenter().troubleItemActionSheetGoToSettingsButtonClicked(cama);
                }
                break;
            }
            default:
                break;
        }

        super.onDialogFinished(identifier, buttonId, intent);
    }

    @SuppressWarnings("unchecked")
    private int[] getSelectedItemIdsFromIntent(@Nullable Intent intent) {
        if (intent == null) {
            return new int[0];
        }

        Bundle extras = intent.getBundleExtra("extra_args");
        if (extras != null) {
            int[] ids = extras.getIntArray("selected_item_ids");
            if (ids == null) {
                return new int[0];
            }

            return ids;
        } else {
            return new int[0];
        }
    }

    @SuppressWarnings("NullableProblems")
    private ArrayList<Integer> toArrayList(int[] rawIds) {
        ArrayList<Integer> integerIds = new ArrayList<>();
        for (int rawId : rawIds) {
            integerIds.add(rawId);
        }

        return integerIds;
    }

    @StringRes
    private int makeMessage(int itemType) {
        // Types 73 and 108 share the reader message; any other type gives -1.
        switch (itemType) {
            case 18:
                return R.string.arming_mp_you_must_select_a_partition;
            case 21:
                return R.string.locks_you_must_select_one_lock;
            case 28:
                return R.string.lights_you_must_select_one_light;
            case 36:
                return R.string.doorbell_call_garage_you_must_select_one_garage_door;
            case 73:
            case 108:
                return R.string.doorbell_call_readers_you_must_select_one_reader;
        }

        return -1;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.doorbell_fragment_container;
    }

    @Override
    public String getListenerTag() {
        return getClass().getCanonicalName();
    }

    @Override
    public Surface getSurfaceForVideoStream() {
        // Non-WebRTC sources render into the plain video view's surface.
        return mDoorbellBinding.videoView.getSurface();
    }

    private String getEventSource() {
        return IntentUtilsKt.getAndRemoveStringExtra(getIntent(), EXTRA_EVENT_SOURCE);
    }

    private void trackStreamStart(String feature) {
        // An empty event source is reported as "Fullscreen".
        ADCAnalyticsUtilsActions.trackStreamStart(feature, StringUtils.isNullOrEmpty(mEventSource) ? "Fullscreen" : mEventSource);
    }

    /**
     * Sends the local WebRTC SDP offer to the Nest API.
     */
    @Override
    public void onSDPOffer(@NonNull SessionDescription localSdp) {
        doGenerateWebRTCStreamRequest(localSdp.description);
    }

    /**
     * Requests a Nest WebRTC stream for the target doorbell.
     *
     * @param sdpOffer The SDP offer made by WebRTC
     */
    private void doGenerateWebRTCStreamRequest(@NonNull String sdpOffer) {
        // The cast runs on the caller's thread and only the Nest request runs on the executor.
        final CameraMemberModel nestCamera = (CameraMemberModel) mTargetDoorbell.getKey();
        if (nestCamera == null) {
            BaseLogger.e("CameraMemberModel object is null in doGenerateWebRTCStreamRequest");
            return;
        }

        mExecutor.execute(() -> mNestApiClient.doGenerateWebRTCStreamRequest(nestCamera, sdpOffer));
    }

    private void doNestTalkbackRequest(boolean shouldStartTalkback) {
        CameraMemberModel nestCamera = (CameraMemberModel) mTargetDoorbell.getKey();
        if (nestCamera == null) {
            BaseLogger.e("CameraMemberModel object is null in doGenerateWebRTCStreamRequest");
            return;
        }
        // The media session id is read when the task runs, not when it is queued, so a later
        // stream answer can still update it.
        mExecutor.execute(() -> {
            if (shouldStartTalkback) {
                mNestApiClient.doStartTalkBackRequest(nestCamera, mNestMediaSessionId);
            } else {
                mNestApiClient.doStopTalkBackRequest(nestCamera, mNestMediaSessionId);
            }
        });
    }


    /**
     * Sends a request to stop the Nest WebRTC stream.
     */
    private void doStopWebRTCStreamRequest() {
        CameraMemberModel nestCamera = (CameraMemberModel) mTargetDoorbell.getKey();
        if (nestCamera == null) {
            BaseLogger.e("doorbell is null in doStopWebRTCStreamRequest");
            return;
        }

        // Like the talkback request, this reads mNestMediaSessionId when the task runs.
        mExecutor.execute(() -> mNestApiClient.doStopWebRTCStreamRequest(nestCamera, mNestMediaSessionId));
    }

    /**
     * True only for a disabled-to-enabled change with a known target: (false, true) restarts,
     * while (true, true) or (false, false) do not.
     */
    private boolean shouldRestartStream(boolean wasPreviouslyEnabled, boolean isNowEnabled) {
        return (mTargetDoorbell != null &&
                !wasPreviouslyEnabled && isNowEnabled);
    }

    private void updateLastDoorbellCameraEnabledStatus(boolean isEnabled) {
        if (mTargetDoorbell != null) {
            ((CameraMemberModel) mTargetDoorbell.getKey()).setEnabled(isEnabled);
        }
    }

    private boolean retrieveLastDoorbellCameraEnabledStatus() {
        // Needs mTargetDoorbell set; refreshStream checks it before calling.
        return ((CameraMemberModel) mTargetDoorbell.getKey()).isEnabled();
    }

    @Override
    public void onNestConnectivityStatusResponse(final CameraMemberModel doorbellItem, DeviceTrait.ConnectivityStatusEnum connectivityStatus, final boolean isEnabled) {

        // The earlier flag is read before it is overwritten so the change can be detected.
        boolean lastIsEnabledStatus = retrieveLastDoorbellCameraEnabledStatus();

        updateLastDoorbellCameraEnabledStatus(isEnabled);

        // refreshStream and onNestErrorReceived ask for device traits, and this answer decides: a
        // camera turning on restarts the stream, anything else stops it and shows retry.
        if (shouldRestartStream(lastIsEnabledStatus, isEnabled)) {
            runOnUiThread(mDoorbellStreamManager::refreshStream);
        } else {
            runOnUiThread(() -> {
                resetStream();
                // An online camera that is disabled gets a message naming it as turned off; other
                // cases use the default error text.
                if (!isEnabled && connectivityStatus == DeviceTrait.ConnectivityStatusEnum.ONLINE) {
                    showRetryStream(true, false, getString(R.string.camera_turned_off, doorbellItem.getCameraDescription()));
                } else {
                    showRetryStream(true, false);
                }
            });
        }
    }

    /**
     * Passes the answer SDP returned by the Nest API to the WebRTC stream source.
     */
    @Override
    public void onGenerateWebRTCStreamResponse(
            CameraMemberModel doorbell, @NonNull String sdpAnswer, @NonNull String mediaSessionId, @NonNull String expiresAt) {
        BaseLogger.pd(String.format("Received GenerateWebRTCStream response with mediaSessionId: %s and expirationTime: %s",
                mediaSessionId,
                expiresAt));

        // The mediaSessionId is used by the later talkback and stop requests
        this.mNestMediaSessionId = mediaSessionId;

        // Only a Nest WebRTC source can take the answer; any other source just logs, while the
        // session id has already been stored.
        if (mStream.getStreamSource() instanceof NestWebRTCStreamSource) {
            NestWebRTCStreamSource nestWebRTCStreamSource = (NestWebRTCStreamSource) mStream.getStreamSource();
            nestWebRTCStreamSource.setSDPAnswer(new SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer));
        } else {
            BaseLogger.e("mStream is not an instance of WebRTCStreamSource in " +
                    "onGenerateWebRTCStreamResponse");
            return;
        }
    }

    @Override
    public void onNestErrorReceived(CameraMemberModel doorbell, int errorCode) {
        // Any Nest error stops a running stream and asks for device traits, so
        // onNestConnectivityStatusResponse decides what to show next.
        if (streamIsValid()) {
            resetStream();
        }

        mExecutor.execute(() -> mNestApiClient.doGetDeviceTraits(doorbell));
    }

    private VideoSink getWebRTCVideoSink() {
        // Needs the WebRTC view created first.
        return mWebRTCVideoView.getTextureSurface();
    }

    @Override
    public void onStreamStartLoad(@NonNull StreamSource streamSource) {
        logStreamToolingEvent("STREAM_LOADING");
        BaseLogger.d("Stream did start loading");
        // Stats updates are posted to the UI thread.
        runOnUiThread(() -> {
            mDoorbellStatsManager.onStreamStartLoad();
        });
    }

    @Override
    public void onStreamStart(final StreamSource stream) {
        logStreamToolingEvent("STREAM_STARTED");
        BaseLogger.d("Stream did start");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDoorbellStatsManager.onStreamStart();
                trackStreamStart(isBMXIntercom() ? "BMX" : "Doorbell");
                // For Nest cameras the stream is shown here only if the first frame has rendered;
                // otherwise onWebRTCSurfaceFirstFrameRendered shows it. Pinch zoom is enabled
                // together with showing.
                if (stream != null && (!isNestCamera() || mWebRTCVideoView.getHasRenderedFirstFrame())) {
                    mDoorbellBinding.doorbellVideoContainer.setScaleGestureDetectorEnabled(true);
                    showStream(stream);
                }
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    private void showStream(StreamSource stream) {
        // Both flags are set before showButtons, whose reveal depends on mHasVideoPlayed.
        mHasVideoPlayed = true;
        mShowButtons = true;

        mSpinner.setVisibility(View.GONE);
        if (controlsVisibilityTimeout != null) {
            controlsVisibilityTimeout.debounce(true);
        }

        showButtons();

        DoorbellCallFragmentBindingExtensionsKt.showDebugStreamType(mDoorbellBinding, stream.getStreamType().toString(), true);

        // Full-duplex sources switch the audio manager into full-duplex mode.
        if (stream.supportsFullDuplex()) {
            mStreamAudioManager.setFullDuplex();
        }
    }

    @Override
    public void onStreamStop(StreamSource streamSource) {
        BaseLogger.d("Stream did stop");
    }

    @Override
    public void onStreamFailedToConnect(StreamSource streamSource) {
        // A failed connection is counted as a stream error, then the stream stops and retry is
        // shown with troubleshooting and actions visible.
        runOnUiThread(() -> {
            mDoorbellStatsManager.onStreamError();
            resetStream();
            showRetryStream(true, false);
        });
    }

    @Override
    public void onStreamError(StreamSource streamSource, final GStreamerError error) {
        // Only logs; stopping and retry are left to the connect-failure and end callbacks.
        BaseLogger.pw(String.format(Locale.US, "onStreamError Identifier: %s Error: %s",
                streamSource.getIdentifier(),
                error.toString()));
    }

    @Override
    public void onStreamEnd(StreamSource streamSource) {
        BaseLogger.d("Stream did end");
        // A normal end stops the stream and shows retry without troubleshooting and with actions
        // hidden.
        runOnUiThread(() -> {
            resetStream();
            showRetryStream(false, true);
        });
    }

    @Override
    public void onException(StreamSource streamSource, Exception e) {
        BaseLogger.w(e,"Exception caught when attempting to stop stream decoder");
    }

    @Override
    public void onDidReceiveInvalidNalu(int invalidNaluValue) {
        BaseLogger.w("Received invalid Nalu value: " + invalidNaluValue);
    }

    @Override
    public void onStreamAspectRatioChanged(StreamSource streamSource, final float aspectRatio) {
        // The ratio is applied only to the plain video view.
        runOnUiThread(() -> mDoorbellBinding.videoView.updateAspectRatio(aspectRatio));
    }

    @Override
    public void onUpstreamAudioBackchannelReady() {
        // Do nothing
    }

    @Override
    public void onDidReceiveUpstreamAudioStreamError(int streamError) {
        // Do nothing
    }

    @Override
    public void postDelayed(Runnable runnable, int delayMs) {
        // Implements MainThreadHandler for stream code through the activity's UI thread handler.
        mUiThreadHandler.postDelayed(runnable, delayMs);
    }

    @Override
    public void post(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }

    @Override
    public void onStreamConnectionTypeChanged(StreamSource streamSource, final StreamEndpointEnum connectionType) {
        // Do nothing
    }

    @Override
    public void onStreamProgress(StreamSource streamSource, long progressMili) {
        // Do nothing
    }

    @Override
    public void onStreamStabilityChanged(StreamSource streamSource, boolean isStable) {
        // Do nothing
    }

    @Override
    public void onWebRTCConnectionTypeAvailable(StreamEndpointEnum connectionType) {
        // Do nothing
    }

    @Override
    public void onCallPushed() {
        // The talk button now offers mute. The full-duplex request is sent only for non-BMX,
        // non-Nest doorbells; Nest uses talkback requests on mute and unmute.
        DoorbellCallFragmentBindingExtensionsKt.updateTalkButtonText(mDoorbellBinding, com.lorvirio.alarmmobile.feature.audio.R.string.audio_mute);

        if (!isBMXIntercom() && !isNestCamera()) {
            sendStartFullDuplexRequest();
        }

        mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.TALK_BUTTON_PRESSED);

        mUsed2WA = true;
    }

    private void sendStartFullDuplexRequest() {
        // Asks the server to start full duplex for the selected customer and mDeviceId through a
        // new RequestProcessor queue, with the application as the request listener's model.
        StartFullDuplexRequest startFullDuplexRequest = new StartFullDuplexRequest(
                getAlarmApplication().getSelectedCustomerId(),
                mDeviceId);

        startFullDuplexRequest.setListener(new BaseModelRequestListener<>(startFullDuplexRequest, getAlarmApplication()));

        RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(startFullDuplexRequest);
    }

    @Override
    public void onMutePressed() {
        DoorbellCallFragmentBindingExtensionsKt.updateTalkButtonText(mDoorbellBinding, com.lorvirio.alarmmobile.feature.audio.R.string.audio_unmute);
        // The Nest talkback stop is queued even when no valid stream exists; the microphone change
        // and analytics need a valid stream.
        if (isNestCamera()) {
            doNestTalkbackRequest(false);
        }
        if (streamIsValid()) {
            mStream.setMicrophoneEnabled(false);
            mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.MUTE_BUTTON_PRESSED);
        }
    }

    @Override
    public void onUnmutePressed(boolean isTalkButtonPress) {
        DoorbellCallFragmentBindingExtensionsKt.updateTalkButtonText(mDoorbellBinding, com.lorvirio.alarmmobile.feature.audio.R.string.audio_mute);
        // Unmuting also turns the speaker on. Analytics are skipped for a talk-button press
        // because onCallPushed already logged it.
        if (isNestCamera()) {
            doNestTalkbackRequest(true);
        }
        if (streamIsValid()) {
            mStream.setMicrophoneEnabled(true);
            mStream.setSpeakerEnabled(true);
            if (!isTalkButtonPress) {
                mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.UNMUTE_BUTTON_PRESSED);
            }
        }
    }

    @Override
    public void onPushToTalkPressed() {
        // Overlay buttons are hidden and the system action panel closed while the button is held,
        // then the player records.
        DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getOverlayButtons().getButtonHolderLayout().setVisibility(View.INVISIBLE);
        DoorbellCallFragmentBindingExtensionsKt.closeSystemAction(mDoorbellBinding);
        if (streamIsValid()) {
            mStream.record();
            mUsed2WA = true;
        }
    }

    @Override
    public void onPushToTalkReleased() {
        // Releasing restores the overlay buttons and switches the player back to playback.
        DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getOverlayButtons().getButtonHolderLayout().setVisibility(View.VISIBLE);
        if (streamIsValid()) {
            mStream.playBack();
        }
    }

    private boolean isIntercom() {
        return isBMXIntercom() || isADCIntercom();
    }

    private boolean isADCIntercom() {
        // True for any reader id other than -1.
        return mVimdAccessReaderId != -1;
    }

    private boolean isBMXIntercom() {
        return getLiveVideoDevice() == LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL.getValue();
    }

    private boolean isNestCamera() {
        // Null-safe check used where the target may not be set yet.
        return mTargetDoorbell != null && mTargetDoorbell.getKey() instanceof CameraMemberModel && ((CameraMemberModel) mTargetDoorbell.getKey()).isNestCamera();
    }

    private int getLiveVideoDevice() {
        // Defaults to the doorbell type when the extra is absent.
        return getIntent().getIntExtra("LIVE_VIDEO_DEVICE", LiveVideoDeviceEnum.DOORBELL.getValue());
    }

    private boolean streamIsValid() {
        // The player counts as valid only when it holds a stream.
        return mStream != null && !mStream.isNull();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void onNestPropertiesNoConnection(BaseTokenRequest<GetNestPropertiesResponse> request) {
        onNoConnection(request);
    }

    private DoorbellStreamStatsManager createDoorbellStatsManager() {
        // The same upload manager fills both dependency roles, and this activity supplies the
        // feature, model and timing values reported with stream logs.
        MobileStreamLogUploadManagerImpl mobileStreamLogUploadManager = new MobileStreamLogUploadManagerImpl(getAlarmApplication(), new MobileStreamLogUploadManagerDependencyProviderImpl());

        StatsDependencyProviderImpl dependencyProvider = new StatsDependencyProviderImpl(mobileStreamLogUploadManager, mobileStreamLogUploadManager);


        return new DoorbellStreamStatsManagerImpl(new MultiSystemAccessManager(), this, dependencyProvider);
    }

    private DoorbellStreamManager createDoorbellStreamManager() {
        // Read first because isADCIntercom depends on it. The delegates must be created before
        // DoorbellStreamDelegates is built, since that object receives the current field values.
        mVimdAccessReaderId = (int) getIntent().getLongExtra("EXTRA_ACCESS_READER_ID", -1L);
        if (isBMXIntercom()) {
            setupButterflyMXCallDelegate();
        } else if (isADCIntercom()) {
            setupVimdIntercomCallDelegate();
        }

        // Only BMX panels get their own device type; ADC intercoms stream as doorbells.
        DoorbellStreamProperties properties = new DoorbellStreamProperties(
                mDashboardRequestWasMade,
                mDeviceId,
                isBMXIntercom() ? LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL : LiveVideoDeviceEnum.DOORBELL,
                false);

        StreamSourceFactoryImpl sourceFactory = new StreamSourceFactoryImpl(
                this,
                this,
                this,
                this,
                new ForcedDelayStreamAnalyticsLogger());

        DoorbellStreamDelegates delegates = new DoorbellStreamDelegates(this, sourceFactory, mButterflyMXCallDelegate, mVimdIntercomCallDelegate);
        DoorbellStreamManagerFactoryImpl factory = new DoorbellStreamManagerFactoryImpl(properties, delegates);

        // The manager is built with null as its second argument.
        return factory.makeDoorbellStreamSetupManager(getAlarmApplication(), null);
    }

    private void setupButterflyMXCallDelegate() {
        // BMX calls are fixed to portrait. Without a call guid no delegate is made and the field
        // stays null.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterflyMXDependencyProviderImpl dependencyProvider = new ButterflyMXDependencyProviderImpl();
        mBMXCallGuid = getIntent().getStringExtra(EXTRA_CALL_GUID);

        if (mBMXCallGuid != null) {
            mButterflyMXCallDelegate = new ButterflyMXCallDelegate(getAlarmApplication(), mBMXCallGuid, mDoorbellBinding, dependencyProvider, this, new UiThreadHandler());
        }
    }

    private void setupVimdIntercomCallDelegate() {
        Long callId = getVimdIntercomCallId();
        VimdIntercomDependencyProviderImpl dependencyProvider = new VimdIntercomDependencyProviderImpl(
                mDoorbellBinding,
                this,
                mVimdAccessReaderId,
                callId,
                this,
                this
        );
        mVimdIntercomCallDelegate = new VimdIntercomCallDelegate(dependencyProvider);
    }

    /**
     * Examples: "123" gives 123, "abc" logs the parse error and gives -1, and no extra gives -1.
     */
    private Long getVimdIntercomCallId() {
        Long idFromInt = -1L;
        String stringExtra = getIntent().getStringExtra(EXTRA_CALL_GUID);
        if (stringExtra == null) {
            return idFromInt;
        }
        try {
            return Long.valueOf(stringExtra);
        } catch (NumberFormatException e) {
            BaseLogger.pd(String.format("getVimdIntercomCallId: %s", e.getMessage()));
            return idFromInt;
        }
    }

    @Override
    public void updateDoorbellAssociatedItems() {
        getPresenter().updateDoorbellAssociatedItems();
    }

    @Override
    public void updateDoorbellReaderItemsForVimdIntercom() {
        // Buzz open waits for the readers that it opens: the list's answer enables it again.
        DoorbellCallFragmentBindingIntercomExtensionsKt.disableIntercomBuzzButton(mDoorbellBinding);
        getPresenter().updateDoorbellAssociatedReaderItemsForIntercom();
    }

    @Override
    public void showErrorMessage(int stringResErrorMessage) {
        // Any error message from the manager closes the screen.
        showErrorMessageAndFinishActivity(stringResErrorMessage);
    }

    @Override
    public void play(StreamSource source) {
        BaseLogger.d("play called.");
        mStream.init(source);
        DoorbellCallFragmentBindingExtensionsKt.setupTalkButton(mDoorbellBinding, mTargetDoorbell.getKey().supportsFullDuplex());
        if (mStream.isStreamingDuringHandoff()) {
            BaseLogger.d("Handing off stream.");
            mStream.handOffStream(this, this, this);
            mStream.setMainThreadHandler(this);
            onSpeakerEnabled(mStream.isSpeakerEnabled());
            showStream(mStream);
        } else {
            mStream.play();
        }
    }

    /**
     * The microphone state is read before resetStream stops the player. For Nest cameras talkback
     * is stopped if the microphone was on, then the WebRTC stream; the activity finishes in every
     * case.
     */
    @Override
    public void onDoorbellStreamStopped() {
        if (streamIsValid()) {
            boolean microphoneEnabled = mStream.isMicrophoneEnabled();
            resetStream();
            if (isNestCamera()) {
                if (microphoneEnabled) {
                    doNestTalkbackRequest(false);
                }
                doStopWebRTCStreamRequest();
            }
        }
        finish();
    }

    @SuppressWarnings("WeakerAccess")
    private void resetStream() {
        // runOnUiThread stops the player at once on the UI thread and posts the stop from other
        // threads.
        runOnUiThread(() -> {
            mDoorbellStatsManager.onStreamStop();
            mUsed2WA = false;
            mStream.stop();
        });
    }

    @Override
    public void onIntercomEndCall() {
        // The BMX delegate is cleaned up once and cleared before the activity finishes.
        if (mButterflyMXCallDelegate != null) {
            mButterflyMXCallDelegate.cleanUpCall();
            mButterflyMXCallDelegate = null;
        }
        finish();
    }

    @Override
    public void setDoorbell(AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse> target) {
        mTargetDoorbell = target;
    }

    @Override
    public void showVideoRecordingPositiveSnackbar() {
        AlarmSnackbarDisplayerExtensionsKt.showSnackbar(this, R.string.live_video_recording_positive_snackbar);
    }

    @Override
    public void showVideoRecordingErrorSnackbar() {
        AlarmSnackbarDisplayerExtensionsKt.showSnackbar(this, R.string.live_video_recording_error_snackbar);
    }

    public void setRecordNowVisibility(boolean supportsRecordNow) {
        DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).
                getOverlayButtons()
                .getRecordNowButton()
                .setVisibility(supportsRecordNow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCameraLoaded() {
        // Needs the target set; the manager calls this after setDoorbell.
        CameraMemberModel cama = (CameraMemberModel) mTargetDoorbell.getKey();
        setRecordNowVisibility(cama.getSupportsRecordNow());
        getPresenter().showSocButton(cama.getDeviceId());
    }

    @Override
    public void onRecordNowButtonClicked() {
        showRecordNowDialog();
    }

    @Override
    public void onEndButtonClicked() {
        // Ends the call first; the analytics event is sent only when a target is known.
        sendEndCall();
        String eventName = isBMXIntercom() ? "EndBMXCall" : "EndDoorbellCall";

        if (mTargetDoorbell != null) {
            mTwoWayAudioLogger.trackEndCallPressed(mTargetDoorbell.getKey().supportsFullDuplex(), eventName);
        }
    }

    @Override
    public void onOpenSystemButtonClicked() {
        // The presenter is told before the system status preview is expanded.
        getPresenter().onSystemOverviewClicked();
        DoorbellCallFragmentBindingExtensionsKt.updateSystemStatusPreview(
                mDoorbellBinding,
                true,
                R.drawable.icn_user_control_access,
                R.string.doorbell_call_actions,
                false);
    }

    @Override
    public void onCloseSystemButtonClick() {
        DoorbellCallFragmentBindingExtensionsKt.updateSystemStatusPreview(
                mDoorbellBinding,
                false,
                R.drawable.icn_user_control_access,
                R.string.doorbell_call_actions,
                false);
    }

    @Override
    public void onSpeakerMuteButtonClicked() {
        if (streamIsValid()) {
            // The logged value is read after the toggle, so turning the speaker off logs true.
            mStream.setSpeakerEnabled(!mStream.isSpeakerEnabled());
            mTwoWayAudioLogger.trackSpeakerMuteButtonPressed(!mStream.isSpeakerEnabled());
        }
    }

    @Override
    public void onPopupButtonClicked(int popupDeviceType, int itemClickedType) {
        getPresenter().onPopupButtonClicked(popupDeviceType, itemClickedType);
    }

    @Override
    public void onStateOfChargeButtonClicked() {
        // Ignored until a target camera is known.
        if (mTargetDoorbell == null) return;

        CameraMemberModel cama = (CameraMemberModel) mTargetDoorbell.getKey();
        getPresenter().stateOfChargeButtonClicked(cama.getDeviceId());
    }

    @Override
    public void showSocButton(int imageResId, int imageColorId) {
        // Shown with the given icon, tinted with the color resource passed in.
        TintableImageView videoCameraStateOfChargeButton = DoorbellCallFragmentBindingExtensionsKt.getButtonWrapper(mDoorbellBinding).getOverlayButtons().getStateOfChargeButton();
        videoCameraStateOfChargeButton.setVisibility(View.VISIBLE);
        videoCameraStateOfChargeButton.setImageResource(imageResId);
        videoCameraStateOfChargeButton.setImageTintColor(getResources().getColor(imageColorId));
    }

    @Override
    public void showTroubleItemActionSheet(TroubleItemActionSheetItem actionSheetItem) {
        // Identifier 7 sends the action sheet's answer to case 7 of onDialogFinished.
        TroubleItemActionSheetFactory factory = new TroubleItemActionSheetFactory(getAlarmApplication(), getListenerTag(), 7);

        showFragmentDialog(factory.getActionSheetDialog(
                new TroubleItemActionSheetPresenter(
                        getAlarmApplication(),
                        new MultiSystemAccessManager(),
                        new RequestProcessor(),
                        actionSheetItem)));
    }

    @Override
    public void launchDoorbellSettings(@Nullable DoorbellSettingsConfig doorbellSettingsConfig) {
        // Opened here when launched from login; otherwise result code 9 hands the config back to
        // the caller.
        if (launchedFromLoginActivity) {
            attachFragment(DoorbellSettingsFragment.getInstance(doorbellSettingsConfig), true, true);
        } else {
            // Hand the settings config back to the calling activity
            Intent result = new Intent();
            result.putExtra("DOORBELL_SETTINGS_CONFIG", doorbellSettingsConfig);
            setResult(9, result);
            finish();
        }
    }

    @Override
    public void launchVideoSettings(int deviceId) {
        // Opened here when launched from login; otherwise GALLERY_RESULT_CODE hands the device id
        // back to the caller.
        if (launchedFromLoginActivity) {
            attachFragment(EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
                    String.valueOf(deviceId),
                    R.string.video_settings_device_overview_settings_video_title,
                    "",
                    -1,
                    true,
                    false,
                    true
            ), true, true);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_DEVICE_ID, deviceId);
            setResult(GALLERY_RESULT_CODE, result);
            finish();
        }
    }

    @Override
    public void launchBatteryStatusWebview(int deviceId) {
        // Opened here when launched from login; otherwise result code 10 hands the device id back
        // to the caller.
        if (launchedFromLoginActivity) {
            attachFragment(LiveCameraFragmentView.Companion.getBatteryStatusWebViewFragment(deviceId), true, true);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_DEVICE_ID, deviceId);
            setResult(10, result);
            finish();
        }
    }

    @Override
    public void onGetLiveVideoStreamResponseError() {
        logStreamForFailedGetLiveVideoStreamRequest();
    }

    /**
     * Start load, stop and error are logged in that order so a failed stream request is recorded
     * as one complete failed attempt.
     */
    private void logStreamForFailedGetLiveVideoStreamRequest() {
        mDoorbellStatsManager.onStreamStartLoad();
        mDoorbellStatsManager.onStreamStop();
        mDoorbellStatsManager.onStreamError();
    }

    @Override
    public String getFeature() {
        return "Doorbell";
    }

    @Override
    public String getLocation() {
        // Only the "Actionable Notification" source maps to push; all others report the call
        // screen.
        if (!StringUtils.isNullOrEmpty(mEventSource) && mEventSource.equals("Actionable Notification")) {
            return "Push_Notification";
        } else {
            return "Call_Screen";
        }
    }

    @Override
    public String getModelName() {
        // Model and firmware are empty strings when no target camera is set.
        return mTargetDoorbell != null ? ((CameraMemberModel) mTargetDoorbell.getKey()).getCameraListItem().getModel() : "";
    }

    @Override
    public String getFirmwareVersion() {
        return mTargetDoorbell != null ? ((CameraMemberModel) mTargetDoorbell.getKey()).getCameraListItem().getFirmware() : "";
    }

    @Override
    public String getViewMode() {
        return "Single";
    }


    @Override
    public boolean getUsed2WA() {
        return mUsed2WA;
    }

    @Override
    public String getConnectionType() {
        return MobileStreamLogHelper.INSTANCE.getStreamConnectionType(mStream.getStreamType());
    }

    @Override
    public String getProtocolType() {
        StreamProtocolEnum streamProtocol = getStreamProtocol();
        return streamProtocol.name();
    }

    /**
     * Models in LiveVideoPresenterImpl's listed model set report SRTP; all others use the camera's
     * own protocol. A target camera must be set.
     */
    private StreamProtocolEnum getStreamProtocol() {
        CameraMemberModel doorbell = (CameraMemberModel) mTargetDoorbell.getKey();

        if (LiveVideoPresenterImpl.skybellModels.contains(doorbell.getCameraListItem().getModel())) {
            return StreamProtocolEnum.SRTP;
        }

        return doorbell.getStreamProtocol();
    }

    @Override
    public String getErrorType() {
        return "FAILED_TO_CONNECT";
    }

    @Override
    public Map<String, String> getTimingData() {
        // Only WebRTC sources provide timing data; others give an empty map.
        if (mStream.getStreamSource() instanceof WebRTCStreamSource) {
            return ((WebRTCStreamSource) (mStream.getStreamSource())).getTimingData();
        }
        return Collections.emptyMap();
    }

    @Override
    public WebRTCPreloadingSupport getStreamPreloadStrategy() {
        // Sources that are not WebRTC report no preloading.
        if (mStream.getStreamSource() instanceof WebRTCStreamSource) {
            return ((WebRTCStreamSource) (mStream.getStreamSource())).getStreamPreloadStrategy();
        }
        return WebRTCPreloadingSupport.NO_PRELOADING;
    }

    @Override
    public void setFooterVisibility(int visibility) {
        // Do nothing
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public MainThreadHandler getHandler() {
        return this;
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        // Do nothing
    }

    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle bundle) {
        // Do nothing
    }

    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle bundle) {
        // Do nothing
    }

    @Override
    public void doRequestFinished(Bundle bundle) {
        // Do nothing
    }

    @Override
    public void updateForFragmentProperties(AlarmFragment topFragment) {
        // Do nothing
    }

    @Override
    public void onBackStackChanged() {
        // Do nothing
    }

    @Override
    public void onExtendWebRTCStreamResponse(CameraMemberModel doorbell, String mediaSessionId, String expiresAt) {
        // Do nothing
    }

    @Override
    public void onRetryDialogConfirmed(String tag) {
        // Do nothing
    }

    @Override
    public void setConnecting() {
        // Do nothing
    }

    @Override
    public void setVimdIntercomButtonBuzzing() {
        DoorbellCallFragmentBindingIntercomExtensionsKt.setIntercomBuzzButtonBuzzing(mDoorbellBinding);
    }

    @Override
    public void showVimdIntercomBuzzOpenPopup() {
        // The buzz popup shows the target camera's description, so a target must be set.
        CameraMemberModel cama = (CameraMemberModel) mTargetDoorbell.getKey();
        DoorbellCallFragmentBindingIntercomExtensionsKt.showIntercomBuzzOpenPopup(mDoorbellBinding, cama.getCameraDescription());
    }

    @Override
    public void hideVimdIntercomBuzzOpenPopup() {
        DoorbellCallFragmentBindingIntercomExtensionsKt.hideIntercomBuzzOpenPopup(mDoorbellBinding);
    }

    @Override
    public void stopVimdIntercomButtonBuzzing() {
        DoorbellCallFragmentBindingIntercomExtensionsKt.stopIntercomBuzzButtonBuzzing(mDoorbellBinding);
    }

    @Override
    public void onVimdIntercomBuzzButtonClicked() {
        // Needs the intercom delegate for the call id it sends along with mDeviceId.
        if (mVimdIntercomCallDelegate != null) {
            getPresenter().onIntercomBuzzButtonClicked(
                    mDeviceId,
                    mVimdIntercomCallDelegate.getCallId());
        }
    }

    @NonNull
    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // Top padding, start and end padding and a bottom margin are applied to the root view.
        return new InsetConfigCollection(Collections.singletonList(new InsetConfig(
                EnumSet.of(InsetMask.TOP_PADDING, InsetMask.START_END_PADDING, InsetMask.BOTTOM_MARGIN), mDoorbellBinding.getRoot()
        )));
    }

    @Override
    public boolean shouldShowInterruptingContent() {
        return false;
    }

    private void logStreamToolingEvent(String eventText) {
        // Tooling entries are tagged "STL", carry mDeviceId and no extra fields, and are written
        // to the log data file.
        LogInfo info = new LogInfo("STL", eventText, mDeviceId, new HashMap<>());
        AlarmLogger.logToDataFile(info);
    }

    @SuppressWarnings("EmptyMethod")
    private void setupSeekBarListenerDebugOnly() {
    }
}
