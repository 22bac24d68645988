/*
 * Shows live camera video on a TV screen for the selected customer system: one fullscreen frame
 * when there is a single camera, or four multi-pane frames when there are several, with extra
 * cameras rotated through the unlocked panes on a timer. onStart calls refresh, which queues a
 * camera-list request. Its listener then assigns cameras to frames on the UI thread, locked frames
 * first, and fills mInteractiveFrames and mCameraQueue. It also preloads the next queued camera
 * into mLoadingFrame and posts mCameraSwitchRunnable. Remote keys pass through dispatchKeyEvent,
 * which opens slide-in menus, sends clicks to frames and sends arrow-key pan-tilt requests. Locked
 * pane assignments are stored per customer in TV preferences and restored on every refresh.
 */
package com.lorvirio.alarmmobile.android.tv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.databinding.TvActivityLiveVideoBinding;
import com.lorvirio.alarmmobile.android.databinding.TvListItemBinding;
import com.lorvirio.alarmmobile.android.databinding.TvLiveVideoFrameLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.TvSimpleListItemBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemInfoExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.permission.LiveVideoReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.tv.listener.TokenExpirationListener;
import com.lorvirio.alarmmobile.android.tv.util.FrameClickedCooldownDebouncer;
import com.lorvirio.alarmmobile.android.tv.util.TvVideoStreamPersistentHelper;
import com.lorvirio.alarmmobile.android.tv.util.TvVideoStreamPersistentHelperImpl;
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame;
import com.lorvirio.alarmmobile.android.tv.web.listener.BaseTvTokenRequestListener;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.VideoUtils;
import com.lorvirio.alarmmobile.android.webservice.request.CenterCameraRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.PanTiltPresetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.CenterCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPresetResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.util.Debouncer;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements TokenExpirationListener because initFrame passes this activity into
 * initializeLiveVideoFrame; an expired camera session token comes back through onTokenExpired,
 * which refetches the camera list.
 */
public class LiveTvVideoActivity extends BaseTvActivity implements TokenExpirationListener {
    /**
     * Cameras not currently shown in a pane, in rotation order. The head is the camera preloaded
     * in mLoadingFrame, and the rotation runnable appends each displaced camera to the tail.
     */
    private ArrayList<CameraListItem> mCameraQueue;
    /**
     * Milliseconds between rotations, as passed to postDelayed; it is reloaded from TV preferences
     * on each onStart.
     */
    private int mCameraSwitchDelay;
    private Runnable mCameraSwitchRunnable;
    private ConnectivityManager mConnectivityManager;
    /**
     * Set when a long center press closes an open menu, so that the matching ACTION_UP is
     * swallowed instead of being treated as a frame click.
     */
    private boolean mDpadCenterCurrentlyPressedAfterMenuClose;
    /**
     * The view that had focus when a menu list opened. Focus returns to it when the list closes,
     * and the lock/unlock option acts on it; null while no list is open.
     */
    private View mFocusedFrame;
    private FrameClickedCooldownDebouncer mFrameClickedDebouncer;
    /**
     * Non-null only while a pane's stream has been moved into mSingleFrame; returnFromFullscreen
     * moves it back and clears this.
     */
    private LiveVideoFrame mFullscreenOldFrame;
    private MVPHandler mHandler;
    private ProgressBar mInitialProgressBar;
    /**
     * Frames that received a camera from the last camera-list response (plus mSingleFrame whenever
     * any camera exists). Network loss, stopping, customer-id updates and token refresh all walk
     * this list.
     */
    private ArrayList<LiveVideoFrame> mInteractiveFrames;
    private List<SystemInfo> mLiveVideoSystems;
    /**
     * Frame that starts the next queued camera with updates paused; switchCamera receives it when
     * a pane rotates.
     */
    private LiveVideoFrame mLoadingFrame;
    /**
     * True only when there are more cameras than panes, so rotation is running;
     * getOptionsListItems offers lock/unlock only then.
     */
    private boolean mLockFrameOptionAvailable;
    private LinearLayout mMultiFrameLayout;
    private ArrayList<LiveVideoFrame> mMultiPaneFrames;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Index into mMultiPaneFrames of the next pane the rotation tries; it always wraps modulo the
     * pane count.
     */
    private int mNextFrame;
    private TextView mNoCamerasText;
    private OptionsListAdapter mOptionsAdapter;
    private ListView mOptionsList;
    /**
     * True from the start of the options list slide until its listener's onAnimationEnd. Show,
     * hide and toggle calls are ignored meanwhile, and the unit and preset flags work the same
     * way.
     */
    private boolean mOptionsListAnimating;
    private Animation mOptionsListSlideIn;
    private Animation mOptionsListSlideOut;
    /**
     * True only while fullscreen shows a camera that supports pan-tilt and is in state 1; arrow
     * keys send centering requests only then.
     */
    private boolean mPanTiltOverlayVisible;
    /**
     * Pending unhighlight runnable per arrow key code, so that a repeated press can cancel the
     * earlier one.
     */
    private SparseArray<Runnable> mPanTiltRunnables;
    /**
     * Backing list of mPresetsAdapter, refilled by adjustSingleFrameVisibility from the fullscreen
     * camera.
     */
    private ArrayList<PanTiltPreset> mPresets;
    private ArrayAdapter<PanTiltPreset> mPresetsAdapter;
    private ListView mPresetsList;
    private boolean mPresetsListAnimating;
    private Animation mPresetsListSlideIn;
    private Animation mPresetsListSlideOut;
    private ResolutionCapabilitiesHelper mResolutionCapabilitiesHelper;
    private LiveVideoFrame mSingleFrame;
    /**
     * Time the last camera list arrived; the rotation uses it for its 180000 ms (three-minute) VPN
     * cutoff.
     */
    private long mStreamingStartTime;
    private TvActivityLiveVideoBinding mTvActivityBinding;
    private ListView mUnitList;
    private boolean mUnitListAnimating;
    private Animation mUnitListSlideIn;
    private Animation mUnitListSlideOut;
    /**
     * Shared instance whose cleanUp runs in onStop.
     */
    private final TvVideoStreamPersistentHelper mStreamPersistentHelper = TvVideoStreamPersistentHelperImpl.INSTANCE;

