/*
 * Plays a list of saved video clips in ExoPlayer and offers per-clip actions: download, share,
 * delete, rename, protect, donate with quality feedback, and feedback on familiar objects.
 * onCreateView collects the selected clip ids, then fills collectionManager from the passed clip,
 * a cached gallery or history response, or a new history request. onStart or onResume builds the
 * player, and startSelectedClip resolves the clip at mCurrentIndex. Alarm clips go through a
 * playlist request, while isNestSavedClip clips need Google sign-in tokens; both end in playClip,
 * which builds the media source on mExecutor and hands the player work back to the UI thread. Web
 * responses come back through doHandleUpdate and update the shared selection, the menu and the
 * fragment results. mDialogShowing and mWasVideoPlaying keep playback paused while any dialog,
 * permission prompt or picker is open, and resume it afterwards only if it was playing before.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.databinding.SavedClipExoPlaybackFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.HistoryItemClickedListener;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarFaceClassificationPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarObjectClassificationBetaPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipExoPlayerHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipVideoConstants;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipsVideoDownloadListener;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.FamiliarObjectType;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsClassificationInfo;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPlayerDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.manager.SavedClipsPlayerCollectionManager;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.BaseSavedClipsVideoRepository;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.NestResponseReceivedListener;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.NestSavedClipsRepositoryImpl;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.RepositoryDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipsVideoHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.AlarmPlayerView;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.DonateSavedClipsRequestV2;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipUrlRequest;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipsHistoryRequest;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipUrlResponse;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipsHistoryResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.listener.DownloadSavedClipRequestListener;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DeleteSavedClipsRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipsPlaylistRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetShareableLinkForClipRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetVATermsAndConditionsRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.ProtectSavedClipsRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteSavedClipsResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsPlaylistResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetShareableLinkForClipResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.ProtectSavedClipsResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragmentExtensionsKt;
import com.lorvirio.alarmmobile.android.permission.DeleteSavedVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.DonateSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.NameProtectVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.DateExtensionsKt;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.view.HistoryItem;
import com.lorvirio.alarmmobile.android.webservice.request.RenameSavedClipRequest;
import com.lorvirio.alarmmobile.android.webservice.response.RenameSavedClipResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.network.Connectivity;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SavedClipExoPlaybackFragment extends AlarmFragment implements HistoryItemClickedListener, NestResponseReceivedListener, GoogleSignInManagerErrorListener {

    /**
     * Keys for the arguments bundle and the saved-state bundle. Each key must match between the
     * writer (newInstance, onSaveInstanceState, the request extras) and the reader (onCreate,
     * onCreateView, the response handlers).
     */
    private static final String MENU_TITLE_RESOURCE = "MENU_TITLE_RESOURCE";
    private static final String CLIP_IDS = "CLIP_IDS";
    private static final String CLIP_COMMENTS = "CLIP_COMMENTS";
    private static final String CLIP_FEEDBACK = "CLIP_FEEDBACK";
    private static final String CLIPS_TO_DONATE = "CLIPS_TO_DONATE";
    private static final String SHOW_DONATE_DIALOG = "SHOW_DONATE_DIALOG";
    private static final String SHOULD_SKIP_CACHE = "SHOULD_SKIP_CACHE";
    private static final String NEST_CLIP = "NEST_CLIP";
    private static final String EVENT_SOURCE = "EVENT_SOURCE";
    private static final String INLINE_CLIP = "INLINE_CLIP";
    private static final String CUSTOMER_ID = "CUSTOMER_ID";
    private static final String TIME_ZONE = "TIME_ZONE";
    private static final String CURRENT_CLIP_INDEX = "CURRENT_CLIP_INDEX";
    private static final String CURRENT_CLIP_TIME = "CURRENT_CLIP_TIME";
    private static final String SHOULD_PLAY_WHEN_READY = "SHOULD_PLAY_WHEN_READY";
    private static final String DIALOG_SHOWING = "DIALOG_SHOWING";
    private static final String WAS_PLAYING = "WAS_PLAYING";
    private static final String CLIP_QUALITY_FEEDBACK = "CLIP_QUALITY_FEEDBACK";
    private static final String CLIP_QUALITY_COMMENTS = "CLIP_QUALITY_COMMENTS";
    private static final String DONATE_DIALOG_RESULT_CODE = "DONATE_DIALOG_RESULT_CODE";
    /**
     * The public EXTRA_ keys name values put into request-listener extras. doHandleUpdate gets
     * those extras back as requestBundle, which tells each handler which clip a response is about.
     */
    public static final String EXTRA_SHARE_CLIP_ID = "EXTRA_SHARE_CLIP_ID";
    public static final String EXTRA_DELETED_CLIP_ID = "EXTRA_DELETED_CLIP_ID";
    public static final String EXTRA_CLIP_IDS = "EXTRA_CLIP_IDS";
    public static final String EXTRA_PROTECT = "EXTRA_PROTECT";
    public static final String EXTRA_SHOULD_START_AT_END = "EXTRA_SHOULD_START_AT_END";
    /**
     * Set to true in the fragment results after a delete, protect, donate or rename response, so
     * the screen receiving those results can tell that clip data changed.
     */
    public static final String RESULT_CLIPS_EDITED = "RESULT_CLIPS_EDITED";

    /**
     * Request code that onRequestPermissionsResult matches to resume the download after the
     * storage permission prompt.
     */
    public static final int REQUEST_CODE_CHECK_STORAGE_PERMISSION = 1004;

    // Dialog request codes and dialog results
    private static final int DELETE_DIALOG_ID = 1;
    /**
     * These request ids are passed to AlarmDialogFragmentNew.Builder, and onDialogFinished
     * switches on them to pick the right follow-up.
     */
    private static final int RENAME_DIALOG_ID = 2;
    private static final int PERMISSIONS_REQUIRED_DIALOG_ID = 3;
    private static final int CLIP_QUALITY_DIALOG_ID = 4;
    /**
     * These button values are compared against the button argument of onDialogFinished and against
     * the DONATE_DIALOG_RESULT_CODE stored in the donation request bundle. They share numbers with
     * the dialog ids but are read in a different place.
     */
    private static final int DIALOG_BUTTON_POSITIVE = 1;
    private static final int DIALOG_BUTTON_NEUTRAL = 4;

    /**
     * onActivityResult matches this code to decide whether to play the clip that needed sign-in.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 777;


    /**
     * Every overload forwards to the seven-argument newInstance. A customer id of 0 makes
     * getCustomerId fall back to the selected customer, and the time zone defaults to the app's
     * current zone id.
     */
    public static SavedClipExoPlaybackFragment newInstance(final ArrayList<String> savedClipIds, String eventSource) {
        return newInstance(savedClipIds, false, null, eventSource, false, 0, AlarmDateUtils.getTimeZone().getID());
    }

    public static SavedClipExoPlaybackFragment newInstance(final ArrayList<String> savedClipIds, final boolean shouldSkipCache, final String eventSource) {
        return newInstance(savedClipIds, shouldSkipCache, null, eventSource, false, 0, AlarmDateUtils.getTimeZone().getID());
    }

    public static SavedClipExoPlaybackFragment newInstance(final ArrayList<String> savedClipIds,
                                                           final boolean shouldSkipCache,
                                                           final String eventSource,
                                                           final int customerId,
                                                           final String timeZone) {
        return newInstance(savedClipIds, shouldSkipCache, null, eventSource, false, customerId, timeZone);
    }

    /**
     * Passes null for the id list. onCreateView then builds a one-element list from this clip's
     * event id, so the clip is still addressed by id.
     */
    public static SavedClipExoPlaybackFragment newInstance(final SavedClip nestClip, final String eventSource) {
        return newInstance(null, false, nestClip, eventSource, false, 0, AlarmDateUtils.getTimeZone().getID());
    }

    public static SavedClipExoPlaybackFragment newInstance(final ArrayList<String> savedClipIds,
                                                           final boolean shouldSkipCache,
                                                           final String eventSource,
                                                           final boolean isInlineClip,
                                                           final int customerId) {
        return newInstance(savedClipIds, shouldSkipCache, null, eventSource, isInlineClip, customerId, AlarmDateUtils.getTimeZone().getID());
    }

    /**
     * Everything goes into the arguments bundle so it survives recreation of the fragment. A null
     * id list with a null clip makes onCreateView finish the fragment.
     */
    public static SavedClipExoPlaybackFragment newInstance(final ArrayList<String> savedClipIds,
                                                           final boolean shouldSkipCache,
                                                           final SavedClip nestClip,
                                                           final String eventSource,
                                                           final boolean isInlineClip,
                                                           final int customerId,
                                                           final String timeZone) {
        Bundle args = new Bundle();
        args.putStringArrayList(CLIP_IDS, savedClipIds);
        args.putBoolean(SHOULD_SKIP_CACHE, shouldSkipCache);
        args.putParcelable(NEST_CLIP, nestClip);
        args.putString(EVENT_SOURCE, eventSource);
        args.putBoolean(INLINE_CLIP, isInlineClip);
        args.putInt(CUSTOMER_ID, customerId);
        args.putString(TIME_ZONE, timeZone);

        SavedClipExoPlaybackFragment savedClipPlaybackFragment = new SavedClipExoPlaybackFragment();
        savedClipPlaybackFragment.setArguments(args);
        return savedClipPlaybackFragment;
    }

    private SavedClipExoPlaybackFragmentBinding mSavedClipBinding;
    /**
     * Holds the loaded clips, the ordered selection that mCurrentIndex indexes into, and the ids
     * chosen for donation. Almost every method reads the current clip through it.
     */
    private final SavedClipsPlayerCollectionManager collectionManager = new SavedClipsPlayerDependencyProvider().provideSavedClipsCollectionManager();
    /**
     * Quality comments and rating sent with DonateSavedClipsRequestV2. They are saved across
     * recreation, reset before each feedback dialog, and rewritten by finishDonateProcess from the
     * dialog's result.
     */
    private String mClipComments;
    private ClipQualityFeedbackEnum mClipQuality;

    /**
     * True while the user is viewing the terms page opened from the feedback dialog's neutral
     * button. onResume then reopens the feedback dialog, and onStart holds back the donation
     * submit while it is set.
     */
    private boolean mFeedbackDialogShowing;
    private boolean mIsInlineClip;
    private boolean mFullscreen;
    /**
     * Customer that owns the clip. 0 means no override, so getCustomerId uses the selected
     * customer for every request and permission check.
     */
    private int mEventCustomerId;
    /**
     * Zone used to format the timestamp in the clip details, taken from the TIME_ZONE argument.
     */
    private TimeZone mTimeZone;
    private SavedClipsVideoDownloadListener mSavedClipsDownloadListener;

    /**
     * Zero-based position in collectionManager's selection. nextClip and prevClip may push it one
     * step out of range, and startSelectedClip then finishes the fragment or steps it back.
     */
    private int mCurrentIndex = 0;
    /**
     * The player's playWhenReady value captured in onPause. shouldPlayWhenReady combines it with
     * mDialogShowing when the player is rebuilt or resumed.
     */
    private boolean mShouldPlayWhenReady = true;
    // mDialogShowing is used to determine whether clips can play based on System state
    private boolean mDialogShowing;
    // mWasVideoPlaying is used to determine whether clips should be resumed when coming back from a Suspended state (i.e. dialogs)
    private boolean mWasVideoPlaying;

    /**
     * Playback position in milliseconds to restore. releasePlayer and saved state set it, and
     * playClip uses it once and then resets it to 0. At 0, playClip uses the server's start offset
     * instead.
     */
    private long mStartTime = 0;

    private AlarmPlayerView mExoPlayerView;
    private SimpleExoPlayer mExoPlayer;

    // Menu item variables
    private MenuItem mFamiliarFeedbackButton;
    private MenuItem mDownloadButton;
    private MenuItem mShareButton;
    private MenuItem mDeleteButton;
    private MenuItem mProtectButton;
    private MenuItem mUnprotectButton;
    private MenuItem mDonateButton;
    /**
     * The menu buttons stay null until initOptionsMenu runs, so the history response handler only
     * calls updateMenuItems once this is true.
     */
    private boolean mMenuInitialized;

    /**
     * Set when a download or share had to fetch the clip file first.
     * handleDownloadSavedClipResponse reads them to continue that action once the bytes are on
     * disk.
     */
    private boolean mDownloadRequested;
    private boolean mShareRequested;
    /**
     * Set by a denied permission result and used in onResume, so the settings dialog opens once
     * the fragment is active again.
     */
    private boolean mShowPermissionsDeniedDialog;

    private BaseSavedClipsVideoRepository nestSavedClipsRepository;
    private NestPropertiesManager nestPropertiesManager;
    /**
     * Read by passBackCurrentlySavedClipId. It stays true while a download still waits on the clip
     * URL and file fetch.
     */
    private boolean isSavedClipDownloading = false;

    // Executor
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    /**
     * The app's internal files directory, set in onCreateView. shareClip and saveClipToGallery
     * look there for already-downloaded clip files.
     */
    private static String FILE_PATH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An event source that is null or empty is reported as "Feature Screen", so the analytics
        // call always gets a label.
        String eventSource = getEventSource();
        if (StringUtils.isNullOrEmpty(eventSource)) {
            eventSource = "Feature Screen";
        }
        ADCAnalyticsUtilsActions.trackVideoClipFeature(eventSource);

        nestPropertiesManager = NestPropertiesManager.INSTANCE;
        // The repository is handed this fragment as its response listener. Clip searches it runs
        // therefore come back through onNestSavedClipsResponseReceived and the error callbacks at
        // the end of the class. registerAsDelegate and unregisterFromDelegates bracket its use.
        nestSavedClipsRepository = new NestSavedClipsRepositoryImpl(getAlarmApplication(),
                GoogleSignInManager.INSTANCE,
                nestPropertiesManager,
                this,
                new RepositoryDependencyProvider());

        // Both flags start false on a fresh creation and are replaced by the saved values after
        // recreation, so a dialog that was open before a rotation still keeps playback paused.
        mDialogShowing = false;
        mWasVideoPlaying = false;
        if (savedInstanceState != null) {
            mCurrentIndex = savedInstanceState.getInt(CURRENT_CLIP_INDEX);
            mShouldPlayWhenReady = savedInstanceState.getBoolean(SHOULD_PLAY_WHEN_READY);
            mStartTime = savedInstanceState.getLong(CURRENT_CLIP_TIME);
            mFeedbackDialogShowing = savedInstanceState.getBoolean(SHOW_DONATE_DIALOG, false);
            mClipComments = savedInstanceState.getString(CLIP_COMMENTS, "");
            mClipQuality = (ClipQualityFeedbackEnum) savedInstanceState.getSerializable(CLIP_FEEDBACK);
            // A missing or null saved rating becomes NONE, so the feedback dialog and the donation
            // request never get null.
            if (mClipQuality == null) {
                mClipQuality = ClipQualityFeedbackEnum.NONE;
            }

            // Restores which clips were picked for donation, so a feedback dialog reopened after
            // recreation still refers to the same clips.
            collectionManager.updateDonationClipIds(savedInstanceState.getStringArrayList(CLIPS_TO_DONATE));
            mDialogShowing = savedInstanceState.getBoolean(DIALOG_SHOWING, false);
            mWasVideoPlaying = savedInstanceState.getBoolean(WAS_PLAYING, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Fullscreen only in landscape on a configuration that is not tablet landscape. A null
        // configurationProvider makes it false. isFullscreen also rules out inline clips.
        mFullscreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && configurationProvider != null && !configurationProvider.isTabletLandscapeMode();
        mDownloadRequested = false;
        mShareRequested = false;

        mSavedClipBinding = SavedClipExoPlaybackFragmentBinding.inflate(inflater, container, false);

        ArrayList<String> savedClipIds = null;
        boolean shouldSkipCache = false;
        SavedClip nestClip = null;
        Bundle args = getArguments();
        if (args != null) {
            // On first creation the ids come from the arguments. After recreation they come from
            // the saved selection, so clips deleted during this session do not come back.
            if (savedInstanceState == null) {
                savedClipIds = args.getStringArrayList(CLIP_IDS);
            } else {
                savedClipIds = savedInstanceState.getStringArrayList(EXTRA_CLIP_IDS);
            }

            shouldSkipCache = args.getBoolean(SHOULD_SKIP_CACHE);

            nestClip = args.getParcelable(NEST_CLIP);

            mIsInlineClip = args.getBoolean(INLINE_CLIP);
            mEventCustomerId = args.getInt(CUSTOMER_ID, 0);

            // With no TIME_ZONE argument the app's zone id is used. java.util.TimeZone maps an
            // unknown id to GMT instead of failing.
            mTimeZone = TimeZone.getTimeZone(args.getString(TIME_ZONE, AlarmDateUtils.getTimeZone().getID()));

            // A passed clip replaces any id list with its own single event id, and the data-source
            // choice below then takes the forceAddNestClip branch.
            if (nestClip != null) {
                savedClipIds = new ArrayList<>();
                savedClipIds.add(nestClip.getEventIdString());
            }
        }

        setupEditDescriptionClickListener();
        // Paired with unregisterFromDelegates in onDestroy, so repository callbacks reach this
        // fragment for its whole lifetime.
        nestSavedClipsRepository.registerAsDelegate();

        if (savedClipIds == null) {
            finishFragment();
        } else {
            mExoPlayerView = mSavedClipBinding.savedClipPlaybackView;
            int numSavedClipIds = savedClipIds.size();
            // Only a selection of two or more gets working previous/next buttons and the "replay
            // all" label. updateOverlayControls later refreshes the same controls from the live
            // count.
            if (numSavedClipIds > 1) {
                ADCAnalyticsUtilsActions.trackVideoClipFeature("Multiple Clips");
                mExoPlayerView.setPrevNextOnClickListeners(view -> prevClip(), view -> nextClip());
                mExoPlayerView.setReplayButtonText(R.string.saved_video_clip_player_replay_all);
            } else {
                mExoPlayerView.setReplayButtonText(R.string.saved_video_clip_player_replay);
            }

            // The details container follows the player controls: it shows with them and hides with
            // them. hideClipDetailsContainer only hides it while playback is set to run.
            mExoPlayerView.setControllerVisibilityListener(visibility -> {
                if (visibility == View.VISIBLE) {
                    showClipDetailsContainer();
                } else {
                    hideClipDetailsContainer();
                }
            });

            // On the first clip, replay seeks within the loaded clip. From any later clip it jumps
            // back to index 0 and loads that clip from its start, replaying the whole list.
            mExoPlayerView.setReplayButtonOnClickListener(v -> {
                if (mCurrentIndex == 0) {
                    replayClip();
                } else {
                    mCurrentIndex = 0;
                    startSelectedClip(false);
                }
                updateMenuItems();
            });

            // The overlay feedback button clears earlier ratings and comments, then restores the
            // donation selection to the initially selected clips before the dialog opens.
            mExoPlayerView.setFeedbackButtonOnClickListener(v -> {
                resetClipQualityFeedback();
                collectionManager.resetDonationClipIdsToInitialSelection();
                showSubmitClipsDialog();
            });

            // The feedback button is hidden for a passed isNestSavedClip clip. Otherwise it
            // depends only on the donate permission.
            mExoPlayerView.setFeedbackButtonVisibility(shouldShowFeedbackButton(nestClip) ? View.VISIBLE : View.GONE);

            if (isFullscreen()) {
                mExoPlayerView.getExoPlayerCloseButton().setVisibility(View.VISIBLE);
                mExoPlayerView.setExoPlayerCloseButtonListener(v -> finishFragment());
            }
        }

        // Clip data comes from one of five places: the Nest clip added directly, the ids alone for
        // inline clips, the gallery's or else the history's cached response unless skipping the
        // cache, or a new history request.
        if (nestClip != null) {
            collectionManager.forceAddNestClip(nestClip);
        } else {
            // Both cached responses are read up front, and the chain below prefers the gallery
            // response over the history response. shouldSkipCache bypasses both.
            GetSavedClipsHistoryResponse savedClipsHistoryResponse = getCachedResponse(GetSavedClipsHistoryResponse.class);
            GetGalleryItemsResponse galleryItemsResponse = getCachedResponse(GetGalleryItemsResponse.class);
            if (mIsInlineClip) {
                collectionManager.updateSavedClipSelection(savedClipIds);
            } else if (galleryItemsResponse != null && !shouldSkipCache) {
                addSavedClipsItems(galleryItemsResponse.getSavedClipsHistoryItems(), savedClipIds);
            } else if (savedClipsHistoryResponse != null && !shouldSkipCache) {
                addSavedClipsItems(savedClipsHistoryResponse.getSavedClipsHistoryItems(), savedClipIds);
            } else {
                // The time frame preference is stored as a string and parsed here. When it is
                // unset, the LAST_25_EVENTS value is used as the default.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
                final int timeframeFilterValue = Integer.parseInt(settings.getString("event_history_time_frame",
                        Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue())));

                SavedClipsFilter filter = new SavedClipsFilter(VideoEventTypeFilterEnum.ALL_DEVICES,
                        "",
                        TimeFrameFilterEnum.fromInt(timeframeFilterValue),
                        null,
                        null,
                        "",
                        false,
                        new HashSet<>(),
                        new HashSet<>());
                // Clips are requested for the single unit unless a system group is selected in
                // MultiSystemAccessManager.
                boolean isWithinUnit = !(new MultiSystemAccessManager().isSystemGroupSelected());
                final GetSavedClipsHistoryRequest getSavedClipsHistoryRequest = new GetSavedClipsHistoryRequest(getCustomerId(), filter, isWithinUnit, null);
                Bundle extras = new Bundle();
                // The selected ids travel in the request extras, so
                // handleGetSavedClipsHistoryResponse can apply the selection to the fresh list.
                extras.putStringArrayList(CLIP_IDS, savedClipIds);
                getSavedClipsHistoryRequest.setListener(new BaseModelRequestListener<>(getSavedClipsHistoryRequest, getAlarmApplication(), extras));

                final RequestProcessor requestProcessor = new RequestProcessor();
                requestProcessor.queueRequest(getSavedClipsHistoryRequest);
            }
        }

        // The static path is refreshed on every view creation, before any download or share can
        // read it.
        FILE_PATH = getAlarmActivity().getFilesDir().getPath();

        // If the first clip is an isNestSavedClip clip and the user is not signed in, the sign-in
        // activity starts now. initializePlayer then holds playback until sign-in finishes.
        showGoogleSignInIfNecessary();

        return mSavedClipBinding.getRoot();
    }

    private void setupEditDescriptionClickListener() {
        // The rename listener is only attached when the customer has the NameProtect permission.
        // Clicking pauses playback and marks a dialog open, so onDialogFinished can resume
        // playback afterwards.
        if (hasSufficientPermissionsForCustomerId(new NameProtectVideoClipsPermissionChecker(), getCustomerId())) {
            mSavedClipBinding.savedClipDescEditButton.setOnClickListener(v -> {
                SavedClip currentSavedClip = getCurrentSavedClip();
                if (currentSavedClip != null) {
                    pauseClip();
                    mDialogShowing = true;
                    showFragmentDialog(createRenameClipDialog(currentSavedClip));
                } else {
                    updateUiForMissingSavedClip();
                }
            });
        }
    }

    private void setClipNumberText(int size) {
        // The shown number is one-based. At index 2 in a selection of 5, the format string gets 3
        // and 5.
        mExoPlayerView.setClipNumberText(getString(R.string.saved_video_clips_player_clip_number, mCurrentIndex + 1, size));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23 the player lives from onStart to onStop. At 23 and below, onResume builds
        // it and onPause releases it.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
        // A true "MENU_ITEM" flag in the fragment results, with no feedback dialog pending,
        // submits the pending donation. The cached terms response is cleared first, so the next
        // donation checks the terms again.
        if (getFragmentResults() != null && getFragmentResults().getBoolean("MENU_ITEM") && !mFeedbackDialogShowing) {
            getAlarmApplication().clearCachedResponse(GetVATermsAndConditionsResponse.class);
            submitClipsForDonation();
        }
        // Results are cleared after every start, so a returned flag is acted on only once.
        clearFragmentResults();
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleSignInManager.INSTANCE.registerAsGoogleManagerListener(this);
        HistoryItem.addOnHistoryItemClickListener(HistoryItem.HistoryItemClickType.SAVED_CLIP, this);
        // The permission callback can arrive before the fragment is active, so the
        // denied-permission dialog is shown from here instead.
        if (mShowPermissionsDeniedDialog) {
            mShowPermissionsDeniedDialog = false;
            mDialogShowing = true;
            showFragmentDialog(createRequirePermissionsDialog());
        } else if (mFeedbackDialogShowing) {
            // Reopening the feedback dialog returns early, which skips starting the player. The
            // dialog marks mDialogShowing, so playback stays paused until it closes.
            mFeedbackDialogShowing = false;
            showSubmitClipsDialog();
            return;
        }
        // On newer SDKs an existing player only gets its play flag restored. A missing player, or
        // any player on SDK 23 and below, goes through initializePlayer, which also reloads the
        // current clip.
        if (Util.SDK_INT > 23 && mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(shouldPlayWhenReady());
        } else {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GoogleSignInManager.INSTANCE.unregisterFromGoogleManagerListener(this);
        HistoryItem.removeOnHistoryItemClickedListener(HistoryItem.HistoryItemClickType.SAVED_CLIP);
        // Captured before the player is paused or released, so onResume can restore whether it was
        // playing.
        mShouldPlayWhenReady = mExoPlayer.getPlayWhenReady();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        } else {
            mExoPlayer.setPlayWhenReady(false);
        }
        // Runs on every pause, so the download listener learns which clip, if any, is still
        // downloading.
        passBackCurrentlySavedClipId();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, and the controller listener is detached so it no
        // longer refers to removed views.
        mSavedClipBinding = null;
        if (mExoPlayerView != null) {
            mExoPlayerView.setControllerVisibilityListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        nestSavedClipsRepository.unregisterFromDelegates();
        // ExecutorService.shutdown rejects new tasks but lets tasks already queued run to
        // completion.
        mExecutor.shutdown();
    }

    // Reports the id of the clip being downloaded (or -1) to the download listener
    private void passBackCurrentlySavedClipId() {
        // Reports -1 when no download is in progress or the current clip is not loaded. Otherwise
        // it reports the current clip's event id.
        long clipId = -1;
        if (isSavedClipDownloading) {
            SavedClip currSavedClip = getCurrentSavedClip();
            if (currSavedClip != null) {
                clipId = currSavedClip.getEventId();
            }
        }
        if (mSavedClipsDownloadListener != null) {
            mSavedClipsDownloadListener.onSavedClipVideoDownload(clipId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(CURRENT_CLIP_INDEX, mCurrentIndex);
        // Saves the live player position. When the player is already released, it saves the
        // position releasePlayer stored in mStartTime.
        outState.putLong(CURRENT_CLIP_TIME,  (mExoPlayer == null) ? mStartTime : mExoPlayer.getCurrentPosition());
        outState.putBoolean(SHOW_DONATE_DIALOG, mFeedbackDialogShowing);
        outState.putString(CLIP_COMMENTS, mClipComments);
        outState.putSerializable(CLIP_FEEDBACK, mClipQuality);
        outState.putStringArrayList(CLIPS_TO_DONATE, collectionManager.getDonateClipIds());
        outState.putBoolean(DIALOG_SHOWING, mDialogShowing);
        outState.putBoolean(WAS_PLAYING, mWasVideoPlaying);
        outState.putBoolean(SHOULD_PLAY_WHEN_READY, mShouldPlayWhenReady);
        // The current selection is saved, so a recreated fragment restores it in onCreateView
        // instead of using the original argument ids.
        outState.putStringArrayList(EXTRA_CLIP_IDS, collectionManager.getSelectedClipIds());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // Creates the seven glyph buttons. Until this runs they are null, which is why
        // hideMenuButtons checks each one. updateMenuItems then sets which ones are visible and
        // enabled for the current clip.
        mFamiliarFeedbackButton = initializeMenuGlyphButton(menu,
                R.id.familiar_feedback_menu_item,
                R.string.saved_video_clips_player_familiar_feedback,
                getFamiliarFeedbackButtonContentDescription(),
                GlyphConstants.VIDEO_ANALYTICS_FAMILIAR_FEEDBACK,
                1,
                view -> familiarFeedbackItemClicked());

        mDonateButton = initializeMenuGlyphButton(menu,
                R.id.donate_menu_item,
                R.string.saved_video_context_menu_donate,
                R.string.accessibility_leave_feedback_video_clip,
                GlyphConstants.DONATE_SAVED_CLIP,
                1,
                view -> {
                    if (getCurrentSavedClip() == null) {
                        updateUiForMissingSavedClip();
                        return;
                    }

                    resetClipQualityFeedback();
                    // Donating from the menu limits the donation set to the current clip alone,
                    // replacing whatever the overlay feedback button had selected.
                    collectionManager.updateDonationClipIds(new ArrayList<>(Collections.singletonList(getCurrentSavedClip().getEventIdString())));
                    showSubmitClipsDialog();
                });

        mDownloadButton = initializeMenuGlyphButton(menu, R.id.download_menu_item, R.string.saved_video_context_menu_download, R.string.saved_video_context_menu_download, GlyphConstants.DOWNLOAD, 1,
                view -> {
                    ADCAnalyticsUtilsActions.trackDownloadOrShareFeature("Download");
                    downloadMenuItemClicked();
                });

        mShareButton = initializeMenuGlyphButton(menu, R.id.share_menu_item, R.string.saved_video_context_menu_share, R.string.saved_video_context_menu_share, GlyphConstants.SHARE, 1,
                view -> {
                    ADCAnalyticsUtilsActions.trackDownloadOrShareFeature("Share");
                    shareMenuItemClicked();
                });

        // The protect and unprotect buttons both call protectClip, which flips the clip's current
        // protected state, so only the visible button matters.
        mProtectButton = initializeMenuGlyphButton(menu, R.id.protect_menu_item, R.string.saved_video_context_menu_protect, R.string.protect_selected_video_clips, GlyphConstants.LOCK_LOCKED, 1,
                view -> {
                    if (getCurrentSavedClip() != null) {
                        protectClip(getCurrentSavedClip());
                    } else {
                        updateUiForMissingSavedClip();
                    }
                });

        mUnprotectButton = initializeMenuGlyphButton(menu, R.id.unprotect_menu_item, R.string.saved_video_context_menu_unprotect, R.string.unprotect_selected_video_clips, GlyphConstants.LOCK_UNLOCKED, 1,
                view -> {
                    if (getCurrentSavedClip() != null) {
                        protectClip(getCurrentSavedClip());
                    } else {
                        updateUiForMissingSavedClip();
                    }
                });

        mDeleteButton = initializeMenuGlyphButton(menu, R.id.delete_menu_item, R.string.saved_video_context_menu_delete, R.string.saved_video_context_menu_delete, GlyphConstants.TRASH, 1,
                view -> deleteMenuItemClicked());
        mMenuInitialized = true;
        updateMenuItems();
    }

    private String getEventSource() {
        // Reads EVENT_SOURCE through BundleUtils.getAndRemoveString. onCreate is the only caller.
        return BundleUtils.getAndRemoveString(getArguments(), EVENT_SOURCE);
    }

    private int getFamiliarFeedbackButtonContentDescription() {
        // Chooses the accessibility text by permissions held: both, vehicle only, face only, or
        // neither (the generic text).
        boolean hasFamiliarVehiclePermission = hasFamiliarVehiclePermission();
        boolean hasFamiliarFacePermission = hasFamiliarFacePermission();

        int contentDescription;

        if (hasFamiliarVehiclePermission && hasFamiliarFacePermission) {
            contentDescription = R.string.saved_video_clips_player_familiar_face_or_vehicle_feedback;
        } else if (hasFamiliarVehiclePermission) {
            contentDescription = R.string.saved_video_clips_player_familiar_vehicle_feedback;
        } else if (hasFamiliarFacePermission) {
            contentDescription = R.string.saved_video_clips_player_familiar_face_feedback;
        } else {
            contentDescription = R.string.saved_video_clips_player_familiar_feedback;
        }

        return contentDescription;
    }

    private void familiarFeedbackItemClicked() {
        if (getCurrentSavedClip() == null) {
            return;
        }

        // Uses the first classification on the clip that shows a feedback button. Its web view id
        // and category select the feedback page, which receives the event id and a
        // familiarObjectType query. No matching classification means no page opens.
        getCurrentSavedClip().getClassificationInfos().stream()
                .filter(SavedClipsClassificationInfo::getShowsFeedbackButton)
                .findFirst()
                .ifPresent(classificationInfo -> {
                    FamiliarObjectType familiarObjectType = FamiliarObjectType.fromOvClassification(ClassificationCategoryTypeEnum.fromInt(classificationInfo.getClassificationType()));
                    EmberWebViewFragment fragment = EmberWebViewFragment.newInstance(classificationInfo.getWebViewId(),
                            R.string.saved_video_clip_player_feedback,
                            getCurrentSavedClip().getEventIdString(),
                            true,
                            "familiarObjectType=" + familiarObjectType.getValue());
                    WebViewBasicFragmentExtensionsKt.withCustomerId(fragment, getCustomerId());
                    startNewFragment(fragment, false);
                });
    }

    private boolean hasFamiliarVehiclePermission() {
        return hasSufficientPermissionsForCustomerId(new FamiliarObjectClassificationBetaPermissionsChecker(), getCustomerId());
    }

    private boolean hasFamiliarFacePermission() {
        return hasSufficientPermissionsForCustomerId(new FamiliarFaceClassificationPermissionsChecker(), getCustomerId());
    }


    /**
     * Pauses before the permission check, because the permission prompt or the download snackbar
     * takes the user's attention.
     */
    private void downloadMenuItemClicked() {
        if (getCurrentSavedClip() != null) {
            pauseClip();
            requestPermissionForDownload(getCurrentSavedClip());
        } else {
            updateUiForMissingSavedClip();
        }
    }

    private void shareMenuItemClicked() {
        if (getCurrentSavedClip() != null) {
            pauseClip();
            shareClip(getCurrentSavedClip());
        } else {
            updateUiForMissingSavedClip();
        }
    }

    private void deleteMenuItemClicked() {
        // No clip check here. onDialogFinished checks that a clip is loaded before it deletes
        // anything.
        pauseClip();
        mDialogShowing = true;
        showFragmentDialog(createDeleteClipsDialog());
    }

    private void showTermsAndConditions(boolean isAgreeShowing) {
        // The agree button is only added when the user still has to accept the terms. The neutral
        // button path opens the same page read-only.
        ParcelableMenuItem agreeButton = isAgreeShowing
                ? new ParcelableMenuItem(R.id.check_mark_menu_item, R.string.agree_string, R.string.agree_string, GlyphConstants.CHECK, 2, false)
                : null;

        String unitName = new MultiSystemAccessManager().getUnitName(getCustomerId());
        CustomizableMenuWebViewFragment newFragment = CustomizableMenuWebViewFragment.newInstance(R.string.menu_video, unitName, agreeButton, WebViewItemEnum.getClipDonationWebViewId(), false);

        WebViewBasicFragmentExtensionsKt.withCustomerId(newFragment, getCustomerId());
        startNewFragment(newFragment, true);
    }

    @Override
    public boolean menuItemSelected(final MenuItem item) {
        // Every routed action needs a loaded clip. Without one, the buttons are hidden and a toast
        // is shown. The method always returns false.
        final SavedClip clip = getCurrentSavedClip();

        if (clip == null) {
            updateUiForMissingSavedClip();
            return false;
        }

        final int itemId = item.getItemId();

        if (itemId == R.id.download_menu_item) {
            saveClipToGallery(clip);
        } else if (itemId == R.id.share_menu_item) {
            shareClip(clip);
        } else if (itemId == R.id.delete_menu_item) {
            deleteMenuItemClicked();
        } else if (itemId == R.id.donate_menu_item) {
            resetClipQualityFeedback();
            collectionManager.updateDonationClipIds(new ArrayList<>(Collections.singletonList(getCurrentSavedClip().getEventIdString())));
            showSubmitClipsDialog();
        } else if (itemId == R.id.protect_menu_item || itemId == R.id.unprotect_menu_item) {
            protectClip(clip);
        }

        return false;
    }

    @Override
    protected boolean shouldUpdateForProperties() {
        // Inline clips skip the property updates applied to full-screen fragments.
        return !mIsInlineClip;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public int getMenuTitleResource() {
        return BundleUtils.getInt(getArguments(), MENU_TITLE_RESOURCE, R.string.menu_video);
    }

    @Override
    public boolean isFullscreen() {
        // Inline clips are never fullscreen, even in phone landscape.
        return mFullscreen && !mIsInlineClip;
    }

    private void initializePlayer() {
        // The player is built only once per lifecycle cycle. Later calls skip to the sign-in check
        // and reload the current clip.
        if (mExoPlayer == null) {
            final Context ctx = getAlarmApplication().getContext();
            // Create the player
            mExoPlayer = new SimpleExoPlayer.Builder(ctx).build();
            mExoPlayer.setPlayWhenReady(shouldPlayWhenReady());
            // PREVIOUS_SYNC makes seeks land on the sync frame at or before the requested
            // position, so a resumed clip never starts after the saved point.
            mExoPlayer.setSeekParameters(SeekParameters.PREVIOUS_SYNC);
            mExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY) {
                        // Reaching READY hides both the progress spinner and the replay overlay,
                        // so neither stays up over a playing clip.
                        mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.GONE);

                        mExoPlayerView.setPlayerOverlayVisibility(View.GONE);
                    } else if (state == Player.STATE_ENDED) {
                        // At the end of the list of clips, show the replay overlay
                        if (mCurrentIndex >= collectionManager.getSelectedSavedClipsCount() - 1) {
                            mExoPlayerView.setPlayerOverlayVisibility(View.VISIBLE);
                        } else {
                            // Auto advance to the next clip
                            nextClip();
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {
                    BaseLogger.e(e, e.getMessage());
                    // If there is a live (network) error check if the user has a network connection
                    boolean connected = Connectivity.isConnected(getAlarmActivity());
                    // A source error while online with a FileNotFoundException cause retries the
                    // same clip. Any other source error while online shows a toast and skips
                    // ahead. Being offline shows the no-connection error without advancing.
                    if (e.type == ExoPlaybackException.TYPE_SOURCE && connected) {
                        IOException cause = e.getSourceException();
                        if (cause != null) {
                            Throwable unexpectedCause = cause.getCause();
                            if (unexpectedCause instanceof FileNotFoundException) {
                                // Retry the clip when the source file was not found
                                startSelectedClip(false);
                                return;
                            }
                        }
                        showToastFromBackground(R.string.saved_video_loading_error_message);
                        SavedClipExoPlaybackFragment.this.nextClip();
                    } else if (!connected) {
                        onNoInternetConnection(null);
                    } else {
                        // If we don't have a network error, or the error is for some other reason, attempt to play the next clip
                        // in the collection, assuming there is one
                        showToastFromBackground(R.string.saved_video_loading_error_message);
                        SavedClipExoPlaybackFragment.this.nextClip();
                    }
                }
            });

            mExoPlayerView.setPlayer(mExoPlayer);
        }

        // Make sure users are logged in appropriately before proceeding
        if (needsToLoginToGoogleAccount()) {
            return;
        }

        startSelectedClip(false);
    }

    private boolean shouldPlayWhenReady() {
        // Playback may only auto-start when no dialog is open and the last captured play flag was
        // true.
        return !mDialogShowing && mShouldPlayWhenReady;
    }

    private boolean needsToLoginToGoogleAccount() {
        SavedClip clip = getCurrentSavedClip();
        // Only an isNestSavedClip current clip can need Google sign-in. A missing clip never does.
        return clip != null
                && clip.isNestSavedClip()
                && !GoogleSignInManager.INSTANCE.isSignedIntoGoogleAccount();
    }

    private void releasePlayer() {
        // The position is saved before release, so the next playClip resumes there. Callers must
        // only call this while a player exists.
        mStartTime = mExoPlayer.getCurrentPosition();
        mExoPlayer.release();
        mExoPlayer = null;
    }

    private void addSavedClipsItems(List<SavedClipsHistoryItem> savedClipsHistoryItems, ArrayList<String> selectedEventIds) {
        collectionManager.updateSavedClipsList(savedClipsHistoryItems, selectedEventIds);
    }

    private Bundle createProtectClipsBundle(ArrayList<Long> eventIds, boolean shouldProtect) {
        Bundle extras = new Bundle();
        // Unboxes the ids into a long array for the bundle. handleProtectSavedClipsResponse reads
        // them back together with the requested protect state.
        long[] eventIdArray = new long[eventIds.size()];
        for (int i = 0; i < eventIds.size(); i++) {
            eventIdArray[i] = eventIds.get(i);
        }
        extras.putLongArray(EXTRA_CLIP_IDS, eventIdArray);
        extras.putBoolean(EXTRA_PROTECT, shouldProtect);

        return extras;
    }

    private SavedClip getCurrentSavedClip() {
        // Returns null when the selected id is not yet in the loaded list. startSelectedClip then
        // fetches the playlist by id alone.
        return collectionManager.getCurrentSelectedSavedClip(mCurrentIndex);
    }

    private void showClipDetailsContainer() {
        // In fullscreen the details container stays hidden and the player covers the screen.
        if (!isFullscreen()) {
            mSavedClipBinding.savedClipDetailsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideClipDetailsContainer() {
        // Only hide the clip details when the player is playing
        if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
            mSavedClipBinding.savedClipDetailsContainer.setVisibility(View.GONE);
        }
    }

    private void refreshSavedClipDetails(SavedClip savedClip) {
        // The clip's parsed date is formatted in mTimeZone, the event's zone, not necessarily the
        // device's.
        mSavedClipBinding.savedClipTimestamp.setText(SavedClipDateUtils.INSTANCE.getSavedClipDetailDateTimeFormatted(
                getAlarmApplication().getContext(),
                savedClip.getDateParsed().getTime(),
                mTimeZone));

        mSavedClipBinding.savedClipCameraName.setText(savedClip.getCameraName());
        mSavedClipBinding.savedClipDesc.setText(savedClip.getDescription());
        // The edit button needs both the NameProtect permission and an alarm clip. Other clips
        // cannot be renamed from here.
        if (hasSufficientPermissionsForCustomerId(new NameProtectVideoClipsPermissionChecker(), getCustomerId()) && savedClip.isAlarmSavedClip()) {
            mSavedClipBinding.savedClipDescEditButton.setVisibility(View.VISIBLE);
        } else {
            mSavedClipBinding.savedClipDescEditButton.setVisibility(View.GONE);
        }

        showClipDetailsContainer();
    }

    private boolean shouldShowDonateButton() {
        return hasSufficientPermissionsForCustomerId(new DonateSavedClipsPermissionsChecker(), getCustomerId());
    }

    private boolean shouldShowFeedbackButton(final SavedClip savedClip) {
        // For an isNestSavedClip clip the feedback button is always hidden. A null clip falls
        // through to the donate-permission check.
        if (savedClip != null && savedClip.isNestSavedClip()) {
            return false;
        }

       return shouldShowDonateButton();
    }

    private boolean shouldEnableShareButton() {
        return !mShareRequested;
    }

    private void startSelectedClip(boolean shouldStartAtEnd) {
        // A negative index (prev pressed from the first clip) closes the fragment. An index past
        // the end, other than 0, steps back one and returns without loading anything. With 2
        // clips, advancing from index 1 to 2 lands back on 1.
        if (mCurrentIndex < 0) {
            finishFragment();
            return;
        } else if (mCurrentIndex >= collectionManager.getSelectedSavedClipsCount() && mCurrentIndex != 0) {
            mCurrentIndex--;
            return;
        }

        // An empty selection does nothing here. When the history response fills the collection
        // later, it calls this again.
        if (collectionManager.hasSelectedSavedClips()) {
            if (hasSufficientPermissionsForCustomerId(new ViewSavedClipsPermissionsChecker(), getCustomerId())) {
                mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.VISIBLE);
                mExoPlayerView.setPlayerOverlayVisibility(View.GONE);


                SavedClip currentSavedClip = getCurrentSavedClip();

                // If not found, request from backend
                if (currentSavedClip == null) {
                    // For an unresolved clip only its id is known, so the edit button is hidden
                    // until details exist, and the playlist is requested by id.
                    mSavedClipBinding.savedClipDescEditButton.setVisibility(View.GONE);
                    long id = collectionManager.getCurrentSelectedSavedClipId(mCurrentIndex);
                    doGetSavedClipsPlaylistRequest(id, shouldStartAtEnd);
                } else {
                    refreshSavedClipDetails(currentSavedClip);
                    // Alarm clips play from a server playlist URL. All other clips need the Google
                    // sign-in check before their own play URL can be used.
                    if (currentSavedClip.isAlarmSavedClip()) {
                        doGetSavedClipsPlaylistRequest(currentSavedClip.getEventId(), shouldStartAtEnd);
                    } else {
                        handleGoogleSignIn();
                    }
                }
            } else {
                // Otherwise, the user can't view any clips. Show text that explains the situation and prevents access to MediaControls.
                mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.INVISIBLE);
                mSavedClipBinding.videoNoVideoPermissionsTextView.setVisibility(View.VISIBLE);
                mExoPlayerView.setUseController(false);
            }
        }
    }

    private void replayClip() {
        if (mExoPlayer != null) {
            SavedClip savedClip = getCurrentSavedClip();
            // mStartTime is usually 0 here because playClip clears it, so replay seeks to the
            // start. A leftover 3000 would seek to 2500, and anything under 500 clamps to 0.
            mExoPlayer.seekTo(Math.max(mStartTime - 500, 0));
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    private void nextClip() {
        // Index changes go through startSelectedClip, which corrects out-of-range values. The menu
        // is refreshed first so it never shows actions for the previous clip.
        mCurrentIndex++;
        updateMenuItems();
        startSelectedClip(false);
    }

    private void prevClip() {
        mCurrentIndex--;
        updateMenuItems();
        startSelectedClip(false);
    }

    /**
     * Runs on an mExecutor thread, so the token getters do not block the UI. Only the player calls
     * are posted back to the UI thread. A null savedClip, as passed from the playlist response,
     * takes the HLS branch.
     */
    private void playClip(Uri clipUri, SavedClip savedClip, boolean shouldStartAtEnd, int startClipAtSeconds) {
        MediaSource mediaSource;
        try {
            if (savedClip != null && savedClip.isNestSavedClip()) {
                String googleSignInToken = GoogleSignInManager.INSTANCE.getGoogleSignInTokenAsync(
                        nestPropertiesManager.getClientIdAsync());
                String oauth2Token = nestPropertiesManager.getOauth2TokenAsync();
                // An empty sign-in token stops playback with an error. The overlay and the spinner
                // are reset by showError.
                if (googleSignInToken.isEmpty()) {
                    showError(R.string.gsi_generic_error);
                    return;
                }
                // isNestSavedClip clips are DASH manifests, so the MIME type is set explicitly and
                // a DASH source is built over a data source that carries both tokens.
                MediaItem nestMediaItem = new MediaItem.Builder()
                        .setUri(clipUri)
                        .setMimeType(MimeTypes.APPLICATION_MPD)
                        .build();
                DataSource.Factory nestDataSourceFactory = SavedClipExoPlayerHelper.buildNestDataSourceFactory(
                        getAlarmApplication().getContext(),
                        oauth2Token,
                        googleSignInToken);

                // A null factory quietly ends the attempt, leaving the spinner as it was.
                if (nestDataSourceFactory == null) {
                    return;
                }

                mediaSource = new DashMediaSource.Factory(nestDataSourceFactory)
                        .createMediaSource(nestMediaItem);
            } else {
                MediaItem defaultMediaItem = new MediaItem.Builder()
                        .setUri(clipUri)
                        .build();
                DataSource.Factory dataSourceFactory = SavedClipExoPlayerHelper.buildDataSourceFactory(getAlarmApplication().getContext(), new AlarmBuildConfig());

                if (dataSourceFactory == null) {
                    return;
                }

                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(defaultMediaItem);
            }
            runOnUiThread(() -> {
                // The player may have been released while the source was being built on the worker
                // thread. In that case the source is dropped.
                if (mExoPlayer == null) {
                    return;
                }
                // A saved position wins. Otherwise the server offset is used: startClipAtSeconds 4
                // gives 4000 ms, and the seek below lands at 3500.
                if (mStartTime == 0) {
                    mStartTime = startClipAtSeconds * 1000L;
                }

                if (!shouldStartAtEnd) {
                    mExoPlayer.seekTo(Math.max(mStartTime - 500, 0));
                } else {
                    // Starting at the end is used after deleting the last clip, so the previous
                    // clip is entered at its tail. ExoPlayer reports an unknown duration as a
                    // negative value, which the max clamps to 0.
                    mExoPlayer.seekTo(Math.max(mExoPlayer.getDuration(), 0));
                }

                // Cleared once used, so the next clip does not inherit this clip's position.
                mStartTime = 0L;

                // resetPosition is false, so the position requested by the seek above is kept when
                // the new source is prepared.
                mExoPlayer.setMediaSource(mediaSource, false);
                mExoPlayer.prepare();
                // A newly loaded clip counts as playing for the next onPause capture.
                mShouldPlayWhenReady = true;
                updateOverlayControls();
            });
        } catch (final Exception e) {
            showError(R.string.saved_video_loading_error_message);
            BaseLogger.e(e, e.getMessage());
        }
    }

    private void pauseClip() {
        if (mExoPlayer != null) {
            // Remembers whether the clip was playing, so startClip only resumes clips the user had
            // running.
            mWasVideoPlaying = mExoPlayer.getPlayWhenReady();
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    private void startClip() {
        // Resumes only when no dialog is open and the clip was playing at pauseClip. A clip the
        // user had paused stays paused.
        if (mExoPlayer != null && !mDialogShowing && mWasVideoPlaying) {
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    private void updateOverlayControls() {
        if (mExoPlayerView == null) {
            return;
        }

        // Make sure we show the correct UI
        if (collectionManager.getSelectedSavedClipsCount() > 1) {
            mExoPlayerView.showExoPrevNextButtons();

            // With 4 clips at index 0, previous is disabled and next enabled. At index 3, only
            // previous is enabled.
            boolean prevEnabled = mCurrentIndex != 0;
            boolean nextEnabled = mCurrentIndex != (collectionManager.getSelectedSavedClipsCount() - 1);

            mExoPlayerView.setPrevButtonEnabled(prevEnabled);
            mExoPlayerView.setNextButtonEnabled(nextEnabled);

            setClipNumberText(collectionManager.getSelectedSavedClipsCount());
            mExoPlayerView.setReplayButtonText(R.string.saved_video_clip_player_replay_all);
        } else {
            mExoPlayerView.hidePreviousNextButtons();
            mExoPlayerView.hideClipNumberText();
            mExoPlayerView.setReplayButtonText(R.string.saved_video_clip_player_replay);
        }
    }
    protected void updateMenuItems() {
        // Starts from all buttons hidden, so every early return below leaves the menu empty.
        hideMenuButtons();

        SavedClip currentSavedClip = getCurrentSavedClip();

        // Menu items are only shown for Alarm clips; Nest clips keep them all hidden
        if (currentSavedClip == null || currentSavedClip.isNestSavedClip() || mCurrentIndex >= collectionManager.getSelectedSavedClipsCount()) {
            return;
        }

        showMenuItemsForAlarmClip();

        boolean hasDeleteSavedClipsPermission = hasSufficientPermissionsForCustomerId(new DeleteSavedVideoClipsPermissionChecker(), getCustomerId());

        // Delete, Download and Share are based on Delete permissions
        super.setMenuItemEnabled(mDeleteButton, hasDeleteSavedClipsPermission);
        super.setMenuItemEnabled(mDownloadButton, hasDeleteSavedClipsPermission);
        super.setMenuItemEnabled(mShareButton, hasDeleteSavedClipsPermission && shouldEnableShareButton());
        super.setMenuItemEnabled(mFamiliarFeedbackButton, shouldEnableFamiliarFeedbackButton());

        // Protect/Unprotect are based on Edit permissions
        if (hasSufficientPermissionsForCustomerId(new NameProtectVideoClipsPermissionChecker(), getCustomerId())) {
            mSavedClipBinding.savedClipDescEditButton.setVisibility(View.VISIBLE);

            super.setMenuItemEnabled(mProtectButton, true);
            super.setMenuItemEnabled(mUnprotectButton, true);
            boolean isCurrentSavedClipProtected = currentSavedClip.isProtected();
            mUnprotectButton.setVisible(isCurrentSavedClipProtected);
            mProtectButton.setVisible(!isCurrentSavedClipProtected);
        } else {
            super.setMenuItemEnabled(mProtectButton, false);
            mUnprotectButton.setVisible(false);
        }

        super.setMenuItemEnabled(mDonateButton, true);
    }

    private int getCustomerId() {
        // A non-zero event customer from the arguments overrides the account's selected customer.
        if (mEventCustomerId != 0) {
            return mEventCustomerId;
        }
        return super.getSelectedCustomerId();
    }

    private void showMenuItemsForAlarmClip() {
        mDeleteButton.setVisible(true);
        mDownloadButton.setVisible(true);
        mShareButton.setVisible(true);

        mProtectButton.setVisible(true);
        mUnprotectButton.setVisible(true);

        mFamiliarFeedbackButton.setVisible(shouldEnableFamiliarFeedbackButton());
        mDonateButton.setVisible(shouldShowDonateButton());
    }

    private boolean shouldEnableFamiliarFeedbackButton() {
        // Needs at least one familiar-object permission and at least one classification on the
        // current clip that shows a feedback button.
        boolean hasFamiliarObjectClassificationPermission = hasFamiliarVehiclePermission() || hasFamiliarFacePermission();
        return getCurrentSavedClip() != null &&
                getCurrentSavedClip().getClassificationInfos().stream()
                .anyMatch(SavedClipsClassificationInfo::getShowsFeedbackButton) &&
                hasFamiliarObjectClassificationPermission;
    }

    @Override
    public boolean isUpdateRelevant(@NonNull final String className) {
        // Only responses to these request classes reach doHandleUpdate.
        return className.equals(GetSavedClipUrlRequest.class.getCanonicalName())
                || className.equals(DeleteSavedClipsRequest.class.getCanonicalName())
                || className.equals(RenameSavedClipRequest.class.getCanonicalName())
                || className.equals(ProtectSavedClipsRequest.class.getCanonicalName())
                || className.equals(GetSavedClipsHistoryRequest.class.getCanonicalName())
                || className.equals(DonateSavedClipsRequestV2.class.getCanonicalName())
                || className.equals(GetShareableLinkForClipRequest.class.getCanonicalName())
                || className.equals(GetSavedClipsPlaylistRequest.class.getCanonicalName())
                || className.equals(DownloadSavedClipRequest.class.getCanonicalName())
                || className.equals(GetVATermsAndConditionsRequest.class.getCanonicalName());
    }

    @Override
    public boolean isPageFragment() {
        return mIsInlineClip;
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, @NonNull Bundle requestBundle) {
        // Routes each response type to its handler. The requestBundle is the extras bundle given
        // to that request's listener, or empty when none was given.
        if (response instanceof GetSavedClipUrlResponse) {
            handleSavedClipUrlResponse((GetSavedClipUrlResponse) response);
        } else if (response instanceof DeleteSavedClipsResponse) {
            handleDeleteSavedClipsResponse(requestBundle);
        } else if (response instanceof ProtectSavedClipsResponse) {
            handleProtectSavedClipsResponse(requestBundle);
        } else if (response instanceof RenameSavedClipResponse) {
            handleRenameSavedClipsResponse((RenameSavedClipResponse) response);
        } else if (response instanceof GetSavedClipsHistoryResponse) {
            handleGetSavedClipsHistoryResponse((GetSavedClipsHistoryResponse) response, requestBundle);
        } else if (response instanceof DonateSavedClipsResponseV2) {
            handleDonateSavedClipsResponse((DonateSavedClipsResponseV2) response, requestBundle);
        } else if (response instanceof GetShareableLinkForClipResponse) {
            handleGetShareableLinkForClipResponse((GetShareableLinkForClipResponse) response, requestBundle);
        } else if (response instanceof GetSavedClipsPlaylistResponse) {
            handleGetSavedClipsPlaylistResponse((GetSavedClipsPlaylistResponse) response, requestBundle);
        } else if (response instanceof DownloadSavedClipResponse) {
            handleDownloadSavedClipResponse((DownloadSavedClipResponse) response);
        } else if (response instanceof GetVATermsAndConditionsResponse) {
            handleGetVATermsAndConditionsResponse((GetVATermsAndConditionsResponse) response, requestBundle);
        }
    }

    private void handleGetVATermsAndConditionsResponse(GetVATermsAndConditionsResponse getVATermsAndConditionsResponse, Bundle requestBundle) {
        // The spinner was shown by startPostDonateDialogProcess when it had to fetch the terms.
        hideProgressIndicator();

        finishDonateProcess(getVATermsAndConditionsResponse, requestBundle);
    }

    private void handleDownloadSavedClipResponse(DownloadSavedClipResponse downloadSavedClipResponse) {
        final SavedClip clip = getCurrentSavedClip();
        // Writes the downloaded bytes for the current clip. If the index moved during the
        // download, the bytes are written for the new current clip.
        SavedClipVideoConstants result = DownloadSavedClipHelper.writeResponseBytesToDisk(downloadSavedClipResponse, clip, getAlarmApplication().getContext());

        if (result == SavedClipVideoConstants.SUCCESS && clip != null) {
            // Only the download flag is cleared here. The share flag is cleared by shareClip once
            // it finds the file on disk.
            if (mDownloadRequested) {
                mDownloadRequested = false;
                saveClipToGallery(clip);
            }
            if (mShareRequested) {
                shareClip(clip);
            }
        } else if (result != SavedClipVideoConstants.NPE) {
            int resId = R.string.saved_video_clip_not_found_message;
            if (result == SavedClipVideoConstants.IO_FNF_EXCEPTION) {
                resId = R.string.saved_video_loading_error_message;
            }
            showSnackbar(resId);
        }

    }

    private void handleSavedClipUrlResponse(GetSavedClipUrlResponse savedClipUrlResponse) {
        final SavedClip clip = getCurrentSavedClip();
        // A found URL queues the file download, whose response comes back to
        // handleDownloadSavedClipResponse. A missing clip or URL only shows a snackbar.
        if (savedClipUrlResponse.getSavedClipFound() && clip != null) {
            String currentClipUrl = savedClipUrlResponse.getClipUrl();
            DownloadSavedClipRequest request = new DownloadSavedClipRequest(currentClipUrl, getCustomerId());
            request.setListener(new DownloadSavedClipRequestListener(getAlarmApplication(), request));
            RequestProcessor requestProcessor = new RequestProcessor();
            requestProcessor.queueRequest(request);
        } else {
            showSnackbar(R.string.saved_video_clip_not_found_message);
        }
    }

    private void handleDeleteSavedClipsResponse(Bundle requestBundle) {
        Bundle results = getFragmentResultsOrNewBundle();
        boolean shouldStartWithLastClip = true;
        results.putBoolean(RESULT_CLIPS_EDITED, true);
        // -1 means the extras held no id, and then nothing is removed from the collection.
        long deletedEventId = requestBundle.getLong(EXTRA_DELETED_CLIP_ID, -1);
        if (deletedEventId != -1) {
            collectionManager.deleteSelectedSavedClip(deletedEventId);
        }

        setFragmentResults(results);
        // The cached event history is cleared so other screens reload it without the deleted clip.
        clearCachedResponse(GetEventHistoryV2Response.class);

        showToastFromBackground(R.string.saved_video_clip_toast_deleted_playback);
        // Only step back to the end of the previous clip when the deleted clip was the last one in the list
        if (mCurrentIndex < collectionManager.getSelectedSavedClipsCount()) {
            shouldStartWithLastClip = false;
        }

        if (collectionManager.getSelectedSavedClipsCount() > 0) {
            if (shouldStartWithLastClip) {
                mCurrentIndex--;
            }
            updateOverlayControls();
            updateMenuItems();
            startSelectedClip(shouldStartWithLastClip);
        } else {
            // Removing the only remaining clip closes the player.
            finishFragment();
        }
    }

    private void handleProtectSavedClipsResponse(Bundle requestBundle) {
        final long[] clipIds = requestBundle.getLongArray(EXTRA_CLIP_IDS);
        final boolean isProtected = requestBundle.getBoolean(EXTRA_PROTECT);
        Bundle results = getFragmentResultsOrNewBundle();
        results.putBoolean(RESULT_CLIPS_EDITED, true);

        if (clipIds != null && clipIds.length > 0) {
            // Only the first id is handled, since protectClip always sends one. The cached item's
            // flag is updated so updateMenuItems can swap protect and unprotect.
            long clipId = clipIds[0];
            BaseGalleryItem clip = collectionManager.getSelectedSavedClipById(String.valueOf(clipId));
            if (clip != null && !clip.isNestSavedClip()) {
                int toastResId = isProtected ? R.string.saved_video_clip_toast_protected_single : R.string.saved_video_clip_toast_unprotected_single;
                showToastFromBackground(toastResId);
                ((SavedClipsHistoryItem) clip).setIsProtected(isProtected);
                setFragmentResults(results);
                updateMenuItems();
            }
        }
    }

    private void handleDonateSavedClipsResponse(DonateSavedClipsResponseV2 donateSavedClipsResponse, Bundle requestBundle) {
        Bundle results = getFragmentResultsOrNewBundle();
        results.putBoolean(RESULT_CLIPS_EDITED, true);
        // Success needs the clip to be found and a non-empty donation bundle. The collection then
        // updates its donation state from the bundle.
        if (donateSavedClipsResponse.getSavedClipFound() && !collectionManager.isEmptyDonateBundle(requestBundle)) {
            int resId = R.string.donate_toast_message_single_clip;
            showToastFromBackground(resId);

            collectionManager.handleDonationBundle(requestBundle);
            updateMenuItems();

            setFragmentResults(results);
        } else {
            showToastFromBackground(R.string.donate_selected_video_clips_error);
        }
    }


    private void handleRenameSavedClipsResponse(RenameSavedClipResponse renameSavedClipResponse) {
        Bundle results = getFragmentResultsOrNewBundle();
        results.putBoolean(RESULT_CLIPS_EDITED, true);
        setFragmentResults(results);
        // The description was already changed locally when the dialog closed. This handler only
        // reports the result and marks the clips as edited.
        showToastFromBackground(renameSavedClipResponse.getSavedClipFound() ? R.string.saved_video_clip_toast_desc_saved : R.string.saved_video_clip_not_found_message);
    }

    private void handleGetSavedClipsHistoryResponse(GetSavedClipsHistoryResponse getSavedClipsHistoryResponse, Bundle requestBundle) {
        // Skipping the cache applies only until the first fresh response, so later recreation
        // reuses the cache.
        getArguments().remove(SHOULD_SKIP_CACHE);
        ArrayList<String> selectedEventIds = requestBundle.getStringArrayList(CLIP_IDS);
        addSavedClipsItems(getSavedClipsHistoryResponse.getSavedClipsHistoryItems(), selectedEventIds);
        // If the current id is still missing from the fresh list, startSelectedClip requests its
        // playlist by id. Otherwise the menu is refreshed once it exists.
        if (getCurrentSavedClip() == null) {
            startSelectedClip(false);
            return;
        } else {
            if (mMenuInitialized) {
                updateMenuItems();
            }
        }

        // When the player does not exist yet, initializePlayer starts the clip later, so it is not
        // started twice.
        if (mExoPlayer != null) {
            startSelectedClip(false);
        }
    }

    private void handleGetShareableLinkForClipResponse(GetShareableLinkForClipResponse getShareableLinkForClipResponse, Bundle requestBundle) {
        // The clip id comes from the request extras. If that clip has left the selection, only the
        // failure snackbar is shown.
        long clipId = requestBundle.getLong(EXTRA_SHARE_CLIP_ID);
        BaseGalleryItem clip = collectionManager.getSelectedSavedClipById(String.valueOf(clipId));
        if (clip != null && !clip.isNestSavedClip()) {
            ((SavedClipsHistoryItem) clip).setIsProtected(getShareableLinkForClipResponse.isProtected());

            // Shares as plain text: the branding header, a newline and the access URL. The header
            // is also used as the subject.
            Intent intent = IntentUtilsKt.createTextShareIntent(String.format("%s\n%s", getShareableLinkForClipResponse.getDealerBrandingMessageHeader(), getShareableLinkForClipResponse.getAccessUrl()));
            intent.putExtra(Intent.EXTRA_SUBJECT, getShareableLinkForClipResponse.getDealerBrandingMessageHeader());

            startActivity(Intent.createChooser(intent, getString(R.string.saved_video_clip_share_with)));
            mShareRequested = false;

            updateMenuItems();
        } else {
            showSnackbar(R.string.saved_video_clip_share_failed);
        }
    }

    private void updateUiForMissingSavedClip() {
        // Hides every action and tells the user the clip could not be found in the event history.
        hideMenuButtons();

        showToastFromBackground(R.string.saved_video_clip_not_found_from_event_history_message);
    }

    private void hideMenuButtons() {
        if (mDownloadButton != null) {
            mDownloadButton.setVisible(false);
            super.setMenuItemEnabled(mDownloadButton, false);
        }

        if (mShareButton != null) {
            mShareButton.setVisible(false);
            super.setMenuItemEnabled(mShareButton, false);
        }

        if (mDeleteButton != null) {
            mDeleteButton.setVisible(false);
            super.setMenuItemEnabled(mDeleteButton, false);
        }

        if (mProtectButton != null) {
            mProtectButton.setVisible(false);
            super.setMenuItemEnabled(mProtectButton, false);
        }

        if (mUnprotectButton != null) {
            mUnprotectButton.setVisible(false);
            super.setMenuItemEnabled(mUnprotectButton, false);
        }

        if (mDonateButton != null) {
            mDonateButton.setVisible(false);
            super.setMenuItemEnabled(mDonateButton, false);
        }

        if (mFamiliarFeedbackButton != null) {
            mFamiliarFeedbackButton.setVisible(false);
            super.setMenuItemEnabled(mFamiliarFeedbackButton, false);
        }

        // The edit button is hidden together with the menu, because renaming also needs a resolved
        // alarm clip.
        mSavedClipBinding.savedClipDescEditButton.setVisibility(View.GONE);
    }

    private void requestPermissionForDownload(final SavedClip clip) {
        // Checked on every download attempt. When it is not granted, the prompt marks a dialog
        // open, so playback stays paused until the result arrives.
        int hasPermission = ContextCompat.checkSelfPermission(getAlarmActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            saveClipToGallery(clip);
        } else {
            mDialogShowing = true;
            requestPermission(REQUEST_CODE_CHECK_STORAGE_PERMISSION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CHECK_STORAGE_PERMISSION: {
                boolean isPermissionGranted = isPermissionGranted(permissions, grantResults, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A grant clears the dialog flag before saving and resuming. A denial only sets a
                // flag, so onResume can show the settings dialog.
                if (isPermissionGranted) {
                    if (getCurrentSavedClip() != null) {
                        mDialogShowing = false;
                        saveClipToGallery(getCurrentSavedClip());
                        startClip();
                    } else {
                        updateUiForMissingSavedClip();
                    }
                } else {
                    mShowPermissionsDeniedDialog = true;
                }
                break;
            }
        }
    }

    private void doGetSavedClipUrlRequest(final SavedClip savedClipUrl) {
        // Only the event id is sent. The URL response handler works on whatever clip is current
        // when the response arrives.
        final GetSavedClipUrlRequest getSavedClipUrlRequest = new GetSavedClipUrlRequest(getCustomerId(), savedClipUrl.getEventId());
        getSavedClipUrlRequest.setListener(new BaseModelRequestListener<>(getSavedClipUrlRequest, getAlarmApplication()));

        final RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(getSavedClipUrlRequest);
    }

    private void shareClip(SavedClip clip) {
        // If the file already exists in the files directory, it is shared directly. Otherwise the
        // URL and file are fetched first, and the download handler calls this method again once
        // the file is written.
        final File file = new File(FILE_PATH, DownloadSavedClipHelper.generateFileName(clip));
        if (file.exists()) {
            final Intent shareIntent = Intent.createChooser(FileUtilsKt.getShareFileIntent(getAlarmApplication().getContext(), file), getString(R.string.saved_video_clip_share_with));
            startActivity(shareIntent);
            mShareRequested = false;
        } else {
            doGetSavedClipUrlRequest(clip);
            mShareRequested = true;
            showSnackbar(R.string.saved_video_clip_share_preparing);
        }
        updateMenuItems();
    }

    private void showDownloadRetrySnackBar(@NonNull final SavedClip savedClip) {
        // The retry action repeats the whole permission and download flow for the same clip.
        showActionableSnackbar(R.string.saved_video_clip_download_failed,
                com.lorvirio.alarmmobile.common.dashboardcard.R.string.retry,
                v -> requestPermissionForDownload(savedClip));
    }

    private void saveClipToGallery(final SavedClip savedClip) {
        isSavedClipDownloading = true;
        boolean isAndroid10orAbove = BaseVersionUtils.isVersionAtLeast10();
        boolean isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        // Only the first element of the helper's result, its result code, is used.
        int resultCode = DownloadSavedClipHelper.saveClipToGallery(getContext(), savedClip, FILE_PATH, isAndroid10orAbove, isExternalStorageAvailable).getFirst();

        if (resultCode == 0) {
            BaseAlarmFragmentActivity activity = getAlarmActivity();
            DownloadSavedClipHelper.showDownloadSuccessSnackBar(activity, SavedClipsVideoHelper.INSTANCE.getGalleryDestination(activity, savedClip));
        } else if (resultCode == 1) {
            showSnackbar(R.string.saved_video_clip_download_storage_full);
        } else if (resultCode == 2) {
            showDownloadRetrySnackBar(savedClip);
        } else if (resultCode == SavedClipVideoConstants.GALLERY_WRITE_FAILED.getResultCode()) {
            showSnackbar(R.string.saved_video_clip_download_failed);
        } else if (resultCode == SavedClipVideoConstants.GALLERY_FILE_DOES_NOT_EXIST.getResultCode()) {
            // The file is not downloaded yet: fetch its URL and flag the download, so the download
            // response handler calls this method again.
            doGetSavedClipUrlRequest(savedClip);
            mDownloadRequested = true;
            showSnackbar(R.string.saved_video_clip_download_started);
            // The clip is still being fetched, so it stays marked as downloading
            return;
        }
        // Every other outcome, success or failure, ends the download state.
        isSavedClipDownloading = false;
    }

    private void deleteClip(SavedClip clip) {
        ADCAnalyticsUtils.feature("Video", "Carousel Screen", "Delete Saved Video");
        ArrayList<Long> clipIds = new ArrayList<>();
        clipIds.add(clip.getEventId());
        final DeleteSavedClipsRequest deleteSavedClipsRequest = new DeleteSavedClipsRequest(getCustomerId(), clipIds);
        // The deleted id goes into the request extras, so the response handler removes exactly
        // that clip even if the index changed meanwhile.
        Bundle extras = BundleUtils.newBundle(EXTRA_DELETED_CLIP_ID, clip.getEventId());
        deleteSavedClipsRequest.setListener(new BaseModelRequestListener<>(deleteSavedClipsRequest, getAlarmApplication(), extras));

        final RequestProcessor requestProcessorDelete = new RequestProcessor();
        requestProcessorDelete.queueRequest(deleteSavedClipsRequest);
        showProgressIndicator(false);
    }

    private void protectClip(SavedClip clip) {
        ADCAnalyticsUtils.feature("Video", "Carousel Screen", "Protect Saved Video");
        ArrayList<Long> clipIds = new ArrayList<>();
        clipIds.add(clip.getEventId());
        // Sends the opposite of the clip's current state, so one method serves both protect and
        // unprotect.
        final ProtectSavedClipsRequest protectSavedClipsRequest = new ProtectSavedClipsRequest(getCustomerId(), clipIds, !clip.isProtected());
        protectSavedClipsRequest.setListener(new BaseModelRequestListener<>(protectSavedClipsRequest, getAlarmApplication(), createProtectClipsBundle(clipIds, !clip.isProtected())));

        final RequestProcessor requestProcessorProtect = new RequestProcessor();
        requestProcessorProtect.queueRequest(protectSavedClipsRequest);
        showProgressIndicator(false);
    }

    @Override
    public void onDialogFinished(int requestCode, int button, Intent arguments) {
        switch (requestCode) {
            case DELETE_DIALOG_ID: {
                if (button == DIALOG_BUTTON_POSITIVE) {
                    SavedClip deletedClip = getCurrentSavedClip();
                    if (deletedClip == null) {
                        updateUiForMissingSavedClip();
                    } else {
                        deleteClip(deletedClip);
                    }
                }
                break;
            }
            case RENAME_DIALOG_ID: {
                if (button == DIALOG_BUTTON_POSITIVE) {
                    ADCAnalyticsUtils.feature("Video", "Carousel Screen", "Rename Saved Video");
                    // An empty description shows a toast. A description equal to the current one
                    // sends nothing.
                    String newDescription = arguments.getStringExtra("text_input");
                    // Rename clip
                    SavedClip clip = getCurrentSavedClip();
                    if (clip == null) {
                        updateUiForMissingSavedClip();
                    } else if (newDescription.length() > 0) {
                        if (!newDescription.equals(clip.getDescription())) {
                            RenameSavedClipRequest renameSavedClipsRequest = new RenameSavedClipRequest(getCustomerId(), clip.getEventId(), newDescription);
                            renameSavedClipsRequest.setListener(new BaseModelRequestListener<>(renameSavedClipsRequest, getAlarmApplication()));

                            final RequestProcessor requestProcessorRename = new RequestProcessor();
                            requestProcessorRename.queueRequest(renameSavedClipsRequest);
                            // Persist change within cached array
                            ((SavedClipsHistoryItem)clip).setClipDescription(newDescription);
                            mSavedClipBinding.savedClipDesc.setText(newDescription);
                        }
                    } else {
                        showToastFromBackground(R.string.saved_video_clip_toast_no_desc);
                    }
                }
                break;
            }
            case PERMISSIONS_REQUIRED_DIALOG_ID: {
                if (button == DIALOG_BUTTON_POSITIVE) {
                    Intent appSettingsIntent = IntentUtilsKt.createOpenSettingsIntent(getAlarmApplication().getContext());
                    startActivity(appSettingsIntent);
                }
                break;
            }
            case CLIP_QUALITY_DIALOG_ID: {
                startPostDonateDialogProcess(arguments, button);
                break;
            }
            default:
                break;
        }
        // Every dialog result, whatever its id or button, clears the dialog flag and resumes
        // playback if it was running before.
        mDialogShowing = false;
        startClip();
    }

    private void startPostDonateDialogProcess(Intent arguments, int button) {
        // If the terms response is cached, the donation flow finishes at once. Otherwise the terms
        // are requested, and the dialog outcome travels in the request bundle to the response
        // handler.
        GetVATermsAndConditionsResponse getVATermsAndConditionsResponse = getCachedResponse(GetVATermsAndConditionsResponse.class);
        Bundle requestBundle = buildVATermsAndConditionsRequestBundle(arguments, button);
        if (getVATermsAndConditionsResponse == null) {
            showProgressIndicator(true);
            queueBaseModelRequest(new GetVATermsAndConditionsRequest(getCustomerId()), requestBundle);
        } else {
            finishDonateProcess(getVATermsAndConditionsResponse, requestBundle);
        }
    }

    private Bundle buildVATermsAndConditionsRequestBundle(Intent arguments, int button) {
        Bundle requestBundle = new Bundle();
        Bundle extraArgs = arguments.getBundleExtra("extra_args");

        // These locals only carry the dialog's values into the request bundle. The fields of the
        // same name are set later by finishDonateProcess.
        ClipQualityFeedbackEnum mClipQuality = BundleUtils.getSerializable(extraArgs, CLIP_QUALITY_FEEDBACK, ClipQualityFeedbackEnum.NONE);
        String mClipComments = BundleUtils.getString(extraArgs, CLIP_QUALITY_COMMENTS, "");

        requestBundle.putSerializable(CLIP_QUALITY_FEEDBACK, mClipQuality);
        requestBundle.putString(CLIP_QUALITY_COMMENTS, mClipComments);
        requestBundle.putInt(DONATE_DIALOG_RESULT_CODE, button);
        return requestBundle;
    }

    private void finishDonateProcess(GetVATermsAndConditionsResponse getVATermsAndConditionsResponse, Bundle requestBundle) {
        mClipQuality = BundleUtils.getSerializable(requestBundle, CLIP_QUALITY_FEEDBACK, ClipQualityFeedbackEnum.NONE);
        mClipComments = BundleUtils.getString(requestBundle, CLIP_QUALITY_COMMENTS, "");
        int button = BundleUtils.getInt(requestBundle, DONATE_DIALOG_RESULT_CODE, 0);

        // The positive button submits right away once the terms are accepted. Otherwise it opens
        // the terms with an agree button, and onStart submits if the "MENU_ITEM" flag is returned.
        // The neutral button opens the terms read-only and reopens the dialog on return. Any other
        // button does nothing.
        if (button == DIALOG_BUTTON_POSITIVE) {
            final boolean hasAcceptedTerms = getVATermsAndConditionsResponse.getHasAcceptedTerms();
            if (hasAcceptedTerms) {
                submitClipsForDonation();
            } else {
                showTermsAndConditions(true);
            }
        } else if (button == DIALOG_BUTTON_NEUTRAL) {
            mFeedbackDialogShowing = true;
            showTermsAndConditions(false);
        }
    }

    private void resetClipQualityFeedback() {
        mClipComments = "";
        mClipQuality = ClipQualityFeedbackEnum.NONE;
        // Clears the donation set too. Callers then choose which clips to donate before opening
        // the dialog.
        collectionManager.updateDonationClipIds(new ArrayList<>());
    }

    private void showSubmitClipsDialog() {
        pauseClip();
        mDialogShowing = true;
        // The dialog receives the current donation count, rating and comments, so a reopened
        // dialog shows what the user had entered.
        showFragmentDialog(DialogFactory.buildSubmitDonationClipsDialog(getListenerTag(), CLIP_QUALITY_DIALOG_ID, collectionManager.getDonationClipCount(), mClipQuality, mClipComments));
    }

    private void submitClipsForDonation() {
        DonateSavedClipsRequestV2 donateSavedClipsRequest = new DonateSavedClipsRequestV2(getCustomerId(),
                collectionManager.getDonateClipIdsAsLongArray(),
                mClipQuality,
                mClipComments);
        // The donation bundle from collectionManager goes into the request extras and comes back
        // to handleDonateSavedClipsResponse.
        queueBaseModelRequest(donateSavedClipsRequest, collectionManager.createDonationBundle());
        showProgressIndicator(false);

        // The thank-you dialog opens as soon as the request is queued, before the response
        // arrives.
        showFragmentDialog(DialogFactory.buildThankYouDialogFragment());
    }

    private AlarmDialogFragmentNew createDeleteClipsDialog() {
        GalleryItem deleteClip = getCurrentSavedClip();
        int messageId = R.string.saved_video_clip_dialog_delete_message;
        // Protected clips get a separate delete message. A missing clip uses the default message.
        if (deleteClip != null && deleteClip.isProtected()) {
            messageId = R.string.saved_video_clip_dialog_delete_protected_message;
        }
        String message = getString(messageId);

        return new AlarmDialogFragmentNew.Builder(this, DELETE_DIALOG_ID)
                .title(R.string.saved_video_clip_dialog_delete_title)
                .message(message)
                .positiveButton(R.string.saved_video_clip_dialog_delete_confirm)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    private AlarmDialogFragmentNew createRenameClipDialog(SavedClip clip) {
        return new AlarmDialogFragmentNew.Builder(this, RENAME_DIALOG_ID)
                .input(clip.getDescription())
                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    private AlarmDialogFragmentNew createRequirePermissionsDialog() {
        return new AlarmDialogFragmentNew.Builder(this, PERMISSIONS_REQUIRED_DIALOG_ID)
                .message(R.string.saved_video_clip_need_storage_permission)
                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.permission_go_to_settings)
                .negativeButton(R.string.close)
                .build();
    }

    // Menu Overrides
    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showBottomNavigationView() {
        return false;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public void onHistoryItemClicked(final Bundle historyItem) {
        // Taps are ignored while sign-in is needed, and the same check launches the sign-in
        // activity.
        if (!shouldPlayClip()) {
            return;
        }

        mCurrentIndex = 0;
        ArrayList<String> selectedEventIds = historyItem.getStringArrayList(CLIP_IDS);
        // The tapped item's ids become both the playing selection and the donation set, and
        // playback starts from their first clip.
        collectionManager.updateSavedClipSelection(selectedEventIds);
        collectionManager.updateDonationClipIds(selectedEventIds);

        // Refresh the menu items for the new selection
        getAlarmActivity().updateForFragmentProperties(this);

        startSelectedClip(false);
    }

    private boolean shouldPlayClip() {
        return !showGoogleSignInIfNecessary();
    }

    // Helpers
    private void doGetSavedClipsPlaylistRequest(final long id, boolean shouldStartAtEnd) {
        // Requests a playlist for exactly one clip. The start-at-end flag rides along in the
        // extras for the response handler.
        final GetSavedClipsPlaylistRequest getSavedClipsPlaylistRequest = new GetSavedClipsPlaylistRequest(getCustomerId(), new long[] {id});
        Bundle extras = BundleUtils.newBundle(EXTRA_SHOULD_START_AT_END, shouldStartAtEnd);
        getSavedClipsPlaylistRequest.setListener(new BaseModelRequestListener<>(getSavedClipsPlaylistRequest, getAlarmApplication(), extras));

        final RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(getSavedClipsPlaylistRequest);
    }

    private void handleGetSavedClipsPlaylistResponse(
            GetSavedClipsPlaylistResponse playlistResponse,
            Bundle requestBundle) {
        if (playlistResponse.isSuccess()) {
            // Playback work moves to the executor, matching playClip's threading. A failed
            // playlist skips to the next clip after a toast.
            mExecutor.execute(() -> {
                boolean shouldStartAtEnd = requestBundle.getBoolean(EXTRA_SHOULD_START_AT_END, false);
                playClip(Uri.parse(playlistResponse.getPlaylistUrl()), null, shouldStartAtEnd, playlistResponse.getStartPlaylistAtSeconds());
            });
        } else {
            showToastFromBackground(R.string.saved_video_loading_error_message);
            nextClip();
        }
    }

    public void setSavedClipsDownloadListener(SavedClipsVideoDownloadListener listener) {
        mSavedClipsDownloadListener = listener;
    }

    // Google Sign-In
    private boolean showGoogleSignInIfNecessary() {
        // Returns true when sign-in was needed and launched. The client id is fetched on the
        // executor before the activity starts.
        if (this.needsToLoginToGoogleAccount()) {
            mExecutor.execute(() -> {
                String clientId = nestPropertiesManager.getClientIdAsync();
                GoogleSignInManager.INSTANCE.startGoogleSignInActivity(getAlarmActivity(), clientId);
            });

            return true;
        }

        return false;
    }

    private void handleGoogleSignIn() {
        // Signed out: show the sign-in error. Signed in: play the current clip with tokens.
        if (!GoogleSignInManager.INSTANCE.isSignedIntoGoogleAccount()) {
            showError(R.string.gsi_error_saved_clips);
        } else {
            playNestClipWithTokens();
        }
    }

    private void showError(int stringResId) {
        // Safe to call from any thread: the toast goes through showToastFromBackground, and the
        // views change on the UI thread to show the replay overlay instead of the spinner.
        showToastFromBackground(stringResId);
        runOnUiThread(() -> {
            mExoPlayerView.setPlayerOverlayVisibility(View.VISIBLE);
            mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.GONE);
        });
    }

    private void playNestClipWithTokens() {
        SavedClip savedClip = getCurrentSavedClip();
        if (savedClip != null && savedClip.isNestSavedClip()) {
            // A clip without a play URL triggers a search from one minute before to one minute
            // after the clip's time. The result arrives in onNestSavedClipsResponseReceived, which
            // calls back here.
            if (!isValidNestClip(savedClip)) {
                getNestSaveClips(DateExtensionsKt.add(savedClip.getDateParsed(), Calendar.MINUTE, -1),
                        DateExtensionsKt.add(savedClip.getDateParsed(), Calendar.MINUTE, 1));
                return;
            }

            mExecutor.execute(() -> playClip(
                    Uri.parse(savedClip.getPlayClipUrl()),
                    savedClip,
                    false,
                    savedClip.getStartClipAtSeconds()));
        }
    }

    private boolean isValidNestClip(final SavedClip savedClip) {
        return !StringUtils.isNullOrEmpty(savedClip.getPlayClipUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the sign-in result the same way as handleGoogleSignIn does.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            if (!GoogleSignInManager.INSTANCE.isSignedIntoGoogleAccount()) {
                showError(R.string.gsi_error_saved_clips);
            } else {
                playNestClipWithTokens();
            }
        }
    }

    // NestResponseReceivedListener stuff
    @Override
    public void onNestSavedClipsResponseReceived(List<? extends SavedClip> savedClips, boolean isLoadingMore) {
        runOnUiThread(() -> {
            // Compares by event id string, which matches the clip added through forceAddNestClip.
            // With nothing selected, there is nothing to match, so an error is shown.
            SavedClip selectedSavedClip = collectionManager.getSelectedNestClip();
            if (selectedSavedClip == null) {
                showError(R.string.saved_video_loading_error_message);
                return;
            }

            for (SavedClip clip : savedClips) {
                if (clip != null && clip.getEventIdString().equals(selectedSavedClip.getEventIdString())) {
                    // The matched clip replaces the incomplete one and is stored in the arguments,
                    // so a recreated fragment starts with the playable copy.
                    collectionManager.forceAddNestClip(clip);
                    refreshSavedClipDetails(clip);

                    if (getArguments() != null) {
                        getArguments().putParcelable(NEST_CLIP, clip);
                    }

                    playNestClipWithTokens();
                    return;
                }
            }

            // With more results pending, the search repeats from one minute before the clip up to
            // the date of the last clip in this batch. An empty batch or a finished search without
            // a match shows an error.
            if (isLoadingMore) {
                getNestSaveClips(DateExtensionsKt.add(selectedSavedClip.getDateParsed(), Calendar.MINUTE, -1),
                        savedClips.get(savedClips.size() - 1).getDateParsed());
            } else {
                showError(R.string.saved_video_loading_error_message);
            }
        });
    }

    private void getNestSaveClips(final Date startDate, final Date endDate) {
        // The filter only sets the two dates. The null second argument is passed to the repository
        // as is.
        SavedClipsFilter savedClipsFilter = new SavedClipsFilter();
        savedClipsFilter.setStartDate(startDate);
        savedClipsFilter.setEndDate(endDate);

        nestSavedClipsRepository.getSavedClips(savedClipsFilter, null);
    }

    private Bundle getFragmentResultsOrNewBundle() {
        // Reuses existing results, so flags set by earlier responses in this session are kept when
        // a new one is added.
        Bundle results = getFragmentResults();
        if (results == null) {
            results = new Bundle();
        }

        return results;
    }

    // Error listener stuff
    @Override
    public void onNoInternetConnection(BaseRequest<?> request) {
        // Every repository or sign-in failure ends with the replay overlay visible and the spinner
        // hidden, only the message differs.
        showError(R.string.alert_dialog_no_connection);
    }

    @Override
    public void showGoogleSignInErrorMessage(int stringResId) {
        showError(stringResId);
    }

    @Override
    public void onNestRequestError() {
        showError(R.string.saved_video_loading_error_message);
    }

    @Override
    public void onNonNestAccount() {
        showError(R.string.gsi_error_saved_clips);
    }
}
