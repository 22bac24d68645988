/*
 * Drives a set of live camera tiles for the surface named by its tag, showing either one camera
 * per page or several per grid page. Camera list responses pass through filterCameraListIfNeeded
 * into the CameraGroupModelManager. updateView then picks the group to show, pushes the groups to
 * the view and persists the choice. For most response types, onUpdate compares the bundle tag with
 * this tag and routes matches to handlers that update the view or the tile presenter handling the
 * camera. Nest and sign-in work runs on a lazily made scheduled pool, and results come back
 * through a UI-thread handler until onDestroy shuts the pool down.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results.PermissionResult;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayData;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraRequestStatusEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.extensions.MediaCodecPreferenceAdapterExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ICameraAssociatedDevicesManager;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilities;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager;
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions;
import com.lorvirio.alarmmobile.android.feature.video.debug.UseSeasonalOverlay;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.permissions.LiveVideoViewDoorControlReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.permissions.LiveVideoViewDoorControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.GetCameraLightStateResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.SetCameraLightStateResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.model.BoundedCameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModelManager;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistedStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.permission.DoorbellsInVideoCardPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.permission.SeasonalOverlayReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.permission.ManualCameraSirenPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.CameraSirenInfoDTOKt;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.GetAllSirenDeviceResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StartSirenResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StopSirenResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.live.util.DetermineVideoLocation;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoRecordNowClipAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSirenDeactivateEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraEnhanceView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.CameraLightEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.CameraLightEventState;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.EnhanceCameraResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.UnenhanceCameraResponse;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener;
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerListener;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestStreamApiClientListener;
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager;
import com.lorvirio.alarmmobile.android.feature.video.stats.permission.RecordMobileStreamStatsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WakeUpDeviceResponse;
import com.lorvirio.alarmmobile.android.permission.MultiVideoDebugPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StateOfChargePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPresetResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.logging.AlarmLogger;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider;
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 The MULTIPLE LIVE VIDEO presenter that both the Dashboard card and Feature Screen use
 */