    /**
     * Builds all views, animations, listeners and the rotation runnable, but starts no streaming;
     * onStart's refresh does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        getWindow().requestFeature(0);
        TvActivityLiveVideoBinding binding = TvActivityLiveVideoBinding.inflate(getLayoutInflater());
        this.mTvActivityBinding = binding;
        setContentView(binding.getRoot());
        // The long-press tutorial shows until dismissed once, and never on Fire TV. Both OK and
        // cancel record it as seen.
        if (!getTvPreferencesHelper().getHasSeenLongPressDpadCenterForMenuDialog() && !BaseVersionUtils.isFireTv(this)) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.tv_dialog_menu_button_tutorial);
            ((TextView) dialog.findViewById(R.id.menu_tutorial_title)).setText(getString(R.string.tutorial_menu_button_title, new Object[]{getString(R.string.tv_launcher_label)}));
            ((Button) dialog.findViewById(R.id.menu_tutorial_ok_button)).setOnClickListener(view -> {
                dialog.dismiss();
                getTvPreferencesHelper().setHasSeenLongPressDpadCenterForMenuDialog();
            });
            dialog.setOnCancelListener(dialogInterface -> {
                dialogInterface.dismiss();
                getTvPreferencesHelper().setHasSeenLongPressDpadCenterForMenuDialog();
            });
            dialog.show();
        }
        // The four panes keep this order. Rotation walks them by index, and the camera-list
        // listener fills free panes and focuses pane 0 in this order.
        this.mMultiFrameLayout = this.mTvActivityBinding.liveVideoMultiFrameLayout;
        ArrayList<LiveVideoFrame> multiPaneFrames = new ArrayList<>();
        this.mMultiPaneFrames = multiPaneFrames;
        multiPaneFrames.add(initTvLiveVideoFrame(this.mTvActivityBinding.liveVideoFrame1));
        this.mMultiPaneFrames.add(initTvLiveVideoFrame(this.mTvActivityBinding.liveVideoFrame2));
        this.mMultiPaneFrames.add(initTvLiveVideoFrame(this.mTvActivityBinding.liveVideoFrame3));
        this.mMultiPaneFrames.add(initTvLiveVideoFrame(this.mTvActivityBinding.liveVideoFrame4));
        this.mSingleFrame = initTvLiveVideoFrame(this.mTvActivityBinding.liveVideoSingleFrame);
        this.mLoadingFrame = initTvLiveVideoFrame(this.mTvActivityBinding.liveVideoLoadingFrame);
        this.mNoCamerasText = this.mTvActivityBinding.liveVideoNoCamerasText;
        this.mInitialProgressBar = this.mTvActivityBinding.liveVideoInitialProgressBar;
        this.mOptionsList = this.mTvActivityBinding.liveVideoOptionsList;
        this.mUnitList = this.mTvActivityBinding.liveVideoUnitList;
        this.mPresetsList = this.mTvActivityBinding.liveVideoPresetsList;
        // No menu is open yet, so there is no frame to restore focus to.
        this.mFocusedFrame = null;
        this.mInteractiveFrames = new ArrayList<>();
        this.mOptionsListSlideIn = AnimationUtils.loadAnimation(this, R.anim.tv_slide_in);
        this.mOptionsListSlideOut = AnimationUtils.loadAnimation(this, R.anim.tv_slide_out);
        this.mUnitListSlideIn = AnimationUtils.loadAnimation(this, R.anim.tv_slide_in);
        this.mUnitListSlideOut = AnimationUtils.loadAnimation(this, R.anim.tv_slide_out);
        this.mPresetsListSlideIn = AnimationUtils.loadAnimation(this, R.anim.tv_slide_in);
        this.mPresetsListSlideOut = AnimationUtils.loadAnimation(this, R.anim.tv_slide_out);
        this.mOptionsListAnimating = false;
        this.mOptionsAdapter = new OptionsListAdapter();
        this.mUnitListAnimating = false;
        this.mPresetsListAnimating = false;
        this.mPresets = new ArrayList<>();
        // The adapter reads mPresets directly, so any change to that list must be followed by
        // notifyDataSetChanged, as adjustSingleFrameVisibility does.
        this.mPresetsAdapter = new ArrayAdapter<>(this, R.layout.tv_simple_list_item, R.id.list_item_text, this.mPresets);
        this.mPanTiltOverlayVisible = false;
        this.mLockFrameOptionAvailable = false;
        this.mHandler = new UiThreadHandler();
        // Frame clicks pass through this debouncer (given mHandler and 1000 ms) before acting. A
        // click on mSingleFrame leaves or restarts fullscreen, and a click on any pane goes to
        // frameClicked.
        this.mFrameClickedDebouncer = new FrameClickedCooldownDebouncer(new Debouncer.DebouncerListener<LiveVideoFrame>() {
            @Override
            public void onDebounced(LiveVideoFrame liveVideoFrame) {
                if (liveVideoFrame == LiveTvVideoActivity.this.mSingleFrame) {
                    LiveTvVideoActivity.this.onFullscreenFrameClicked();
                } else {
                    LiveTvVideoActivity.this.frameClicked(liveVideoFrame);
                }
            }

            @Override
            public void onDebounceValueScheduled(LiveVideoFrame liveVideoFrame) {
            }
        }, this.mHandler, 1000L);
        this.mPanTiltRunnables = new SparseArray<>();
        this.mCameraQueue = new ArrayList<>();
        this.mNextFrame = 0;
        // Rotates queued cameras through the unlocked multi-pane frames, preloading the next one in the loading frame
        this.mCameraSwitchRunnable = () -> {
            // With an empty queue the runnable does nothing and does not repost itself, so
            // rotation stops until something posts it again.
            if (this.mCameraQueue.size() != 0) {
                LiveVideoFrame frame = this.mMultiPaneFrames.get(this.mNextFrame);
                // Counts panes examined for a free one. With four panes all locked, the loop steps
                // through every pane, and when the count reaches 4 it reposts and returns, leaving
                // mNextFrame back where it started.
                int checkedFrames = 1;
                while (frame.isLocked()) {
                    this.mNextFrame = (this.mNextFrame + 1) % this.mMultiPaneFrames.size();
                    if (checkedFrames >= this.mMultiPaneFrames.size()) {
                        // every frame is locked, try again later
                        this.mHandler.postDelayed(this.mCameraSwitchRunnable, this.mCameraSwitchDelay);
                        return;
                    }
                    frame = this.mMultiPaneFrames.get(this.mNextFrame);
                    checkedFrames++;
                }
                // The head camera, already started in mLoadingFrame, moves into the chosen pane,
                // and the camera it displaces joins the tail. Example: panes A B C D with queue
                // [E, F]: pane 0 gets E and the queue becomes [F, A].
                CameraListItem nextCamera = this.mCameraQueue.remove(0);
                CameraListItem previousCamera = frame.getCamera();
                frame.switchCamera(nextCamera, this.mLoadingFrame);
                this.mCameraQueue.add(previousCamera);
                // drop cameras that failed, or that stream over VPN once streaming has run for more than three minutes
                CameraListItem upcomingCamera;
                // Because && binds tighter than ||, a failed camera is always dropped, while a VPN
                // camera is dropped only past the cutoff. Dropped cameras stay out until the next
                // camera-list response.
                for (upcomingCamera = this.mCameraQueue.get(0); upcomingCamera.getLastStreamingType() == ConnectionTypeEnum.TYPE_FAILED
                        || upcomingCamera.getLastStreamingType() == ConnectionTypeEnum.TYPE_VPN
                        && System.currentTimeMillis() - this.mStreamingStartTime > 180000L; upcomingCamera = this.mCameraQueue.get(0)) {
                    this.mCameraQueue.remove(0);
                    // If every remaining camera was dropped, the method returns without reposting,
                    // so rotation ends.
                    if (this.mCameraQueue.size() <= 0) {
                        return;
                    }
                }
                // Preloads the new head with updates paused so it is already streaming when the
                // next rotation hands it to a pane.
                initFrame(this.mLoadingFrame, upcomingCamera);
                this.mLoadingFrame.pauseUpdates();
                this.mLoadingFrame.startStreaming();
                // Advances so the next rotation starts at the following pane, giving a round-robin
                // over unlocked panes.
                this.mNextFrame = (this.mNextFrame + 1) % this.mMultiPaneFrames.size();
                this.mHandler.postDelayed(this.mCameraSwitchRunnable, this.mCameraSwitchDelay);
            }
        };
        // Only mSingleFrame gets a click listener. Pane clicks arrive through dispatchKeyEvent,
        // and both paths go through the same debouncer.
        this.mSingleFrame.setOnClickListener(view -> {
            if (view instanceof LiveVideoFrame) {
                this.mFrameClickedDebouncer.debounce((LiveVideoFrame) view);
            }
        });
        // Shared by the slide-in and slide-out animations; it only clears the animating flag,
        // which ends the lock on toggling.
        Animation.AnimationListener optionsListAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LiveTvVideoActivity.this.mOptionsListAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        this.mOptionsListSlideIn.setAnimationListener(optionsListAnimationListener);
        this.mOptionsListSlideOut.setAnimationListener(optionsListAnimationListener);
        Animation.AnimationListener unitListAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LiveTvVideoActivity.this.mUnitListAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        this.mUnitListSlideIn.setAnimationListener(unitListAnimationListener);
        this.mUnitListSlideOut.setAnimationListener(unitListAnimationListener);
        Animation.AnimationListener presetsListAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LiveTvVideoActivity.this.mPresetsListAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        this.mPresetsListSlideIn.setAnimationListener(presetsListAnimationListener);
        this.mPresetsListSlideOut.setAnimationListener(presetsListAnimationListener);
        // Item ids are string resource ids, because OptionsListAdapter.getItemId returns the
        // Integer item itself; the click handler therefore dispatches on id.
        this.mOptionsList.setAdapter(this.mOptionsAdapter);
        this.mOptionsList.setItemsCanFocus(true);
        this.mOptionsList.setOnItemClickListener((adapterView, view, position, id) -> {
            if (id == R.string.menu_select_account) {
                hideOptionsList();
                showUnitList();
            } else if (id == R.string.menu_pan_tilt_presets) {
                hideOptionsList();
                showPresetsList();
            } else if (id == R.string.menu_unlock_frame || id == R.string.menu_lock_frame) {
                // Acts on the frame that had focus when the menu opened, not on the list row that
                // has focus now.
                View focusedFrame = this.mFocusedFrame;
                if (focusedFrame != null && (focusedFrame instanceof LiveVideoFrame)) {
                    ((LiveVideoFrame) focusedFrame).toggleLocked(true);
                }
                hideOptionsList();
            } else if (id == R.string.menu_refresh_streams) {
                // Leaves fullscreen first so the pane gets its stream back, and saves locks before
                // refresh reads them again.
                hideOptionsList();
                returnFromFullscreen();
                saveLockedFrames();
                refresh();
            } else if (id == R.string.menu_settings) {
                startActivity(new Intent(getApplicationContext(), TvSettingsActivity.class));
            } else if (id == R.string.menu_privacy_and_terms) {
                startActivity(new Intent(getApplicationContext(), PrivacyAndTermsActivity.class));
            } else if (id == R.string.menu_log_out) {
                // Log out clears the seamless login token and closes this screen.
                getAlarmApplication().getSessionInfoAdapter().clearSeamlessLoginToken();
                finish();
            } else {
                // An unknown id closes the activity's standard options menu and is logged.
                closeOptionsMenu();
                Log.e("LiveVideoActivity", "Unexpected options menu option selected");
            }
        });
        setSystemList();
        // Example: systems with customer ids [7, 9] and 9 selected stops at i = 1, so row 1 is
        // selected initially.
        Iterator<SystemInfo> it = this.mLiveVideoSystems.iterator();
        int i = 0;
        // position of the selected system, or the list size if it isn't listed
        while (it.hasNext() && it.next().getCustomerId() != getSelectedCustomerId()) {
            i++;
        }
        final UnitListAdapter unitListAdapter = new UnitListAdapter(this.mLiveVideoSystems);
        this.mUnitList.setAdapter(unitListAdapter);
        this.mUnitList.setSelection(i);
        this.mUnitList.setItemsCanFocus(true);
        // Locks are saved before selectCustomer because saveLockedFrames keys them by the
        // currently selected customer; the new customer's frames then refresh.
        this.mUnitList.setOnItemClickListener((adapterView, view, position, id) -> {
            saveLockedFrames();
            new MultiSystemAccessManager().selectCustomer(unitListAdapter.getItem(position).getCustomerId());
            updateCustomerIdInFrames();
            refresh();
            hideUnitList();
        });
        this.mPresetsList.setAdapter(this.mPresetsAdapter);
        this.mPresetsList.setItemsCanFocus(true);
        // A preset request targets the camera shown in mSingleFrame; the response listener acts
        // only on an expired token.
        this.mPresetsList.setOnItemClickListener((adapterView, view, position, id) -> {
            if (this.mSingleFrame != null) {
                PanTiltPresetRequest panTiltPresetRequest = new PanTiltPresetRequest(getSelectedCustomerId(), this.mSingleFrame.getCameraMacAddress(), this.mPresets.get(position));
                panTiltPresetRequest.setListener(new PanTiltPresetRequestListener(panTiltPresetRequest));
                getRequestProcessor().queueRequest(panTiltPresetRequest);
            }
            hidePresetsList();
        });
        // Default network callbacks arrive on a ConnectivityManager thread, so the frame updates
        // are posted to the UI-thread handler.
        this.mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(final Network network) {
                LiveTvVideoActivity.this.mHandler.post(() -> {
                    BaseLogger.pd(String.format("onLost Wifi connection has been lost to network %s", network));
                    Iterator<LiveVideoFrame> frames = LiveTvVideoActivity.this.mInteractiveFrames.iterator();
                    while (frames.hasNext()) {
                        frames.next().onNetworkConnectionLost();
                    }
                });
            }
        };
        // Registered for the whole activity lifetime and unregistered in onDestroy.
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        this.mConnectivityManager = connectivityManager;
        connectivityManager.registerDefaultNetworkCallback(this.mNetworkCallback);
        // Supplies the maximum height and width sent with every camera-list request.
        this.mResolutionCapabilitiesHelper = new ResolutionCapabilitiesHelper(getApplicationContext());
    }

    /**
     * Sets up a frame for TV use with the shared request processor and the customer selected at
     * creation. It returns the same frame so it can be used inline; updateCustomerIdInFrames
     * changes the id later.
     */
    private LiveVideoFrame initTvLiveVideoFrame(LiveVideoFrame liveVideoFrame) {
        liveVideoFrame.setIsTvFrame(true);
        liveVideoFrame.setRequestProcessor(getRequestProcessor());
        liveVideoFrame.setCustomerId(getSelectedCustomerId());
        return liveVideoFrame;
    }

