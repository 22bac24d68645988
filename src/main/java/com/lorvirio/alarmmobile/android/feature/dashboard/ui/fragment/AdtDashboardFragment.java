/*
 * Builds and drives the dashboard screen. At the top is a paged arming/partition area with an
 * alarm view and a sensors/troubles status row. Below it are optional video and severe weather
 * alert cards, and a bottom-sheet drawer of tiles in a two-column grid. The fragment is the
 * passive view of an MVP pair: it forwards clicks, dialog results, activity results and measured
 * heights to the presenter, and the presenter calls back into it to lay out, animate, show or hide
 * each region. Layout works in two phases. The presenter first calls setExpectingLayouts, which
 * installs listeners for the regions it needs measured; each listener reports a height once it is
 * positive and then removes itself. The presenter later calls setLayoutParams with the computed
 * sizes. The device and weather row heights are shared between the adapter and those listeners,
 * and they are reset on onStop and whenever expectations change, so every visible cycle measures
 * again.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.databinding.TextPresentableTileViewBinding;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier;
import com.lorvirio.alarmmobile.android.feature.businesshour.presentable.BusinessHourPresentable;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.dashboard.AdtArmingContainerCenterYBehavior;
import com.lorvirio.alarmmobile.android.feature.dashboard.AdtArmingContainerSetHeightBehavior;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClient;
import com.lorvirio.alarmmobile.android.feature.dashboard.common.ui.BaseDashboardDrawerAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.AdtDashboardPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.AdtDashboardPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BusinessActivityAnalyticsPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DashboardScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.EditDashboardPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ImageStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.WeatherPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtAlarmView;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardLayoutParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardView;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardActivityLauncher;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.LockableBottomSheetBehavior;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardViewUtils;
import com.lorvirio.alarmmobile.android.feature.editdashboard.ui.AdtEditDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl;
import com.lorvirio.alarmmobile.android.feature.security.fragment.AdtSecurityFragment;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission.SWAMobilePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.CardSWALayout;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWADashboardCard;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatEventTransparencyDetailsFragment;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.AdtThermostatTemperatureView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellDashboardCard;
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.menu.view.DynamicSystemMenuBottomSheet;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer;
import com.lorvirio.alarmmobile.android.util.WebViewItemEnumUtilKt;
import com.lorvirio.alarmmobile.android.util.compositelogger.CompositeAnalyticsLoggerHelper;
import com.lorvirio.alarmmobile.android.view.PagerAdapter;
import com.lorvirio.alarmmobile.android.view.PagingDevicePresentableView;
import com.lorvirio.alarmmobile.android.view.PagingStateAdapter;
import com.lorvirio.alarmmobile.android.view.PagingWeatherPresentableView;
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder;
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.util.Behavior;
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Serves three roles: the view the presenter drives, the listener for page changes and taps on the
 * partition pager, and the launcher the dashboard cards use to start activities whose results are
 * handled here.
 */