public class MultipleLiveVideoPresenterImpl extends BaseVideoPresenterMvp<MultipleLiveVideoView, MultipleLiveVideoClient>
        implements MultipleLiveVideoPresenter, NestStreamApiClientListener, GoogleSignInManagerErrorListener, NestPropertiesManagerListener {

    /**
     * Created on first use by provideNestApi. It is volatile so that method's unlocked first read
     * sees a client published under mNestApiLock by another thread.
     */
    @Nullable
    private volatile NestApiClient mNestApiClient;
    /**
     * Pool for Nest requests, stream-extension timers and sign-in token lookups.
     * provideScheduledExecutor creates it. onDestroy calls shutdownNow and clears it, which also
     * drops any extension still waiting to run.
     */
    @Nullable
    private volatile ScheduledExecutorService mScheduledExecutor;
    /**
     * Guards creation of mNestApiClient, while mScheduledExecutorLock guards the pool. Because the
     * two creations use separate locks, they do not wait on each other.
     */
    private final Object mNestApiLock = new Object();
    private final Object mScheduledExecutorLock = new Object();

    /**
     * Gate for shouldRefreshCard: while this is false, that method returns false without looking
     * at the cache. startGoogleSignInActivity clears it, and nothing in this class sets it back to
     * true.
     */
    private final AtomicBoolean mShouldRefreshCard = new AtomicBoolean(true);
    /**
     * Set while the sign-in screen is up, so repeated startGoogleSignInActivity calls return
     * early. onGoogleSignInActivityResult clears it so sign-in can be started again.
     */
    private final AtomicBoolean mWasGoogleSignInShown = new AtomicBoolean(false);

    /**
     * The camera list response last compared or used. shouldRefreshCard compares the cache against
     * it. updateCameraList reads its cameras and groups, so that path needs it non-null.
     */
    private GetCameraListResponse mLastResponse;
    private final IGoogleSignInManager mGoogleSignInManager;
    private final INestPropertiesManager mNestPropertiesManager;
    /**
     * Camera whose playback asked for a sign-in token. The success and failure paths look up this
     * camera's tile presenter after the sign-in screen returns.
     */
    private CameraMemberModel cameraThatWasPlayedAndRequestedGSIToken;

    /**
     * Filled lazily by getLocalCameraSettingsManager from the dependency provider. Most code reads
     * it through that getter.
     */
    private LocalCameraSettingsManager mLocalCameraSettingsManager;
    /**
     * Event source taken from the view in onViewCreated. When it is empty, getLocation and
     * trackStreamStart fall back to mTag.
     */
    private String mEventSource = "";
    /**
     * Set once a camera list response whose bundle carries EXPIRED_TOKEN arrives with cameras.
     * After that, onTokenExpired only logs and sends no further list request.
     */
    private boolean mRefreshedCameraSessionTokens;
    /**
     * True between the first drag event and the next idle state. This lets
     * scrollStateChangedStateDragging tell the tiles about a swipe once per drag rather than on
     * every drag callback.
     */
    private boolean mIsSwiping;
    /**
     * Backing value for the Dashboard case of shouldAutoStartWhenSwiping. hasAttemptedToStream,
     * onGoogleSignInActivitySuccess and resetVideoPlayerViewStates write it.
     */
    private boolean mShouldAutoStartWhenSwiping;

    // Holds the single and grid camera groups shown by the recycler
    protected final CameraGroupModelManager mCameraGroupModelManager;

    // When set, the camera list is filtered down to a single camera
    private boolean mLimitToOneCamera;

    // These are mutually exclusive - only one will be used. Device id will be given most priority.
    private int mDeviceId = -1;
    /**
     * Used by filterCameraListIfNeeded only when mDeviceId is -1. getLastCameraGroupSelected uses
     * it to override the remembered camera, and updateView uses it to pick the shortcut camera.
     */
    private String mMacAddress;
    /**
     * Nothing in this class sets it to true. When true, shouldAutoplayVideo returns true for the
     * Dashboard, Fullscreen and drone tags and clears it only on Fullscreen. hasAttemptedToStream
     * turns auto start on and clears it on every other tag.
     */
    private boolean mDoorbellLaunched;
    /**
     * True when the recycler shows one camera per page. getRecyclerCameraGroups,
     * gridViewToggleButtonClicked and switchViewModeAndScrollRecyclerToPosition set it. Many
     * lookups read it to choose between single and grid positions.
     */
    private boolean mIsSingleViewMode;

    /**
     * Only has an effect together with the Fullscreen tag, where it makes updateView select the
     * camera given by mMacAddress.
     */
    private boolean mIsLaunchedFromShortcut;
    /**
     * One-shot flag: updateView clears it right after removing the remembered camera for the last
     * viewed group.
     */
    private boolean mShouldForceGridMode;
    /**
     * Holds players, aspect ratios and Nest media session ids handed between screens. It is
     * published through the LIVE_STREAM_HANDOFF mailbox before navigation.
     */
    private final StreamHandoffHelper mStreamHandoffHelper;
    /**
     * Stored permission for the play-all button. shouldShowPlayAllButton also requires the
     * Dashboard tag, autoplay off and no active camera.
     */
    private boolean mShowPlayAllButton;

    /**
     * Names the hosting surface. It is compared with literal tags throughout, and with the
     * bundle's tag_from_view value to claim responses meant for this presenter.
     */
    private final String mTag;
    private final boolean mIncludeDoorbellCameras;
    private final boolean mReturningToAdtDashboard;
    /**
     * Customer id captured at construction and used as the key for every persisted camera
     * selection. Requests instead read the selected customer id at call time.
     */
    private final int mSelectedCustomerId;
    private final String mAllCamerasDescription;
    private final int mEnhancedModeAnimColor;
    /**
     * Permission result that arrived while no view was attached. onStart replays it to the view
     * and then clears it.
     */
    private PermissionResult mPermissionResult;

    // Tracks where the current camera selection came from
    private CameraSelectionOriginatedFrom mRecyclerEventTracker;
    /**
     * Posts work from pool threads back to the UI thread, and also schedules the delayed siren
     * expiry callbacks.
     */
    private final MVPHandler mUiThreadHandler;
    private final MultipleLiveVideoDependencyProvider mMultipleLiveVideoDependencyProvider;
    private final AutoplayVideoHelper mAutoplayVideoHelper;

    /**
     * OpenEye stream property responses keyed by camera. isOESPValidForCamera and
     * getOpenEyeStreamProperties reuse them, and cacheOpenEyeResponses hands the whole map on
     * through a mailbox.
     */
    private final Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse> mCachedOpenEyeResponses;
    private ResolutionCapabilities mResolutionCapabilities;
    private final MobileStreamLogUploadManager mMobileStreamLogUploadManager;
    private final ICameraAssociatedDevicesManager mCameraAssociatedDevicesManager;
    private final SystemActionsHelper mSystemActionsHelper;

    /**
     * Associated device lists keyed by integer. Key 73 holds reader items, 21 lock items and 18
     * arming state items, as filled by the constructor and the response handlers.
     * getSystemDevicesOfType and getArmedPartitions read it.
     */
    private final Map<Integer, List<? extends MultiStateItem>> systemDevices = new HashMap<>();

    // The pending siren expiry callback for each camera
    private final Map<CameraMemberModel, Runnable> mSirenExpiryRunnables = new HashMap<>();

    /**
     * Alarm state consulted by updateView, getRecyclerCameraGroups, shouldAutoplayVideo and
     * onResume.
     */
    private final AlarmStatusProvider mAlarmStatus;

    /**
     * Stores collaborators and tag-derived settings, and seeds systemDevices from cached
     * responses. A null handoff helper or OpenEye cache is replaced by a new empty one, so the
     * rest of the class never null-checks those two fields.
     */
    public MultipleLiveVideoPresenterImpl(@NonNull final AlarmApplication app, @NonNull final IMultiSystemAccessManager systemAccessManager,
                                     IGoogleSignInManager IGoogleSignInManager, INestPropertiesManager nestPropertiesManager,
                                     String tag, @NonNull final MultipleLiveVideoDependencyProvider multipleLiveVideoDependencyProvider,
                                     boolean includesDoorbellCameras, boolean returningToAdt, final String allCamerasDescription,
                                     StreamHandoffHelper streamHandoffHelper, Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse> cachedOpenEyeResponses,
                                     int enhancedModeAnimColor, ResolutionCapabilities resolutionCapabilities) {

        super(app, systemAccessManager, new RequestProcessor());

        mStreamHandoffHelper = streamHandoffHelper == null ? new StreamHandoffHelper() : streamHandoffHelper;
        mCameraGroupModelManager = new CameraGroupModelManager();

        mGoogleSignInManager = IGoogleSignInManager;
        mNestPropertiesManager = nestPropertiesManager;
        mTag = tag;
        // Publishes the tag to the shared location helper, whose analytics location the siren and
        // record-now events log.
        DetermineVideoLocation.INSTANCE.updateTag(tag);
        mIncludeDoorbellCameras = includesDoorbellCameras;
        mReturningToAdtDashboard = returningToAdt;
        mSelectedCustomerId = mAlarmApplication.getSelectedCustomerId();
        mAllCamerasDescription = allCamerasDescription;
        mEnhancedModeAnimColor = enhancedModeAnimColor;
        // Starting with UPDATE as the origin means the first page snap is not treated as a user
        // choice, so onPageSnappedHelper does not persist it.
        mRecyclerEventTracker = CameraSelectionOriginatedFrom.UPDATE;
        mUiThreadHandler = new UiThreadHandler();
        mMultipleLiveVideoDependencyProvider = multipleLiveVideoDependencyProvider;
        mAutoplayVideoHelper = multipleLiveVideoDependencyProvider.provideAutoplayVideoHelper();
        mCachedOpenEyeResponses = cachedOpenEyeResponses == null ? new HashMap<>() : cachedOpenEyeResponses;
        mResolutionCapabilities = resolutionCapabilities;
        mMobileStreamLogUploadManager = multipleLiveVideoDependencyProvider.provideMobileStreamLogUploadManager(app);

        mCameraAssociatedDevicesManager = multipleLiveVideoDependencyProvider.provideCameraAssociatedDevicesManager(systemAccessManager, app.getUberPollingManager());
        mSystemActionsHelper = multipleLiveVideoDependencyProvider.provideSystemActionsHelper(this, app);
        mAlarmStatus = ApplicationAlarmStatus.INSTANCE;

        // Seeds the associated device lists so they are usable before any fresh response arrives.
        // The arming state list is taken only when doorbell items are also cached.
        GetDoorbellAssociatedItemsResponse doorbellItems = app.getCachedResponse(GetDoorbellAssociatedItemsResponse.class);
        GetSecuritySystemListResponse securityItems = app.getCachedResponse(GetSecuritySystemListResponse.class);

        if (doorbellItems != null) {
            systemDevices.put(73, doorbellItems.getReaderItemList());
            systemDevices.put(21, doorbellItems.getLockItemList());
            if (securityItems != null) {
                systemDevices.put(18, securityItems.getArmingStateItems());
            }
        }

        // Marks this tag as the selected layout and resets its action sheet status. onStart
        // repeats both calls, so they hold again whenever the screen returns.
        LayoutDisplayManager.INSTANCE.updateSelectedTag(mTag);
        CurrentlyPlayingStreamsManager.INSTANCE.resetActionSheetStatusValue(mTag);
    }

    @Override
    protected MultipleLiveVideoClient createClient() {
        // The client gets the shared request processor and this presenter.
        return new MultipleLiveVideoClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    /**
     * Takes the view's event source once the view exists. A null source keeps the previous value,
     * which starts as an empty string.
     */
    @Override
    public void onViewCreated() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        final String eventSource = view.getEventSource();
        if (eventSource != null) {
            mEventSource = eventSource;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // Stream logs are uploaded only with the stats permission and when the provider does not
        // disable uploading for the location.
        if (mMsaManager.hasSufficientPermissions(new RecordMobileStreamStatsPermissionChecker()) && !mMultipleLiveVideoDependencyProvider.getShouldDisableForLocation()) {
            mMobileStreamLogUploadManager.doMobileStreamLogUploadRequest();
        }

        // Passing false normally turns auto start off for the tiles. A pending doorbell launch
        // with play-all allowed still turns it on inside hasAttemptedToStream.
        hasAttemptedToStream(view, false);
    }

    /**
     * Double-checked creation: the volatile field is read once without locking. Only when it is
     * empty is it checked again and filled under mNestApiLock, so concurrent callers share one
     * client.
     */
    @NonNull
    private NestApiClient provideNestApi() {
        final NestApiClient nestApiClient = mNestApiClient;
        if (nestApiClient != null) {
            return nestApiClient;
        }
        synchronized (mNestApiLock) {
            if (mNestApiClient == null) {
                mNestApiClient = new NestApiClientImpl(this, mAlarmApplication);
            }
            return mNestApiClient;
        }
    }

    /**
     * The outer check also looks at shutdown and termination. Inside the lock, however, a new pool
     * of four threads is made only when the field is null, and the method returns whatever the
     * field then holds.
     */
    @NonNull
    private ScheduledExecutorService provideScheduledExecutor() {
        if (mScheduledExecutor == null || mScheduledExecutor.isShutdown() || mScheduledExecutor.isTerminated()) {
            synchronized (mScheduledExecutorLock) {
                if (mScheduledExecutor == null) {
                    mScheduledExecutor = Executors.newScheduledThreadPool(4);
                }
            }
        }
        return mScheduledExecutor;
    }

    /**
     * Checks to see if a camera has been added or removed that was not viewed.
     *
     * @return true if the dashboard should show since something has happened since it's last view.
     */
    @Override
    public boolean shouldRefreshCard() {
        if (!mShouldRefreshCard.get()) {
            return false;
        }

        //dashboard should show if cameras are available
        final GetCameraListResponse currentResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);
        if (currentResponse == null) {
            return false;
        }

        // The first call with a cached list records it and reports a refresh. Later calls report
        // one only when the cache no longer equals the recorded response. For example, A then A
        // gives true then false, and a later switch to B gives true once.
        if (mLastResponse == null) {
            mLastResponse = currentResponse;
            return true;
        }

        final boolean shouldRefresh = !mLastResponse.equals(currentResponse);
        mLastResponse = currentResponse;
        return shouldRefresh;
    }

    @Override
    public void doRefreshCalled(final @NonNull MultipleLiveVideoView view) {
        // Tiles are told whether something already streams before the list is rebuilt, so a
        // refresh does not stop or restart a playing tile's auto start decision.
        final boolean isStreamPlaying = isAnyCameraActive(view);
        hasAttemptedToStream(view, isStreamPlaying);

        // Overwrites the value shouldRefreshCard compares against, so a later shouldRefreshCard
        // sees no change for this same list.
        mLastResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);
        // Request the camera list again unless it is cached and there is a reason to reuse it
        if (mLastResponse == null || (!mTag.equals("Dashboard") && !getStreamHandoffHelper().hasAnyActiveStreams())) {
            if (getClient() != null) {
                view.showProgressBar();
                getClient().doCameraListRequest(mAlarmApplication.getSelectedCustomerId(), mTag, false);
            }
        } else {
            // The camera list is already cached; check multi video support off the UI thread, then update the view
            view.showHidePreloadSpinner(true);
            // supportsMultiVideo runs on the pool, then updateCameraList runs in the UI post
            // because it touches the view. The branch guarantees mLastResponse was non-null when
            // the work was scheduled.
            provideScheduledExecutor().execute(() -> {
                final boolean supportsMultiVideo = supportsMultiVideo();
                mUiThreadHandler.post(() -> {
                    updateCameraList(view, supportsMultiVideo);
                    view.showHidePreloadSpinner(false);

                    // With feature 2 disabled, the Dashboard reports the update to the
                    // time-to-interactive debouncer here. With it enabled, onUpdate reports it
                    // instead.
                    if (mTag.equals("Dashboard") && !Utils.isFeatureEnabled(2)) {
                        TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
                    }
                });
            });
        }
    }

    @Override
    public boolean supportsMultiVideo() {
        // Without the debug multi video permission the answer is false. Otherwise
        // hasValidMaxInstancesForMultiVideo on the codec preference adapter decides.
        if (!mMsaManager.hasSufficientPermissions(new MultiVideoDebugPermissionsChecker())) {
            return false;
        }

        return MediaCodecPreferenceAdapterExtensionsKt.hasValidMaxInstancesForMultiVideo(
                mMultipleLiveVideoDependencyProvider.provideMediaCodecPreferenceAdapter(mAlarmApplication.getContext()));
    }

    /**
     * Rebuilds the groups from mLastResponse and updates the view only when groups exist. Unlike
     * handleGetCameraListResponse, it neither hides progress nor shows the empty view. Siren and
     * associated device requests are skipped when feature 2 is enabled.
     */
    private void updateCameraList(@NonNull final MultipleLiveVideoView view, boolean supportsMultiVideo) {
        final List<CameraListItem> cameraList = filterCameraListIfNeeded(mLastResponse.getCameraList());

        mCameraGroupModelManager.updateCameraList(cameraList, mLastResponse.getCameraGroupItemList(), supportsMultiVideo, mAllCamerasDescription);
        if (!mCameraGroupModelManager.isEmpty()) {
            updateView(view);
        }

        if (!Utils.isFeatureEnabled(2)) {
            refreshSirenInfo();
            if (hasLiveVideoDoorControlReadPermission()) {
                sendGetAssociatedDevicesRequest();
            }
        }
    }

    /**
     * Asks for every siren's info for the customer. handleGetAllSirenInfo receives the reply
     * unless this presenter's tag is peek_in_fragment.
     */
    private void refreshSirenInfo() {
        if (getClient() == null || !hasCameraSirenPermission()) {
            return;
        }
        getClient().doGetAllSirenInfoForUnitRequest(mAlarmApplication.getSelectedCustomerId(), mTag);
    }

    @Override
    public void sendStartFullDuplexRequest(int deviceId) {
        // Both full duplex requests are skipped silently when no client exists.
        if (getClient() != null) {
            getClient().doStartFullDuplexRequest(mAlarmApplication.getSelectedCustomerId(), deviceId);
        }
    }

    @Override
    public void sendEndFullDuplexRequest(int deviceId) {
        if (getClient() != null) {
            getClient().doEndFullDuplexRequest(mAlarmApplication.getSelectedCustomerId(), deviceId);
        }
    }

    private void setShowPlayAllButton(boolean showPlayAllButton) {
        mShowPlayAllButton = showPlayAllButton;
    }

    @Override
    public boolean shouldShowPlayAllButton() {
        // Only the Dashboard can show the button. It needs the stored flag, autoplay off and no
        // tile connecting or streaming. Every other tag returns false.
        switch (mTag) {
            case "Dashboard":
                // Disabled for Autoplay turned on
                return mShowPlayAllButton && !isAutoplayVideoEnabled() && !isAnyCameraActive(getView());
            case "Fullscreen":
            case "Feature Screen":
            default:
                return false;
        }
    }

    @Override
    public boolean isSingleViewMode() {
        return mIsSingleViewMode;
    }

    @Override
    public boolean hasCameraSirenPermission() {
        // Each permission helper below builds a new checker per call and asks the base presenter,
        // so nothing is cached between calls.
        return hasSufficientPermissions(new ManualCameraSirenPermissionChecker());
    }

    @Override
    public boolean hasStateOfChargePermission() {
        return hasSufficientPermissions(new StateOfChargePermissionChecker());
    }

    public boolean hasLiveVideoDoorControlReadPermission() {
        return hasSufficientPermissions(new LiveVideoViewDoorControlReadPermissionChecker());
    }

    @Override
    public boolean hasLiveVideoDoorControlWritePermission() {
        return hasSufficientPermissions(new LiveVideoViewDoorControlWritePermissionChecker());
    }

    @Override
    public boolean hasLockWritePermission() {
        return hasSufficientPermissions(new LocksInAppWritePermissionsChecker());
    }

    @Override
    public boolean hasAccessControlWritePermission() {
        return hasSufficientPermissions(new AccessControlWritePermissionChecker());
    }

    @Override
    public boolean hasAccessControlDoorWritePermission() {
        return hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker());
    }

    @Override
    public void showTroubleItemActionSheet(TroubleItemActionSheetItem troubleItem, int deviceId) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.showTroubleItemActionSheet(troubleItem, deviceId);
    }

    @Override
    public String getLocation() {
        // A non-empty event source from the view wins; otherwise the tag is reported.
        if (StringUtils.isNullOrEmpty(mEventSource)) {
            return mTag;
        }
        return mEventSource;
    }

    @Override
    public boolean hasRecordMobileStreamStatsPermission() {
        return hasSufficientPermissions(new RecordMobileStreamStatsPermissionChecker());
    }

    @Override
    public List<? extends MultiStateItem> getSystemDevicesOfType(int type) {
        // Unknown keys give an immutable empty list rather than null.
        return systemDevices.getOrDefault(type, Collections.emptyList());
    }

    @Override
    public void showAssociatedDevicesDialog(List<Parcelable> devices, List<Integer> deviceIds, int units, String systemReferenceDeviceName) {
        final MultipleLiveVideoView view = getView();
        if (view != null) {
            view.showAssociatedDevicesDialog(devices, deviceIds, units, systemReferenceDeviceName);
        }
    }

    @Override
    public void showUpstreamAudioStreamErrorDialog(int statusCode) {
        final MultipleLiveVideoView view = getView();
        if (view != null) {
            view.showUpstreamAudioStreamErrorDialog(statusCode);
        }
    }

    private void sendGetAssociatedDevicesRequest() {
        if (getClient() == null) return;

        getClient().doGetAssociatedDevicesRequest(mAlarmApplication.getSelectedCustomerId());
    }

    // Ideally this should be scoped to the fragment
    // In the current structure this after all is a Presenter
    @Override
    public ICameraAssociatedDevicesManager getAssociatedDevicesManager() {
        return mCameraAssociatedDevicesManager;
    }

    private void handleAssociatedItemsResponse() {
        // Associated items changed, so each visible tile presenter refreshes its own copy.
        updateAssociatedItemsForPresenters();
    }

    /**
     * Returns {spinner position, recycler position}. For a grid sub-group, the spinner gets the
     * group's position and the recycler the grid page. For a single camera both are its single
     * position, so single index 3 gives {3, 3}. A negative result passes through, and updateView
     * stops on it.
     */
    private int[] getSpinnerRecyclerPositions(final CameraGroupModel selectedCameraGroup) {
        // Index 0 is the spinner position, index 1 the recycler position
        final int[] spinnerRecyclerPositions = new int[2];
        spinnerRecyclerPositions[0] = selectedCameraGroup.isGridViewSubGroup() ? mCameraGroupModelManager.getCameraGroupPosition(selectedCameraGroup.getGroupId()) :
                mCameraGroupModelManager.getSinglePosition(selectedCameraGroup);
        spinnerRecyclerPositions[1] = selectedCameraGroup.isGridViewSubGroup() ? mCameraGroupModelManager.getGridPosition(selectedCameraGroup) : spinnerRecyclerPositions[0];
        return spinnerRecyclerPositions;
    }

    /**
     * Maps a single-camera page to grid terms. The spinner gets that camera's group position and
     * the recycler the grid page containing the camera.
     */
    private int[] getSpinnerRecyclerPositionsForGrid(final int recyclerPositionForSingle) {
        final int[] spinnerRecyclerPositionsForGrid = new int[2];
        final CameraGroupModel singleCameraGroupModel = mCameraGroupModelManager.getSingleCameraGroupModel(recyclerPositionForSingle);
        final int position = mCameraGroupModelManager.getGridPosition(singleCameraGroupModel.getSingleMember());
        spinnerRecyclerPositionsForGrid[0] = mCameraGroupModelManager.getCameraGroupPosition(singleCameraGroupModel.getGroupId());
        spinnerRecyclerPositionsForGrid[1] = position;
        return spinnerRecyclerPositionsForGrid;
    }

    private List<CameraListItem> filterCameraListIfNeeded(final List<CameraListItem> cameraList) {
        // Add the doorbell cameras to the list if needed, and when limited to one camera,
        // keep only that camera if it can be found.
        List<CameraListItem> newCameraList;
        // Copies the input so adding doorbells never changes the response's own list. A null input
        // becomes an empty list.
        if (cameraList == null) {
            newCameraList = new ArrayList<>();
        } else {
            newCameraList = new ArrayList<>(cameraList);
        }

        if (shouldIncludeDoorbellsInCameraList()) {
            // add to camera list if we need to
            GetDoorbellCameraListResponse response = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
            if (response != null) {
                newCameraList.addAll(response.getCameraList());
            }
        }

        List<CameraListItem> singleCameraList = new ArrayList<>();
        if (mLimitToOneCamera) {
            final CameraListItem cameraListItem;
            // Device id outranks the MAC address. With neither set, or with the camera missing,
            // the full list comes back. For example, mDeviceId 42 absent from the list returns all
            // cameras instead of none.
            if (mDeviceId != -1) {
                cameraListItem = CameraListItemExtensionsKt.findCamera(newCameraList, mDeviceId);
            } else if (!StringUtils.isNullOrEmpty(mMacAddress)) {
                cameraListItem = CameraListItemExtensionsKt.findCamera(newCameraList, mMacAddress);
            } else {
                cameraListItem = null;
            }

            if (cameraListItem != null) {
                singleCameraList.add(cameraListItem);
            }
        }

        return singleCameraList.size() > 0 ? singleCameraList : newCameraList;
    }

    private boolean shouldIncludeDoorbellsInCameraList() {
        // Doorbells join the list when the constructor asked for them, when a single camera is
        // wanted off the Dashboard, or when the doorbell card permission holds.
        return mIncludeDoorbellCameras ||
                (mLimitToOneCamera && !mTag.equals("Dashboard")) ||
                hasDoorbellInVideoCardPermission();
    }

    private boolean responseHasNoCameras(@NonNull final GetCameraListResponse response) {
        return response.getCameraList().isEmpty();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(final T response, final Bundle bundle) {
        // This light event check is a separate if, so the same response is still tested against
        // the chain below. Most branches act only when the bundle's tag_from_view equals this tag,
        // so presenters sharing a client ignore each other's replies. Siren, wake-up and device
        // list responses are taken whatever the tag.
        if (response instanceof CameraLightEvent) {
            handleCameraLightEvent((CameraLightEvent) response);
        }
        if (response instanceof GetCameraListResponse) {
            final String objectTagExpected = bundle.getString("tag_from_view", "");
            final boolean isIncrementalCardsEnabled = Utils.isFeatureEnabled(2);
            if (mTag.equals(objectTagExpected)) {
                final GetCameraListResponse cameraListResponse = (GetCameraListResponse) response;
                final MultipleLiveVideoView view = getView();
                // With feature 2 on, an empty list on the Dashboard removes the card instead of
                // showing an empty state, and no siren request follows.
                if (isIncrementalCardsEnabled && mTag.equals("Dashboard")
                    && responseHasNoCameras(cameraListResponse)) {
                    // Dashboard card is now empty. Notify dashboard of removal.
                    if (view != null) {
                        view.notifyDashboardCardRemoved();
                    }
                } else {
                    // Passing true lets the handler also request associated devices when the door
                    // control read permission holds.
                    handleGetCameraListResponse(cameraListResponse, bundle, true);
                    refreshSirenInfo();
                    if (view != null) {
                        view.ensureCardContentIsVisible();
                        view.reportMetricEventEndedOnView(bundle);
                    }

                    if (isIncrementalCardsEnabled && isViewAttached()) {
                        TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
                    }
                }
            }
        } else if (response instanceof EnhanceCameraResponse) {
            String tagFromView = bundle.getString("tag_from_view", "");
            if (mTag.equals(tagFromView)) {
                handleEnhanceCameraResponse((EnhanceCameraResponse) response, bundle);
            }
        } else if (response instanceof UnenhanceCameraResponse) {
            String tagFromView = bundle.getString("tag_from_view", "");
            if (mTag.equals(tagFromView)) {
                handleUnenhanceCameraResponse((UnenhanceCameraResponse) response, bundle);
            }
        } else if (response instanceof PanTiltPresetResponse) {
            final String objectTagExpected = bundle.getString("tag_from_view", "");
            if (mTag.equals(objectTagExpected)) {
                handlePanTiltPresetResponse((PanTiltPresetResponse) response, bundle);
            }
        } else if (response instanceof GetSeasonalOverlayDataResponse) {
            final String objectTagExpected = bundle.getString("tag_from_view", "");
            if (mTag.equals(objectTagExpected)) {
                handleSeasonalDataOverlayResponse((GetSeasonalOverlayDataResponse) response, bundle);
            }
        } else if (response instanceof GetOpenEyeStreamPropertiesResponse) {
            final String objectTagExpected = bundle.getString("tag_from_view", "");
            if (mTag.equals(objectTagExpected)) {
                handleOpenEyeStreamPropertiesResponse((GetOpenEyeStreamPropertiesResponse) response, bundle);
            }
        } else if (response instanceof GetAllSirenDeviceResponse) {
            // Siren info is shared across tags, except that the peek_in_fragment presenter ignores
            // it.
            if (!mTag.equals("peek_in_fragment")) {
                handleGetAllSirenInfo((GetAllSirenDeviceResponse) response);
            }
        } else if (response instanceof StartSirenResponse) {
            handleStartSirenResponse((StartSirenResponse) response, findCameraByExtras(bundle));
        } else if (response instanceof StopSirenResponse) {
            handleStopSirenResponse((StopSirenResponse) response, findCameraByExtras(bundle));
        } else if (response instanceof GetLiveVideoStreamResponse) {
            final String objectTagExpected = bundle.getString("tag_from_view", "");
            if (mTag.equals(objectTagExpected)) {
                handleGetLiveVideoStreamResponse((GetLiveVideoStreamResponse) response, findCameraByExtras(bundle));
            }
        } else if (response instanceof GetCameraLightStateResponse) {
            String tagFromView = bundle.getString("tag_from_view", "");
            if (mTag.equals(tagFromView)) {
                handleGetCameraLightStateResponse((GetCameraLightStateResponse) response, findCameraByExtras(bundle));
            }
        } else if (response instanceof SetCameraLightStateResponse) {
            String tagFromView = bundle.getString("tag_from_view", "");
            if (mTag.equals(tagFromView)) {
                handleSetCameraLightStateResponse((SetCameraLightStateResponse) response, bundle);
            }
        } else if (response instanceof WakeUpDeviceResponse) {
            handleWakeUpDeviceResponse((WakeUpDeviceResponse) response);
        } else if (response instanceof GetDoorbellAssociatedItemsResponse) {
            // Replaces the reader and lock lists but leaves the arming state entry untouched, then
            // tells visible tiles to refresh.
            GetDoorbellAssociatedItemsResponse doorbellsResponse = (GetDoorbellAssociatedItemsResponse) response;
            systemDevices.put(73, doorbellsResponse.getReaderItemList());
            systemDevices.put(21, doorbellsResponse.getLockItemList());
            handleAssociatedItemsResponse();

        } else if (response instanceof GetSecuritySystemListResponse) {
            GetSecuritySystemListResponse securitySystemResponse = (GetSecuritySystemListResponse) response;
            systemDevices.put(18, securitySystemResponse.getArmingStateItems());

        } else if(response instanceof GetReadersListResponse){
            handleGetReadersListResponse((GetReadersListResponse) response);
        } else if (response instanceof GetLocksListResponse) {
            handleGetLocksListResponse((GetLocksListResponse) response);
        }
    }

    /**
     * Linear search over the visible tiles that returns the first presenter claiming the camera.
     * It returns null when there is no view, no visible list or no match, so callbacks for cameras
     * without a visible tile are dropped.
     */
    @Nullable
    private LiveVideoGroupPresenter getPresenterForCamera(@Nullable final CameraMemberModel cameraMemberModel) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return null;
        }

        final List<LiveVideoView> activeVideoViews = view.getVisibleViews();
        if (activeVideoViews == null) {
            return null;
        }

        for (LiveVideoView videoView : activeVideoViews) {
            LiveVideoGroupPresenter presenter = videoView.getPresenter();
            if (presenter.isHandlingCamera(cameraMemberModel)) {
                return presenter;
            }
        }
        return null;
    }

    /**
     * Unlike getPresenterForCamera, this skips null presenters. It returns an empty list rather
     * than null.
     */
    @NonNull
    private List<LiveVideoGroupPresenter> getVisiblePresenters() {
        final MultipleLiveVideoView view = getView();

        if (view == null) return Collections.emptyList();

        final List<LiveVideoView> activeVideoViews = view.getVisibleViews();
        if (activeVideoViews == null) return Collections.emptyList();

        final List<LiveVideoGroupPresenter> result = new ArrayList<>();
        for (LiveVideoView videoView : activeVideoViews) {
            LiveVideoGroupPresenter presenter = videoView.getPresenter();
            if(presenter != null){
                result.add(presenter);
            }
        }

        return result;
    }

    @Override
    public void onNestConnectivityStatusResponse(@NonNull final CameraMemberModel camera,
                                                 @NonNull final DeviceTrait.ConnectivityStatusEnum status,
                                                 final boolean isHealthy) {
        BaseLogger.d(String.format("Received nest connectivity status response with camera connectivity status: %s , isEnabled: %b", status, isHealthy));

        // Find the right presenter for the camera
        final LiveVideoPresenter presenter = getPresenterForCamera(camera);
        if (presenter == null) {
            return;
        }

        presenter.onNestConnectivityStatusResponse(camera, status, isHealthy);
    }

    @CallSuper
    @Override
    public void onGenerateWebRTCStreamResponse(@NonNull final CameraMemberModel camera, @NonNull final String answerSdp,
                                               @NonNull final String mediaSessionId, @NonNull final String expiresAt) {
        BaseLogger.pd(String.format("Received generate webrtc stream response for mediaSessionId %s and expirationTime %s", mediaSessionId, expiresAt));

        // Find the right presenter for the camera
        LiveVideoPresenter presenter = getPresenterForCamera(camera);
        if (presenter == null) {
            return;
        }

        // Start extension requests for this session
        doExtendWebRTCStreamRequest(camera, expiresAt, mediaSessionId);
        presenter.onGenerateWebRTCStreamResponse(camera, answerSdp, mediaSessionId);
    }

    @Override
    public void onExtendWebRTCStreamResponse(@NonNull final CameraMemberModel camera, @NonNull final String mediaSessionId, @NonNull final String expiresAt) {
        BaseLogger.pd(String.format("Received extend webrtc stream response for mediaSessionId %s and expirationTime %s", mediaSessionId, expiresAt));

        // Find the right presenter for the camera
        final LiveVideoPresenter presenter = getPresenterForCamera(camera);
        if (presenter == null) {
            BaseLogger.e("Presenter is null in onExtendWebRTCStreamResponse");
            return;
        }

        // Start extension requests for this session
        doExtendWebRTCStreamRequest(camera, expiresAt, mediaSessionId);
        presenter.onExtendWebRTCStreamResponse(camera, mediaSessionId);
    }

    @Override
    public void onNestErrorReceived(@NonNull final CameraMemberModel camera, final int errorCode) {
        // Errors for cameras without a visible tile are logged remotely and otherwise dropped;
        // onNestNoConnection below does the same.
        final LiveVideoPresenter presenter = getPresenterForCamera(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestErrorReceived - presenter for camera with deviceId: %s is null", camera.getDeviceId()));
            return;
        }
        presenter.onNestErrorReceived(camera, errorCode);
    }

    @Override
    public void showRequestErrorToast() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.showRequestErrorToast();
    }

    @Override
    public void onNestNoConnection(@NonNull final CameraMemberModel camera) {
        final LiveVideoPresenter presenter = getPresenterForCamera(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestNoConnection - presenter for camera with deviceId: %s is null", camera.getDeviceId()));
            return;
        }
        presenter.onNestNoConnection(camera);
    }

    @Override
    public void doNestConnectivityStatusRequest(@NonNull final CameraMemberModel camera) {
        BaseLogger.d(String.format("Sending Nest Connectivity status request for camera with deviceId: %s", camera.getDeviceId()));
        // Posts to the pool so the Nest call runs off the caller's thread.
        // doGenerateWebRTCStreamRequest and doNestTalkBackRequest do the same.
        provideScheduledExecutor().execute(() -> provideNestApi().doGetDeviceTraits(camera));
    }

    @Override
    public void doGenerateWebRTCStreamRequest(@NonNull final CameraMemberModel camera, @NonNull final String sdp) {
        BaseLogger.d("Sending GenerateWebRTCStream request");
        provideScheduledExecutor().execute(() -> provideNestApi().doGenerateWebRTCStreamRequest(camera, sdp));
    }

    private void doExtendWebRTCStreamRequest(@NonNull final CameraMemberModel camera, @NonNull final String expirationTimestamp, @NonNull final String mediaSessionId) {
        // Hands off to the helper on the pool, and the helper then schedules the actual extension.
        provideScheduledExecutor().execute(() -> doExtendWebRTCStreamRequestHelper(camera, expirationTimestamp, mediaSessionId));
    }

    /**
     * Parses the expiry and schedules the extension 5 seconds before it. An expiry 300 s away
     * gives a delay of 295000 ms. An expiry under 5 s away gives a negative delay, which a
     * ScheduledExecutorService runs at once. A timestamp that fails to parse ends the chain with a
     * log.
     */
    private void doExtendWebRTCStreamRequestHelper(@NonNull final CameraMemberModel camera, @NonNull final String expirationTimestamp, @NonNull final String mediaSessionId) {
        Date expirationDate;
        try {
            expirationDate = BaseDateUtils.parseGmtXmlDate(expirationTimestamp);
        } catch (Exception e) {
            BaseLogger.e(String.format("Exception: %s parsing date string in doExtendWebRTCStreamRequest", e.toString()));
            return;
        }

        // Extend the stream 5 seconds before it expires
        final Date extendTime = BaseDateUtils.addDate(expirationDate, Calendar.SECOND, -5);
        final Date currentTime = new Date();

        if (provideScheduledExecutor().isShutdown()) {
            BaseLogger.e("Executor is shutdown already in doExtendWebRTCStreamRequest");
            return;
        }

        final long millisecondsUntilExtend = (extendTime.getTime() - currentTime.getTime());

        BaseLogger.pd(String.format(Locale.US, "Sending ExtendWebRTCStream request in %d ms for mediaSessionId %s", millisecondsUntilExtend, mediaSessionId));

        provideScheduledExecutor().schedule(() -> provideNestApi().doExtendWebRTCStreamRequest(camera, mediaSessionId),
                millisecondsUntilExtend, TimeUnit.MILLISECONDS);
    }

    @Override
    public void doStopWebRTCStreamRequest(@NonNull final CameraMemberModel camera, @NonNull final String mediaSessionId) {
        // The stop runs on the current pool while it is alive. After onDestroy has cleared the
        // pool, a one-off pool of four threads runs it and is shut down immediately; shutdown
        // still lets the already queued stop finish.
        final Runnable stopWebRTCRunnable = () -> provideNestApi().doStopWebRTCStreamRequest(camera, mediaSessionId);

        // if the executor is still alive, we can dispatch the runnable on the executor
        final ScheduledExecutorService scheduledExecutor = mScheduledExecutor;
        if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
            scheduledExecutor.execute(stopWebRTCRunnable);
        } else {
            // if the executor is shutdown, we need to spawn a new pool and do it on there
            final ExecutorService executorService = Executors.newFixedThreadPool(4);
            executorService.execute(stopWebRTCRunnable);
            executorService.shutdown();
        }
    }

    @Override
    public void doNestTalkBackRequest(boolean isStart, @NonNull final CameraMemberModel camera, @NonNull final String mediaSessionId) {
        provideScheduledExecutor().execute(() -> {
            if (isStart) {
                provideNestApi().doStartTalkBackRequest(camera, mediaSessionId);
            } else {
                provideNestApi().doStopTalkBackRequest(camera, mediaSessionId);
            }
        });
    }

    private CameraMemberModel getCamera(final String macAddress) {
        // MAC lookup against the camera models the manager currently holds. It returns null for an
        // unknown MAC.
        return mCameraGroupModelManager.getCameraMemberByMac(macAddress);
    }

    /**
     * Applies a preset only when the server found the camera and the camera supports enhanced
     * mode. The preset from the request bundle decides whether the camera is now enhanced. The
     * button circle uses the animation color when enhanced and black otherwise.
     */
    private void handlePanTiltPresetResponse(final PanTiltPresetResponse response, final Bundle bundle) {
        final String macAddress = bundle.getString("MAC_ADDRESS");//Preserved from request
        final PanTiltPreset panTiltPresetOption = bundle.getParcelable("PANTILT_PRESET");
        final int cameraRequestStatus = response.getCameraRequestStatus();

        boolean isValidRequest = cameraRequestStatus == CameraRequestStatusEnum.CAMERA_FOUND.getValue();
        if (!isValidRequest) {
            return;
        }

        final CameraMemberModel camera = getCamera(macAddress);
        if (camera == null || !camera.supportsEnhancedMode()) {
            return;
        }
        camera.setIsInEnhancedMode(panTiltPresetOption.isEnhancedPreset());
        // The view is cast to CameraEnhanceView, so the attached view must implement it.
        final CameraEnhanceView enhanceView = (CameraEnhanceView) getView();
        if (enhanceView != null) {
            boolean isInEnhancedMode = camera.isIsInEnhancedMode();
            int circleBackgroundColor = isInEnhancedMode ? mEnhancedModeAnimColor : Color.BLACK;
            enhanceView.showEnhanceButton(camera, isInEnhancedMode, isInEnhancedMode, circleBackgroundColor);
        }
    }

    /**
     * Takes the MAC out of the bundle and stops the loading indicator. It continues only if a
     * request is still marked as processing and the camera still streams. The frame is then saved
     * to a fresh file, replacing any old one, and its Uri and size go to the overlay screen with
     * the texts from the response.
     */
    private void handleSeasonalDataOverlayResponse(final GetSeasonalOverlayDataResponse response, final Bundle bundle) {
        final String macAddress = BundleUtils.getAndRemoveString(bundle, "MAC_ADDRESS");
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        final CameraMemberModel camera = getCamera(macAddress);
        if (camera == null) {
            return;
        }

        view.stopSeasonalDataLoading(camera);

        if (!isProcessingRequest() || !view.isVideoStreamingFor(camera)) {
            return;
        }

        // Tiles are told with false and the processing flag is cleared before the file work, so a
        // second reply for the same request stops at the check above.
        hasAttemptedToStream(view, false);
        setProcessingRequest(false);

        final File destination = FileUtilsKt.getFileForSeasonalOverlay(getView().getViewContext());
        if (destination == null) {
            return;
        }

        if (destination.exists()) {
            //noinspection ResultOfMethodCallIgnored
            destination.delete();
        }

        final Bitmap frame = response.getFrame();
        if (frame == null) {
            BaseLogger.e("Could not open the SeasonalOverlayActivity because the frame is null");
            return;
        }

        FileUtilsKt.saveBitmap(destination, frame);
        getView().showSeasonalOverlay(new SeasonalOverlayData(Uri.fromFile(destination),
                response.getSeasonalOverlayTitle(), response.getSeasonalOverlayBody(),
                response.getShareTitle(), response.getShareBody(), response.getSeasonalOverlayPaths(),
                new int[]{frame.getWidth(), frame.getHeight()}));
    }

    /**
     * Caches the response before looking for a tile. A camera without a visible tile still has
     * usable properties later through isOESPValidForCamera and the handoff mailbox.
     */
    private void handleOpenEyeStreamPropertiesResponse(final GetOpenEyeStreamPropertiesResponse response, final Bundle bundle) {
        final String macAddress = bundle.getString("MAC_ADDRESS");
        final CameraMemberModel camera = getCamera(macAddress);
        final LiveVideoPresenter presenter = getPresenterForCamera(camera);
        mCachedOpenEyeResponses.put(camera, response);
        if (presenter == null) return;

        presenter.startStreamFromOpenEyeStreamPropertiesResponse(camera, response);
    }

    @Override
    public boolean isOESPValidForCamera(CameraMemberModel camera) {
        // Valid only when a cached response exists, its proxy token needs no refresh, and its
        // endpoint reported SUCCESS for stream quality retrieval.
        GetOpenEyeStreamPropertiesResponse resp = mCachedOpenEyeResponses.get(camera);

        return resp != null && !resp.shouldRefreshProxyToken() && resp.getOespStreamEndpoint().getStreamQualityRetrievalResult() == StreamQualityRetrievalEnum.SUCCESS;
    }

    @Override
    public GetOpenEyeStreamPropertiesResponse getOpenEyeStreamProperties(CameraMemberModel camera) {
        return mCachedOpenEyeResponses.get(camera);
    }

    /**
     * Reads device_id from the request bundle. A value of -1 or an unknown id yields null: the
     * light handlers pass it on to the view, the siren handlers skip it, and the stream handler
     * logs it.
     */
    @Nullable
    private CameraMemberModel findCameraByExtras(Bundle bundle) {
        final int deviceId = bundle.getInt("device_id", -1);
        if (deviceId != -1) {
            return mCameraGroupModelManager.getCameraMemberByDeviceId(deviceId);
        }
        return null;
    }

    private void handleCameraLightEvent(CameraLightEvent cameraLightEvent) {
        // Light events only matter in single view mode. An ON event shows the light on, and any
        // other valid state shows it off.
        if (!isSingleViewMode() || !cameraLightEvent.isValidEvent()) {
            return;
        }

        final CameraMemberModel camera = mCameraGroupModelManager.getCameraMemberByDeviceId(cameraLightEvent.getDeviceId());
        final boolean isOn = cameraLightEvent.getCameraLightEventState() == CameraLightEventState.TURNED_ON;
        updateCameraLightState(camera, isOn);
    }

    /**
     * A failed read shows the error and assumes the light is off. Success shows the reported state
     * and passes the server's turn-off-with-live-view flag to the last camera's tile.
     */
    private void handleGetCameraLightStateResponse(GetCameraLightStateResponse response, CameraMemberModel camera) {
        if (!response.isSuccess()) {
            BaseLogger.w("GetCameraLightStateRequest was not successful");
            cameraLightRequestFailed(camera, R.string.get_camera_light_state_error_message, false);
            return;
        }

        updateCameraLightState(camera, response.isOn());
        setCameraSpotlightShouldTurnOff(response.getShouldLightTurnOff());
    }

    private void handleSetCameraLightStateResponse(SetCameraLightStateResponse response, final Bundle bundle) {
        final CameraMemberModel camera = findCameraByExtras(bundle);

        // The requested state travels in the bundle. Without that entry the light is simply shown
        // off.
        if (!bundle.containsKey("ARG_NEW_CAMERA_LIGHT_STATE ")) {
            BaseLogger.w("In handleSetCameraLightStateResponse and do not have the extra data Bundle key ARG_NEW_CAMERA_LIGHT_STATE");
            updateCameraLightState(camera, false);
            return;
        }

        boolean isOn = bundle.getBoolean("ARG_NEW_CAMERA_LIGHT_STATE ");

        // On failure the light is shown in the opposite of the requested state, since the change
        // did not happen. For example, a failed turn-on shows off with the turn-on error text.
        if (!response.isSuccess()) {
            BaseLogger.w("SetCameraLightStateRequest was not successful");
            cameraLightRequestFailed(camera,
                    isOn ? R.string.set_camera_light_state_on_error_message : R.string.set_camera_light_state_off_error_message,
                    !isOn);
            return;
        }

        updateCameraLightState(camera, isOn);
    }

    /**
     * Shows the message, shows the given state and clears the turn-off flag on the last camera's
     * tile.
     */
    private void cameraLightRequestFailed(CameraMemberModel camera, int serverMessage, boolean currentStateFromServer) {
        showErrorMessage(serverMessage);
        updateCameraLightState(camera, currentStateFromServer);
        setCameraSpotlightShouldTurnOff(false);
    }

    /**
     * The view is cast to CameraLightViewControls, so the attached view must implement it. A null
     * view skips the update, and a null camera is passed through to the view.
     */
    private void updateCameraLightState(@Nullable CameraMemberModel camera, boolean newState) {

        CameraLightViewControls cameraLightViewControls = (CameraLightViewControls) getView();
        if (cameraLightViewControls == null) {
            return;
        }

        CameraLightUiState newUiState = newState ? CameraLightUiState.Visible.LightTurnedOn.INSTANCE : CameraLightUiState.Visible.LightTurnedOff.INSTANCE;
        cameraLightViewControls.updateCameraLightState(camera, newUiState);

    }

    /**
     * Targets the tile of the last remembered single camera, not necessarily the camera named in
     * the response.
     */
    public void setCameraSpotlightShouldTurnOff(boolean value) {
        LiveVideoPresenter presenter = getPresenterForCamera(getLastCameraMemberModel());
        if (presenter != null) {
            presenter.setCameraLightShouldTurnOffWithLiveViewEnd(value);
        }
    }

    /**
     * Only failures change the UI here. A failed start shows the siren inactive again, undoing the
     * pending start set by onCameraSirenOkDialogButtonClicked.
     */
    private void handleStartSirenResponse(StartSirenResponse response, CameraMemberModel model) {
        if (!response.isSuccess() && model != null) {
            updateUiSirenInactive(model);
        }
    }

    /**
     * A failed stop shows the siren active again with the expiry derived for the device, undoing
     * the pending stop. An expiry of 0 or less instead ends in the inactive state inside
     * updateUiSirenActive.
     */
    private void handleStopSirenResponse(StopSirenResponse response, CameraMemberModel model) {
        if (!response.isSuccess() && model != null) {
            updateUiSirenActive(model, CameraSirenInfoDTOKt.getSirenExpiry(mAlarmApplication, model.getDeviceId()));
        }
    }

    /**
     * Sends the start and keeps the last remembered camera's controls visible. The pending start
     * UI is set by the caller, not here.
     */
    public void doStartSirenRequest(final int deviceId) {
        if (getClient() == null) {
            return;
        }
        getClient().doStartSirenRequest(mAlarmApplication.getSelectedCustomerId(), deviceId);
        LiveVideoPresenter presenter = getPresenterForCamera(getLastCameraMemberModel());
        if (presenter != null) {
            presenter.showControlsAndCancelHiding();
        }
    }

    @Override
    public void doStopSirenRequest(final CameraMemberModel camera) {
        if (getClient() == null) {
            return;
        }
        // The pending stop state is shown right after sending. handleStopSirenResponse reverts it
        // on failure.
        getClient().doStopSirenRequest(mAlarmApplication.getSelectedCustomerId(), camera.getDeviceId());
        if (getView() != null) {
            getView().updateCameraSirenState(camera, new SirenUiState.PendingStop(shouldSirenBeInCompactMode()));
        }
    }

    /**
     * Wakes only battery powered cameras, in one request. Nothing is sent when the list has none.
     */
    private void attemptToWakeUpDevices(MultipleLiveVideoClient client, List<CameraListItem> cameraList) {
        ArrayList<Integer> batteryPoweredDeviceIds = getBatteryPoweredDeviceIds(cameraList);

        if (!batteryPoweredDeviceIds.isEmpty()) {
            client.doWakeUpDeviceRequest(mAlarmApplication.getSelectedCustomerId(), batteryPoweredDeviceIds);
        }
    }

    private ArrayList<Integer> getBatteryPoweredDeviceIds(List<CameraListItem> cameraList) {
        ArrayList<Integer> batteryPoweredIds = new ArrayList<>();
        for (CameraListItem camera : cameraList) {
            // Cameras without battery info count as not battery powered.
            if (camera.getBatteryInfo() != null && camera.getBatteryInfo().isBatteryPowered()) {
                batteryPoweredIds.add(camera.getDeviceId());
            }
        }
        return batteryPoweredIds;
    }

    private void handleWakeUpDeviceResponse(WakeUpDeviceResponse response) {
        // The result is only logged and changes nothing on screen.
        if (response.isSuccess()) {
            BaseLogger.d("WakeUpDeviceResponse: All devices successfully woken up.");
        } else {
            BaseLogger.d("WakeUpDeviceResponse: Not all devices could be woken up. Ensure devices are on and connected to the internet.");
        }
    }

    @Override
    public void startVideoModalActivity(final int deviceId) {
        if (getView() == null) {
            return;
        }
        getView().startVideoModalActivity(deviceId);
    }

    @Override
    public void openVideoDeviceOverviewSettings(int deviceId) {
        if (getView() == null) {
            return;
        }
        getView().openVideoDeviceOverviewSettings(deviceId);
    }

    @Override
    public void sendGetLiveVideoStreamRequest(int deviceId, LiveVideoDeviceEnum deviceType) {
        if (getClient() != null) {
            getClient().doGetLiveVideoStreamRequest(mAlarmApplication.getSelectedCustomerId(), deviceId, deviceType, mTag);
        }
    }

    /**
     * Hands the stream response to the tile of the camera named in the bundle. A null camera or a
     * camera without a visible tile only logs.
     */
    private void handleGetLiveVideoStreamResponse(GetLiveVideoStreamResponse response, @Nullable CameraMemberModel camera) {
        final LiveVideoPresenter presenter = getPresenterForCamera(camera);
        if (presenter == null) {
            BaseLogger.w(String.format(Locale.US, "handleGetLiveVideoStreamResponse - presenter for %s is null", camera));
            return;
        }

        presenter.startStreamFromLiveVideoStreamResponse(camera, response);
    }

    @Override
    public boolean getSupportsGridView() {
        // True only in single view on the Dashboard or Fullscreen, with multi video supported and
        // more than one camera.
        return shouldShowGridViewIcon() && isSingleViewMode();
    }

    @Override
    public void showErrorMessage(int resource) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.showErrorMessage(resource);
    }

    /**
     * Handle the response to all camera list request
     *
     * @param response The response object
     */
    public void handleGetCameraListResponse(final GetCameraListResponse response, final Bundle bundle, final Boolean sendAssociatedDevicesRequest) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // Both spinners are cleared first, so they go away whether or not cameras came back.
        view.dismissProgressBar();
        view.showHidePreloadSpinner(false);

        final List<CameraListItem> cameraList = filterCameraListIfNeeded(response.getCameraList());
        // Builds from this response rather than mLastResponse. supportsMultiVideo runs on the
        // calling thread here.
        mCameraGroupModelManager.updateCameraList(cameraList, response.getCameraGroupItemList(), supportsMultiVideo(), mAllCamerasDescription);
        if (!mCameraGroupModelManager.isEmpty()) {
            view.hideNoCameraItemsView();
            // The list was requested again because of an expired token
            if (bundle != null && bundle.getBoolean("EXPIRED_TOKEN")) {
                mRefreshedCameraSessionTokens = true;
            }
            updateView(view);
            // The flag is false from onNoConnection, which replays the cached list without a new
            // device request.
            if (sendAssociatedDevicesRequest && hasLiveVideoDoorControlReadPermission()) {
                sendGetAssociatedDevicesRequest();
            }
        } else {
            view.showNoCameraItemsView();
        }
    }

    /**
     * Chooses the group to show and pushes it to the view in a fixed order. It clears a forced
     * grid choice, starts from the remembered group, applies the upgrade and shortcut overrides,
     * aligns the manager, computes positions, then updates the recycler, selector and spinner and
     * persists the choice. Negative positions stop it before any view change.
     */
    private void updateView(@NonNull final MultipleLiveVideoView view) {
        // Guard against if camera list response comes back empty
        if (!mCameraGroupModelManager.hasSingleCameraGroups()) {
            return;
        }

        // Removing the remembered camera for the last group makes getLastCameraGroupSelected fall
        // back to the default grid group's identifier.
        if (mShouldForceGridMode) {
            mShouldForceGridMode = false;
            LocalCameraSettingsManager settingsManager = getLocalCameraSettingsManager();
            long groupId = settingsManager.getLastViewedCameraGroupId(mSelectedCustomerId);
            settingsManager.removeLastViewCameraForGroup(mSelectedCustomerId, groupId);
        }

        CameraGroupModel defaultSelectionGroup = getLastCameraGroupSelected(mCameraGroupModelManager.getDefaultGridCameraGroupModel());

        // Don't let users swipe on Mobile Video Tab (MVT) when the customer isn't upgraded
        if ((mTag.equals("Feature Screen") || mLimitToOneCamera) &&
                !mMsaManager.hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker())) {
            defaultSelectionGroup = mCameraGroupModelManager.getAllCamerasCameraGroupModel(defaultSelectionGroup.getSingleMember());
        }

        // When launched from a shortcut, select the camera given by its MAC address
        if (mIsLaunchedFromShortcut && mTag.equals("Fullscreen")) {
            final CameraMemberModel camera = mCameraGroupModelManager.getCameraMemberByMac(mMacAddress);
            if (camera != null) {
                defaultSelectionGroup = mCameraGroupModelManager.getAllCamerasCameraGroupModel(camera);
            }
        }

        // Aligns the manager's single and grid selections with the chosen group before positions
        // are computed from it.
        mCameraGroupModelManager.setSingleAndGridGroups(defaultSelectionGroup);

        int[] spinnerRecyclerPositions = getSpinnerRecyclerPositions(defaultSelectionGroup);

        final int spinnerPos = spinnerRecyclerPositions[0];
        if (spinnerPos < 0 || spinnerRecyclerPositions[1] < 0) {
            BaseLogger.e(String.format(Locale.US, "Spinner or recycler position can't be < 0 - spinner: %d recycler: %d", spinnerPos, spinnerRecyclerPositions[1]));
            return;
        }

        if (shouldShowBrandingFooter()) {
            view.showBrandingFooter();
        }
        notifyDataSetChanged(view, getRecyclerCameraGroups(defaultSelectionGroup), spinnerRecyclerPositions[1]);
        // getRecyclerCameraGroups has just set the mode. In alarm outside single view, the
        // recycler is notified again with the grid page that holds the chosen camera, so the grid
        // opens on that camera.
        if (mAlarmStatus.isInAlarm() && !mIsSingleViewMode) {
            spinnerRecyclerPositions = getSpinnerRecyclerPositionsForGrid(spinnerRecyclerPositions[1]);
            notifyDataSetChanged(view, getRecyclerCameraGroups(defaultSelectionGroup), spinnerRecyclerPositions[1]);
        }
        updateCameraSelector(view, defaultSelectionGroup);
        view.setCameraGroupSpinnerPosition(spinnerRecyclerPositions[0], CameraSelectionOriginatedFrom.UPDATE);
        // Play-all is allowed only out of alarm and with nothing connecting or streaming.
        setShowPlayAllButton(!mAlarmStatus.isInAlarm() && !isAnyCameraActive(view));
        setLastCameraGroupSelected(defaultSelectionGroup);
    }

    /**
     * True when any bound tile has a member connecting or streaming. The break leaves only the
     * inner loop, so later tiles are still scanned without changing the result.
     */
    private boolean isAnyCameraActive(@Nullable final MultipleLiveVideoView view) {
        boolean isActive = false;
        if (view == null) {
            return false;
        }

        for (final LiveVideoView liveVideoView : view.getBoundViewHolders()) {
            final LiveVideoPresenter presenter = liveVideoView.getPresenter();
            final CameraGroupModel selectedCameras = presenter.getSelectedCameraGroup();
            if (selectedCameras == null) {
                continue;
            }

            for (CameraMemberModel model : selectedCameras.getAllMembers()) {
                if (presenter.isVideoStreamerConnecting(model) || presenter.isVideoStreamerStreaming(model)) {
                    isActive = true;
                    break;
                }
            }
        }

        return isActive;
    }

    private boolean shouldShowBrandingFooter() {
        // The footer shows only on the Feature Screen, with bottom navigation active and the
        // provider asking for it.
        return mMultipleLiveVideoDependencyProvider.isBottomNavActive() &&
                mMultipleLiveVideoDependencyProvider.shouldShowPoweredByFooter(mAlarmApplication) &&
                "Feature Screen".equals(mTag);
    }

    private void updateCameraSelector(final @NonNull MultipleLiveVideoView view, final CameraGroupModel defaultGroup) {
        // The selector's enabled state comes from isCameraSelectorEnabled. It shows the default
        // group's name, or an empty string for a null group. The last argument is true only in
        // single view with several camera groups.
        view.updateCameraSelector(mCameraGroupModelManager.getCameraSpinnerItems(mIsSingleViewMode, mAllCamerasDescription),
                isCameraSelectorEnabled(),
                defaultGroup != null ? defaultGroup.getGroupName() : "",
                mIsSingleViewMode && mCameraGroupModelManager.getHasMultipleCameraGroups());
    }

    private Boolean shouldShowGridViewIcon() {
        // The grid icon shows only on the Dashboard or Fullscreen, and only when
        // showGridViewToggle holds.
        return ((mTag.equals("Dashboard")
                || mTag.equals("Fullscreen"))
                && showGridViewToggle());
    }

    /**
     * Also sets mIsSingleViewMode, so callers read the mode after calling it. The Feature Screen
     * always lists All Cameras singly, and in alarm with several groups and multi video the grid
     * wins. A plain single group or only one camera gives single pages; anything else is grid.
     */
    private List<CameraGroupModel> getRecyclerCameraGroups(final CameraGroupModel defaultGroup) {
        if (mTag.equals("Feature Screen")) {
            mIsSingleViewMode = true;
            return mCameraGroupModelManager.getAllCamerasSingleGroup();
        } else if (mAlarmStatus.isInAlarm() && mCameraGroupModelManager.getHasMultipleCameraGroups() && supportsMultiVideo()) {
            mIsSingleViewMode = false;
            return mCameraGroupModelManager.getGridCameraGroups();
        } else if ((defaultGroup.isSingleCameraGroup() && !defaultGroup.isGridViewSubGroup()) ||
                !mCameraGroupModelManager.getHasMultipleCameras()) {
            mIsSingleViewMode = true;
            return mCameraGroupModelManager.getSingleCameraGroups();
        } else {
            mIsSingleViewMode = false;
            return mCameraGroupModelManager.getGridCameraGroups();
        }
    }

    @Override
    public void onCreateOptionsMenu() {
        // Settings are disabled without the change-settings permission.
        if (!hasViewChangeVideoSettingsPermission()) {
            getView().disableSettingsButton();
        }
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts running pool work and drops scheduled extensions. Clearing the
        // field makes a later provideScheduledExecutor build a new pool. The OpenEye cache is then
        // posted to its mailbox.
        super.onDestroy();

        if (mScheduledExecutor != null) {
            mScheduledExecutor.shutdownNow();
            mScheduledExecutor = null;
        }

        cacheOpenEyeResponses();
    }

    public void cacheOpenEyeResponses() {
        // Publishes the OpenEye cache under OPEN_EYE_STREAM_RESPONSE_HANDOFF. It is called on
        // destroy and before going fullscreen.
        createMailboxDelegate(
                "OPEN_EYE_STREAM_RESPONSE_HANDOFF",
                mCachedOpenEyeResponses
        );
    }

    @Override
    public void settingsMenuItemClicked() {
        if (getView() != null) {
            getView().startCameraSettingsView();
        }
    }

    private boolean shouldSwipe() {
        // Swiping only matters with more than one page in the current mode.
        if (mIsSingleViewMode) {
            return mCameraGroupModelManager.getSingleCount() > 1;
        } else {
            return mCameraGroupModelManager.getGridCount() > 1;
        }
    }

    private boolean isCameraSelectorEnabled() {
        // In single view the selector counts single pages, and in grid it counts camera groups, so
        // one camera or one group disables it.
        if (mIsSingleViewMode) {
            return mCameraGroupModelManager.getSingleCount() > 1;
        }
        return mCameraGroupModelManager.getGroupCount() > 1;

    }

    @Override
    public void onTokenExpired() {

        // Only one refresh is asked for in the lifetime of this presenter once a response bundle
        // with EXPIRED_TOKEN has been handled. Expiries before that reply each send a list request
        // with its last argument true.
        if (mRefreshedCameraSessionTokens) {
            BaseLogger.d("Attempting to refresh the camera session token after we have already refreshed it");
            return;
        }

        getClient().doCameraListRequest(mAlarmApplication.getSelectedCustomerId(), mTag, true);
    }

    @Override
    public boolean hasRefreshedCameraSessionTokens() {
        return mRefreshedCameraSessionTokens;
    }

    @Override
    public void keepScreenOn(boolean keepOn) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.keepScreenOn(keepOn);
    }

    @Override
    public boolean isFullscreen() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.isFullscreen();
    }

    @Override
    public void showGeneralOverlay(boolean isShown) {
        // In single view the flag is always forwarded. In grid only a request to show passes. For
        // example, grid with false does nothing, while single with false hides the overlay.
        final boolean canShowInSingleView = isShown && !mIsSingleViewMode;
        if (canShowInSingleView || mIsSingleViewMode) {
            final MultipleLiveVideoView view = getView();
            if (view == null) {
                return;
            }
            view.showGeneralOverlay(isShown);
        }
    }

    @Override
    public boolean isDroneCamera() {
        // Drone mode is recognised only by its tag.
        return mTag.equals("DRONE_IN_FLIGHT_TAG");
    }

    @Override
    public boolean shouldDisplayCameraNameOverlay() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.shouldDisplayCameraNameOverlay() && !isDroneCamera();
    }

    @Override
    public boolean hasConnectivity() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }
        return view.hasConnectivity();
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(final T baseRequest) {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        // Without a connection, the cached camera list is replayed with an empty bundle and no
        // associated device request. A failed Nest properties request shows the retry button
        // instead. The base class then handles the request as well.
        if (baseRequest instanceof GetCameraListRequest) {
            final GetCameraListResponse cameraListResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);
            if (cameraListResponse != null) {
                handleGetCameraListResponse(cameraListResponse, new Bundle(), false);
            }
        } else if (baseRequest instanceof GetNestPropertiesRequest) {
            showRetryButton();
        }

        super.onNoConnection(baseRequest);
    }

    @CallSuper
    @Override
    public boolean viewSupportsTwoWayAudio() {
        MultipleLiveVideoView view = getView();
        if (view == null) return false;
        return view.viewSupportsTwoWayAudio();
    }

    @Override
    public void setFullDuplexAudio() {
        MultipleLiveVideoView view = getView();
        if (view == null) return;
        view.setFullDuplexAudio();
    }

    @Override
    public void resetAudio() {
        MultipleLiveVideoView view = getView();
        if (view == null) return;
        view.resetAudio();
    }

    // Shows or hides the external talk button
    @CallSuper
    @Override
    public void showExternalTalkButton(LiveVideoView liveVideoView, boolean show, TwoWayAudioType twoWayAudioType) {
        final MultipleLiveVideoView view = getView();

        if (view == null) return;

        view.showExternalTalkButton(liveVideoView, show, twoWayAudioType);
    }

    @Override
    public void updateOpenEyeStreamMicrophoneState(@NonNull OpenEyeStreamPttButtonState state) {
        final MultipleLiveVideoView view = getView();

        if(view == null) return;

        view.updateOpenEyeStreamMicrophoneState(state);
    }

    @CallSuper
    @Override
    public void playButtonClicked(@Nullable CameraMemberModel cameraMemberModel, int currentRecyclerPosition, boolean shouldImmediatelyNotify) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        // Turns auto start on for the tiles as an explicit play. In single view, talkback then
        // announces the camera at the given position on the Feature Screen, or the page number and
        // camera elsewhere.
        hasAttemptedToStream(view, true);
        if (mIsSingleViewMode) {
            if (mTag.equals("Feature Screen") && currentRecyclerPosition >= 0 &&
                    view.getViewAtPosition(currentRecyclerPosition, shouldImmediatelyNotify) != null) {
                view.getViewAtPosition(currentRecyclerPosition, shouldImmediatelyNotify).talkbackAnnounceCamera(cameraMemberModel);
            } else if (view.getSingleLiveVideoView() != null) {
                view.getSingleLiveVideoView().talkbackAnnouncePageNumberAndCamera(view.getCurrentRecyclerIndex(), view.getBoundViewHolders().size());
            }
        }
    }

    @CallSuper
    @Override
    public void onSpeakerEnabled(boolean isSpeakerEnabled, CameraMemberModel camera) {
        BaseLogger.d(String.format("onSpeakerEnabled enabled: %b", isSpeakerEnabled));
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        // Turning a tile's speaker on takes audio focus and mutes the others. Turning it off
        // releases focus only if no visible tile still has its speaker on. The speakerphone is
        // switched only when the view says to use it.
        final boolean shouldUseSpeakerphone = view.shouldUseSpeakerphone();
        if (isSpeakerEnabled) {
            registerAudioFocus(camera);
            if (shouldUseSpeakerphone) {
                view.setSpeakerphoneOn();
            }
        } else {
            unregisterAudioFocus();
            if (shouldUseSpeakerphone) {
                view.setSpeakerphoneOff();
            }
        }
    }

    private void registerAudioFocus(CameraMemberModel camera) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        // Requests focus for the camera, then turns off the speaker of every other visible tile,
        // so only one tile plays sound.
        view.requestAudioFocus(camera);
        final List<LiveVideoView> activeViews = view.getVisibleViews();
        if (activeViews == null) return;

        for (final LiveVideoView liveVideoView : activeViews) {
            LiveVideoPresenter presenter = liveVideoView.getPresenter();
            if (presenter.isHandlingCamera(camera)) {
                continue;
            }
            presenter.setSpeakerEnabled(false);
        }
    }

    @Override
    public void unregisterAudioFocus() {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        final List<LiveVideoView> activeViews = view.getVisibleViews();
        if (activeViews == null) return;

        // Returns as soon as any visible tile has its speaker on, so focus is abandoned only when
        // all visible tiles are silent.
        for (final LiveVideoView liveVideoView : activeViews) {
            if (liveVideoView.getPresenter().isSpeakerEnabled()) {
                return;
            }
        }
        view.abandonAudioFocus();
    }

    @Override
    public void requestRecordAudioPermission(LiveVideoView liveVideoView, int requestCode) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        view.requestRecordAudioPermissions(liveVideoView, requestCode);
    }

    @Override
    public boolean hasRecordAudioPermission() {
        final MultipleLiveVideoView view = getView();
        if (view == null) return false;

        return view.hasRecordAndAudioPermission();
    }

    @Override
    public MultipleLiveVideoView getMultipleLiveVideoView() {
        return getView();
    }

    @Override
    public int getEnhancedModeAnimColor() {
        return mEnhancedModeAnimColor;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-marks the layout tag and wakes battery cameras from both cached lists. It also
        // replays a permission result stored while detached. Wake-up uses the unfiltered lists, so
        // cameras hidden by a single-camera limit are woken too.
        LayoutDisplayManager.INSTANCE.updateSelectedTag(mTag);
        CurrentlyPlayingStreamsManager.INSTANCE.resetActionSheetStatusValue(mTag);

        final MultipleLiveVideoView view = getMultipleLiveVideoView();
        if (view != null) {
            final MultipleLiveVideoClient client = getClient();
            final ArrayList<CameraListItem> allCameras = getAllCameraItems();
            if (client != null) {
                attemptToWakeUpDevices(client, allCameras);
            }

            if (mPermissionResult != null) {
                view.onNestedRequestPermissionsResult(mPermissionResult.getRequestCode(), mPermissionResult.getPermissions(), mPermissionResult.getGrantResults());
                mPermissionResult = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener registration is paired with the removal in onPause. Resuming also re-allows the
        // play-all button unless in alarm.
        setShowPlayAllButton(!mAlarmStatus.isInAlarm());
        mNestPropertiesManager.registerAsNestPropertiesListener(this);
        mGoogleSignInManager.registerAsGoogleManagerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mNestPropertiesManager.unregisterFromNestPropertiesListener(this);
        mGoogleSignInManager.unregisterFromGoogleManagerListener(this);

        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // Each visible tile is paused. The processing flag is cleared so a seasonal overlay reply
        // arriving later shows nothing.
        for (final LiveVideoView activeView : view.getVisibleViews()) {
            activeView.onPause();
        }

        setProcessingRequest(false);
    }

    @NonNull
    private ArrayList<CameraListItem> getAllCameraItems(){
        // Doorbells come first, then regular cameras, without filtering. A missing cache adds
        // nothing.
        final ArrayList<CameraListItem> displayAllCameras = new ArrayList<>();

        final GetDoorbellCameraListResponse doorbellListResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
        if (doorbellListResponse != null) {
            displayAllCameras.addAll(doorbellListResponse.getCameraList());
        }

        final GetCameraListResponse cameraListResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);
        if(cameraListResponse != null){
            displayAllCameras.addAll(cameraListResponse.getCameraList());
        }

        return displayAllCameras;
    }

    // Retrieves the persisted last camera group selected
    private CameraGroupModel getLastCameraGroupSelected(@NonNull final CameraGroupModel defaultGroup) {

        // Looks up the remembered camera for the last viewed group and falls back to the default
        // group's identifier. A set mMacAddress overrides both. The result is resolved within the
        // last viewed group id, with null where the single and grid lookups pass false and true.
        LocalCameraSettingsManager lcsm = getLocalCameraSettingsManager();
        final long lastlastViewedCameraGroupId = lcsm.getLastViewedCameraGroupId(mSelectedCustomerId);
        // Load the last stored identifier for the current GroupId
        final Map<Long, String> lastLiveCameraSelectedMacMap = lcsm.getLastViewCameraModelForEachGroup(mSelectedCustomerId);
        String lastLiveCameraSelectedMac = lastLiveCameraSelectedMacMap.get(lastlastViewedCameraGroupId);
        if (StringUtils.isNullOrEmpty(lastLiveCameraSelectedMac)) {
            lastLiveCameraSelectedMac = defaultGroup.getIdentifier();
        }

        final String groupIdentifier;

        if (StringUtils.isNullOrEmpty(mMacAddress)) {
            groupIdentifier = lastLiveCameraSelectedMac;
        } else {
            groupIdentifier = BoundedCameraGroupModel.getIdentifierFromMacAddress(mMacAddress);
        }

        return mCameraGroupModelManager.getCameraGroupModel(groupIdentifier, lastlastViewedCameraGroupId, null);
    }

    private LocalCameraSettingsManager getLocalCameraSettingsManager() {
        // Created on first need from the dependency provider and then kept.
        if (mLocalCameraSettingsManager == null) {
            mLocalCameraSettingsManager = mMultipleLiveVideoDependencyProvider.provideLocalCameraSettingsManager();
        }
        return mLocalCameraSettingsManager;
    }

    /**
     * Null cameras are ignored. In single view with the upgrade permission, the manager is
     * realigned to the last viewed group, and the camera is saved as a single group within the
     * current single group id. In grid, the group at the current recycler page is saved.
     */
    private void setLastCameraGroupFromCameraModel(CameraMemberModel camera) {
        if (camera == null) {
            return;
        }
        if (mIsSingleViewMode) {
            // Select the groups of the last viewed camera group
            if (mMsaManager.hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker())) {
                final CameraGroupModel gridModel = mCameraGroupModelManager.getCameraGroupModel(null,
                        mLocalCameraSettingsManager.getLastViewedCameraGroupId(mAlarmApplication.getSelectedCustomerId()), null);
                mCameraGroupModelManager.setSingleAndGridGroups(gridModel);
            }
            setLastCameraGroupSelected(camera.toCameraGroup(mCameraGroupModelManager.getCurrentSingleGroupId()));
        } else {
            setLastCameraGroupSelected();
        }
    }

    // Saves the last camera group selected so we can reselect it the next time the user gets here.
    private void setLastCameraGroupSelected() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        // Picks the group under the current recycler page, using single or grid lookups according
        // to the current mode.
        int currentRecyclerIndex = view.getCurrentRecyclerIndex();

        setLastCameraGroupSelected(isSingleViewMode() ?
                mCameraGroupModelManager.getSingleCameraGroupModel(currentRecyclerIndex) :
                mCameraGroupModelManager.getGridCameraGroupModel(currentRecyclerIndex));
    }

    /**
     * Writes four records for the customer: the camera MAC when single, the group identifier with
     * its grid flag, the last group id, and the group-to-identifier map.
     * getLastCameraGroupSelected and onSpinnerItemSelected read them back. Without a view or with
     * a null group nothing is saved.
     */
    private void setLastCameraGroupSelected(final CameraGroupModel lastCameraGroupSelected) {
        if (getView() == null) {
            return;
        }

        if (lastCameraGroupSelected == null) {
            BaseLogger.w("Trying to save a null camera group.");
            return;
        }

        // The SP to store the last camera group selection
        final LocalCameraSettingsManager lcsm = getLocalCameraSettingsManager();
        BaseLogger.pd("setLastCameraGroupSelected: " + lastCameraGroupSelected + " identifier: " + lastCameraGroupSelected.getIdentifier());

        // If single, store the identifier for that camera
        if (lastCameraGroupSelected.isSingleCameraGroup()) {
            lcsm.setLastLiveCameraSelectedMac(mSelectedCustomerId, lastCameraGroupSelected.getIdentifier());
        }

        // Save the identifier of the selected group
        lcsm.setLastLiveCameraGroupSelectedId(mSelectedCustomerId, lastCameraGroupSelected.getIdentifier(), lastCameraGroupSelected.isGridViewSubGroup());

        // Store the groupId for the last group selected by this User
        lcsm.setLastViewedCameraGroupId(mSelectedCustomerId, lastCameraGroupSelected.getGroupId());

        // Store the last identifier for this GroupId
        final Map<Long, String> lastLiveCameraSelectedMacMap = lcsm.getLastViewCameraModelForEachGroup(mSelectedCustomerId);
        // The whole map is read, changed and written back. The put replaces any earlier identifier
        // for this group id.
        lastLiveCameraSelectedMacMap.put(lastCameraGroupSelected.getGroupId(), lastCameraGroupSelected.getIdentifier());
        lcsm.setLastViewCameraModelForEachGroup(mSelectedCustomerId, lastLiveCameraSelectedMacMap);
    }

    // Retrieves the last single camera group selected by the user.
    private CameraGroupModel getLastSingleCameraGroupSelected(@NonNull final CameraGroupModel defaultGroup) {
        // Resolves the remembered single camera, defaulting to the default group's identifier,
        // within the last viewed group and with the grid flag false.
        LocalCameraSettingsManager lcsm = getLocalCameraSettingsManager();
        final String lastLiveCameraSelectedMac = lcsm.getLastLiveCameraSelectedMac(mSelectedCustomerId, defaultGroup.getIdentifier());
        final long lastViewedCameraGroupId = lcsm.getLastViewedCameraGroupId(mSelectedCustomerId);
        return mCameraGroupModelManager.getCameraGroupModel(lastLiveCameraSelectedMac, lastViewedCameraGroupId, false);
    }

    @Override
    public int getLastSelectedSingleCameraPosition() {
        // Returns -1 when there are no single groups. A remembered grid sub-group maps to its
        // single group's position.
        int resPosition = -1;
        if (mCameraGroupModelManager.hasSingleCameraGroups()) {
            final CameraGroupModel defaultGroup = mCameraGroupModelManager.getDefaultSingleCameraGroupModel();
            final CameraGroupModel lastCameraGroupSelected = getLastSingleCameraGroupSelected(defaultGroup);
            resPosition = mCameraGroupModelManager.getSinglePosition(lastCameraGroupSelected.isGridViewSubGroup() ?
                    lastCameraGroupSelected.getSingleGroup() : lastCameraGroupSelected);
        }

        return resPosition;
    }

    public void setShouldAutoStartWhenSwiping(final boolean shouldStart) {
        mShouldAutoStartWhenSwiping = shouldStart;
    }

    @Override
    public boolean shouldAutoStartWhenSwiping() {
        // Fullscreen always starts on swipe, the Dashboard follows the flag set by
        // hasAttemptedToStream, and every other tag returns false.
        switch (mTag) {
            case "Fullscreen":
                return true;
            case "Dashboard":
                return mShouldAutoStartWhenSwiping;
            case "Feature Screen":
            default:
                return false;
        }
    }

    @Override
    public boolean shouldAutoplayVideo() {
        // The Feature Screen autoplays only with autoplay enabled. The Dashboard, Fullscreen and
        // drone tags also autoplay in alarm, or after a doorbell launch. Fullscreen clears the
        // doorbell flag here, so without autoplay or alarm it returns true and then false.
        boolean shouldAutoplay = mTag.equals("Feature Screen") && isAutoplayVideoEnabled();

        if (mTag.equals("Dashboard") ||
                mTag.equals("Fullscreen") ||
                mTag.equals("DRONE_IN_FLIGHT_TAG")) {
            if (isAutoplayVideoEnabled() || mAlarmStatus.isInAlarm()) {
                shouldAutoplay = true;
            } else if (mDoorbellLaunched) {
                shouldAutoplay = true;
                if (mTag.equals("Fullscreen")) {
                    mDoorbellLaunched = false;
                }
            }
        }

        return shouldAutoplay;
    }

    private boolean isAutoplayVideoEnabled() {
        return mAutoplayVideoHelper.isAutoplayVideoEnabled(mAlarmApplication.getContext(), mMsaManager);
    }

    /**
     * Flips between single and grid. From single, the current camera is muted and the grid page
     * holding it is found. From grid, the target is the given camera, or the single camera of the
     * current group. A negative position aborts before any state change.
     */
    @Override
    public void gridViewToggleButtonClicked(final CameraMemberModel member) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        } else if (mIsSingleViewMode && member != null) {
            // Do nothing. We are already viewing a single camera
            return;
        }

        final int currentRecyclerIndex = view.getCurrentRecyclerIndex();
        if (currentRecyclerIndex < 0) {
            return;
        }

        final int[] spinnerRecyclerPositions;
        final CameraGroupModel newCameraSelectorCameraGroupModel;
        if (mIsSingleViewMode) {
            // Switching to grid: mute the current single camera first
            muteDeviceAtPosition(currentRecyclerIndex);
            spinnerRecyclerPositions = getSpinnerRecyclerPositionsForGrid(currentRecyclerIndex);
            newCameraSelectorCameraGroupModel = mCameraGroupModelManager.getGridCameraGroupModel(spinnerRecyclerPositions[1]);
        } else {
            spinnerRecyclerPositions = new int[2];
            if(member == null){
                // Go to the single camera of the current grid group
                CameraGroupModel cameraGroupModel = mCameraGroupModelManager.getGridCameraGroupModel(currentRecyclerIndex);
                // If the grid group is missing, index 1 stays 0 and the toggle lands on the first
                // single page.
                if (cameraGroupModel != null) {
                    spinnerRecyclerPositions[1] = mCameraGroupModelManager.getSinglePosition(cameraGroupModel.getSingleGroup());
                }
            } else {
                // Go to the given camera
                spinnerRecyclerPositions[1] = mCameraGroupModelManager.getSinglePosition(member.toCameraGroup());
            }

            spinnerRecyclerPositions[0] = spinnerRecyclerPositions[1];
            newCameraSelectorCameraGroupModel = mCameraGroupModelManager.getSingleCameraGroupModel(spinnerRecyclerPositions[0]);
        }


        if(spinnerRecyclerPositions[0] < 0 || spinnerRecyclerPositions[1] < 0){
            return;
        }

        // Switch states for next toggle click
        final boolean wasSingleViewMode = mIsSingleViewMode;
        // The mode flips before the selector is built, so the selector items match the new mode.
        mIsSingleViewMode = !wasSingleViewMode;
        updateCameraSelector(view, newCameraSelectorCameraGroupModel);
        view.setCameraGroupSpinnerPosition(spinnerRecyclerPositions[0], CameraSelectionOriginatedFrom.GRID_TOGGLE);
        // Chooses the camera whose stream is persisted: from single, the camera on the current
        // page; from grid without a member, the camera on the target single page.
        CameraMemberModel toPersist = member == null ? mCameraGroupModelManager.getSingleCameraGroupModel(
                wasSingleViewMode ? currentRecyclerIndex : spinnerRecyclerPositions[1]).getSingleMember() : member;
        persistSingleStreamFromMultiple(view, toPersist);
        switchViewModeAndScrollRecyclerToPosition(view, newCameraSelectorCameraGroupModel, spinnerRecyclerPositions[1],
                CameraSelectionOriginatedFrom.GRID_TOGGLE);

        // Leaving single view starts the grid tiles as an explicit play request.
        if(wasSingleViewMode){
            hasAttemptedToStream(view, true);
        }

        logMvfSwitch(wasSingleViewMode);
    }

    /**
     * The argument is the mode before the toggle, so true logs a switch to grid.
     */
    private void logMvfSwitch(boolean isSingleView) {
        String location;
        if(isFullscreen()){
            location = "Fullscreen";
        } else {
            location = "Dashboard";
        }

        if(isSingleView){ //previous state
            ADCAnalyticsUtilsActions.logMvfSwitchToGrid(location);
        } else {
            ADCAnalyticsUtilsActions.logMvfSwitchToSingle(location);
        }
    }

    /**
     * Mutes only if that camera's tile is visible.
     */
    private void muteDeviceAtPosition(final int recyclerPositionForSingle) {
        final CameraGroupModel singleCameraGroupModel = mCameraGroupModelManager.getSingleCameraGroupModel(recyclerPositionForSingle);
        if(singleCameraGroupModel != null){
            LiveVideoPresenter presenter = getPresenterForCamera(singleCameraGroupModel.getSingleMember());
            if (presenter != null) {
                presenter.setSpeakerEnabled(false);
            }
        }
    }

    @Override
    public boolean shouldShowSeasonalOverlay(final CameraMemberModel camera) {
        final boolean singleCanSeeSeasonal = this.hasSufficientPermissions(new SeasonalOverlayReadPermissionChecker());
        final boolean isFullScreen = "Fullscreen".equals(mTag);

        // Needs single view and a camera. Then either the debug UseSeasonalOverlay value is set,
        // or the read permission holds, the tag is not Fullscreen and the camera supports seasonal
        // content. Since && binds tighter than ||, the debug value alone is enough.
        return mIsSingleViewMode && camera != null && (
                singleCanSeeSeasonal && !isFullScreen && camera.supportsSeasonalContent() || UseSeasonalOverlay.INSTANCE.getValue()
        );
    }

    @Override
    public void doSeasonalOverlayDataRequest(final String macAddress, final int deviceId) {
        ADCAnalyticsUtils.feature("Seasonal Overlay", mTag, "SantaIconClicked");
        final MultipleLiveVideoClient client = getClient();
        if (client == null) {
            return;
        }
        // Sets the processing flag that handleSeasonalDataOverlayResponse checks before showing
        // anything. Analytics are logged even when no client exists.
        setProcessingRequest(true);
        client.doGetSeasonalOverlayDataRequest(mAlarmApplication.getSelectedCustomerId(), macAddress,
                deviceId, mTag);
    }

    @Override
    public PersistedStream unregisterActiveStream(final CameraMemberModel camera) {
        // Removes the camera's player and aspect ratio from the handoff helper. It returns null
        // when no player was registered, and in that case the aspect ratio entry is left in place.
        final PersistentStreamPlayer player = mStreamHandoffHelper.unregisterActiveStream(camera.toIdentifier());
        return (player == null) ? null : new PersistedStream(
                player,
                mStreamHandoffHelper.unregisterAspectRatio(camera.toIdentifier())
        );
    }

    //This is the same as unregisterActiveStream except it is to be used for NestMediaSessionIds
    @Override
    public String unregisterNestMediaSessionId(final Identifier identifier) {
        return mStreamHandoffHelper.unregisterNestMediaSessionId(identifier);
    }

    @Override
    public StreamHandoffHelper getStreamHandoffHelper() {
        return mStreamHandoffHelper;
    }

    @Override
    public void showItemDecoration(boolean show) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.showItemDecoration(show);
    }

    @Override
    public void setShouldForceGridView(boolean shouldForceGridMode) {
        mShouldForceGridMode = shouldForceGridMode;
    }

    @Override
    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    @Override
    public void setLimitToOneCamera(boolean limitToOneCamera) {
        mLimitToOneCamera = limitToOneCamera;
    }

    @Override
    public void setIsLaunchedFromShortcut(boolean isLaunchedFromShortcut) {
        mIsLaunchedFromShortcut = isLaunchedFromShortcut;
    }

    @Override
    public void presetDialogSelected(String macAddress, boolean isDigitalPreset, PanTiltPreset panTiltPresetSelected) {
        // Logs DPTZ or Physical, then sends the request. handlePanTiltPresetResponse applies the
        // result.
        ADCAnalyticsUtilsActions.trackPanTiltPresetFeature(isDigitalPreset ? "DPTZ" : "Physical");

        getClient().doPanTiltPresetRequest(mAlarmApplication.getSelectedCustomerId(), macAddress, panTiltPresetSelected, mTag);
    }

    private void trackStreamStart() {
        // Logs only while a view is attached, choosing the event source or the tag as getLocation
        // does.
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        ADCAnalyticsUtilsActions.trackStreamStart("Video", StringUtils.isNullOrEmpty(mEventSource) ? mTag : mEventSource);
    }

    @Override
    public boolean hasStreamingPermission() {
        // Both streaming permission overrides only forward to the base class.
        return super.hasStreamingPermission();
    }

    @Override
    public boolean hasDoorbellInVideoCardPermission() {
        return hasSufficientPermissions(new DoorbellsInVideoCardPermissionChecker());
    }

    @Override
    public boolean hasDirectStreamingPermissions() {
        return super.hasDirectStreamingPermissions();
    }

    @Override
    public void onBindViewHolder(final LiveVideoView holder, final CameraGroupModel cameraGroup) {
        final MultipleLiveVideoView view = getMultipleLiveVideoView();

        if (view == null) {
            return;
        }

        // Each bound tile also receives the view's pre-dashboard optimisation value.
        holder.onBindViewHolder(cameraGroup, view.getPreDashboardOptimization());
    }

    @Override
    public void onViewDetachedFromWindow(LiveVideoView holder) {
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void audioFocusLoss(final MultipleLiveVideoView view) {
        for (LiveVideoView visibleView : view.getVisibleViews()) {
            visibleView.getPresenter().audioFocusChangedAudioFocusLoss();
        }
    }

    @Override
    public void onSpinnerItemSelected(final MultipleLiveVideoView view, int position, final CameraSelectionOriginatedFrom eventTracker) {
        // Acts only on picks from the popup. In grid, the manager is first realigned to the chosen
        // group. In single view, picking the entry after the single pages switches to All Cameras.
        // In grid, the position becomes the grid page of the camera last seen in that group.
        if (eventTracker != CameraSelectionOriginatedFrom.SPINNER_POPUP) return;
        final int currentRecyclerIndex = view.getCurrentRecyclerIndex();

        if (currentRecyclerIndex < 0) {
            return;
        }

        if (!mIsSingleViewMode) {//Update single/grid group selection based on new position given from the spinner position
            mCameraGroupModelManager.setSingleAndGridGroups(position);
        }

        if (mIsSingleViewMode) {
            if (!isAllCamerasGroupSelected() && position == mCameraGroupModelManager.getSingleCameraGroups().size()) {// Switching from a specific group to the All Cameras group
                final CameraGroupModel defaultSpinnerGroup = getLastCameraGroupSelected(mCameraGroupModelManager.getDefaultGridCameraGroupModel());
                final CameraGroupModel groupModel = mCameraGroupModelManager.getAllCamerasSingleGroup().get(0);
                mCameraGroupModelManager.setSingleAndGridGroups(groupModel);
                // Restore the position of the last selected camera within All Cameras
                position = mCameraGroupModelManager.getSinglePositionInAllCameras(defaultSpinnerGroup.getSingleMember().getIdentifier());
            }
        } else {
            // In grid view mode
            final Map<Long, String> lastViewCameraModelForEachGroup = getLocalCameraSettingsManager().getLastViewCameraModelForEachGroup(mSelectedCustomerId);
            long groupId = mCameraGroupModelManager.getGroupIdAtPosition(position);
            String lastViewedMac = lastViewCameraModelForEachGroup.get(groupId);
            // Recover the grid position of the last viewed camera of this group
            CameraGroupModel cameraGroupModel = mCameraGroupModelManager.getCameraGroupModel(lastViewedMac, groupId, true);
            position = mCameraGroupModelManager.getGridPosition(cameraGroupModel);
        }

        final CameraGroupModel newSelectedGroup = mIsSingleViewMode ?
                mCameraGroupModelManager.getSingleCameraGroupModel(position) :
                mCameraGroupModelManager.getGridCameraGroupModel(position);
        // In grid, the visible stream is persisted before the recycler changes its items.
        if (!mIsSingleViewMode) {
            // Persist the current single stream so it can be restored later
            persistSingleVisibleStream(view);
        }
        updateCameraSelector(view, newSelectedGroup);

        switchViewModeAndScrollRecyclerToPosition(view, newSelectedGroup, position, eventTracker);
    }

    /**
     * Persists the group, then notifies the recycler with single or grid groups according to the
     * group kind and sets the mode to match. The origin is stored before scrolling, so
     * onPageSnappedHelper, which runs when the scroll settles, sees why the page changed.
     */
    private void switchViewModeAndScrollRecyclerToPosition(final MultipleLiveVideoView view, final CameraGroupModel selectedCameraGroup,
                                                           final int recyclerPosition, final CameraSelectionOriginatedFrom eventTracker) {
        if (recyclerPosition < 0) {
            AlarmLogger.r("Recycler view position for selected camera group is < 0");
            return;
        }

        if (selectedCameraGroup == null) {
            AlarmLogger.r(String.format(Locale.ENGLISH, "Selected camera group is null. This should not happen. currentRecyclerIndex = %d, "
                    + "CameraSelectionOriginatedFrom = %s", recyclerPosition, eventTracker.name()));
            return;
        }

        // Save this group as the last group seen
        setLastCameraGroupSelected(selectedCameraGroup);

        if ((selectedCameraGroup.isSingleCameraGroup() && !selectedCameraGroup.isGridViewSubGroup())) {
            notifyDataSetChanged(view, mCameraGroupModelManager.getSingleCameraGroups(), recyclerPosition);
            mIsSingleViewMode = true;
        } else {
            notifyDataSetChanged(view, mCameraGroupModelManager.getGridCameraGroups(), recyclerPosition);
            mIsSingleViewMode = false;
        }

        if (eventTracker == CameraSelectionOriginatedFrom.SPINNER_POPUP) {//Attempt to play all cameras
            hasAttemptedToStream(view, true);
        }
        mRecyclerEventTracker = eventTracker;
        view.scrollRecyclerToPosition(recyclerPosition);
    }

    private void notifyDataSetChanged(final MultipleLiveVideoView view, final List<CameraGroupModel> cameraGroups, final int currentRecyclerIndex) {
        // Passes the list and position straight to the view.
        view.notifyDataSetChanged(cameraGroups, currentRecyclerIndex);
    }

    // Scrolling stopped
    @Override
    public void scrollStateChangedStateIdle(final MultipleLiveVideoView view) {
        // Only applies when there is more than one page. Idle clears mIsSwiping and tells each
        // visible tile the swipe ended.
        if (shouldSwipe()) {
            mIsSwiping = false;
            for (final LiveVideoView holder : view.getVisibleViews()) {
                holder.onVideoPageSwipe(false);
            }
        }
    }

    // Scrolling started
    @Override
    public void scrollStateChangedStateDragging(final MultipleLiveVideoView view) {
        // Only the first drag event of a swipe notifies the tiles, since mIsSwiping stays true
        // until the next idle state.
        if (shouldSwipe() && !mIsSwiping) {
            mIsSwiping = true;
            for (final LiveVideoView holder : view.getVisibleViews()) {
                holder.onVideoPageSwipe(true);
            }
        }
    }

    @Override
    public void readTalkbackText(MultipleLiveVideoView view, int currentRecyclerPosition, int lastVisibleItemPosition) {
        // When the view has no single tile, nothing is read.
        final LiveVideoView holder = view.getSingleLiveVideoView();
        if (holder != null) {
            holder.getPresenter().readTalkbackText(currentRecyclerPosition, lastVisibleItemPosition);
        }
    }

    @Override
    public void onDisplayList(final MultipleLiveVideoView view) {
        for (final LiveVideoView videoView : view.getVisibleViews()) {
            videoView.cancelHideControls();
        }
    }

    @Override
    public void onCameraListUpdated(final MultipleLiveVideoView view, final int currentRecyclerPosition) {
        view.scrollRecyclerToPosition(currentRecyclerPosition);
    }

    private void logAdcAnalytics(CameraSelectionOriginatedFrom eventTracker) {
        // Only swipe and popup origins are logged.
        if (eventTracker == CameraSelectionOriginatedFrom.SWIPE) {
            ADCAnalyticsUtils.feature("Video", mTag, "Swipe Video");
        } else if (eventTracker == CameraSelectionOriginatedFrom.SPINNER_POPUP) {
            ADCAnalyticsUtils.feature("Video", mTag, "Select Camera");
        }
    }

    @Override
    public void onPageSnapped(final MultipleLiveVideoView view, int position) {
        onPageSnappedHelper(view, position);
    }

    /**
     * Uses the stored origin. User origins persist the group and, in single view, move the spinner
     * by position. Popup and SVR_SD_SCREEN origins force the tiles to start. The origin then
     * reverts to SWIPE, so a later snap with no new origin counts as a swipe.
     */
    private void onPageSnappedHelper(final MultipleLiveVideoView view, int position) {
        BaseLogger.d("onPageSnappedHelper");
        final CameraSelectionOriginatedFrom eventTracker = mRecyclerEventTracker;
        logAdcAnalytics(eventTracker);

        final CameraGroupModel group;
        if (mIsSingleViewMode) {
            group = mCameraGroupModelManager.getSingleCameraGroupModel(position);
        } else {
            group = mCameraGroupModelManager.getGridCameraGroupModel(position);
        }

        if (group == null) {
            BaseLogger.e(String.format(Locale.US, "Selected camera group is null at recycler position %d", position));
            return;
        }

        if (userSelectedCamera(eventTracker)) {
            setLastCameraGroupSelected(group);
            if (mIsSingleViewMode) {
                //Synchronize the spinner by using the position instead of the group
                view.setCameraGroupSpinnerPosition(position, CameraSelectionOriginatedFrom.SWIPE);
            }
        }

        final boolean isCameraSpinnerSelection = eventTracker == CameraSelectionOriginatedFrom.SPINNER_POPUP
                || eventTracker == CameraSelectionOriginatedFrom.SVR_SD_SCREEN;

        view.cameraGroupChanged(group, shouldAutoStartWhenSwiping() || isCameraSpinnerSelection, mIsSingleViewMode);
        mRecyclerEventTracker = CameraSelectionOriginatedFrom.SWIPE;  //after sync add back swipe as origin camera selection
    }

    private boolean userSelectedCamera(CameraSelectionOriginatedFrom eventTracker) {
        return eventTracker == CameraSelectionOriginatedFrom.SWIPE ||
                eventTracker == CameraSelectionOriginatedFrom.GRID_TOGGLE ||
                eventTracker == CameraSelectionOriginatedFrom.SPINNER_POPUP;
    }

    private void onPageSnappedFromContinuousRecordingView(final MultipleLiveVideoView view, int position) {
        // Marks the origin so onPageSnappedHelper starts the tiles even when swiping would not.
        mRecyclerEventTracker = CameraSelectionOriginatedFrom.SVR_SD_SCREEN;
        onPageSnappedHelper(view, position);
    }

    @Override
    public boolean hasFullscreenButton() {
        // The Feature Screen and peek_in_fragment show the fullscreen button.
        return mTag.equals("Feature Screen") || isPeekInTag();
    }

    @CallSuper
    @Override
    public void cardHeaderOuterButtonClicked(final MultipleLiveVideoView view) {
        // Registers only the first visible single camera's stream. It then publishes the helper
        // under LIVE_STREAM_HANDOFF and saves the current page as the last selection.
        for (LiveVideoView activeView : view.getVisibleViews()) {
            LiveVideoPresenter presenter = activeView.getPresenter();
            if (presenter.getSelectedCameraGroup().isSingleCameraGroup()) {//Register the active stream of the first single camera group
                presenter.registerActiveStream(mStreamHandoffHelper, null);
                break;
            }
        }
        createMailboxDelegate("LIVE_STREAM_HANDOFF", mStreamHandoffHelper);
        setLastCameraGroupSelected();
    }

    @Override
    public void startDoorbellStream(int deviceId) {
        if (getView() == null) {
            return;
        }

        getView().startDoorbellStream(deviceId);
    }

    public boolean showGridViewToggle() {
        // All three must hold, so the toggle is hidden in grid view and with only one camera.
        return supportsMultiVideo() && mCameraGroupModelManager.getHasMultipleCameras() && mIsSingleViewMode;
    }

    @Override
    public void playAllButtonClicked(final List<CameraMemberModel> cameraMemberModelList) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // Hides the button on every bound tile and announces the page and all cameras. This method
        // starts no stream itself.
        setShowPlayAllButton(false);

        for (final LiveVideoView liveView : view.getBoundViewHolders()) {
            liveView.showPlayAllButton(false);
        }

        if (view.getSingleLiveVideoView() != null) {
            view.getSingleLiveVideoView().talkbackAnnouncePageNumberAndAllCameras(view.getCurrentRecyclerIndex(),
                    view.getBoundViewHolders().size(), cameraMemberModelList);
        }
    }

    private void setIsInEnhancedMode(String macAddress, boolean isInEnhancedMode) {
        // Ignored when the manager has no single groups.
        if (mCameraGroupModelManager.hasSingleCameraGroups()) {
            mCameraGroupModelManager.setIsInEnhancedMode(macAddress, isInEnhancedMode);
        }
    }

    /**
     * Removes the MAC from the bundle, marks the camera enhanced exactly when the server found it,
     * and updates the view.
     */
    private void handleEnhanceCameraResponse(final EnhanceCameraResponse response, final Bundle bundle) {
        final String macAddress = BundleUtils.getAndRemoveString(bundle, "ENHANCE_MAC_ADDRESS"); //Preserved from request
        final int cameraRequestStatus = response.getCameraRequestStatus();
        final boolean isValidRequest = cameraRequestStatus == CameraRequestStatusEnum.CAMERA_FOUND.getValue();
        setIsInEnhancedMode(macAddress, isValidRequest);
        final CameraEnhanceView enhanceView = (CameraEnhanceView) getView(); //Null if no fragment/activity is visible
        if (enhanceView != null) {
            final CameraMemberModel camera = getCamera(macAddress);
            if (camera == null) {
                return;
            }
            enhanceView.updateEnhancedModeView(camera, isValidRequest, mEnhancedModeAnimColor);
        }
    }

    /**
     * Mirrors the enhance handler with the flag inverted: a found camera leaves enhanced mode, and
     * any other status keeps it marked enhanced.
     */
    private void handleUnenhanceCameraResponse(final UnenhanceCameraResponse response, final Bundle bundle) {
        final String macAddress = BundleUtils.getAndRemoveString(bundle, "UNENHANCE_MAC_ADDRESS"); //Preserved from request
        final int cameraRequestStatus = response.getCameraRequestStatus();
        final boolean isValidRequest = cameraRequestStatus == CameraRequestStatusEnum.CAMERA_FOUND.getValue();
        setIsInEnhancedMode(macAddress, !isValidRequest);
        final CameraEnhanceView enhanceView = (CameraEnhanceView) getView();
        if (enhanceView != null) {
            final CameraMemberModel camera = getCamera(macAddress);
            if (camera == null) {
                return;
            }
            enhanceView.updateUnenhancedModeView(camera, isValidRequest);
        }
    }

    /**
     * Stores siren info when it is non-empty. Then, for each entry flagged as an actual update, it
     * finds the camera and refreshes its siren UI. Entries for unknown devices, or arriving with
     * no view attached, are skipped.
     */
    private void handleGetAllSirenInfo(GetAllSirenDeviceResponse response) {

        if (response.getCamerasSirenInfo() != null && !response.getCamerasSirenInfo().isEmpty()) {
            mCameraGroupModelManager.updateCameraSirenInfo(response.getCamerasSirenInfo());
        }

        if (response.getCamerasSirenInfo() == null) {
            return;
        }

        //now handle any actual updates to an ongoing siren
        response.getCamerasSirenInfo().forEach(sirenInfoDTO -> {
            if (getView() != null && sirenInfoDTO.isActualUpdate()) {
                CameraMemberModel cameraMemberModel = mCameraGroupModelManager.getCameraMemberByDeviceId(sirenInfoDTO.getDeviceId());
                if (cameraMemberModel != null) {
                    checkAndHandleActiveSiren(cameraMemberModel, CameraSirenInfoDTOKt.toStatus(sirenInfoDTO));
                }
            }
        });
    }

    @Override
    public void checkAndHandleActiveSiren(@NonNull CameraMemberModel cameraMemberModel, CameraSirenStatus updatedStatus) {

        // An Active status shows the siren active with its remaining seconds. Any other status,
        // including null, shows it inactive.
        if (updatedStatus instanceof CameraSirenStatus.Active) {
            updateUiSirenActive(cameraMemberModel, ((CameraSirenStatus.Active) updatedStatus).expiresIn());
        } else {
            updateUiSirenInactive(cameraMemberModel);
        }
    }

    @Override
    public CameraSirenStatus getCameraSirenStatus(int cameraId) {
        // Returns null for an unknown camera id.
        CameraMemberModel cameraMemberModel = mCameraGroupModelManager.getCameraMemberByDeviceId(cameraId);
        if (cameraMemberModel != null) {
            return cameraMemberModel.getSirenStatus();
        }
        return null;
    }

    /**
     * With time left, this shows the active state, keeps controls visible and posts an expiry
     * after sirenExpiresIn seconds. Only the newest callback per camera acts, through
     * remove(camera, this). So if a siren active for 30 s is renewed to 60 s, the 30 s callback
     * does nothing. A value of zero or less logs deactivation and shows inactive.
     */
    private void updateUiSirenActive(CameraMemberModel cameraMemberModel, long sirenExpiresIn) {
        if (sirenExpiresIn > 0) {
            if (getView() != null) {
                boolean canManuallyTriggerSiren = canManuallyTriggerSiren(cameraMemberModel) && isSingleViewMode();
                boolean isOnGridView = !isSingleViewMode();

                SirenUiState uiState = new SirenUiState.Active(canManuallyTriggerSiren,
                        shouldSirenBeInCompactMode(), isOnGridView);
                getView().updateCameraSirenState(cameraMemberModel, uiState);
            }
            LiveVideoPresenter presenter = getPresenterForCamera(cameraMemberModel);
            if (presenter != null) {
                presenter.showControlsAndCancelHiding();
            }
            final Runnable expiryRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mSirenExpiryRunnables.remove(cameraMemberModel, this)) {
                        updateUiSirenInactive(cameraMemberModel);
                    }
                }
            };
            mSirenExpiryRunnables.put(cameraMemberModel, expiryRunnable);
            mUiThreadHandler.postDelayed(expiryRunnable, sirenExpiresIn * 1000L);
        } else {
            ADCAnalyticsUtils.logFeatureEvent(
                    VideoAnalyticsFeature.INSTANCE,
                    DetermineVideoLocation.INSTANCE.getAnalyticsLocation(),
                    VideoSirenDeactivateEvent.INSTANCE.getEventName());
            updateUiSirenInactive(cameraMemberModel);
        }
    }

    /**
     * Controls restart their hide timeout only if that camera is streaming, balancing
     * showControlsAndCancelHiding in the active path.
     */
    private void updateUiSirenInactive(CameraMemberModel cameraMemberModel) {
        if (getView() != null) {
            boolean canManuallyTriggerSiren = canManuallyTriggerSiren(cameraMemberModel) && isSingleViewMode();

            getView().updateCameraSirenState(cameraMemberModel, new SirenUiState.Inactive(canManuallyTriggerSiren));
            LiveVideoPresenter presenter = getPresenterForCamera(cameraMemberModel);
            if (presenter != null && getView().isVideoStreamingFor(cameraMemberModel)) {
                presenter.hideCameraControlsAfterTimeout();
            }
        }
    }

    private boolean canManuallyTriggerSiren(@Nullable CameraMemberModel cameraMemberModel) {
        // False for a null camera or for a camera with no siren status.
        if (cameraMemberModel == null) {
            return false;
        }

        CameraSirenStatus sirenStatus = cameraMemberModel.getSirenStatus();
        return sirenStatus != null && sirenStatus.getCanManuallyTriggerSiren();
    }

    @Override
    public void recordNowOkDialogButtonClicked(MultipleLiveVideoView view, String macAddress) {
        ADCAnalyticsUtils.logFeatureEvent(
                VideoAnalyticsFeature.INSTANCE,
                DetermineVideoLocation.INSTANCE.getAnalyticsLocation(),
                VideoRecordNowClipAction.INSTANCE.getEventName());
        // The recording toast shows right after sending, without waiting for the reply.
        getClient().doRecordNowRequest(mAlarmApplication.getSelectedCustomerId(), macAddress);
        view.showVideoRecordingToast();
    }

    @Override
    public void confirmCameraSirenActivation(@Nullable CameraMemberModel camera) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.showConfirmCameraSirenDialog(camera);
    }

    @Override
    public void onCameraSirenOkDialogButtonClicked(final MultipleLiveVideoView view, final String macAddress) {
        // An unknown MAC does nothing. Otherwise pending start is shown before sending, and
        // handleStartSirenResponse reverts it on failure.
        final CameraMemberModel camera = getCamera(macAddress);

        if (camera == null) {
            return;
        }

        view.updateCameraSirenState(camera, new SirenUiState.PendingStart(shouldSirenBeInCompactMode()));

        doStartSirenRequest(camera.getDeviceId());
    }

    private boolean shouldSirenBeInCompactMode() {
        // Every tag except Fullscreen uses the compact siren UI.
        return !mTag.equals("Fullscreen");
    }

    @Override
    public void onLongPressed(final CameraMemberModel selectedCameraModel, final int screenX, final int screenY) {
        final MultipleLiveVideoView view = getView();

        if (view == null) {
            return;
        }

        // A long press vibrates and asks the server to center the camera on the pressed screen
        // coordinates.
        view.vibrate();

        getClient().doCenterCameraRequest(mAlarmApplication.getSelectedCustomerId(), selectedCameraModel.getMacAddress(), screenX, screenY);
    }

    @CallSuper
    @Override
    public void streamConnected(CameraMemberModel connectedMode, OneTimeDialogConditions oneTimeDialogConditions) {
        MultipleLiveVideoView view = getView();
        if (view != null) {
            // Each one-time instruction dialog shows if its condition allows and is then marked
            // shown: seasonal, then tap to expand, then pan-tilt. The connected camera becomes the
            // last selection. Tracking is called even without a view, but trackStreamStart itself
            // returns early then.
            showSeasonalInstructionDialogIfNeeded(view, connectedMode, oneTimeDialogConditions);
            showSingleTapToExpandInstructionDialogIfNeeded(view,
                    mCameraGroupModelManager.isSingleCameraGroupInGrid(connectedMode),
                    oneTimeDialogConditions);
            showPanTiltInstructionDialogIfNeeded(view, connectedMode, oneTimeDialogConditions);
            setLastCameraGroupFromCameraModel(connectedMode);
        }
        trackStreamStart();
    }

    private void showSeasonalInstructionDialogIfNeeded(MultipleLiveVideoView view,
                                                       CameraMemberModel connectedMode,
                                                       OneTimeDialogConditions oneTimeDialogConditions) {
        // The seasonal dialog condition receives shouldShowSeasonalOverlay for this camera.
        boolean shouldShowSeasonalDialog = oneTimeDialogConditions.canViewSeasonalDialog(shouldShowSeasonalOverlay(connectedMode));

        if (shouldShowSeasonalDialog) {
            view.showSeasonalOverlayInstructionDialog();
            oneTimeDialogConditions.seasonalDialogWasShown();
        }
    }

    private void showPanTiltInstructionDialogIfNeeded(MultipleLiveVideoView view,
                                                      CameraMemberModel connectedMode,
                                                      OneTimeDialogConditions oneTimeDialogConditions) {
        boolean shouldShowPanTiltInstructionsDialog = oneTimeDialogConditions.canViewPantTiltDialog(connectedMode, mIsSingleViewMode);
        if (shouldShowPanTiltInstructionsDialog) {
            view.showPanTiltInstructionDialog();
            oneTimeDialogConditions.panTiltDialogWasShown();
        }
    }

    private void showSingleTapToExpandInstructionDialogIfNeeded(MultipleLiveVideoView view,
                                                                boolean isConnectedSingleCameraGroupInGrid,
                                                                OneTimeDialogConditions oneTimeDialogConditions) {
        boolean shouldShowTapToEnlargeDialog = oneTimeDialogConditions.canViewSingleTapDialog(mIsSingleViewMode, isConnectedSingleCameraGroupInGrid);
        if (shouldShowTapToEnlargeDialog) {
            view.showSingleTapToExpandInstructionDialog();
            oneTimeDialogConditions.tapToEnlargeDialogWasShown();
        }
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel camera) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.startTroubleshootView(camera.getDeviceId());
    }

    @Override
    public void doUnenhanceCameraRequest(String MAC, int deviceId) {
        ADCAnalyticsUtilsActions.trackEnhanceUnenhanceFeature("Unenhance");
        getClient().doUnenhanceCameraRequest(mAlarmApplication.getSelectedCustomerId(), MAC, deviceId, mTag);
    }

    @Override
    public void doEnhanceCameraRequest(String macAddress, int deviceId, FloatTriplet panTiltZoomValues) {
        ADCAnalyticsUtilsActions.trackEnhanceUnenhanceFeature("Enhance");
        getClient().doEnhanceCameraRequest(mAlarmApplication.getSelectedCustomerId(), macAddress, deviceId, panTiltZoomValues, mTag);
    }

    @Override
    public void doGetOpenEyeStreamPropertiesRequest(String macAddress, int deviceId) {
        // Asks for OpenEye properties at the resolution given at construction. The reply lands in
        // handleOpenEyeStreamPropertiesResponse.
        getClient().doGetOpenEyeStreamPropertiesRequest(mAlarmApplication.getSelectedCustomerId(),
                macAddress, deviceId, mTag, mResolutionCapabilities.getWidth(), mResolutionCapabilities.getHeight());
    }

    @Override
    public void doGetCameraLightStateRequest(final int deviceId) {
        // Also stores the id as mDeviceId, which changes what filterCameraListIfNeeded picks when
        // limited to one camera. The light shows loading until the reply.
        setDeviceId(deviceId);

        setCameraLightStatePending(deviceId);
        if (getClient() != null) {
            getClient().doGetCameraLightStateRequest(mAlarmApplication.getSelectedCustomerId(), deviceId, mTag);
        }
    }

    @Override
    public void doSetCameraLightStateRequest(final int deviceId, final boolean isOn) {
        // Loading is shown before sending, and handleSetCameraLightStateResponse sets the final
        // state.
        setCameraLightStatePending(deviceId);
        if (getClient() != null) {
            getClient().doSetCameraLightStateRequest(mAlarmApplication.getSelectedCustomerId(), deviceId, mTag, isOn);
        }
    }

    private void setCameraLightStatePending(final int deviceId) {
        // A camera missing from the manager is passed to the view as null.
        CameraMemberModel camera = mCameraGroupModelManager.getCameraMemberByDeviceId(deviceId);

        if (getView() != null) {
            getView().updateCameraLightState(camera, CameraLightUiState.Visible.Loading.INSTANCE);
        }
    }

    @Override
    public void pttButtonPushed(boolean isTalking) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        // Menus are locked while talking and unlocked on release.
        view.lockMenus(isTalking);
    }

    @Override
    public int getNumberOfCameras(){
        // Counts camera groups through getGroupCount, not individual cameras.
        return mCameraGroupModelManager.getGroupCount();
    }

    @Override
    public void fullscreenButtonClicked(CameraMemberModel cameraMemberModel) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        // Persists the stream for this camera and opens fullscreen on it.
        startFullscreenLiveVideoView(view, cameraMemberModel);
    }

    // Caches the stream handoff helper
    private void cacheStreamHandoffHelper() {
        super.createMailboxDelegate("LIVE_STREAM_HANDOFF", mStreamHandoffHelper);
    }

    @Override
    public void recordNowButtonClicked(CameraMemberModel cameraMemberModel) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        view.showRecordNowDialog(cameraMemberModel);
    }

    @Override
    public void presetsButtonClicked(CameraMemberModel cameraMemberModel) {
        // Presets open only for pan-tilt cameras.
        if (cameraMemberModel.getSupportsPanTilt()) {
            final MultipleLiveVideoView view = getView();
            if (view == null) return;

            view.showPresetsDialog(cameraMemberModel);
        }
    }

    /**
     * Without streaming permission, every bound tile shows the no-permission text and nothing
     * starts. Otherwise a true flag hides play-all. Auto start is on when a doorbell launch is
     * pending with play-all allowed, and otherwise equals the flag. Each bound tile then gets the
     * visible list and the tag's auto start result.
     */
    private void hasAttemptedToStream(final @NonNull MultipleLiveVideoView view, final boolean shouldImmediatelyNotify) {
        if (!hasStreamingPermission()) {
            for (final LiveVideoView holder : view.getBoundViewHolders()) {
                holder.getPresenter().showNoStreamingPermissionsText(holder);
            }
            return;
        }

        if(shouldImmediatelyNotify){
            setShowPlayAllButton(false);
        }

        if (mDoorbellLaunched && mShowPlayAllButton) {
            if (!mTag.equals("Fullscreen")) {
                mDoorbellLaunched = false;
            }

            setShouldAutoStartWhenSwiping(true);
        } else {
            setShouldAutoStartWhenSwiping(shouldImmediatelyNotify);
        }

        final boolean shouldAutoStart = shouldAutoStartWhenSwiping();
        final List<LiveVideoView> holders = view.getVisibleViews();

        for (final LiveVideoView liveVideoView : view.getBoundViewHolders()) {
            liveVideoView.hasAttemptedToStream(holders, shouldAutoStart);
        }
    }

    @Override
    public void updateRestartLayoutState(final MultipleLiveVideoView view, final boolean keepPlaying, final boolean keepAudio) {
        // The token check runs on the pool. Only an empty token shows the error and resets the
        // tile layouts. If the pool is already shut down, the check is skipped.
        final Runnable googleSignInTokenRetrieval = () -> {
            if (getGoogleSignInToken().isEmpty()) {
                BaseLogger.d("The Google sign in task was not successful");
                mUiThreadHandler.post(() -> view.showErrorMessage(R.string.gsi_generic_error));
                restartLayoutState(view, keepPlaying, keepAudio);
            }
        };

        if (provideScheduledExecutor().isShutdown()) {
            BaseLogger.e("Executor is shutdown! Cannot execute task.");
            return;
        }

        provideScheduledExecutor().execute(googleSignInTokenRetrieval);
    }

    private void showRetryButton() {
        final MultipleLiveVideoView view = getView();
        // Only applies when the view is a single tile view.
        if (view == null || !view.isSingleLiveVideoView()) {
            return;
        }

        final LiveVideoView videoView = view.getSingleLiveVideoView();
        if (videoView == null) {
            return;
        }

        final LiveVideoPresenter presenter = videoView.getPresenter();
        presenter.showRetryButton(videoView);
    }

    private void restartLayoutState(final MultipleLiveVideoView view, final boolean keepPlaying, final boolean keepAudio) {
        // Posted to the UI thread because one caller runs on the pool. It restores every member of
        // each visible tile, then leaves fullscreen.
        mUiThreadHandler.post(() -> {
            for (LiveVideoView cameraView : view.getVisibleViews()) {
                final LiveVideoPresenter presenter = cameraView.getPresenter();

                for (final CameraMemberModel camera : presenter.getSelectedCameraGroup().getAllMembers()) {
                    presenter.updateRestartLayoutState(camera, keepPlaying, keepAudio);
                }
            }

            view.minimizeFullscreen();
        });
    }

    @CallSuper
    @Override
    public CameraMemberModel getLastCameraMemberModel() {
        // The camera of the remembered single page, or null when there are no single groups or the
        // page is missing. Siren and light actions use it to pick a tile.
        CameraMemberModel member = null;
        if (mCameraGroupModelManager.hasSingleCameraGroups()) {
            final CameraGroupModel checkedGroup = mCameraGroupModelManager.getSingleCameraGroupModel(getLastSelectedSingleCameraPosition());
            if (checkedGroup != null) {
                member =  checkedGroup.getSingleMember();
            }
        }

        return member;
    }

    @CallSuper
    @Override
    public void cardFullScreenButtonClicked(@NonNull final MultipleLiveVideoView view) {
        startFullscreenLiveVideoView(view, null);
    }

    private void onPageSnappedFromStreamHandoff(final MultipleLiveVideoView view) {
        // A handoff snap is passed on to every visible tile.
        for (final LiveVideoView liveVideoView : view.getVisibleViews()) {
            liveVideoView.getPresenter().onPageSnappedFromStreamHandoff();
        }
    }

    @Override
    public void onPageSwipeEnded(final MultipleLiveVideoView view, int position, final CameraSelectionOriginatedFrom listingType) {
        // Other origins do nothing here.
        if (listingType == CameraSelectionOriginatedFrom.SVR_SD_SCREEN) {
            onPageSnappedFromContinuousRecordingView(view, position);
        } else if (listingType == CameraSelectionOriginatedFrom.UPDATE) {
            onPageSnappedFromStreamHandoff(view);
        }
    }

    @Override
    public void onOpenSettingsClicked() {
        final MultipleLiveVideoView lastView = getView();
        if (lastView == null) {
            return;
        }

        lastView.openAppSettings();
    }

    public void startFullscreenLiveVideoView(@NonNull final MultipleLiveVideoView view, @Nullable final CameraMemberModel model) {
        // In the case that only a single stream is on screen, persist it.
        if (hasSingleVisibleView(view)) {
            persistSingleVisibleStream(view);
        } else {
            persistSingleStreamFromMultiple(view, model);
        }

        setLastCameraGroupFromCameraModel(model);

        cacheOpenEyeResponses();
        view.startFullscreenLiveVideoView(model);
    }

    /**
     * Registers the first visible tile whose current camera equals the model. It then publishes
     * the helper even when no tile matched.
     */
    private void persistSingleStreamFromMultiple(@NonNull final MultipleLiveVideoView view, @Nullable final CameraMemberModel model) {
        if (model == null) {
            BaseLogger.w("Trying to persist a specific stream for an invalid provided camera");
            return;
        }

        for (final LiveVideoView liveVideoView : view.getVisibleViews()) {
            final LiveVideoPresenter presenter = liveVideoView.getPresenter();
            final CameraMemberModel activeCamera = presenter.getCurrentlySelectedCamera();
            if (shouldPersistThisStream(model, activeCamera)) {
                presenter.registerActiveStream(mStreamHandoffHelper, model);
                break;
            }
        }

        cacheStreamHandoffHelper();
    }

    private void persistSingleVisibleStream(@NonNull final MultipleLiveVideoView view) {
        // Expects at least one visible tile and registers the first one's current stream.
        final LiveVideoPresenter presenter = view.getVisibleViews().get(0).getPresenter();
        presenter.registerActiveStream(mStreamHandoffHelper, null);
        cacheStreamHandoffHelper();
    }

    private boolean shouldPersistThisStream(@Nullable final CameraMemberModel selectedModel,
                                            @Nullable final CameraMemberModel activeModel) {
        return selectedModel != null && selectedModel.equals(activeModel);
    }

    private boolean hasSingleVisibleView(@NonNull final MultipleLiveVideoView view) {
        final List<LiveVideoView> visibleViews = view.getVisibleViews();
        return visibleViews != null && visibleViews.size() == 1;
    }

    /**
     * Turns off auto start, resets every visible tile with audio kept, and clears the preview
     * frame on every bound tile.
     */
    private void resetVideoPlayerViewStates() {
        if (getView() != null) {
            setShouldAutoStartWhenSwiping(false);
            restartLayoutState(getView(), false, true);
            for (LiveVideoView liveVideoView : getView().getBoundViewHolders()) {
                liveVideoView.getPresenter().displayPreviewFrame(null);
            }
        }
    }

    /**
     * Runs once until a result arrives. It blocks card refresh, records the camera and fetches the
     * client id on the pool. An empty id reports error -1 to that camera's tile on the UI thread;
     * otherwise the view starts sign-in with the id.
     */
    @Override
    public void startGoogleSignInActivity(CameraMemberModel cameraThatWasPlayedAndRequestedGSIToken) {
        if (getView() == null) {
            BaseLogger.e("The view is null in startGoogleSignInActivity");
            return;
        } else if (mWasGoogleSignInShown.get()) {
            // Google sign in is already shown
            return;
        }

        mShouldRefreshCard.set(false);
        mWasGoogleSignInShown.set(true);

        this.cameraThatWasPlayedAndRequestedGSIToken = cameraThatWasPlayedAndRequestedGSIToken;
        final Runnable googleErrorRunnable = () -> {
            BaseLogger.e("Google client id is empty in startGoogleSignInActivity");
            final LiveVideoPresenter presenter = getPresenterForCamera(cameraThatWasPlayedAndRequestedGSIToken);
            if (presenter != null) {
                presenter.onNestErrorReceived(cameraThatWasPlayedAndRequestedGSIToken, -1);
            }
        };

        final Runnable clientIdRetrieval = () -> {
            final String clientId = mNestPropertiesManager.getClientIdAsync();
            if (clientId.isEmpty()) {
                mUiThreadHandler.post(googleErrorRunnable);
                return;
            }
            mUiThreadHandler.post(() -> {
                getView().startGoogleSignInActivity(clientId);
            });
        };

        provideScheduledExecutor().execute(clientIdRetrieval);
    }

    @Override
    public void onGoogleSignInActivityResult() {
        // Clears the shown flag first so sign-in can start again, then checks the token on the
        // pool. A non-empty token resumes the recorded camera. An empty one resets the tiles and
        // shows the generic error if a view remains.
        mWasGoogleSignInShown.set(false);
        final Runnable googleSignInTokenRetrieval = () -> {
            if (!getGoogleSignInToken().isEmpty()) {
                onGoogleSignInActivitySuccess();
            } else {
                BaseLogger.e("Google Sign In task was not successful in onGoogleSignInActivityResult");
                mUiThreadHandler.post(() -> {
                    if (getView() != null) {
                        onGoogleSignInActivityFailure();
                        getView().showErrorMessage(R.string.gsi_generic_error);
                    }
                });
            }
        };

        provideScheduledExecutor().execute(googleSignInTokenRetrieval);
    }

    @Override
    public void onNestedRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result without a view is kept and replayed in onStart. Only the latest result is kept.
        final MultipleLiveVideoView multipleLiveVideoView = getMultipleLiveVideoView();
        if (multipleLiveVideoView == null) {
            mPermissionResult = new PermissionResult(requestCode, permissions, grantResults);
            return;
        }
        multipleLiveVideoView.onNestedRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onGoogleSignInActivitySuccess() {
        mUiThreadHandler.post(() -> {
            // Auto start is turned on before the tile is told, so swiping on the Dashboard starts
            // streams afterwards.
            setShouldAutoStartWhenSwiping(true);
            final LiveVideoPresenter presenter = getPresenterForCamera(cameraThatWasPlayedAndRequestedGSIToken);
            if (presenter != null) {
                presenter.onGoogleSignInActivitySuccess(cameraThatWasPlayedAndRequestedGSIToken);
            }
        });
    }

    private void onGoogleSignInActivityFailure() {
        mUiThreadHandler.post(() -> {
            resetVideoPlayerViewStates();
            // Reset the LiveVideoView.
            final LiveVideoPresenter presenter = getPresenterForCamera(cameraThatWasPlayedAndRequestedGSIToken);
            if (presenter != null) {
                presenter.onGoogleSignInActivityFailure(cameraThatWasPlayedAndRequestedGSIToken);
            }
        });
    }

    private String getGoogleSignInToken() {
        // Fetches the client id and then the token. Both callers run this on the pool.
        final String clientId = mNestPropertiesManager.getClientIdAsync();
        return mGoogleSignInManager.getGoogleSignInTokenAsync(clientId);
    }

    @Override
    public void showGoogleSignInErrorMessage(int errorRes) {
        if (getView() != null) {
            getView().showErrorMessage(errorRes);
        }
    }

    @Override
    public void onNestPropertiesNoConnection(final BaseTokenRequest<GetNestPropertiesResponse> baseTokenRequest) {
        // Handled like any request without a connection, which shows the retry button for Nest
        // properties.
        onNoConnection(baseTokenRequest);
    }

    @Override
    public void clearHandoffHelper() {
        mStreamHandoffHelper.clearHelper();
    }

    public boolean isAllCamerasGroupSelected() {
        // Compares the remembered group's id with the All Cameras id. onSpinnerItemSelected uses
        // it to detect a switch into All Cameras.
        final CameraGroupModel cameraGroupModel = getLastCameraGroupSelected(mCameraGroupModelManager.getDefaultGridCameraGroupModel());
        return cameraGroupModel.getGroupId() == mCameraGroupModelManager.getAllCamerasGroupId();
    }

    @Override
    public void onLockClickedFromAssociatedDevicesDialog(int units, List<Integer> deviceIds) {
        if (getView() == null || getClient() == null) return;

        // Unit 21 sends lock requests and 73 reader requests, both with action 2. Other units do
        // nothing.
        switch (units) {
            case 21:
                ADCAnalyticsUtils.feature("Video", mTag, "Lock");
                getClient().sendLocksRequest(deviceIds, 2);
                break;
            case 73:
                ADCAnalyticsUtils.feature("Video", mTag, "AC Lock");
                getClient().sendReadersRequest(deviceIds, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnlockClickedFromAssociatedDevicesDialog(int deviceUnits, List<Integer> deviceIds) {
        // With any armed partition, the armed partitions dialog is shown instead. Otherwise the
        // unlock is sent at once.
        final ArrayList<ArmingStateItem> partitionsInAlarm =
                mCameraAssociatedDevicesManager.getArmedPartitions(systemDevices);

        if (getView() != null) {
            if (partitionsInAlarm.isEmpty()) {
                sendUnlockDeviceRequest(deviceUnits, deviceIds);
            } else {
                getView().showArmedPartitionsDialog(deviceUnits, partitionsInAlarm, deviceIds, false);
            }
        }
    }

    private void sendUnlockDeviceRequest(int deviceUnits, List<Integer> deviceIds) {
        if (getClient() == null) return;

        // Same unit switch as locking, but with action 3.
        switch (deviceUnits) {
            case 21:
                ADCAnalyticsUtils.feature("Video", mTag, "Lock");
                getClient().sendLocksRequest(deviceIds, 3);
                break;
            case 73:
                ADCAnalyticsUtils.feature("Video", mTag, "AC Unlock");
                getClient().sendReadersRequest(deviceIds, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBuzzOpenClickedFromAssociatedDevicesDialog(int deviceUnits, int deviceId) {
        if (getView() == null || getClient() == null) return;

        ADCAnalyticsUtils.feature("Video", mTag, "Buzz Open");
        getClient().sendReaderBuzzOpenRequest(deviceId);
    }

    @Override
    public void triggerSelectedItems(int units, ArrayList<Integer> deviceIdsToTrigger, boolean isBuzzOpen) {
        // Locks and readers use action 3. Buzz-open uses only the first id, and an empty list
        // sends nothing.
        switch (units) {
            case 21:
                if (getClient() != null) {
                    getClient().sendLocksRequest(deviceIdsToTrigger, 3);
                }
                break;
            case 73:
                if (isBuzzOpen) {
                    if (!deviceIdsToTrigger.isEmpty()) {
                        doReaderBuzzOpenRequest(deviceIdsToTrigger.get(0));
                    }
                } else {
                    if (getClient() != null) {
                        getClient().sendReadersRequest(deviceIdsToTrigger, 3);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void disarmThenTriggerSelectedItems(List<Integer> partitions, int units,
                                               ArrayList<Integer> deviceIdsToTrigger, boolean isBuzzOpen) {
        if (getClient() != null) {
            // The disarm and trigger requests are sent one after the other, without waiting for
            // the disarm reply.
            getClient().doDisarmSystemPartitions(partitions);
            triggerSelectedItems(units, deviceIdsToTrigger, isBuzzOpen);
        }
    }

    @Override
    public void onTroubleItemActionSheetSettingsButtonClicked(int deviceId) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // Opens battery status, video settings or doorbell settings depending on two permissions.
        // An unknown device does nothing.
        final CameraMemberModel foundCamera = mCameraGroupModelManager.getCameraMemberByDeviceId(deviceId);
        if (foundCamera == null) {
            return;
        }

        if (hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker())) {
            if (hasSufficientPermissions(new VideoSettingsBatteryStatusInAppPermissionsChecker())) {
                view.launchBatteryStatusWebView(deviceId);
            } else {
                view.launchVideoSettings(deviceId, true);
            }
        } else {
            final DoorbellSettingsConfig config = new DoorbellSettingsConfig(
                foundCamera.getUnitId(),
                foundCamera.getDeviceId(),
                foundCamera.getMacAddress(),
                foundCamera.isNestCamera(),
                foundCamera.getCameraDescription(),
                foundCamera.getSupportsSignalStrength()
            );
            view.launchDoorbellSettings(config);
        }
    }
    @Override
    public MobileStreamLogUploadManager getMobileStreamLogUploadManager() {
        return mMobileStreamLogUploadManager;
    }

    @Override
    public boolean supportsSystemActions(){
        // System actions need fullscreen, single view and the door control read permission.
        return isFullscreen() && isSingleViewMode() && hasLiveVideoDoorControlReadPermission();
    }

    @Override
    public SystemActionsHelper getSystemActionsHelper() {
        return mSystemActionsHelper;
    }

    @Override
    public void doReaderBuzzOpenRequest(int readerId) {
        if (getClient() != null) {
            getClient().sendReaderBuzzOpenRequest(readerId);
        }
    }

    @Override
    public void doLockRequest(int lockId, int action) {
        if (getClient() != null) {
            getClient().sendLockRequest(lockId, action);
        }
    }

    @Override
    public void doLockReaderRequest(int readerId) {
        if (getClient() != null) {
            getClient().sendReaderRequest(readerId, 2);
        }
    }

    @Override
    public boolean isPeekInTag() {
        return mTag.equals("peek_in_fragment");
    }

    private void handleGetReadersListResponse(GetReadersListResponse response){
        // Each list response replaces its entry and refreshes the visible tiles. The polling
        // callbacks below refresh them too.
        systemDevices.put(73, response.getReaderItems());
        updateAssociatedItemsForPresenters();
    }

    private void handleGetLocksListResponse(GetLocksListResponse response) {
        systemDevices.put(21, response.getLocksList());
        updateAssociatedItemsForPresenters();
    }

    @Override
    public void onPollingStarted(Bundle bundle) {
        updateAssociatedItemsForPresenters();
    }

    @Override
    public <T extends BaseResponse> void onUberPollingSucceeded(T response, Bundle bundle) {
        updateAssociatedItemsForPresenters();
    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle bundle) {
        updateAssociatedItemsForPresenters();
    }

    private void updateAssociatedItemsForPresenters(){
        List<LiveVideoGroupPresenter> liveVideoGroupPresenters = getVisiblePresenters();
        for (LiveVideoGroupPresenter presenter : liveVideoGroupPresenters){
            presenter.onAssociatedItemsUpdated();
        }
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException e) {
        // Only the Dashboard reacts, by casting the view to LiveCameraFragmentView to show its
        // retry button. Other tags ignore failures here.
        if(mTag.equals("Dashboard")){
            final LiveCameraFragmentView view = (LiveCameraFragmentView) getView();
            if(view != null){
                view.showIncrementalRetryButton();
            }
        }
    }

    /**
     * Does nothing in this presenter.
     */
    @Override
    public void startDragAndDropFragment(@NonNull CameraMemberModel selectedMemberModel) {
    }

    @Override
    public void webrtcButtonClicked(CameraMemberModel camera, WebRTCAudioParameters audioParams, SignalingServerParameters serverParams) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        view.launchStreamingSdkSampleAppWebrtc(camera, audioParams, serverParams);
    }

    @Override
    public void rtspButtonClicked(CameraMemberModel camera, RtspStreamProperties properties) {
        final MultipleLiveVideoView view = getView();
        if (view == null) return;

        view.launchStreamingSdkSampleAppRtsp(camera, properties);
    }

    @Override
    public void onMVTUCameraFilteringResult() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        // Resets the recycler to the All Cameras single list at position 0.
        notifyDataSetChanged(view, mCameraGroupModelManager.getAllCamerasSingleGroup(), 0);
    }
}