    /**
     * Rereads the rotation delay on every start, so a change made in TvSettingsActivity applies
     * when the user returns, then reloads cameras.
     */
    @Override
    public void onStart() {
        super.onStart();
        ADCAnalyticsUtilsActions.tvSessionTimeEventStarted(this);
        this.mCameraSwitchDelay = getTvPreferencesHelper().getCameraSwitchDelay();
        refresh();
    }

    /**
     * Saves locks, stops every stream including the loading frame, clears the stream cache and
     * cancels rotation. onStart's refresh rebuilds all of it.
     */
    @Override
    public void onStop() {
        super.onStop();
        ADCAnalyticsUtilsActions.endTimeEvent_eventName("Session Started");
        saveLockedFrames();
        stopStreamingFrames();
        clearStreamCache();
        this.mHandler.removeCallbacks(this.mCameraSwitchRunnable);
    }

    /**
     * The callback is unregistered here to match its registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectivityManager connectivityManager = this.mConnectivityManager;
        if (connectivityManager != null && this.mNetworkCallback != null) {
            connectivityManager.unregisterNetworkCallback(this.mNetworkCallback);
        }
    }

    private void clearStreamCache() {
        this.mStreamPersistentHelper.cleanUp();
    }

    /**
     * Handles a debounced click on a pane by its state. State 0 is ignored. State 1 moves the
     * stream into fullscreen, pauses the other panes and cancels rotation. Any other state
     * restarts the pane's own camera.
     */
    private void frameClicked(LiveVideoFrame liveVideoFrame) {
        if (liveVideoFrame.getCurrentState() == 0) {
            return;
        }
        if (liveVideoFrame.getCurrentState() == 1) {
            liveVideoFrame.switchToFrame(this.mSingleFrame);
            adjustSingleFrameVisibility(liveVideoFrame, true);
            this.mSingleFrame.requestFocus();
            this.mFullscreenOldFrame = liveVideoFrame;
            int id = liveVideoFrame.getId();
            Iterator<LiveVideoFrame> it = this.mMultiPaneFrames.iterator();
            while (it.hasNext()) {
                LiveVideoFrame next = it.next();
                if (next.getId() != id) {
                    next.pauseUpdates();
                }
            }
            // Rotation must not swap cameras while a pane is enlarged; returnFromFullscreen
            // reposts it.
            this.mHandler.removeCallbacks(this.mCameraSwitchRunnable);
            return;
        }
        initFrame(liveVideoFrame, liveVideoFrame.getCamera());
        liveVideoFrame.startStreaming();
    }