public class AdtDashboardFragment extends AlarmMvpFragment<DashboardClient, AdtDashboardView, AdtDashboardPresenter>
        implements AdtDashboardView, PagerAdapter.OnPagerItemChangedListener<PartitionPresentable>, DashboardActivityLauncher {

    /**
     * Set in onCreateView and nulled in onDestroyView, which is why most callers check it for null
     * first. While the drawer slide-in animation runs it is locked so the user cannot drag the
     * sheet.
     */
    private LockableBottomSheetBehavior         mBottomSheetBehavior;
    /**
     * Uses two spans per row; setDrawerAdapter installs a span lookup so each tile can take one or
     * both columns.
     */
    private GridLayoutManager                   mGridLayoutManager;
    private AdtAlarmView                        mAlarmView;
    private RecyclerView                        mRecyclerView;
    private SwipeRefreshLayout                  mSwipeRefreshLayout;
    private FrameLayout                         mArmingContainer;
    private PagingDevicePresentableView         mPartitionPagingDeviceView;
    private PagingStateAdapter                  mPartitionStateAdapter;
    private LinearLayout                        mSensorsTroublesParentLayout;
    private LinearLayout                        mActiveSensorsLayout;
    private LinearLayout                        mTroubleConditionsLayout;
    private FrameLayout                         mVideoContainer;
    private FrameLayout                         mBottomSheetDrawerLayout;
    /**
     * Holds the animator started by animateSlidePartitionsDown so updateArmingVideoParams can
     * cancel it before switching to the height behavior.
     */
    private ViewPropertyAnimator                mArmingContainerTranslationYViewPropertyAnimator;
    private AdtDashboardDrawerAdapter           mDrawerAdapter;
    private CoordinatorLayout                   mRootView;
    // Only one of these two is set as the behavior at one time.
    private AdtArmingContainerCenterYBehavior    mCenterYBehavior;
    /**
     * Created lazily on first use and then reused, so it keeps the handle height from the first
     * layout params that needed it; later handle heights are not applied.
     */
    private AdtArmingContainerSetHeightBehavior  mHeightBehavior;

    private View                                mDrawerHandle;
    private ImageView                           mDrawerHandleImage;
    /**
     * Label of the custom click action on the drawer handle; openDrawer and closeDrawer keep it in
     * step with the sheet state, and the accessibility delegate reads it each time node info is
     * built.
     */
    private String                              mDrawerAccessibilityDescription;
    /**
     * Not found in onCreateView; WeatherViewHolder assigns it when a weather tile is created, so
     * it stays null on dashboards without weather and every use checks for that.
     */
    private PagingWeatherPresentableView        mWeatherPagerView;
    /**
     * Non-null only when onCreate found video or doorbell permissions; all video forwarding
     * helpers return early when it is null.
     */
    private VideoDashboardCard                  mVideoCard;
    private SWADashboardCard                    mSevereWeatherAlertsDashboardCard;
    /**
     * Height in pixels of one device row including margins; 0 means not measured yet, and both the
     * measuring delegate and callOnDrawerLayout treat it that way.
     */
    private int                                 mDeviceRowHeight;
    /**
     * Height of the weather row including margins, filled in by the weather pre-draw listener; 0
     * means not measured, which is what triggers that listener to be installed.
     */
    private int                                 mWeatherRowHeight;
    /**
     * Copied from the arguments in onCreate and handed to the presenter; onStop writes the
     * fragment's active state back under the same key so a recreated fragment starts with it.
     */
    private boolean                             mRequestMade;
    private GestureDetectorCompat               mGestureDetector;
    private FrameLayout                         mSevereWeatherAlertsContainer;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Only result code 2 is acted on: it opens the video screen
     * with the current bottom-nav state; every other result is ignored.
     */
    @NonNull
    private final ActivityResultLauncher<Intent> videoModalActivityLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                if (result.getResultCode() == 2) {
                    startNewFragment(VideoFragmentMvp.newInstance(BottomNavUtils.isBottomNavActive(), true), true);
                }
            }
        );

    /**
     * Launches the doorbell stream activity and opens the screen requested by its result.
     */
    @NonNull
    private final ActivityResultLauncher<Intent> startDoorbellActivityForResult =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A result without data is ignored whatever its code, so each branch below can read
            // extras from it directly.
            Intent data = result.getData();
            if (data != null) {
                int resultCode = result.getResultCode();
                // Result code 8 with a device id opens the video configuration web view for that
                // device, passing this screen's title resource along.
                if (resultCode == 8
                        && data.hasExtra("DEVICE_ID")) {
                    int deviceId = data.getIntExtra("DEVICE_ID", -1);
                    startNewFragment(
                            EmberWebViewFragment.newInstance(
                                    WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
                                    String.valueOf(deviceId),
                                    R.string.video_settings_device_overview_settings_video_title,
                                    "",
                                    getTitleResource(),
                                    true,
                                    false,
                                    true),
                            true
                    );
                } else if (resultCode == 10 && data.hasExtra("DEVICE_ID")) {
                    // Result code 10 with a device id opens the battery status web view for that
                    // device.
                    int deviceId = data.getIntExtra("DEVICE_ID", -1);
                    startNewFragment(LiveCameraFragmentView.Companion.getBatteryStatusWebViewFragment(deviceId), true);
                } else if (resultCode == 9) {
                    // Result code 9 carries a parcelable settings config; if it is missing the
                    // result is dropped instead of opening an empty settings screen.
                    DoorbellSettingsConfig doorbellSettingsConfig = data.getParcelableExtra("DOORBELL_SETTINGS_CONFIG");
                    if (doorbellSettingsConfig != null) {
                        startNewFragment(DoorbellSettingsFragment.getInstance(doorbellSettingsConfig), true);
                    }
                }
            }
        });

    /**
     * When an accessibility service is switched on or off, the drawer tiles are rebound, because
     * DrawerItemViewHolder.updateClickHandlers chooses long-click handling based on whether
     * accessibility is enabled.
     */
    private final AccessibilityManager.AccessibilityStateChangeListener
            mAccessibilityStateChangeListener = enabled -> notifyDeviceDataChanged();

    /**
     * mRequestMade is passed by value, so it has to be set before this runs; onCreate sets it
     * ahead of super.onCreate. ACTIVITY_TO_LAUNCH is removed from the arguments as it is read, so
     * only the first presenter built from these arguments sees it, and -1 is passed when it is
     * absent.
     */
    @NonNull
    @Override
    public AdtDashboardPresenter createPresenter() {
        return new AdtDashboardPresenterImpl(getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                mRequestMade,
                BundleUtils.getAndRemoveInt(getArguments(), "ACTIVITY_TO_LAUNCH", -1),
                ApplicationAlarmStatus.INSTANCE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the arguments without a null check, so this fragment must always be created with
        // an arguments bundle; later, onStop writes to the same bundle.
        mRequestMade = getArguments().getBoolean("EXTRA_REQUEST_MADE", false);
        super.onCreate(savedInstanceState);
        // The doorbell card instance exists only to supply its permission checker; when either
        // permission check passes, the video card is the one that gets kept and later added to the
        // layout.
        VideoDashboardCard videoDashboardCard = new VideoDashboardCard();
        DoorbellDashboardCard doorbellDashboardCard = new DoorbellDashboardCard();
        IMultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        // Only add the video card if the user has video or doorbell permissions.
        if (multiSystemAccessManager.hasSufficientPermissions(videoDashboardCard.getPermissionsChecker()) ||
            multiSystemAccessManager.hasSufficientPermissions(doorbellDashboardCard.getPermissionsChecker())) {
            mVideoCard = videoDashboardCard;
        }

        // The severe weather alerts card is created only with sufficient permission; if it is
        // absent, its container stays empty and every SWA helper returns early.
        if (multiSystemAccessManager.hasSufficientPermissions(new SWAMobilePermissionChecker())) {
            mSevereWeatherAlertsDashboardCard = new SWADashboardCard();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the super call is discarded; the inflated coordinator layout below becomes
        // the fragment's root. The loading bar shown here stays up until the presenter calls
        // hideLoading.
        super.onCreateView(inflater, container, savedInstanceState);
        showLoadingBar();
        mRootView = (CoordinatorLayout) inflater.inflate(R.layout.adt_dashboard_fragment, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.dashboard_swipe_refresh_layout);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        // Two columns; the span lookup from setDrawerAdapter lets a tile take one or both.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mPartitionPagingDeviceView = mRootView.findViewById(R.id.partition_paging_device_view);
        mAlarmView = mRootView.findViewById(R.id.adt_alarm_view);
        mArmingContainer = mRootView.findViewById(R.id.arming_container);
        mSensorsTroublesParentLayout = (LinearLayout) mRootView.findViewById(R.id.security_sensors_troubles_layout);
        mActiveSensorsLayout = (LinearLayout) mRootView.findViewById(R.id.security_active_sensors);
        mTroubleConditionsLayout = (LinearLayout) mRootView.findViewById(R.id.security_trouble_conditions);
        mDrawerHandle = mRootView.findViewById(R.id.drawer_handle);
        mDrawerHandleImage = (ImageView) mRootView.findViewById(R.id.drawer_handle_image);

        // The card is only offered to the container; DashboardViewUtils may still decide not to
        // add it, so the tag lookups in the getXCardFragment helpers can come back empty even when
        // the card field is set.
        mSevereWeatherAlertsContainer = (FrameLayout) mRootView.findViewById(R.id.swa_container);
        if (mSevereWeatherAlertsDashboardCard != null) {
            DashboardViewUtils.addCardToLayoutIfShould(mSevereWeatherAlertsDashboardCard, mSevereWeatherAlertsContainer, (MainActivity) getActivity(), getAlarmApplication(), getViewLifecycleOwner(), new MultiSystemAccessManager());
        }

        mVideoContainer = mRootView.findViewById(R.id.video_container);
        if (mVideoCard != null) {
            DashboardViewUtils.addCardToLayoutIfShould(mVideoCard, mVideoContainer, (MainActivity) getActivity(), getAlarmApplication(), getViewLifecycleOwner(), new MultiSystemAccessManager());
        }

        mBottomSheetDrawerLayout = mRootView.findViewById(R.id.device_drawer_layout);
        // Kept so updateDrawerParams can change the drawer height in place and onDestroyView can
        // detach the bottom-sheet behavior from it.
        mDrawerLayoutParams = (CoordinatorLayout.LayoutParams) mBottomSheetDrawerLayout.getLayoutParams();

        // The cast requires the drawer layout in XML to declare a LockableBottomSheetBehavior; a
        // plain BottomSheetBehavior would throw a ClassCastException here.
        mBottomSheetBehavior = (LockableBottomSheetBehavior) BottomSheetBehavior.from(mBottomSheetDrawerLayout);
        // Sets the initial handle action label from the sheet's current state, so a sheet restored
        // as expanded starts with the hide label.
        boolean drawerOpened = (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        mDrawerAccessibilityDescription = drawerOpened ? getResources().getString(R.string.accessibility_hide_your_connected_devices)
                : getResources().getString(R.string.accessibility_show_your_connected_devices);

        // Layout params of the swipe-refresh layout; updateArmingVideoParams attaches the center-Y
        // or height behavior to them and updateArmingVideoHeight sets their height.
        mArmingVideoLayoutParams = (CoordinatorLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();

        mAlarmView.setOnClickListener(v -> getPresenter().onAlarmStatusClicked());

        mActiveSensorsLayout.setOnClickListener(v -> getPresenter().onActiveSensorsClicked());

        mTroubleConditionsLayout.setOnClickListener(v -> getPresenter().onTroubleConditionsClicked());

        // The handle only reports the sheet's current state; the presenter decides whether to call
        // openDrawer or closeDrawer.
        mDrawerHandle.setOnClickListener(v -> {
            if (mBottomSheetBehavior != null) {
                getPresenter().onDrawerHandleClicked(mBottomSheetBehavior.getState());
            }
        });

        // When returning from the arming details screen, a mailbox delegate under a fixed key is
        // handed to the presenter and the arming container is made visible again. The stored
        // results are cleared first so a later view recreation does not process them twice.
        Bundle fromArmingDetails = getFragmentResults();
        if (fromArmingDetails != null) {
            PresenterMailboxDelegate slider = (PresenterMailboxDelegate) super.getMailboxDelegate(fromArmingDetails, "ADT_ARMING_DETAILS_TO_ADT_DASHBOARD");
            if (slider != null) {
                setFragmentResults(null);
                getPresenter().onArmingDetailsFragmentFinished(slider);
                mArmingContainer.setVisibility(View.VISIBLE);
            }
        }

        // Gives the drawer handle a button role and a click action whose label follows the sheet
        // state, and updates its content description each time it gains accessibility focus.
        ViewCompat.setAccessibilityDelegate(mDrawerHandle, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The label comes from mDrawerAccessibilityDescription at the moment the node info
                // is built, so openDrawer and closeDrawer changes are picked up on the next query.
                AccessibilityNodeInfoCompat.AccessibilityActionCompat drawerAccessibilityAction = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, mDrawerAccessibilityDescription);
                info.addAction(drawerAccessibilityAction);
                info.setRoleDescription(getResources().getString(R.string.accessibility_button));
            }

            @Override
            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                // Drops events whose change type is exactly a content-description change, so the
                // description swap made on focus below does not send its own event; events that
                // combine that flag with others still pass.
                if (event.getContentChangeTypes() != AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION) {
                    super.sendAccessibilityEventUnchecked(host, event);
                }
            }

            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                switch (eventType) {
                    case AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED:
                        // The description is chosen from the live sheet state right before the
                        // focus event goes out: collapsed gets the expand text, and any other
                        // state gets the close text.
                        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                            mDrawerHandle.setContentDescription(getResources().getString(R.string.accessibility_expand_device_drawer));
                        } else {
                            mDrawerHandle.setContentDescription(getResources().getString(R.string.accessibility_close_device_drawer));
                        }
                        super.sendAccessibilityEvent(host, eventType);
                        break;
                    default:
                        super.sendAccessibilityEvent(host, eventType);
                }
            }
        });

        // The listener added here is removed in onDestroyView; the two must stay paired, or a
        // stale listener would call notifyDeviceDataChanged on a destroyed view.
        AccessibilityManager am = (AccessibilityManager)
                mRootView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        am.addAccessibilityStateChangeListener(mAccessibilityStateChangeListener);

        // spinnerViewCollapser comes from the base class and may be null; when present, the action
        // bar spinner swipe view starts collapsed.
        if (spinnerViewCollapser != null) {
            spinnerViewCollapser.collapseSpinnerSwipeView(true);
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but prepareShortcutAction removes the shortcut from the arguments
        // after the first pass, so a launcher shortcut is acted on once.
        prepareShortcutAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled by the base class first and then by the presenter, which decides whether the
        // video card needs it through passGoogleSignInResultToVideoCard.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void passGoogleSignInResultToVideoCard(int requestCode, int resultCode, Intent data) {
        // Logs and drops the result if the video card was never created or is not attached to its
        // container.
        AlarmCardLayout cardVideoFragment = getVideoCardFragment();
        if (cardVideoFragment == null) {
            BaseLogger.w("cardVideoFragment not found while attempting to forward activity result.");
            return;
        }
        cardVideoFragment.onNestedActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void removeFitsSystemWindowFromDrawer() {
        // Lets the presenter stop the drawer from applying system window insets.
        mBottomSheetDrawerLayout.setFitsSystemWindows(false);
    }

    private void prepareShortcutAction() {
        // Get the ShortcutAction from the arguments if it exists.
        Bundle args = getArguments();
        if (args != null) {
            // Only a ShortcutDetails parcelable is passed to the presenter; any other value under
            // the key is ignored, though the key is still removed below.
            Parcelable shortcutDetails = args.getParcelable("SHORTCUT_DETAILS");
            if (shortcutDetails instanceof ShortcutDetails) {
                getPresenter().onShortcutActions((ShortcutDetails) shortcutDetails);
            }
            // Remove the action from the arguments so it is no longer handled on subsequent loads.
            args.remove("SHORTCUT_DETAILS");
        }
    }

    @Override
    public List<String> getListForSwipeSpinner() {
        return getPresenter().getAvailableSystemsDescriptions();
    }

    @Override
    public int getSelectedItemInListForSwipeSpinner() {
        return getPresenter().getSelectedSystem();
    }

    @Override
    public boolean enabledSwipeForSwipeSpinner() {
        // Swipe is enabled only when both the base class and the presenter allow it.
        return super.enabledSwipeForSwipeSpinner() && getPresenter().shouldEnableSwipe();
    }

    @Override
    public void updateSelectedCustomer(int index) {
        // systemSwitcher comes from the base class and may be null, in which case the selection is
        // not applied; the bundle records that the switch came from the action bar menu.
        if (systemSwitcher != null) {
            systemSwitcher.switchSystem(index,
                    BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.ACTION_BAR_MENU));
        }
    }

    @Override
    public void trackDashboardLoadSuccessful() {
        CompositeAnalyticsLoggerHelper compositeAnalyticsLoggerHelper = new CompositeAnalyticsLoggerHelper();
        compositeAnalyticsLoggerHelper.trackDashboardLoadSuccessful(getActivity());
    }

    @Override
    public void onItemSelected(int index, boolean swipe, boolean useSwipe) {
        // Analytics are logged only for a real swipe gesture with swipe mode on; the presenter is
        // told about every selection, swiped or not.
        if (swipe && useSwipe) {
            ADCAnalyticsUtils.feature("Multi_System_Access", "Dashboard", "Switch_Systems_Swipe");
        }
        getPresenter().onMsaSystemSelected(index);
    }

    @Override
    public void onTap() {
        // Request code 17 is what sends this bottom sheet's result to OnDialogFinishedDelegate in
        // onDialogFinished.
        showFragmentDialog(DynamicSystemMenuBottomSheet.Companion.newInstance(AdtDashboardFragment.this, 17));
    }

    @Override
    public void startVideoModalActivity(Intent videoModalIntent) {
        // Results of this launch arrive in videoModalActivityLauncher's callback, not in
        // onActivityResult.
        videoModalActivityLauncher.launch(videoModalIntent);
    }

    @Override
    public void startDoorbellStreamActivity(Intent doorbellIntent) {
        // Results of this launch arrive in the startDoorbellActivityForResult callback, which
        // routes to settings, battery or doorbell settings screens.
        startDoorbellActivityForResult.launch(doorbellIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the video card through this fragment because the card is a view
        // inside it, not a fragment of its own.
        onNestedRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNestedRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AlarmCardLayout cardVideoFragment = getVideoCardFragment();
        if (cardVideoFragment == null) return;
        cardVideoFragment.onNestedRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Finds the attached video card by its tag inside the video container. Returns null when
     * permissions kept the card from being created or when it was never added, and logs only the
     * second case.
     */
    private AlarmCardLayout getVideoCardFragment() {
        if (mVideoCard == null) return null;
        AlarmCardLayout cardVideoFragment = (AlarmCardLayout) mVideoContainer.findViewWithTag(mVideoCard.getTag());
        if (cardVideoFragment == null) {
            BaseLogger.w("CardVideoFragment not found");
            return null;
        }
        return cardVideoFragment;
    }

    /**
     * Same lookup as getVideoCardFragment for the severe weather card; callers must handle null.
     */
    private AlarmCardLayout getSevereWeatherAlertsCardFragment() {
        if (mSevereWeatherAlertsDashboardCard == null) return null;
        AlarmCardLayout cardSWAFragment = (AlarmCardLayout) mSevereWeatherAlertsContainer.findViewWithTag(mSevereWeatherAlertsDashboardCard.getTag());
        if (cardSWAFragment == null) {
            BaseLogger.w("CardSWAFragment not found");
            return null;
        }
        return cardSWAFragment;
    }

    @Override
    public void onStop() {
        // Listeners are removed and row heights reset so the next start measures from scratch. The
        // active state is written into the arguments so onCreate can restore mRequestMade if the
        // fragment is recreated.
        removeOnGlobalLayoutListeners();
        resetMeasuredHeights();
        getArguments().putBoolean("EXTRA_REQUEST_MADE", isActiveFragment());
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener added in onCreateView.
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        am.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);

        if (mRootView != null) {
            // The root and both card containers are emptied and their fields nulled; the video and
            // SWA helpers null-check their containers because of this.
            mRootView.removeAllViews();
        }
        mRootView = null;

        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
        mVideoContainer = null;

        if (mSevereWeatherAlertsContainer != null) {
            mSevereWeatherAlertsContainer.removeAllViews();
        }
        mSevereWeatherAlertsContainer = null;

        // Nulling the behavior and detaching it from the drawer params is what the null checks in
        // the drawer methods and the animation end callback rely on.
        mBottomSheetBehavior = null;
        // mDrawerLayoutParams can be null only if onCreateView never reached the point where it is
        // assigned.
        if (mDrawerLayoutParams != null) {
            mDrawerLayoutParams.setBehavior(null);
        }
        // Releases the color resources held by the arming view utilities along with the view.
        AdtArmingViewUtils.purgeColorResources();
        super.onDestroyView();
    }

    @Override
    public boolean hasFragmentActionBarSpinner() {
        // The spinner swipe is shown only when the presenter says so, for example when several
        // systems are available to switch between.
        return getPresenter().shouldShowSpinnerSwipe();
    }

    /**
     * Does nothing when the video card is absent or not attached.
     */
    private void refreshVideoFragment() {
        AlarmCardLayout cardVideoFragment = getVideoCardFragment();

        if (cardVideoFragment == null) return;

        cardVideoFragment.doRefresh();
    }

    /**
     * Does nothing when the severe weather card is absent or not attached.
     */
    private void refreshSevereWeatherAlertsFragment() {
        AlarmCardLayout cardSevereWeatherAlertsFragment = getSevereWeatherAlertsCardFragment();
        if (cardSevereWeatherAlertsFragment == null) return;

        cardSevereWeatherAlertsFragment.doRefresh();
    }

    /**
     * Both are assigned in onCreateView from the drawer and swipe-refresh layouts and then reused;
     * changing a height means editing these objects and setting them back on the view.
     */
    private CoordinatorLayout.LayoutParams      mDrawerLayoutParams;
    private CoordinatorLayout.LayoutParams      mArmingVideoLayoutParams;

    @Override
    public void setLayoutParams(AdtDashboardLayoutParams adtDashboardLayoutParams) {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        updateDrawerParams(adtDashboardLayoutParams);
        updateArmingVideoParams(adtDashboardLayoutParams);
    }

    /**
     * Sets peek height and drawer height. A drawer height of 0 makes the drawer INVISIBLE, so it
     * keeps its space but is not drawn; any positive height, for example 600, shows it.
     */
    private void updateDrawerParams(AdtDashboardLayoutParams adtDashboardLayoutParams) {
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setPeekHeight(adtDashboardLayoutParams.mPeekHeight);
        }
        mDrawerLayoutParams.height = adtDashboardLayoutParams.mDrawerHeight;
        mBottomSheetDrawerLayout.setLayoutParams(mDrawerLayoutParams);
        mBottomSheetDrawerLayout.setVisibility(adtDashboardLayoutParams.mDrawerHeight > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateArmingVideoParams(AdtDashboardLayoutParams adtDashboardLayoutParams) {
        // With center-Y enabled, the arming area uses the lazily created center-Y behavior.
        // Otherwise a running translation animation is cancelled before the height behavior is
        // attached, so the container does not keep moving under the new behavior.
        if (adtDashboardLayoutParams.isCenterYBehaviorEnabled()) {
            if (mCenterYBehavior == null) {
                mCenterYBehavior = new AdtArmingContainerCenterYBehavior(getContext(), null, new AlarmBuildConfig().isDebug());
            }
            mArmingVideoLayoutParams.setBehavior(mCenterYBehavior);
        } else {
            if (mArmingContainerTranslationYViewPropertyAnimator != null) {
                mArmingContainerTranslationYViewPropertyAnimator.cancel();
                mArmingContainerTranslationYViewPropertyAnimator = null;
            }

            if (mHeightBehavior == null) {
                // The handle height is captured only when the behavior is first created; see the
                // field comment.
                mHeightBehavior = new AdtArmingContainerSetHeightBehavior(getContext(), null, adtDashboardLayoutParams.mHandleHeight, new AlarmBuildConfig().isDebug());
            }
            mArmingVideoLayoutParams.setBehavior(mHeightBehavior);
        }
        updateArmingVideoHeight(adtDashboardLayoutParams);
    }

    /**
     * The arming area is as tall as the scroll-view height from the params.
     */
    private void updateArmingVideoHeight(AdtDashboardLayoutParams adtDashboardLayoutParams) {
        int height = adtDashboardLayoutParams.mScrollViewHeight;

        View view = getView();
        // Only with the height behavior and no SWA height is the arming container pinned to the
        // top and the status row placed directly under it. For example, an arming height of 400
        // puts the status row at y = 400.
        if (!adtDashboardLayoutParams.isCenterYBehaviorEnabled() && adtDashboardLayoutParams.mSWAHeight == 0 && view != null) {
            view.findViewById(R.id.arming_container).setY(0);
            view.findViewById(R.id.security_sensors_troubles_layout).setY(adtDashboardLayoutParams.mArmingHeight);
        }
        mArmingVideoLayoutParams.height = height;
        mSwipeRefreshLayout.setLayoutParams(mArmingVideoLayoutParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void allowClickBetweenArmingAndDrawer(boolean b) {
        mBottomSheetDrawerLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            // A new detector is created on each enable. The same listener goes on both the swipe
            // layout and its scroll view, so taps land wherever the touch is first delivered.
            mGestureDetector = new GestureDetectorCompat(getActivity(), new AdtDashboardGestureDetector());
            View.OnTouchListener touchListener = (v, event) -> {
                // Whatever the detector reports as handled is consumed; because onDown returns
                // true, each ACTION_DOWN is consumed here.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            };
            mSwipeRefreshLayout.setOnTouchListener(touchListener);
            mSwipeRefreshLayout.findViewById(R.id.arming_video_scrollview).setOnTouchListener(touchListener);
        } else {
            mGestureDetector = null;
            mSwipeRefreshLayout.setOnTouchListener(null);
            mSwipeRefreshLayout.findViewById(R.id.arming_video_scrollview).setOnTouchListener(null);
        }
    }

    /**
     * Hides the status row and shows a non-cancelable dialog, so the user has to choose contact
     * support or log out. Request code 6 sends the choice to the presenter through
     * onDialogFinished.
     */
    @Override
    public void showErrorDialog() {
        //hide the troubles view
        mSensorsTroublesParentLayout.setVisibility(View.GONE);
        //show the dialog
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(this, 6);
        builder.message(R.string.non_interactive_account)
                .positiveButton(R.string.menu_contact_support)
                .negativeButton(R.string.menu_logout)
                .cancelable(false);
        AlarmDialogFragmentNew interactiveErrorDialog = builder.build();

        showFragmentDialog(interactiveErrorDialog);
    }

    @Override
    public void logOut() {
        getAlarmActivity().logout();
    }

    @Override
    public void showContactSupport() {
        // Opens the support web view chosen by WebViewItemEnumUtilKt with the support title.
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnumUtilKt.getSupportWebView(), R.string.menu_support, true), true);
    }

    @Override
    public void showThermostatEventTransparencyDetailsFragment(ThermostatEventTransparencyItem thermostatEventTransparencyItem) {
        // Start the fragment to review this report
        startNewFragment(ThermostatEventTransparencyDetailsFragment.newInstance(thermostatEventTransparencyItem), true);
    }

    @Override
    public void hideLoading() {
        // Ends the loading bar started in onCreateView.
        hideLoadingBar();
    }

    @Override
    public void notifyDeviceDataChanged() {
        // Before setDrawerAdapter creates the adapter there is nothing to refresh, so this may be
        // a no-op, as it is when accessibility changes early.
        if (mDrawerAdapter != null) {
            mDrawerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setExpectingLayouts(AdtDashboardLayoutParams adtDashboardLayoutParams) {
        boolean shouldBeExpectingArmingHeight = adtDashboardLayoutParams.isExpectingArmingHeight();
        boolean shouldBeExpectingStatusHeight = adtDashboardLayoutParams.isExpectingStatusHeight();
        boolean shouldBeExpectingListHeight = adtDashboardLayoutParams.isExpectingListHeight();
        boolean shouldBeExpectingVideoHeight = adtDashboardLayoutParams.isExpectingVideoHeight();
        boolean shouldBeExpectingSWAHeight = adtDashboardLayoutParams.isExpectingSWAHeight();

        BaseLogger.i("setExpectingLayouts - " + adtDashboardLayoutParams.toString());

        if (shouldBeExpectingArmingHeight || shouldBeExpectingStatusHeight || shouldBeExpectingListHeight || shouldBeExpectingVideoHeight || shouldBeExpectingSWAHeight) {
            setRootLayoutOnGlobalLayoutListener();
        } else {
            removeRootLayoutOnGlobalLayoutListener();
        }

        if (shouldBeExpectingSWAHeight) {
            setSWAContainerOnGlobalLayoutListener();
        } else {
            removeSWAContainerOnGlobalLayoutListener();
        }

        if (shouldBeExpectingArmingHeight) {
            setArmingContainerOnGlobalLayoutListener();
        } else {
            removeArmingContainerOnGlobalLayoutListener();
        }

        if (shouldBeExpectingStatusHeight) {
            setStatusContainerOnGlobalLayoutListener();
        } else {
            removeStatusContainerOnGlobalLayoutListener();
        }

        if (shouldBeExpectingListHeight) {
            setRecyclerViewOnGlobalLayoutListener();
        } else {
            removeRecyclerViewOnGlobalLayoutListener();
        }

        if (shouldBeExpectingVideoHeight) {
            setVideoContainerOnGlobalLayoutListener();
        } else {
            removeVideoContainerOnGlobalLayoutListener();
        }

        // Resetting the row heights here makes the device and weather rows measure again the next
        // time drawer items are bound.
        resetMeasuredHeights();
    }

    /**
     * Anything other than collapsed counts as expanded, including dragging and settling; after
     * onDestroyView it returns false.
     */
    @Override
    public boolean isDrawerExpanded() {
        return mBottomSheetBehavior != null && mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * Creates the drawer adapter once, the first time the list has none, and afterwards only
     * replaces its items. A new span lookup capturing this list is installed on every call.
     */
    @Override
    public void setDrawerAdapter(final ArrayList<TilePresentableWithFragment> drawerItems) {
        if (mRecyclerView.getAdapter() == null) {
            mDrawerAdapter = new AdtDashboardDrawerAdapter();
            mRecyclerView.setAdapter(mDrawerAdapter);
        }
        if (mDrawerAdapter != null) {
            mDrawerAdapter.setDrawerItems(drawerItems);
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions the list does not cover, and an empty or null list, take one
                    // column; other positions use the tile's own span. For example, with three
                    // items the first of which spans 2, position 0 returns 2 and position 5
                    // returns 1.
                    if (drawerItems == null || drawerItems.size() == 0 || position >= drawerItems.size()) {
                        return 1;
                    }
                    TilePresentableWithFragment tilePresentable = drawerItems.get(position);
                    return tilePresentable.getSpan();
                }
            });
        }
        // Once drawer items are set, the drawer is shown and taps in the arming area can act on
        // it.
        allowClickBetweenArmingAndDrawer(true);
    }

    @Override
    public void hideDrawer() {
        // The list listener is removed before the list is hidden, so a pending measurement cannot
        // report a height for a list that is gone.
        removeRecyclerViewOnGlobalLayoutListener();
        mRecyclerView.setVisibility(View.GONE);
        allowClickBetweenArmingAndDrawer(false);
    }

    /**
     * Builds a new pager adapter when there is none or when it is tied to a view from an earlier
     * onCreateView; otherwise it updates the items and selected page in place. It then shows the
     * real arming container instead of the placeholder.
     */
    @Override
    public void setPartitionAdapter(ArrayList<DevicePresentable> partitions, int currentPartition) {
        if (mPartitionStateAdapter == null || mPartitionStateAdapter.hasStaleView(mPartitionPagingDeviceView)) {
            mPartitionStateAdapter = new PagingStateAdapter(mPartitionPagingDeviceView, partitions, currentPartition, this);
        } else {
            mPartitionStateAdapter.updateItems(partitions, currentPartition);
        }
        mArmingContainer.findViewById(R.id.real_arming_container).setVisibility(View.VISIBLE);
        mArmingContainer.findViewById(R.id.non_arming_container).setVisibility(View.GONE);
    }

    /**
     * Swaps to the non-arming placeholder and shows its control text while keeping the greeting
     * hidden.
     */
    @Override
    public void hidePartitionViewPager() {
        mArmingContainer.findViewById(R.id.real_arming_container).setVisibility(View.GONE);
        LinearLayout nonArmingContainer = mArmingContainer.findViewById(R.id.non_arming_container);
        nonArmingContainer.setVisibility(View.VISIBLE);
        TextView adtControlText = (TextView) nonArmingContainer.findViewById(R.id.adt_control_text);
        TextView adtGreetingText = (TextView) nonArmingContainer.findViewById(R.id.adt_greeting_text);
        adtControlText.setVisibility(View.VISIBLE);
        adtGreetingText.setVisibility(View.GONE);
    }

    /**
     * Turns taps in the arming area into drawer handle clicks. onDown returns true because the
     * detector only reports a single tap when the down event was accepted.
     */
    private class AdtDashboardGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Acts only when the tap falls inside the swipe layout. It reports STATE_EXPANDED to
            // the presenter through the same call the handle click makes with the real state.
            if (ViewUtils.hitTest(mSwipeRefreshLayout, (int) e.getX(), (int) e.getY())) {
                getPresenter().onDrawerHandleClicked(BottomSheetBehavior.STATE_EXPANDED);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Starts five animations at once. Only the arming slide-up has an end action: after 300 ms it
     * opens the security screen for the partition, while the drawer, status row, video and SWA
     * move off screen.
     */
    @Override
    public void showArmingDetails(int partitionId) {
        animateArmingSlideUp(partitionId);
        animateDrawerSlideOut();
        animateIssuesTroublesSlideRight();
        animateVideoRight();
        animateSwaRight();
    }

    @Override
    public void refreshVideo() {
        // Refreshes the card first and then shows its container; when the card is absent, only the
        // visibility changes.
        refreshVideoFragment();
        mVideoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideo() {
        // Removing the listener first keeps a pending layout from reporting a height for a hidden
        // container.
        removeVideoContainerOnGlobalLayoutListener();
        mVideoContainer.setVisibility(View.GONE);
    }

    @Override
    public void refreshSevereWeatherAlerts() {
        // Refreshes the SWA card if attached and then shows its container.
        refreshSevereWeatherAlertsFragment();
        mSevereWeatherAlertsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSevereWeatherAlerts() {
        // As with hideVideo, the SWA listener is removed before the container is hidden.
        removeSWAContainerOnGlobalLayoutListener();
        mSevereWeatherAlertsContainer.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(TilePresentable tilePresentable) {
        // Stops the list's parent views from intercepting the current touch before the dialog
        // opens. Request code 1 is what returns a device id in onDialogFinished.
        mRecyclerView.requestDisallowInterceptTouchEvent(true);
        showFragmentDialog(tilePresentable.getDialogFragment(1, "Dashboard"));
    }

    @Override
    public void showActiveSensorDialog() {
        // Request code 2 sends the dialog's result to onActiveSensorDialogFinished.
        showFragmentDialog(SensorStatusDialogFragment.newInstance(getClass().getCanonicalName(),
                2, "Dashboard"));
    }

    @Override
    public void showActiveSensors(ImageStatusPresentable sensorStatus) {
        // Show Active Sensor Status
        mActiveSensorsLayout.setVisibility(View.VISIBLE);
        // Icon and text come from the presentable; the TalkBack text is singular for exactly one
        // item and uses the count otherwise. For example, 3 sensors selects the multiple-sensors
        // string with 3.
        ImageView secActFaultIcon = (ImageView) mActiveSensorsLayout.findViewById(R.id.status_icon);
        secActFaultIcon.setImageResource(sensorStatus.getResId());

        AlarmTextView textSecActFault = (AlarmTextView) mActiveSensorsLayout.findViewById(R.id.status_text);
        textSecActFault.setText(sensorStatus.getStatus());
        String actionDescription = sensorStatus.getNumItems() == 1 ? getString(R.string.security_details_single_active_sensor)
                : getString(R.string.multiple_active_sensors, sensorStatus.getNumItems());
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(((AlarmTextView) mActiveSensorsLayout.findViewById(R.id.status_text)), actionDescription,
                getString(R.string.accessibility_display_active_sensors));
    }

    @Override
    public void hideActiveSensors() {
        mActiveSensorsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showIssuesDialog() {
        // Request code 5 is handled together with 4 in onDialogFinished.
        showFragmentDialog(TroubleItemsDialogFragment.newInstance(getClass().getCanonicalName(), 5, "Dashboard"));
    }

    @Override
    public void showTroubleConditions(ImageStatusPresentable troubleStatus) {
        // Show Trouble Status
        mTroubleConditionsLayout.setVisibility(View.VISIBLE);
        // Same layout pattern as showActiveSensors, with issue strings; one item gives the
        // singular text and any other count gives the plural with that count.
        ImageView secTroubleFaultIcon = (ImageView) mTroubleConditionsLayout.findViewById(R.id.status_icon);
        secTroubleFaultIcon.setImageResource(troubleStatus.getResId());

        AlarmTextView textSecTroubleFault = (AlarmTextView) mTroubleConditionsLayout.findViewById(R.id.status_text);
        textSecTroubleFault.setText(troubleStatus.getStatus());
        String actionDescription = troubleStatus.getNumItems() == 1 ? getString(R.string.accessibility_issue) : getString(R.string.accessibility_issues, troubleStatus.getNumItems());
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(((AlarmTextView) mTroubleConditionsLayout.findViewById(R.id.status_text)), actionDescription,
                getString(R.string.accessibility_issue_list_display));
    }

    @Override
    public void hideTroubleConditions() {
        mTroubleConditionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showWeatherOnlyView() {
        // Hides the handle image with INVISIBLE, so it keeps its space in the layout.
        mDrawerHandleImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void goToFeatureScreen(TilePresentableWithFragment presentable) {
        // The presentable supplies the fragment for its feature screen.
        startNewFragment(presentable.getFeatureScreenFragment(), true);
    }

    @Override
    public void setIsRefreshing(boolean refreshing) {
        // Drives the swipe-refresh spinner from the presenter's loading state.
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void openDrawer() {
        if (mBottomSheetBehavior != null) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                mDrawerHandle.announceForAccessibility(getResources().getString(R.string.accessibility_connected_device_displayed));
            }
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        mDrawerAccessibilityDescription = getResources().getString(R.string.accessibility_hide_your_connected_devices);
    }

    @Override
    public void closeDrawer() {
        if (mBottomSheetBehavior != null) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mDrawerHandle.announceForAccessibility(getResources().getString(R.string.accessibility_connected_device_hidden));
            }
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        mDrawerAccessibilityDescription = getResources().getString(R.string.accessibility_show_your_connected_devices);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setRecyclerViewImportantForAccessibility(boolean enabled) {
        // Disabling uses NO_HIDE_DESCENDANTS, which hides the tiles inside the list from
        // accessibility services as well, not just the list itself.
        if (enabled) {
            mRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            mRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @Override
    public void slidePartitionsDownFromTop(int statusHeight) {
        animateSlideInTroublesSensorsLayout(statusHeight);
        animateSlidePartitionsDown(statusHeight);
    }

    @Override
    public void slideSWALeftFromRight() {
        // Uses the current width as the starting offset, so a container that has not been laid out
        // yet has width 0 and appears without sliding.
        ViewUtils.translateViewOnScreenFromRight(mSevereWeatherAlertsContainer, mSevereWeatherAlertsContainer.getWidth());
    }

    @Override
    public void slideDrawerUpFromBottom(ImmutablePair<Integer, Integer> offsets) {
        Context context = getContext();
        float timeProtoType = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);

        if (timeProtoType != 0) {
            // The handle click and sheet dragging are blocked while the drawer moves; the behavior
            // is captured in a local so the end callback unlocks the same object even if the field
            // was nulled in onDestroyView.
            mDrawerHandle.setClickable(false);
            LockableBottomSheetBehavior bottomSheetBehavior = mBottomSheetBehavior;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setLocked(true);
                final ViewPropertyAnimator viewPropertyAnimator
                        = ViewUtils.moveViewOnScreenVertically(mBottomSheetDrawerLayout, offsets.left, offsets.right);
                viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mDrawerHandle.setClickable(true);
                        bottomSheetBehavior.setLocked(false);
                        // The listener clears itself at the end so this animator does not call it
                        // again.
                        viewPropertyAnimator.setListener(null);
                    }
                });
                viewPropertyAnimator.start();
            }
        } else {
            mBottomSheetDrawerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void slideVideoLeftFromRight() {
        // Like slideSWALeftFromRight, it slides in from the container's current width.
        ViewUtils.translateViewOnScreenFromRight(mVideoContainer, mVideoContainer.getWidth());
    }

    @Override
    public void showInvalidArmMessage() {
        // The toast helper can be called from a background thread.
        showToastFromBackground(R.string.shortcuts_arm_invalid_message);
    }

    @Override
    public void removeInvalidShortcutAndShowDialog(SecurityShortcutDetails details) {
        // Removes a shortcut that is no longer valid for this account and explains why in a
        // dialog.
        ShortcutUtils.removeInvalidShortcutAndShowDialog(getAlarmActivity(), details, new ShortcutPreferencesAdapterImpl(getAlarmActivity()));
    }

    @Override
    public void showDesiredStateToast(ArmingStateEnum armingState) {
        showToastFromBackground(getCommandSentMessageResourceId(armingState));
    }

    /**
     * ARM_NIGHT reuses the stay message. Any state other than disarm, stay, night or away throws
     * IllegalArgumentException, so the presenter must pass only these four.
     */
    private int getCommandSentMessageResourceId(ArmingStateEnum armingCommandType) {
        int resourceId;
        switch (armingCommandType) {
            case DISARM:
                resourceId = R.string.arming_dialog_command_sent_disarm;
                break;
            case ARM_STAY:
            case ARM_NIGHT:
                resourceId = R.string.arming_dialog_command_sent_arm_stay;
                break;
            case ARM_AWAY:
                resourceId = R.string.arming_dialog_command_sent_arm_away;
                break;
            default:
                throw new IllegalArgumentException("Unexpected armingCommandType=" + armingCommandType.getValue());
        }
        return resourceId;
    }

    @Override
    public void showEditDashboard() {
        startNewFragment(new AdtEditDashboardFragment(), true);
    }

    private void animateIssuesTroublesSlideRight() {
        // Each of these helpers moves one view off screen for showArmingDetails.
        ViewUtils.translateViewOffScreenRight(getActivity(), mSensorsTroublesParentLayout);
    }

    private void animateVideoRight() {
        ViewUtils.translateViewOffScreenRight(getActivity(), mVideoContainer);
    }

    private void animateSwaRight() {
        ViewUtils.translateViewOffScreenRight(getActivity(), mSevereWeatherAlertsContainer);
    }

    private void animateDrawerSlideOut() {
        ViewUtils.translateViewOffScreenBottom(getActivity(), mBottomSheetDrawerLayout);
    }

    private void animateSlideInTroublesSensorsLayout(final int statusHeight) {
        // Sets the vertical offset first so the horizontal slide runs at the final height instead
        // of animating from y = 0.
        mSensorsTroublesParentLayout.setTranslationY(statusHeight);
        ViewUtils.translateViewOnScreenFromRight(mSensorsTroublesParentLayout, mSensorsTroublesParentLayout.getWidth());
    }

    private void animateArmingSlideUp(final int selectedPartitionId) {
        // The container moves back to translationY 0 over 300 ms, and the security fragment opens
        // in onAnimationEnd. Android also calls onAnimationEnd after a cancel, so a cancelled
        // slide still opens the security screen.
        mArmingContainer.animate()
                .translationY(0)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startNewFragment(AdtSecurityFragment.newInstance(selectedPartitionId), true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void animateSlidePartitionsDown(final int statusHeight) {
        // The center-Y behavior is disabled while the container slides down so it cannot
        // reposition the container mid-animation, and it is re-enabled when the animation ends.
        if (mCenterYBehavior != null) {
            mCenterYBehavior.setEnabled(false);
        }
        mArmingContainer.setVisibility(View.VISIBLE);
        // The animator is stored so updateArmingVideoParams can cancel it when switching to the
        // height behavior.
        mArmingContainerTranslationYViewPropertyAnimator = mArmingContainer.animate()
                .translationY(statusHeight)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mCenterYBehavior != null) {
                            mCenterYBehavior.setEnabled(true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    @Override
    public void clearAlarms(boolean delayDashboardClear) {
        // Clears the alarmed styling on the root and the alarm view's list; the flag is passed on
        // to control whether clearing the dashboard is delayed.
        AdtArmingViewUtils.clearAlarms(mRootView, delayDashboardClear);
        mAlarmView.clearAlarms();
    }

    @Override
    public void showAlarms(ArrayList<AlarmPresentable> alarms,
                           AlarmStatusPresentable alarmStatusPresentable,
                           boolean shouldDelayDashboardShowAlarms,
                           CancelableAlarm cancelableAlarm) {
        // The alarmed background goes on the root, with the delay flag passed on, and the alarm
        // view shows the status and alarm list.
        AdtArmingViewUtils.setAlarmedBackground(mRootView, shouldDelayDashboardShowAlarms);
        mAlarmView.setAlarms(alarmStatusPresentable, alarms);
    }

    @Override
    public void refreshBranding() {
        // brandingProvider comes from the base class and may be null, in which case branding is
        // skipped.
        if (brandingProvider != null) {
            brandingProvider.brandWindow();
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);
        Bundle extras = data.getBundleExtra("extra_args");

        // Handled paths return; every other path is logged below.
        switch (requestCode) {
            // Request codes 4 and 5 share handling. Result 1 tells the presenter a scene dialog
            // closed. Result 4 rebuilds the fragment to open from the serialized
            // LazyFragmentInitializer and its bundle, and then starts it.
            case 4:
            case 5:
                switch (resultCode) {
                    case 1:
                        getPresenter().onSceneDialogFinished(this);
                        return;
                    case 4:
                        if (extras != null) {
                            LazyFragmentInitializer fragmentToLaunch = (LazyFragmentInitializer) extras
                                    .getSerializable("ARG_FRAGMENT_TO_LAUNCH");
                            Bundle bundle = extras.getBundle("ARG_FRAGMENT_BUNDLE");
                            AlarmFragment fragment = (AlarmFragment) fragmentToLaunch.exec(bundle);
                            startNewFragment(fragment, true);
                        }
                        return;
                }
                break;

            // A device tile dialog returning result 4 passes its device id to the presenter.
            case 1:
                switch (resultCode) {
                    case 4:
                        int deviceId = extras.getInt("EXTRA_DEVICE_ID");
                        getPresenter().onDialogFinished(deviceId);
                        return;
                }
                break;

            // The system menu result is handed to OnDialogFinishedDelegate along with the
            // switchers and collapser inherited from the base class.
            case 17:
                new OnDialogFinishedDelegate(
                        resultCode,
                        data,
                        this,
                        this,
                        getResources())
                        .handleResultCode(
                                systemSwitcher,
                                systemGroupSwitcher,
                                spinnerViewCollapser,
                                linkedSystemViewLauncher);
                break;

            // Result 4 from the active sensor dialog is passed on to the presenter with its code.
            case 2:
                switch (resultCode) {
                    case 4:
                        getPresenter().onActiveSensorDialogFinished(resultCode);
                        return;
                }
                break;

            // A thermostat dialog returning result 4 gives the event item and device id to the
            // presenter.
            case 3:
                switch (resultCode) {
                    case 4:
                        int deviceId = extras.getInt("EXTRA_DEVICE_ID");
                        ThermostatEventTransparencyItem thermostatEventTransparencyItem = (ThermostatEventTransparencyItem)
                                extras.getParcelable("EXTRA_EVENT_TRANSPARENCY_ITEM");
                        getPresenter().onThermostatDialogFinished(thermostatEventTransparencyItem, deviceId);
                        break;
                }
                break;

            // These request codes are accepted with no further action.
            case 11:
            case 12:
            case 13:
            case 14:
                // Nothing further to handle for these request codes.
                return;

            // The choice from the non-interactive account dialog is passed to the presenter
            // whatever the result code.
            case 6:
                getPresenter().onErrorDialogFinished(resultCode);
                break;

            // Video dialog results are forwarded to the video card, which handles them itself.
            case 400:
                onVideoDialogFinished(requestCode, resultCode, data);
                return;

            case 1002:
            case 1003:
            case 1007:
                onVideoDialogFinished(requestCode, resultCode, data);
                break;


            // These codes are forwarded to both the severe weather card and the video card; each
            // returns early if its card is missing.
            case 1990:
            case 1991:
            case 1992:
                onSWADialogFinished(requestCode, resultCode);
                onVideoDialogFinished(requestCode, resultCode, data);
                return;

            // An analytics dialog returning result 4 passes the device id, rule index and rule
            // identifier to the presenter.
            case 10:
                switch (resultCode) {
                    case 4:
                        int deviceId = extras.getInt("EXTRA_DEVICE_ID");
                        int selectedRuleIndex = extras.getInt("selectedRuleIndex");
                        BaaCardGroupIdentifier selectedRuleIdentifier = extras.getParcelable("selectedRuleIdentifier");
                        getPresenter().onBaaDialogFinished(deviceId, selectedRuleIndex, selectedRuleIdentifier);
                        break;

                }
                break;

            default:
                break;
        }

        // Reached by any request and result combination that did not return above.
        BaseLogger.e(String.format("Unexepected resultCode=%d, requestCode=%d", resultCode, requestCode));
    }

    /**
     * Forwards the dialog result to the presenter of the severe weather alerts card.
     * @param requestCode A request code to identify the result.
     * @param resultCode A result code.
     */
    private void onSWADialogFinished(int requestCode, int resultCode) {
        // Returns with a warning when the card is missing or has no presenter yet, so the result
        // is dropped instead of throwing.
        CardSWALayout cardSWALayout = (CardSWALayout) getSevereWeatherAlertsCardFragment();
        if (cardSWALayout == null || cardSWALayout.getPresenter() == null) {
            BaseLogger.w("CardSWALayout presenter not found while attempting to forward SWA dialog action");
            return;
        }

        cardSWALayout.getPresenter().onDialogFinished(requestCode, resultCode);
    }

    private void onVideoDialogFinished(int requestCode, int resultCode, Intent data) {
        // Same pattern for the video card: a missing card drops the result after a warning.
        AlarmCardLayout cardVideoFragment = getVideoCardFragment();
        if (cardVideoFragment == null) {
            BaseLogger.w("cardVideoFragment not found while attempting to forward video dialog closing action");
            return;
        }
        cardVideoFragment.onDialogFinished(requestCode, resultCode, data);
    }

    @Override
    public void notifyItemChanged(int position) {
        // Called by the pager when the visible partition page changes; the position is the page
        // index.
        getPresenter().onPartitionChanged(position);
    }

    @Override
    public void notifyItemSelected(PartitionPresentable selectedItem) {
        // Called when the selected partition is tapped; the presenter decides whether to show
        // arming details.
        getPresenter().onArmingContainerClicked(selectedItem);
    }

    /**
     * Gathers the numbers the presenter needs to size the drawer. Handle height is the image
     * height plus one drawer padding; for example 24 + 16 = 40. Row heights of 0 mean they were
     * not measured yet.
     */
    private void callOnDrawerLayout() {
        int drawerHandleHeight = getResources().getDimensionPixelOffset(R.dimen.drawer_handle_image_height);
        int drawerPadding = getResources().getDimensionPixelSize(R.dimen.dashboard_drawer_padding) * 1;
        drawerHandleHeight = drawerHandleHeight + drawerPadding;
        getPresenter().onDrawerLayout(mRecyclerView.getHeight(), mDeviceRowHeight, mWeatherRowHeight, drawerHandleHeight,
                getResources().getDimensionPixelSize(R.dimen.dashboard_drawer_padding));
    }

    private void setRootLayoutOnGlobalLayoutListener() {
        // Removing before adding keeps the listener from being registered twice. requestLayout
        // forces a layout pass so the listener gets a chance to fire.
        removeRootLayoutOnGlobalLayoutListener();
        if (mRootView != null) {
            mRootView.requestLayout();
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewLayoutListener);
        }
    }

    private void removeRootLayoutOnGlobalLayoutListener() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mRootViewLayoutListener);
        }
    }

    /**
     * Whenever mRootView.getHeight has a measured value, inform presenter so the drawer
     * can properly fill the space.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener
            mRootViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Fires once the root has a positive height, reports it, and then removes itself;
            // zero-height passes are ignored.
            if (mRootView != null && mRootView.getHeight() > 0) {
                getPresenter().onRootLayout(mRootView.getHeight());
                removeRootLayoutOnGlobalLayoutListener();
            }
        }
    };

    private void setArmingContainerOnGlobalLayoutListener() {
        // Same remove, request and add pattern as the root listener.
        removeArmingContainerOnGlobalLayoutListener();
        mArmingContainer.requestLayout();
        mArmingContainer.getViewTreeObserver().addOnGlobalLayoutListener(mArmingContainerLayoutListener);
    }

    private void removeArmingContainerOnGlobalLayoutListener() {
        mArmingContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mArmingContainerLayoutListener);
    }

    /**
     * Whenever mArmingContainer.getHeight has a measured value, inform presenter so the drawer
     * can properly fill the space.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener
            mArmingContainerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // After reporting the height, accessibility focus moves from the video container to
            // the arming container. The listener then removes itself so focus moves only once per
            // expectation.
            if (mArmingContainer.getHeight() > 0) {
                getPresenter().onPartitionLayout(mArmingContainer.getHeight());
                // Move accessibility focus from the video container to the arming container.
                mVideoContainer.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
                mArmingContainer.requestFocus();
                mArmingContainer.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                mArmingContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                removeArmingContainerOnGlobalLayoutListener();
            }
        }
    };

    private void setStatusContainerOnGlobalLayoutListener() {
        // Same pattern for the sensors and troubles row.
        removeStatusContainerOnGlobalLayoutListener();
        mSensorsTroublesParentLayout.requestLayout();
        mSensorsTroublesParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mStatusContainerLayoutListener);
    }

    private void removeStatusContainerOnGlobalLayoutListener() {
        mSensorsTroublesParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mStatusContainerLayoutListener);
    }

    /**
     * Whenever mSensorsTroublesParentLayout.getHeight has a measured value, inform presenter so the drawer
     * can properly fill the space.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener
            mStatusContainerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Reports the status row height once it is positive and then stops listening.
            if (mSensorsTroublesParentLayout.getHeight() > 0) {
                getPresenter().onStatusLayout(mSensorsTroublesParentLayout.getHeight());
                removeStatusContainerOnGlobalLayoutListener();
            }
        }
    };

    private final ViewTreeObserver.OnPreDrawListener
            mWeatherViewPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Only measure the weather height if the view has a measured height and the
            // fragment is showing.
            if (mWeatherRowHeight == 0 && mWeatherPagerView.getMeasuredHeight() > 0
                    && isActiveFragment() && mRecyclerView.getHeight() > 0 && mRecyclerView.getAdapter() != null) {
                mWeatherRowHeight = getRowHeight(mWeatherPagerView.getMeasuredHeight(),
                        getResources().getDimensionPixelSize(R.dimen.weather_presentable_tile_margin));
                removeWeatherViewPreDrawListener();
                callOnDrawerLayout();
                return true;
            }
            return true;
        }
    };

    /**
     * See removeOnGlobalLayoutListeners for call.
     */
    private void removeWeatherViewPreDrawListener() {
        // The weather pager may not exist yet, so removal is skipped until a weather tile creates
        // it.
        if (mWeatherPagerView != null) {
            mWeatherPagerView.getViewTreeObserver().removeOnPreDrawListener(mWeatherViewPreDrawListener);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener
            mRecyclerViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Reports the drawer layout once, after removing itself so the report happens only once
        // per install.
        @Override
        public void onGlobalLayout() {
            // Only call callOnDrawerLayout when the adapter is setup, mRecyclerView and the drawer
            // handle have a height and the fragment is showing.
            if (isActiveFragment() && mRecyclerView.getHeight() > 0 && mRecyclerView.getAdapter() != null
                    && mDrawerHandle.getHeight() > 0) {
                removeRecyclerViewOnGlobalLayoutListener();
                callOnDrawerLayout();
            }
        }
    };

    private void setWeatherViewPreDrawListener() {
        // Installs the pre-draw listener only when a weather pager exists, removing any earlier
        // registration first.
        removeWeatherViewPreDrawListener();
        if (mWeatherPagerView != null) {
            mWeatherPagerView.getViewTreeObserver().addOnPreDrawListener(mWeatherViewPreDrawListener);
        }
    }

    private void removeRecyclerViewOnGlobalLayoutListener() {
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mRecyclerViewLayoutListener);
    }

    /**
     * Public, unlike the other setters, but it uses the same remove, request and add pattern.
     */
    public void setRecyclerViewOnGlobalLayoutListener() {
        removeRecyclerViewOnGlobalLayoutListener();
        mRecyclerView.requestLayout();
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mRecyclerViewLayoutListener);
    }

    private void setVideoContainerOnGlobalLayoutListener() {
        // The video container is null after onDestroyView, so setting and removing the listener
        // are both skipped then.
        if (mVideoContainer != null) {
            removeVideoContainerOnGlobalLayoutListener();
            mVideoContainer.requestLayout();
            mVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(mVideoContainerListener);
        }
    }

    private void removeVideoContainerOnGlobalLayoutListener() {
        if (mVideoContainer != null) {
            mVideoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mVideoContainerListener);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener
            mVideoContainerListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The reported height adds the push-to-talk button height to the container height; for
            // example 300 + 48 = 348.
            if (mVideoContainer != null && mVideoContainer.getHeight() > 0) {
                int buttonSize = mVideoContainer.getContext().getResources().getDimensionPixelSize(R.dimen.video_ptt_button_height);
                getPresenter().onVideoLayout(mVideoContainer.getHeight() + buttonSize);
                removeVideoContainerOnGlobalLayoutListener();
            }
        }
    };

    private void setSWAContainerOnGlobalLayoutListener() {
        if (mSevereWeatherAlertsContainer != null) {
            removeSWAContainerOnGlobalLayoutListener();
            mSevereWeatherAlertsContainer.requestLayout();
            mSevereWeatherAlertsContainer.getViewTreeObserver().addOnGlobalLayoutListener(mSWAContainerListener);
        }
    }

    private void removeSWAContainerOnGlobalLayoutListener() {
        if (mSevereWeatherAlertsContainer != null) {
            mSevereWeatherAlertsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mSWAContainerListener);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener
            mSWAContainerListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Reports the SWA container height once it is positive and then removes itself.
            if (mSevereWeatherAlertsContainer != null && mSevereWeatherAlertsContainer.getHeight() > 0) {
                getPresenter().onSWALayout(mSevereWeatherAlertsContainer.getHeight());

                removeSWAContainerOnGlobalLayoutListener();
            }
        }
    };

    /**
     * Called from onStop so no measurement listener, including the weather pre-draw listener,
     * outlives the visible period.
     */
    private void removeOnGlobalLayoutListeners() {
        removeRootLayoutOnGlobalLayoutListener();
        removeArmingContainerOnGlobalLayoutListener();
        removeStatusContainerOnGlobalLayoutListener();
        removeWeatherViewPreDrawListener();
        removeRecyclerViewOnGlobalLayoutListener();
        removeVideoContainerOnGlobalLayoutListener();
        removeSWAContainerOnGlobalLayoutListener();
    }

    private void resetMeasuredHeights() {
        // Zero is the "not measured" value both heights use.
        mDeviceRowHeight = 0;
        mWeatherRowHeight = 0;
    }

    /**
     * Returned as the view the base class uses for swipe refresh.
     */
    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public int getTitleResource() {
        return R.string.adt_dashboard;
    }

    /**
     * These overrides tell the base class how to present this screen: refreshable, portrait only,
     * swipe supported, loading bar used, no back arrow, no action bar shadow, and spinner
     * disabled.
     */
    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public boolean isSpinnerDisabled() {
        return true;
    }

    @Override
    public boolean locksToPortrait() {
        return true;
    }

    /**
     * Intentionally left empty; arming options are not shown from this screen.
     */
    @Override
    public void showArmingOptions(boolean show) {
    }

    @Override
    public boolean showBackArrow() {
        return false;
    }

    @Override
    public boolean supportsSwipe() {
        return true;
    }

    @Override
    public boolean usesLoadingBar() {
        return true;
    }

    /**
     * Adds the margin on both sides; for example a content height of 100 with a margin of 8 gives
     * 116.
     */
    private int getRowHeight(int rowContentHeight, int margin) {
        return rowContentHeight + margin * 2;
    }

    /**
     * Runs after each bind. It first lets the holder do its own measuring: a weather holder
     * installs its pre-draw listener, and a business hour holder writes mDeviceRowHeight directly.
     * Then, only if no device row height is known, it measures this item at most the list width
     * with unlimited height and adds the tile margin on both sides.
     */
    private class RowHeightMeasuringDelegate {

        public void measureHeightIfNecessary(DrawerItemViewHolder viewHolder, int adapterWidth) {
            viewHolder.measureHeightIfNecessary(adapterWidth);

            // Determine the approximate view height of one row.
            if (mDeviceRowHeight == 0) {
                viewHolder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(adapterWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                mDeviceRowHeight = getRowHeight(viewHolder.itemView.getMeasuredHeight(),
                        getResources().getDimensionPixelSize(R.dimen.device_presentable_tile_margin));
            }
        }
    }

    /**
     * Picks a holder class and layout per view type and measures rows as items are bound. View
     * types the switch does not list fall back to the device tile.
     */
    private class AdtDashboardDrawerAdapter extends BaseDashboardDrawerAdapter<DrawerItemViewHolder> {

        private final RowHeightMeasuringDelegate mRowHeightMeasuringDelegate = new RowHeightMeasuringDelegate();

        @Override
        public DrawerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            DrawerItemViewHolder viewHolderToReturn;
            switch (viewType) {
                case 5:
                    // Each case pairs a holder class with its layout; scene tiles reuse the device
                    // tile layout, and type 9 uses the text tile layout through view binding.
                    viewHolderToReturn = new EditDashboardViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.adt_edit_dashboard_row_layout, parent, false));
                    break;

                case 4:
                    viewHolderToReturn = new WeatherViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_layout, parent, false));
                    break;

                case 2:
                    viewHolderToReturn = new ThermostatDevicePresentableViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.thermostat_presentable_tile_view, parent, false));
                    break;

                case 8:
                    viewHolderToReturn = new BusinessHourViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.business_hour_tile_view, parent, false));
                    break;

                case 9:
                    viewHolderToReturn = new BusinessActivityAnalyticsPresentableViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.text_presentable_tile_view, parent, false));
                    break;

                case 3:
                    viewHolderToReturn = new ScenesPresentableViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.device_presentable_tile_view, parent, false));
                    break;

                default:
                    // Devices and all other types that don't need special views.
                    viewHolderToReturn =
                            new DevicePresentableViewHolder(
                                    LayoutInflater.from(parent.getContext()).
                                            inflate(R.layout.device_presentable_tile_view, parent, false));
                    break;
            }
            return viewHolderToReturn;
        }

        @Override
        public void onBindViewHolder(DrawerItemViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Measuring after binding means the row height reflects the bound text and images,
            // using the list's current width.
            mRowHeightMeasuringDelegate.measureHeightIfNecessary(holder, mRecyclerView.getWidth());
        }
    }

    /**
     * Tile that opens the dashboard editor; the tile is enabled or disabled from its presentable.
     */
    private class EditDashboardViewHolder extends DrawerItemViewHolder<EditDashboardPresentable> {
        private EditDashboardPresentable mmPresentable;
        public EditDashboardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getClickableViewId() {
            return R.id.adt_edit_home_screen_tile;
        }

        @Override
        public boolean shouldEnableClickHandlers() {
            return mmPresentable.isEnabled();
        }

        @Override
        public void update(EditDashboardPresentable presentable) {
            // The presentable must be stored before super.update, because updateClickHandlers asks
            // shouldEnableClickHandlers, which reads it.
            mmPresentable = presentable;
            refreshViewState();
            super.update(presentable);
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(itemView, AdtDashboardFragment.this.getString(R.string.edit));
        }

        private void refreshViewState() {
            // Sets the enabled state and matching alpha on the clickable view in one step.
            ViewExtensionsKt.setEnabledAndAlpha(
                    itemView.findViewById(getClickableViewId()),
                    shouldEnableClickHandlers());
        }

        @Override
        public void setToInitialState() {

        }
    }

    /**
     * Shows a temperature view and a mode ring instead of the device icon. init runs from the base
     * class constructor, before this class's field initializers would run. These fields have no
     * initializers, so the values set in init survive; adding an initializer would wipe them.
     */
    public static class ThermostatDevicePresentableViewHolder extends DevicePresentableViewHolder<ThermostatPresentable> {

        AdtThermostatTemperatureView mmTempView;
        ImageView mmThermostatRing;
        FrameLayout mmThermostatView;

        public ThermostatDevicePresentableViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init(View itemView) {
            mmThermostatView = (FrameLayout) itemView.findViewById(R.id.temperature_background);
            mmTempView = (AdtThermostatTemperatureView) itemView.findViewById(R.id.adt_thermostat_temp_view);
            mmThermostatRing = (ImageView) itemView.findViewById(R.id.thermostat_mode_ring);
            super.init(itemView);
        }

        @Override
        protected View getTargetAnimationView() {
            return mmThermostatView;
        }

        @Override
        protected void updatePrimaryDisplay() {
            // The temperature view gets the secondary and tertiary descriptions, and the ring
            // background comes from the presentable.
            mmTempView.updateView(mmDevice.getDeviceSecondaryDescription(), mmDevice.getDeviceTertiaryDescription());
            mmThermostatRing.setBackground(ContextCompat.getDrawable(itemView.getContext(), mmDevice.getBackgroundResId()));
        }

        /**
         * Overridden so setToInitialState does not clear the icon on thermostat tiles.
         */
        @Override
        protected void resetIcon() {
            //do not reset the icon
        }
    }

    /**
     * Base holder for device-like tiles. init is called from the constructor, so subclasses that
     * override it run before their own constructor body.
     */
    public static class DevicePresentableViewHolder<P extends DevicePresentable & TilePresentable> extends DrawerItemViewHolder<P> {
        P mmDevice;
        ImageView mmIcon;
        TextView mmName;
        TextView mmStatus;
        ProgressPulseAnimation mAnimation;

        public DevicePresentableViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        protected void init(View itemView) {
            mmIcon = (ImageView) itemView.findViewById(R.id.device_icon);
            mmName = (TextView) itemView.findViewById(R.id.device_name);
            mmStatus = (TextView) itemView.findViewById(R.id.device_status);
        }

        protected View getTargetAnimationView() {
            return mmIcon;
        }

        @Override
        public void setToInitialState() {
            // Clears the icon and click listeners; listeners cleared here are set again by the
            // next update.
            resetIcon();
            resetClickHandlers();
        }

        protected void resetIcon() {
            // Resource id 0 removes the current image.
            mmIcon.setImageResource(0);
        }

        protected void resetClickHandlers() {
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
        }

        @CallSuper
        @Override
        public void update(P tilePresentable) {
            // The device is stored first because every step after it reads mmDevice. The click
            // handler and TalkBack action are set last, after the display is filled.
            mmDevice = tilePresentable;
            updatePrimaryDisplay();
            updateDeviceDescription();
            updateDeviceStatus();
            updateAnimation();
            updateClickHandlers(tilePresentable);
            updateTalkBackActionDescription(tilePresentable);
        }

        @Override
        public boolean shouldEnableClickHandlers() {
            return mmDevice.isEnabled();
        }

        @Override
        public int getClickableViewId() {
            return R.id.tile_clickable_layout;
        }

        protected void updatePrimaryDisplay() {
            mmIcon.setImageResource(mmDevice.getIconHd());
        }

        protected void updateDeviceDescription() {
            mmName.setText(mmDevice.getDeviceDescription());
        }

        protected void updateDeviceStatus() {
            mmStatus.setText(mmDevice.getDeviceStatusDescription());
        }

        protected void updateAnimation() {
            // Polling devices get a pulse animation on their target view; others have any running
            // pulse stopped.
            if (mmDevice.isDevicePolling()) {
                startPolling();
            } else {
                clearPolling();
            }
        }

        private void updateTalkBackActionDescription(P tilePresentable) {
            String actionDescription = itemView.getContext().getString(R.string.accessibility_view_device_options, mmDevice.getDeviceDescription());
            // When click and long-click use the same Behavior object, TalkBack is given a click
            // action; otherwise it is given a long-click action. This matches the accessibility
            // branch in updateClickHandlers.
            int talkBackActionCode = tilePresentable.getOnClickBehavior() == tilePresentable.getOnLongClickBehavior() ? AccessibilityNodeInfoCompat.ACTION_CLICK : AccessibilityNodeInfoCompat.ACTION_LONG_CLICK;
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(itemView.findViewById(getClickableViewId()), actionDescription, talkBackActionCode);
        }

        public void startPolling() {
            // Builds a new pulse on the target view (the icon by default, the temperature
            // background for thermostats) and the status text.
            mAnimation = new ProgressPulseAnimation(getTargetAnimationView(), mmStatus);
            mAnimation.start();
        }

        public void clearPolling() {
            if (mAnimation != null) {
                // Stops and drops the current pulse; calling it with none running does nothing.
                mAnimation.stop(true);
                mAnimation = null;
            }
        }
    }

    /**
     * Scene tiles pulse for one second per update. clearPolling does nothing, so a later update
     * cannot cut that pulse short.
     */
    public static class ScenesPresentableViewHolder extends DevicePresentableViewHolder<DashboardScenePresentable> {

        public ScenesPresentableViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void startPolling() {
            mAnimation = new ProgressPulseAnimation(getTargetAnimationView(), mmStatus);
            mAnimation.startForXSeconds(1);
        }

        @Override
        public void clearPolling() {}
    }

    public static class BusinessActivityAnalyticsPresentableViewHolder
            extends DevicePresentableViewHolder<BusinessActivityAnalyticsPresentable> {

        private TextPresentableTileViewBinding mmViewBinding;

        public BusinessActivityAnalyticsPresentableViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init(View itemView) {
            super.init(itemView);
            // The binding is made after super.init and is assigned only in init, for the same
            // constructor-order reason as the thermostat holder.
            mmViewBinding = TextPresentableTileViewBinding.bind(itemView);
        }

        @Override
        protected void updatePrimaryDisplay() {
            // Keeps the icon from the base class and adds the text value with the device's status
            // color.
            super.updatePrimaryDisplay();
            mmViewBinding.textValue.setText(mmDevice.getValue(itemView.getContext()));
            mmViewBinding.textValue.setTextColor(mmDevice.getDeviceStatusColor());
        }

    }

    /**
     * Shows the weather tile as a two-page pager. Creating one stores its pager view in the
     * fragment field that the weather measuring code reads.
     */
    private class WeatherViewHolder extends DrawerItemViewHolder<WeatherPresentable> {
        private PagingStateAdapter<PagingWeatherPresentableView, WeatherPresentable> mmWeatherStateAdapter;

        public WeatherViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            mWeatherPagerView = (PagingWeatherPresentableView) itemView.findViewById(R.id.weather_paging_view);

        }

        @Override
        public void update(WeatherPresentable tilePresentable) {
            super.update(tilePresentable);
            // Makes two copies of the same presentable, one in current-summary mode and one in
            // forecast-summary mode, and always starts on page 0.
            final List<WeatherPresentable> weatherPresentables = new ArrayList<>();
            final WeatherPresentable currentSummaryPresentable = new WeatherPresentable(tilePresentable);
            currentSummaryPresentable.setWeatherMode(WeatherPresentable.WeatherMode.CURRENT_SUMMARY);
            final WeatherPresentable forecastSummaryPresentable = new WeatherPresentable(tilePresentable);
            forecastSummaryPresentable.setWeatherMode(WeatherPresentable.WeatherMode.FORECAST_SUMMARY);
            weatherPresentables.add(currentSummaryPresentable);
            weatherPresentables.add(forecastSummaryPresentable);

            // Same rule as the partition pager: rebuild when the adapter is missing or tied to an
            // old view, otherwise update the items.
            if (mmWeatherStateAdapter == null || mmWeatherStateAdapter.hasStaleView(mWeatherPagerView)) {
                mmWeatherStateAdapter = new PagingStateAdapter<>(mWeatherPagerView, new ArrayList<>(weatherPresentables), 0, null);
            } else {
                mmWeatherStateAdapter.updateItems(weatherPresentables, 0);
            }
        }

        @Override
        public void setToInitialState() {
        }

        @Override
        public boolean shouldEnableClickHandlers() {
            // Weather tiles take no clicks, so the clickable view id 0 is never looked up.
            return false;
        }

        @Override
        public int getClickableViewId() {
            return 0;
        }

        @Override
        public void measureHeightIfNecessary(int adapterWidth) {
            // Until the weather row is measured, each bind tells the presenter a weather layout is
            // coming and installs the pre-draw listener that measures it.
            if (mWeatherRowHeight == 0) {
                getPresenter().setExpectingWeatherLayout();
                setWeatherViewPreDrawListener();
            }
        }
    }

    /**
     * Shows the latest business event and gives the whole card a content description made from the
     * event title and time.
     */
    private class BusinessHourViewHolder extends DrawerItemViewHolder<BusinessHourPresentable> {
        private final TextView mmEventTitle;
        private final TextView mmEventTime;
        private final ImageView mmEventGlyph;
        private final CardView mmEntireTile;

        public BusinessHourViewHolder(View itemView) {
            super(itemView);
            mmEventTitle = (TextView)itemView.findViewById(R.id.card_business_hour_event_text);
            mmEventTime = (TextView)itemView.findViewById(R.id.card_business_hour_time_stamp);
            mmEventGlyph = (ImageView)itemView.findViewById(R.id.card_business_hour_status_glyph_medium);
            mmEntireTile = (CardView)itemView.findViewById(R.id.card_adt_business_hour_root);
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mmEntireTile, AdtDashboardFragment.this.getResources().getString(R.string.view_additional_recent_business_events));
        }

        @Override
        public void update(BusinessHourPresentable presentable) {
            super.update(presentable);
            mmEventTitle.setText(presentable.getEventTitle());
            mmEventTime.setText(presentable.getEventTime());
            mmEventGlyph.setImageResource(presentable.getEventGlyph());
            String contentDescription = AdtDashboardFragment.this.getResources().getString(
                    R.string.latest_business_event , mmEventTitle.getText(), mmEventTime.getText());
            mmEntireTile.setContentDescription(contentDescription);
        }

        @Override
        public void measureHeightIfNecessary(int adapterWidth) {
            // Measures the card at most the list width with unlimited height. It overwrites
            // mDeviceRowHeight on every bind, adding the margin and the padding once each; for
            // example 150 + 8 + 12 = 170. Because the height is then non-zero, the shared delegate
            // skips its own measurement.
            itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(adapterWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int viewHeight = itemView.getMeasuredHeight();
            int margin = getResources().getDimensionPixelSize(R.dimen.business_hour_presentable_tile_margin);
            int padding = getResources().getDimensionPixelSize(R.dimen.business_hour_presentable_tile_contents_margin);
            mDeviceRowHeight = viewHeight + margin + padding;
        }

        @Override
        public int getClickableViewId() {
            return R.id.card_adt_business_hour_root;
        }

        @Override
        public boolean shouldEnableClickHandlers() {
            // Business hour cards always accept clicks.
            return true;
        }
    }

    /**
     * Base holder for every drawer tile. update only sets click handlers, and subclasses decide
     * whether clicks are enabled and which child view receives them.
     */
    public static abstract class DrawerItemViewHolder<T extends TilePresentable> extends RecyclerView.ViewHolder implements UpdatableViewHolder<T> {

        public abstract boolean shouldEnableClickHandlers();

        public abstract int getClickableViewId();

        public DrawerItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void update(T tilePresentable) {
            updateClickHandlers(tilePresentable);
        }

        protected void updateClickHandlers(final T tilePresentable) {
            // Nothing is attached when clicks are disabled. Listeners from an earlier bind are not
            // removed here; device holders clear them in setToInitialState.
            if (shouldEnableClickHandlers()) {
                final Behavior onClickBehavior = tilePresentable.getOnClickBehavior();
                if (onClickBehavior != null) {
                    itemView.findViewById(getClickableViewId()).setOnClickListener((view) -> onClickBehavior.performBehavior(tilePresentable));
                }

                final Behavior onLongClickBehavior = tilePresentable.getOnLongClickBehavior();
                if (onLongClickBehavior != null) {
                    AccessibilityManager am = (AccessibilityManager) itemView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                    // With accessibility on and the same Behavior for click and long click, long
                    // click is turned off so assistive tools offer a single action. Otherwise the
                    // long click runs its behavior and consumes the event.
                    if (am.isEnabled() && onLongClickBehavior == onClickBehavior) {
                        itemView.findViewById(getClickableViewId()).setLongClickable(false);
                    } else {
                        itemView.findViewById(getClickableViewId()).setOnLongClickListener((view) -> {
                            onLongClickBehavior.performBehavior(tilePresentable);
                            return true;
                        });
                    }
                }
            }
        }

        /**
         * Default no-op; subclasses override it to reset state.
         */
        public void setToInitialState() {
        }

        /**
         * Default no-op; weather and business hour holders override it to measure their rows.
         */
        public void measureHeightIfNecessary(int adapterWidth) {
        }
    }

}