    /**
     * Same state split for mSingleFrame: state 1 leaves fullscreen, and any state other than 0 or
     * 1 restarts its camera. In single-camera mode mFullscreenOldFrame is null, so state 1 does
     * nothing.
     */
    private void onFullscreenFrameClicked() {
        int currentState = this.mSingleFrame.getCurrentState();
        BaseLogger.d("LiveVideoFrame frameClicked with state: " + currentState);
        if (currentState == 0) {
            return;
        }
        if (currentState == 1) {
            returnFromFullscreen();
            return;
        }
        LiveVideoFrame liveVideoFrame = this.mSingleFrame;
        initFrame(liveVideoFrame, liveVideoFrame.getCamera());
        this.mSingleFrame.startStreaming();
    }

    /**
     * Ignored while any list is animating. Otherwise it closes the first visible list, checked in
     * the order options, unit, presets, or opens the options list if none is visible.
     */
    private void toggleMenu() {
        if (!this.mOptionsListAnimating && !this.mUnitListAnimating && !this.mPresetsListAnimating) {
            if (this.mOptionsList.getVisibility() == View.VISIBLE) {
                hideOptionsList();
            } else if (this.mUnitList.getVisibility() == View.VISIBLE) {
                hideUnitList();
            } else if (this.mPresetsList.getVisibility() == View.VISIBLE) {
                hidePresetsList();
            } else {
                showOptionsList();
            }
        }
    }

    /**
     * Long center press or MENU release toggles the menus. A short center release on a focused
     * pane becomes a debounced click. When pan-tilt is active, arrow keys become centering
     * requests, and everything else goes to the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Swallows the release that ends a long press which closed a menu, so that it does not
            // also click the frame underneath.
            if (this.mDpadCenterCurrentlyPressedAfterMenuClose && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                this.mDpadCenterCurrentlyPressedAfterMenuClose = false;
                return true;
            } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.isLongPress()) {
                if (isMenuOpen()) {
                    this.mDpadCenterCurrentlyPressedAfterMenuClose = true;
                }
                toggleMenu();
                return true;
            } else {
                // Center presses and long releases, presses while focus is on mSingleFrame, and
                // presses while a menu is open take normal dispatch; the standard dispatch turns a
                // center release into a click on mSingleFrame's listener or on a list row.
                View currentFocus = getCurrentFocus();
                if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyEvent.isLongPress() || currentFocus == this.mSingleFrame || isMenuOpen()) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                if (currentFocus instanceof LiveVideoFrame) {
                    this.mFrameClickedDebouncer.debounce((LiveVideoFrame) currentFocus);
                    return true;
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                toggleMenu();
                return true;
            }
            return super.dispatchKeyEvent(keyEvent);
        } else if (sendPanTiltRequestIfShould(keyEvent.getKeyCode())) {
            return true;
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * Treats a list that is still animating as open, because hideMenuList hides the list at once
     * while its slide-out runs on.
     */
    private boolean isMenuOpen() {
        return this.mOptionsListAnimating || this.mUnitListAnimating || this.mPresetsListAnimating || this.mOptionsList.getVisibility() == View.VISIBLE || this.mUnitList.getVisibility() == View.VISIBLE || this.mPresetsList.getVisibility() == View.VISIBLE;
    }

    /**
     * Back goes from the unit or preset list to the options list, from the options list to the
     * frames, and from fullscreen back to the pane; only otherwise does it finish with result 100.
     */
    @Override
    public void onBackPressed() {
        if (this.mOptionsList.getVisibility() == View.VISIBLE) {
            hideOptionsList();
        } else if (this.mUnitList.getVisibility() == View.VISIBLE) {
            hideUnitList();
            showOptionsList();
        } else if (this.mPresetsList.getVisibility() == View.VISIBLE) {
            hidePresetsList();
            showOptionsList();
        } else if (returnFromFullscreen()) {
        } else {
            setResult(100);
            super.onBackPressed();
        }
    }

    /**
     * Without a valid customer it shows the no-service-plan text and hides every frame. Otherwise
     * it drops pending requests, stops streams, queues a new camera-list request and resets each
     * frame, re-marking frames whose camera MAC appears in the saved locks.
     */
    private void refresh() {
        boolean selectedCustomerIsValid = selectedCustomerIsValid();
        if (!selectedCustomerIsValid) {
            this.mMultiFrameLayout.setVisibility(View.GONE);
            adjustSingleFrameVisibility(null, false);
            this.mNoCamerasText.setText(R.string.live_video_no_service_plan);
            this.mNoCamerasText.setVisibility(View.VISIBLE);
            this.mInitialProgressBar.setVisibility(View.GONE);
        } else {
            // Clearing the queue first keeps a stale request from finishing after the new one.
            getRequestProcessor().clearQueue();
            stopStreamingFrames();
            GetCameraListRequest getCameraListRequest = new GetCameraListRequest(getSelectedCustomerId(), this.mResolutionCapabilitiesHelper.getMaxHeight(), this.mResolutionCapabilitiesHelper.getMaxWidth(), false);
            getCameraListRequest.setListener(new CameraListRequestListener(getCameraListRequest));
            getRequestProcessor().queueRequest(getCameraListRequest);
            List<String> lockedCameraMacsList = getLockedCameraMacsList();
            Iterator<LiveVideoFrame> it = this.mMultiPaneFrames.iterator();
            while (it.hasNext()) {
                LiveVideoFrame next = it.next();
                next.reset();
                next.updateUiElements();
                if (next.getCamera() != null && lockedCameraMacsList.contains(next.getCameraMacAddress())) {
                    next.setLocked(true, false);
                }
            }
            this.mSingleFrame.reset();
            this.mSingleFrame.updateUiElements();
            if (this.mSingleFrame.getCamera() != null && lockedCameraMacsList.contains(this.mSingleFrame.getCameraMacAddress())) {
                this.mSingleFrame.setLocked(true, false);
            }
        }
    }

    /**
     * Returns only the MAC values of the saved locked-frame map, dropping the frame ids it is
     * keyed by.
     */
    private List<String> getLockedCameraMacsList() {
        List<String> lockedMacs = new ArrayList<>();
        SparseArray<String> lockedFrames = getTvPreferencesHelper().getLockedFrames(getSelectedCustomerId());
        for (int i = 0; i < lockedFrames.size(); i++) {
            lockedMacs.add(lockedFrames.get(lockedFrames.keyAt(i)));
        }
        return lockedMacs;
    }

    /**
     * Refetches the camera list with a listener that carries the bundle; that listener patches
     * fresh camera items into existing frames rather than rebuilding the layout.
     */
    @Override
    public void onTokenExpired(Bundle bundle) {
        GetCameraListRequest getCameraListRequest = new GetCameraListRequest(getSelectedCustomerId(), this.mResolutionCapabilitiesHelper.getMaxHeight(), this.mResolutionCapabilitiesHelper.getMaxWidth());
        getCameraListRequest.setListener(new CameraSessionTokenExpirationListener(getCameraListRequest, bundle));
        getRequestProcessor().queueRequest(getCameraListRequest);
    }

    /**
     * Only frames in mInteractiveFrames are updated; the following refresh rebuilds that list from
     * the new customer's cameras.
     */
    private void updateCustomerIdInFrames() {
        Iterator<LiveVideoFrame> it = this.mInteractiveFrames.iterator();
        while (it.hasNext()) {
            it.next().setCustomerId(getSelectedCustomerId());
        }
    }

    /**
     * The loading frame is stopped separately because it is never in mInteractiveFrames.
     */
    private void stopStreamingFrames() {
        Iterator<LiveVideoFrame> it = this.mInteractiveFrames.iterator();
        while (it.hasNext()) {
            it.next().stopStreaming();
        }
        this.mLoadingFrame.stopStreaming();
    }

    /**
     * With showSingleFrame true, liveVideoFrame must be non-null: the presets and the pan-tilt
     * overlay then follow its camera. When hiding, the presets stay empty, so the options menu
     * drops the presets entry.
     */
    private void adjustSingleFrameVisibility(LiveVideoFrame liveVideoFrame, boolean showSingleFrame) {
        this.mPresets.clear();
        if (showSingleFrame) {
            this.mSingleFrame.setVisibility(View.VISIBLE);
            // The overlay needs both pan-tilt support and state 1; the presets are copied
            // regardless of state.
            this.mPanTiltOverlayVisible = liveVideoFrame.cameraSupportsPanTilt() && liveVideoFrame.getCurrentState() == 1;
            this.mPresets.addAll(liveVideoFrame.getCameraPanTiltPresets());
        } else {
            this.mSingleFrame.setVisibility(View.GONE);
            this.mPanTiltOverlayVisible = false;
        }
        this.mPresetsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false when no pane was enlarged, so back can fall through to finishing. Otherwise it
     * moves the stream back, refocuses the pane, unpauses the panes and restarts rotation if
     * cameras are queued.
     */
    private boolean returnFromFullscreen() {
        LiveVideoFrame fullscreenOldFrame;
        LiveVideoFrame singleFrame = this.mSingleFrame;
        if (singleFrame == null || (fullscreenOldFrame = this.mFullscreenOldFrame) == null) {
            return false;
        }
        singleFrame.switchToFrame(fullscreenOldFrame);
        adjustSingleFrameVisibility(this.mSingleFrame, false);
        this.mFullscreenOldFrame.requestFocus();
        this.mFullscreenOldFrame = null;
        // Unpauses every pane whose id differs from mSingleFrame's, which reverses the pausing
        // done in frameClicked.
        int id = this.mSingleFrame.getId();
        Iterator<LiveVideoFrame> it = this.mMultiPaneFrames.iterator();
        while (it.hasNext()) {
            LiveVideoFrame next = it.next();
            if (next.getId() != id) {
                next.unpauseUpdates();
            }
        }
        // Rotation resumes only when there is something to rotate, matching the condition under
        // which the camera-list listener first started it.
        if (this.mCameraQueue.size() > 0) {
            this.mHandler.postDelayed(this.mCameraSwitchRunnable, this.mCameraSwitchDelay);
        }
        return true;
    }

    /**
     * Consumes an arrow key only when pan-tilt is active and the focused view is an interactive
     * frame that supports it. Each arrow sends a point offset by 25 from (50, 50): up gives (50,
     * 25), left gives (25, 50).
     */
    private boolean sendPanTiltRequestIfShould(int keyCode) {
        LiveVideoFrame frameInCollectionById;
        if (this.mPanTiltOverlayVisible && (frameInCollectionById = getFrameInCollectionById(this.mInteractiveFrames, getCurrentFocus().getId())) != null && frameInCollectionById.cameraSupportsPanTilt()) {
            TvLiveVideoFrameLayoutBinding bind = TvLiveVideoFrameLayoutBinding.bind(frameInCollectionById);
            CenterCameraRequest centerCameraRequest = null;
            ImageView imageView = null;
            // Other key codes leave the request null, so the method returns false and the key
            // takes normal dispatch.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    centerCameraRequest = new CenterCameraRequest(getSelectedCustomerId(), frameInCollectionById.getCameraMacAddress(), 50, 25);
                    imageView = bind.liveVideoPanUp;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    centerCameraRequest = new CenterCameraRequest(getSelectedCustomerId(), frameInCollectionById.getCameraMacAddress(), 50, 75);
                    imageView = bind.liveVideoPanDown;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    centerCameraRequest = new CenterCameraRequest(getSelectedCustomerId(), frameInCollectionById.getCameraMacAddress(), 25, 50);
                    imageView = bind.liveVideoPanLeft;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    centerCameraRequest = new CenterCameraRequest(getSelectedCustomerId(), frameInCollectionById.getCameraMacAddress(), 75, 50);
                    imageView = bind.liveVideoPanRight;
                    break;
            }
            // The request is fire-and-forget: its listener acts only on an expired token, by
            // finishing the activity.
            if (centerCameraRequest != null) {
                centerCameraRequest.setListener(new CenterCameraRequestListener(centerCameraRequest));
                getRequestProcessor().queueRequest(centerCameraRequest);
                if (imageView != null) {
                    this.mSingleFrame.updatePanTiltOverlay(true);
                    imageView.setBackgroundResource(R.drawable.tv_status_text_background_highlighted);
                    // Canceling the earlier unhighlight for the same key keeps the arrow lit until
                    // 250 ms after the last press.
                    Runnable pendingUnhighlight = this.mPanTiltRunnables.get(keyCode);
                    if (pendingUnhighlight != null) {
                        this.mHandler.removeCallbacks(pendingUnhighlight);
                    }
                    final ImageView highlightedView = imageView;
                    Runnable unhighlight = () -> highlightedView.setBackgroundResource(R.drawable.tv_status_text_background);
                    this.mHandler.postDelayed(unhighlight, 250L);
                    this.mPanTiltRunnables.put(keyCode, unhighlight);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A selected id of -1 fails; so does a customer without live video read permission.
     */
    private boolean selectedCustomerIsValid() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return multiSystemAccessManager.getSelectedCustomerId() != -1 && multiSystemAccessManager.hasSufficientPermissions(new LiveVideoReadPermissionChecker());
    }

    /**
     * Focus is recorded before moving into the list, so it can be restored later. Panes are then
     * made unfocusable so the D-pad stays inside the list.
     */
    private void showMenuList(ListView listView, Animation animation) {
        listView.startAnimation(animation);
        listView.setVisibility(View.VISIBLE);
        this.mFocusedFrame = getCurrentFocus();
        listView.requestFocus();
        toggleFocusability(false);
    }

    /**
     * Focusability is restored first because an unfocusable pane could not take back focus.
     * mFocusedFrame is then cleared, so the next list records focus anew.
     */
    private void hideMenuList(ListView listView, Animation animation) {
        toggleFocusability(true);
        listView.startAnimation(animation);
        listView.setVisibility(View.GONE);
        View view = this.mFocusedFrame;
        if (view != null) {
            view.requestFocus();
            View focusedFrame = this.mFocusedFrame;
            if (focusedFrame instanceof LiveVideoFrame) {
                ((LiveVideoFrame) focusedFrame).fadeSelectionIndicator();
            }
            this.mFocusedFrame = null;
        }
    }

    /**
     * Items are rebuilt on each open because they depend on current focus, locks, presets and
     * camera count. The focused frame keeps its selection indicator while the menu is open.
     */
    private void showOptionsList() {
        if (!this.mOptionsListAnimating && this.mOptionsList.getVisibility() == View.GONE) {
            this.mOptionsAdapter.clear();
            this.mOptionsAdapter.addAll(getOptionsListItems());
            this.mOptionsList.setSelection(0);
            this.mOptionsListAnimating = true;
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof LiveVideoFrame) {
                LiveVideoFrame liveVideoFrame = (LiveVideoFrame) currentFocus;
                liveVideoFrame.showSelectionIndicator();
                liveVideoFrame.setKeepSelectionIndicatorVisible(true);
            }
            showMenuList(this.mOptionsList, this.mOptionsListSlideIn);
        }
    }

    /**
     * Releases the indicator kept by showOptionsList before hideMenuList fades it.
     */
    private void hideOptionsList() {
        if (!this.mOptionsListAnimating && this.mOptionsList.getVisibility() == View.VISIBLE) {
            this.mOptionsListAnimating = true;
            View view = this.mFocusedFrame;
            if (view != null && (view instanceof LiveVideoFrame)) {
                ((LiveVideoFrame) view).setKeepSelectionIndicatorVisible(false);
            }
            hideMenuList(this.mOptionsList, this.mOptionsListSlideOut);
        }
    }

    /**
     * Opened from the options list after it has restored focus to the frame, so showMenuList
     * records that frame again.
     */
    private void showUnitList() {
        if (!this.mUnitListAnimating && this.mUnitList.getVisibility() == View.GONE) {
            this.mUnitListAnimating = true;
            showMenuList(this.mUnitList, this.mUnitListSlideIn);
        }
    }

    private void hideUnitList() {
        if (!this.mUnitListAnimating && this.mUnitList.getVisibility() == View.VISIBLE) {
            this.mUnitListAnimating = true;
            hideMenuList(this.mUnitList, this.mUnitListSlideOut);
        }
    }

    /**
     * Refuses to open with no presets; presets exist only while fullscreen shows a camera that has
     * them.
     */
    private void showPresetsList() {
        if (!this.mPresetsListAnimating && this.mPresetsList.getVisibility() == View.GONE && this.mPresets.size() > 0) {
            this.mPresetsListAnimating = true;
            showMenuList(this.mPresetsList, this.mPresetsListSlideIn);
        }
    }

    private void hidePresetsList() {
        if (!this.mPresetsListAnimating && this.mPresetsList.getVisibility() == View.VISIBLE) {
            this.mPresetsListAnimating = true;
            hideMenuList(this.mPresetsList, this.mPresetsListSlideOut);
        }
    }

    /**
     * Only the four panes change; mSingleFrame stays focusable.
     */
    private void toggleFocusability(boolean focusable) {
        Iterator<LiveVideoFrame> it = this.mMultiPaneFrames.iterator();
        while (it.hasNext()) {
            it.next().setFocusable(focusable);
        }
    }

    /**
     * Returns the first camera whose MAC equals the given one, or null for a null MAC or no match.
     */
    private CameraListItem getCameraByMac(ArrayList<CameraListItem> arrayList, String macAddress) {
        if (macAddress == null) {
            return null;
        }
        Iterator<CameraListItem> it = arrayList.iterator();
        while (it.hasNext()) {
            CameraListItem next = it.next();
            if (macAddress.equals(next.getMacAddress())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Linear search by view id; returns null when no frame matches.
     */
    private LiveVideoFrame getFrameInCollectionById(Collection<LiveVideoFrame> collection, int id) {
        for (LiveVideoFrame liveVideoFrame : collection) {
            if (liveVideoFrame.getId() == id) {
                return liveVideoFrame;
            }
        }
        return null;
    }

    /**
     * Stores pane view id to camera MAC for each locked pane, replacing the selected customer's
     * saved map. An empty map is stored when no pane is locked, and mSingleFrame is never
     * included.
     */
    private void saveLockedFrames() {
        SparseArray<String> sparseArray = new SparseArray<>();
        Iterator<LiveVideoFrame> it = this.mMultiPaneFrames.iterator();
        while (it.hasNext()) {
            LiveVideoFrame next = it.next();
            if (next.isLocked()) {
                sparseArray.put(next.getId(), next.getCameraMacAddress());
            }
        }
        getTvPreferencesHelper().setLockedFrames(getSelectedCustomerId(), sparseArray);
    }

    /**
     * Example: two systems, multi-pane with rotation running, focus on an unlocked pane gives
     * [select account, lock frame, refresh streams, settings, privacy and terms, log out]; presets
     * are absent because the multi-pane view clears them.
     */
    private List<Integer> getOptionsListItems() {
        LinkedList linkedList = new LinkedList();
        if (this.mLiveVideoSystems.size() > 1) {
            linkedList.add(Integer.valueOf(R.string.menu_select_account));
        }
        if (this.mPresets.size() > 0) {
            linkedList.add(Integer.valueOf(R.string.menu_pan_tilt_presets));
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof LiveVideoFrame) {
            LiveVideoFrame liveVideoFrame = (LiveVideoFrame) currentFocus;
            // Locking is offered only outside fullscreen and only while rotation exists, since
            // locking just keeps a pane out of rotation.
            if (this.mSingleFrame.getVisibility() == View.GONE && this.mLockFrameOptionAvailable) {
                if (liveVideoFrame.isLocked()) {
                    linkedList.add(Integer.valueOf(R.string.menu_unlock_frame));
                } else {
                    linkedList.add(Integer.valueOf(R.string.menu_lock_frame));
                }
            }
        }
        if (this.mInteractiveFrames.size() > 0) {
            linkedList.add(Integer.valueOf(R.string.menu_refresh_streams));
        }
        linkedList.add(Integer.valueOf(R.string.menu_settings));
        linkedList.add(Integer.valueOf(R.string.menu_privacy_and_terms));
        linkedList.add(Integer.valueOf(R.string.menu_log_out));
        return linkedList;
    }

    /**
     * Lists the systems that have live video write permission for the unit list. If none do, the
     * first available system is used, so the list always has exactly one entry in that case.
     */
    private void setSystemList() {
        List<SystemInfo> availableSystems = new MultiSystemAccessManager().getAvailableSystems();
        LiveVideoWritePermissionChecker liveVideoWritePermissionChecker = new LiveVideoWritePermissionChecker();
        this.mLiveVideoSystems = new ArrayList();
        for (SystemInfo systemInfo : availableSystems) {
            if (SystemInfoExtensionsKt.hasSufficientPermissions(systemInfo, liveVideoWritePermissionChecker)) {
                this.mLiveVideoSystems.add(systemInfo);
            }
        }
        if (this.mLiveVideoSystems.isEmpty()) {
            this.mLiveVideoSystems.add(availableSystems.get(0));
        }
    }

    /**
     * A null camera is a no-op. OESP cameras use their own initializer, and the others also get
     * the customer id and this activity for token-expiry callbacks.
     */
    private void initFrame(LiveVideoFrame liveVideoFrame, CameraListItem cameraListItem) {
        if (cameraListItem == null) {
            return;
        }
        if (cameraListItem.getStreamProtocol() == StreamProtocolEnum.OESP) {
            liveVideoFrame.initializeOespLiveVideoFrame(cameraListItem);
        } else {
            liveVideoFrame.initializeLiveVideoFrame(cameraListItem, getSelectedCustomerId(), this);
        }
    }

    /**
     * Routed through runOnUiThread so request listeners can call it; on the UI thread it runs at
     * once.
     */
    @Override
    public void finish() {
        runOnUiThread(() -> super.finish());
    }

    /**
     * Holds string resource ids and shows each one's text, so the option list can be rebuilt from
     * plain integers.
     */
    private class OptionsListAdapter extends ArrayAdapter<Integer> {
        public OptionsListAdapter() {
            super(LiveTvVideoActivity.this, R.layout.tv_simple_list_item, new ArrayList());
        }

        /**
         * Returns the resource id itself, or -1 for a null item; the item click handler relies on
         * this.
         */
        @Override
        public long getItemId(int i) {
            Integer num = getItem(i);
            if (num == null) {
                return -1L;
            }
            return num.intValue();
        }

        /**
         * Reuses the recycled row by binding it, and inflates a new one only when none is given.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TvSimpleListItemBinding tvSimpleListItemBinding;
            if (view == null) {
                tvSimpleListItemBinding = TvSimpleListItemBinding.inflate(LayoutInflater.from(LiveTvVideoActivity.this));
            } else {
                tvSimpleListItemBinding = TvSimpleListItemBinding.bind(view);
            }
            TextView textView = tvSimpleListItemBinding.listItemText;
            Integer num = getItem(i);
            if (num != null) {
                textView.setText(LiveTvVideoActivity.this.getString(num.intValue()));
            }
            return tvSimpleListItemBinding.getRoot();
        }
    }

    /**
     * Shows each system's unit description; the rows are built in the same way as
     * OptionsListAdapter's.
     */
    private class UnitListAdapter extends ArrayAdapter<SystemInfo> {
        public UnitListAdapter(List<SystemInfo> list) {
            super(LiveTvVideoActivity.this, R.layout.tv_list_item, list);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TvListItemBinding tvListItemBinding;
            if (view == null) {
                tvListItemBinding = TvListItemBinding.inflate(LayoutInflater.from(LiveTvVideoActivity.this));
            } else {
                tvListItemBinding = TvListItemBinding.bind(view);
            }
            SystemInfo systemInfo = getItem(i);
            tvListItemBinding.listItemText.setText(systemInfo.getUnitDescription());
            return tvListItemBinding.getRoot();
        }
    }

    /**
     * Turns a camera-list response into the screen layout. Expired tokens finish the activity, and
     * errors mark every frame as unable to connect.
     */
    private class CameraListRequestListener extends BaseTvTokenRequestListener<GetCameraListResponse> {
        public CameraListRequestListener(GetCameraListRequest getCameraListRequest) {
            super(getCameraListRequest);
        }

        /**
         * All work runs on the UI thread because it touches views and the state that the
         * handler-posted runnables share.
         */
        @Override
        protected void notifyTokenValid(final GetCameraListResponse getCameraListResponse) {
            LiveTvVideoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rotation is stopped and the queue emptied before cameras are reassigned, so
                    // a pending switch cannot act on the old layout.
                    CameraListRequestListener.this.clearCameraHandlerAndQueue();
                    CameraListRequestListener.this.resetCameraFrames();
                    // Restarts the clock for the rotation's VPN cutoff.
                    LiveTvVideoActivity.this.mStreamingStartTime = System.currentTimeMillis();
                    ArrayList<CameraListItem> cameraList = getCameraListResponse.getCameraList();
                    LiveTvVideoActivity.this.mInteractiveFrames.clear();
                    LiveTvVideoActivity.this.mLockFrameOptionAvailable = false;
                    // One camera uses the fullscreen frame alone; the multi-pane layout is not
                    // shown.
                    if (cameraList.size() == 1) {
                        CameraListItem cameraListItem = cameraList.get(0);
                        LiveTvVideoActivity.this.initFrame(LiveTvVideoActivity.this.mSingleFrame, cameraListItem);
                        LiveTvVideoActivity.this.mSingleFrame.startStreaming();
                        LiveTvVideoActivity.this.mInteractiveFrames.add(LiveTvVideoActivity.this.mSingleFrame);
                        LiveTvVideoActivity.this.adjustSingleFrameVisibility(LiveTvVideoActivity.this.mSingleFrame, true);
                        LiveTvVideoActivity.this.mNoCamerasText.setVisibility(View.GONE);
                    } else if (cameraList.size() > 1) {
                        LiveTvVideoActivity.this.mInteractiveFrames.add(LiveTvVideoActivity.this.mSingleFrame);
                        ArrayList<CameraListItem> remainingCameras = new ArrayList<>(cameraList);
                        ArrayList<LiveVideoFrame> freeFrames = new ArrayList<>(LiveTvVideoActivity.this.mMultiPaneFrames);
                        // Cloned so that removing handled entries leaves the stored preferences
                        // untouched.
                        SparseArray<String> lockedFrames = LiveTvVideoActivity.this.getTvPreferencesHelper().getLockedFrames(LiveTvVideoActivity.this.getSelectedCustomerId()).clone();
                        // Counts panes filled. Example: cameras [A..F] with pane 3 saved to C
                        // gives pane 3 C first, then panes 1, 2 and 4 get A, B and D, and E and F
                        // are queued.
                        int i = 0;
                        // locked frames get their saved cameras first, the remaining frames are filled in order and the rest is queued
                        while (remainingCameras.size() > 0) {
                            // The 4 equals the pane count; every camera past it goes to the queue.
                            if (i >= 4) {
                                LiveTvVideoActivity.this.mCameraQueue.add(remainingCameras.remove(0));
                            } else if (lockedFrames.size() > 0) {
                                int lockedFrameId = lockedFrames.keyAt(0);
                                LiveVideoFrame frameInCollectionById = LiveTvVideoActivity.this.getFrameInCollectionById(LiveTvVideoActivity.this.mMultiPaneFrames, lockedFrameId);
                                CameraListItem cameraByMac = LiveTvVideoActivity.this.getCameraByMac(remainingCameras, lockedFrames.get(lockedFrameId));
                                // A saved lock whose pane or camera is missing is dropped without
                                // using a pane or consuming a camera.
                                if (!(frameInCollectionById == null || cameraByMac == null)) {
                                    LiveTvVideoActivity.this.initFrame(frameInCollectionById, cameraByMac);
                                    frameInCollectionById.startStreaming();
                                    LiveTvVideoActivity.this.mInteractiveFrames.add(frameInCollectionById);
                                    frameInCollectionById.setLocked(true, false);
                                    remainingCameras.remove(cameraByMac);
                                    freeFrames.remove(frameInCollectionById);
                                    i++;
                                }
                                lockedFrames.remove(lockedFrameId);
                            } else {
                                // Unlocked panes are filled in list order with cameras in response
                                // order.
                                LiveVideoFrame liveVideoFrame = freeFrames.remove(0);
                                CameraListItem cameraListItem = remainingCameras.remove(0);
                                LiveTvVideoActivity.this.initFrame(liveVideoFrame, cameraListItem);
                                liveVideoFrame.startStreaming();
                                LiveTvVideoActivity.this.mInteractiveFrames.add(liveVideoFrame);
                                i++;
                            }
                        }
                        // Focus goes to pane 0, so a pane is focused for the menu and for clicks.
                        LiveTvVideoActivity.this.mMultiFrameLayout.setVisibility(View.VISIBLE);
                        LiveTvVideoActivity.this.adjustSingleFrameVisibility(null, false);
                        LiveTvVideoActivity.this.mNoCamerasText.setVisibility(View.GONE);
                        LiveTvVideoActivity.this.mMultiPaneFrames.get(0).requestFocus();
                        // Only a surplus of cameras starts rotation: the head is preloaded with
                        // updates paused and the first switch is posted after one delay.
                        if (LiveTvVideoActivity.this.mCameraQueue.size() > 0) {
                            LiveTvVideoActivity.this.mLockFrameOptionAvailable = true;
                            CameraListItem cameraListItem = LiveTvVideoActivity.this.mCameraQueue.get(0);
                            LiveTvVideoActivity.this.initFrame(LiveTvVideoActivity.this.mLoadingFrame, cameraListItem);
                            LiveTvVideoActivity.this.mLoadingFrame.pauseUpdates();
                            LiveTvVideoActivity.this.mLoadingFrame.startStreaming();
                            LiveTvVideoActivity.this.mHandler.postDelayed(LiveTvVideoActivity.this.mCameraSwitchRunnable, LiveTvVideoActivity.this.mCameraSwitchDelay);
                        }
                    } else {
                        LiveTvVideoActivity.this.mMultiFrameLayout.setVisibility(View.GONE);
                        LiveTvVideoActivity.this.adjustSingleFrameVisibility(null, false);
                        LiveTvVideoActivity.this.mNoCamerasText.setText(R.string.live_video_no_cameras);
                        LiveTvVideoActivity.this.mNoCamerasText.setVisibility(View.VISIBLE);
                    }
                    LiveTvVideoActivity.this.mInitialProgressBar.setVisibility(View.GONE);
                    // Refreshes the UI of panes at index cameraList.size() and beyond; with zero
                    // or one camera that is every pane.
                    for (int paneIndex = cameraList.size(); paneIndex < LiveTvVideoActivity.this.mMultiPaneFrames.size(); paneIndex++) {
                        LiveTvVideoActivity.this.mMultiPaneFrames.get(paneIndex).updateUiElements();
                    }
                }
            });
        }

        /**
         * All frames, including fullscreen, show the can't-connect state, and the initial spinner
         * is hidden.
         */
        @Override
        protected void notifyError() {
            BaseLogger.e("CameraListRequest failed");
            LiveTvVideoActivity.this.runOnUiThread(() -> {
                Iterator it = LiveTvVideoActivity.this.mMultiPaneFrames.iterator();
                while (it.hasNext()) {
                    LiveVideoFrame liveVideoFrame = (LiveVideoFrame) it.next();
                    liveVideoFrame.setStateCantConnect();
                    liveVideoFrame.updateUiElements();
                }
                LiveTvVideoActivity.this.mSingleFrame.setStateCantConnect();
                LiveTvVideoActivity.this.mSingleFrame.updateUiElements();
                LiveTvVideoActivity.this.mInitialProgressBar.setVisibility(View.GONE);
            });
        }

        /**
         * An expired login token ends the screen.
         */
        @Override
        protected void notifyTokenExpired() {
            LiveTvVideoActivity.this.finish();
        }

        @Override
        public void notifyOutageReported(String message) {
        }

        @Override
        protected void doRequestFinished() {
        }

        /**
         * Clears each frame's camera before a new assignment.
         */
        private void resetCameraFrames() {
            Iterator it = LiveTvVideoActivity.this.mMultiPaneFrames.iterator();
            while (it.hasNext()) {
                ((LiveVideoFrame) it.next()).resetCamera();
            }
            LiveTvVideoActivity.this.mSingleFrame.resetCamera();
        }

        /**
         * mNextFrame goes back to 0 and fullscreen is forgotten, because the frames are about to
         * be reassigned from scratch.
         */
        private void clearCameraHandlerAndQueue() {
            LiveTvVideoActivity.this.mNextFrame = 0;
            LiveTvVideoActivity.this.mCameraQueue.clear();
            LiveTvVideoActivity.this.mHandler.removeCallbacks(LiveTvVideoActivity.this.mCameraSwitchRunnable);
            LiveTvVideoActivity.this.mFullscreenOldFrame = null;
        }
    }

    /**
     * Refreshes camera items after a frame reports an expired session token. Items are matched by
     * MAC, so queue order and frame assignment stay unchanged, and only the reporting frame is
     * restarted.
     */
    private class CameraSessionTokenExpirationListener extends BaseModelRequestListener<GetCameraListResponse> {
        public CameraSessionTokenExpirationListener(GetCameraListRequest getCameraListRequest, Bundle bundle) {
            super(getCameraListRequest, AlarmMobile.getApplicationInstance(), bundle);
        }

        @Override
        protected void notifySessionExpired() {
            LiveTvVideoActivity.this.finish();
        }

        @Override
        public void doRequestFinished() {
        }

        /**
         * Runs on the UI thread because it edits mCameraQueue and frames shared with the rotation
         * runnable.
         */
        @Override
        public void notifyTokenValid(final GetCameraListResponse getCameraListResponse) {
            LiveTvVideoActivity.this.runOnUiThread(() -> {
                // Maps MAC to queued item so each fresh item can replace its stale one in place.
                HashMap<String, CameraListItem> queuedCameras = new HashMap<>();
                Iterator<CameraListItem> queueIterator = LiveTvVideoActivity.this.mCameraQueue.iterator();
                while (queueIterator.hasNext()) {
                    CameraListItem queued = queueIterator.next();
                    queuedCameras.put(queued.getMacAddress(), queued);
                }
                // Only panes with a camera are mapped; mSingleFrame is checked separately below.
                HashMap<String, LiveVideoFrame> framesByMac = new HashMap<>();
                LiveTvVideoActivity.this.mMultiPaneFrames.forEach(paneFrame -> {
                    CameraListItem camera = paneFrame.getCamera();
                    if (camera != null) {
                        framesByMac.put(camera.getMacAddress(), paneFrame);
                    }
                });
                Iterator<CameraListItem> it = getCameraListResponse.getCameraList().iterator();
                while (it.hasNext()) {
                    CameraListItem next = it.next();
                    CameraListItem cameraListItem = queuedCameras.get(next.getMacAddress());
                    if (cameraListItem != null) {
                        // indexOf finds the stale item's position, so the replacement keeps the
                        // rotation order.
                        LiveTvVideoActivity.this.mCameraQueue.set(LiveTvVideoActivity.this.mCameraQueue.indexOf(cameraListItem), next);
                    }
                    LiveVideoFrame liveVideoFrame = framesByMac.get(next.getMacAddress());
                    if (liveVideoFrame != null) {
                        liveVideoFrame.setCameraListItem(next);
                    }
                    // mSingleFrame is not in mMultiPaneFrames, so it is matched by MAC here.
                    if (LiveTvVideoActivity.this.mSingleFrame.getCamera() != null && LiveTvVideoActivity.this.mSingleFrame.getCameraMacAddress() != null && LiveTvVideoActivity.this.mSingleFrame.getCameraMacAddress().equals(next.getMacAddress())) {
                        LiveTvVideoActivity.this.mSingleFrame.setCameraListItem(next);
                    }
                }
                // A frame id of 0 means mExtraData holds none, since Bundle.getInt returns 0 for a
                // missing key; then no frame is restarted.
                int frameId = this.mExtraData.getInt("EXTRA_FRAME_ID_WITH_EXPIRED_SESSION_TOKEN");
                if (frameId != 0) {
                    Iterator<LiveVideoFrame> frameIterator = LiveTvVideoActivity.this.mInteractiveFrames.iterator();
                    while (frameIterator.hasNext()) {
                        LiveVideoFrame interactiveFrame = frameIterator.next();
                        if (interactiveFrame.getId() == frameId) {
                            // The frame restarts only if the refreshed token is still valid;
                            // otherwise it stops and shows can't-connect.
                            if (VideoUtils.INSTANCE.isTokenValid(interactiveFrame.getCamera().getCameraSessionTokenExpirationTimeUtc())) {
                                LiveTvVideoActivity.this.initFrame(interactiveFrame, interactiveFrame.getCamera());
                                interactiveFrame.startStreaming();
                            } else {
                                interactiveFrame.stopStreaming();
                                interactiveFrame.setStateCantConnect();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Centering requests are fire-and-forget: only an expired token acts, by finishing the
     * activity.
     */
    private class CenterCameraRequestListener extends BaseTvTokenRequestListener<CenterCameraResponse> {
        public CenterCameraRequestListener(CenterCameraRequest centerCameraRequest) {
            super(centerCameraRequest);
        }

        @Override
        protected void notifyTokenValid(CenterCameraResponse centerCameraResponse) {
        }

        @Override
        protected void notifyTokenExpired() {
            LiveTvVideoActivity.this.finish();
        }

        @Override
        public void notifyOutageReported(String message) {
        }

        @Override
        protected void notifyError() {
        }

        @Override
        protected void doRequestFinished() {
        }
    }

    /**
     * Preset requests are handled like centering requests: only an expired token finishes the
     * activity.
     */
    private class PanTiltPresetRequestListener extends BaseTvTokenRequestListener<PanTiltPresetResponse> {
        public PanTiltPresetRequestListener(PanTiltPresetRequest panTiltPresetRequest) {
            super(panTiltPresetRequest);
        }

        @Override
        protected void notifyTokenValid(PanTiltPresetResponse panTiltPresetResponse) {
        }

        @Override
        protected void notifyTokenExpired() {
            LiveTvVideoActivity.this.finish();
        }

        @Override
        public void notifyOutageReported(String message) {
        }

        @Override
        protected void notifyError() {
        }

        @Override
        protected void doRequestFinished() {
        }
    }
}
