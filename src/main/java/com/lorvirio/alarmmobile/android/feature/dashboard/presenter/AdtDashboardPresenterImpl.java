/*
 * Drives a dashboard screen from cached web service responses. A start, a refresh or an incoming
 * update reloads the cached dashboard, security, camera, weather alert, weather and device-list
 * responses, rebuilds the partition pager, the status badges, the video and alert sections and a
 * drawer of device tiles, and pushes them to the attached view. The view then reports measured
 * heights through the on...Layout callbacks into one shared AdtDashboardLayoutParams; recalculate
 * counts drawer rows and, once those params are ready, applies them and runs the entry animations
 * once. Tile actions go through Behavior objects cached per key, and launcher security shortcuts
 * wait for a dashboard response before they are validated and sent as arming commands.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.BaaRuleCardExtensionKt;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.permission.BaaCardPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaItemResourceCollection;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse;
import com.lorvirio.alarmmobile.android.feature.businesshour.presentable.BusinessHourPresentable;
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClient;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClientImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BusinessActivityAnalyticsPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DashboardScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.EditDashboardPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ImageStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.WeatherPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardLayoutParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardView;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.TileTypeEnum;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelperKt;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.TurnLightsOnOffWithDimmingResponse;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemManagerWrapper;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.caregiver.util.SWAHelper;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission.SWAMobilePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.permission.BaaScreenPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.BusinessHourItem;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.util.Behavior;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Presenter for the dashboard view. Most rebuild work reads from mAlarmApplication's response
 * cache rather than from the response objects passed in. Because of this, a refresh only changes
 * the screen once the client has stored a newer response and onUpdate runs.
 */
public class AdtDashboardPresenterImpl extends AlarmPresenterImpl<AdtDashboardView, DashboardClient>
        implements AdtDashboardPresenter
{
    /**
     * Taken once in the constructor and used for arming commands, tile presentables and the card
     * data request. doGetDashboard instead reads the currently selected customer id on every call.
     */
    private final int mCustomerId;

    /**
     * True until the first refreshArmingView. Only that first pass may pick an alarmed partition
     * or pass the greeting text to the partition list.
     */
    private boolean mFirstTimeStarted = true;

    /**
     * Collects the heights the view reports. onStop and every dashboard response replace it with a
     * fresh instance, so all sections must report their heights again before isReadyToRender can
     * be true.
     */
    private AdtDashboardLayoutParams mAdtDashboardLayoutParams;
    /**
     * Drawer tiles in display order. refreshDrawerList assigns a new list on each rebuild, so a
     * reference taken before a rebuild keeps the old tiles.
     */
    private ArrayList<TilePresentableWithFragment> mTileList;
    /**
     * Tile settings entries the user has read permission for, whether or not they are selected or
     * matched to a device. hasEditableTiles reads it. It is cleared only when a tile settings
     * response is cached.
     */
    private final ArrayList<DashboardTileItem> mAllPermittedTiles;
    /**
     * Partitions built by refreshArmingView and indexed by mSelectedPartitionPosition.
     */
    private ArrayList<DevicePresentable> mPartitionList;

    /**
     * Null when there are no open security sensors. refreshStatusView hides the badge in that
     * case.
     */
    private ImageStatusPresentable mActiveSensorsPresentable;
    /**
     * Null when the cached dashboard has no trouble items.
     */
    private ImageStatusPresentable mTroubleConditionsPresentable;

    /**
     * Lazily filled by getBehavior under keys 0 to 3. Each behavior holds the view it was created
     * with, so detachView clears the map.
     */
    private final HashMap<Integer, Behavior> mBehaviorMap;

    /**
     * Set when a dashboard response has been handled, or passed in by the caller. onStart sends a
     * new dashboard request only while this is false, and onStop resets it.
     */
    private boolean mRequestMade;
    /**
     * Keeps the successful-load tracking call to one per presenter.
     */
    private boolean mIsInitialLoad = true;
    /**
     * Kept so onSceneDialogFinished can turn the scene tile's animation back on after its dialog
     * closes.
     */
    private DashboardScenePresentable mDashboardScenePresentable;
    /**
     * Set by refreshWeather when no other drawer tile was built. recalculate then lays out a
     * single row.
     */
    private boolean mShowWeatherOnly;
    /**
     * Limits the entry animations to one run per view. onDestroyView resets it.
     */
    private boolean mAnimationPerformed;
    private SWAHelper mSwaHelper;
    /**
     * True while the error dialog is up. It stops a second error dialog and stops recalculate from
     * laying out an empty dashboard.
     */
    private boolean mIsShowingError;
    /**
     * One-shot action handled in onStart and then set to -1.
     */
    private int mLaunchAction;
    /**
     * Pending launcher shortcut. It is non-null only between onShortcutActions and the next
     * performSecurityShortcut.
     */
    private SecurityShortcutDetails mSecurityShortcutDetails;
    /**
     * Index into mPartitionList. It is changed by pager swipes, the arming details result,
     * shortcut validation and the first alarm check.
     */
    private int mSelectedPartitionPosition = 0;
    private final IMultiSystemAccessManager mMultiSystemAccessManager;

    private final MultiSystemManagerWrapper mMultiSystemManagerWrapper;
    private final AlarmStatusProvider mAlarmStatus;

    /**
     * requestMade true means a dashboard request is already in flight or answered. The first
     * onStart then only renders from the cache.
     */
    public AdtDashboardPresenterImpl(AlarmApplication alarmApplication,
                                  IMultiSystemAccessManager multiSystemAccessManager,
                                  IRequestProcessor requestProcessor,
                                  boolean requestMade,
                                  int launchAction,
                                  AlarmStatusProvider alarmStatus)
    {
        super(alarmApplication, multiSystemAccessManager, requestProcessor);

        mRequestMade = requestMade;
        mCustomerId = alarmApplication.getSelectedCustomerId();
        mAdtDashboardLayoutParams = new AdtDashboardLayoutParams();
        mTileList = new ArrayList<>();
        mAllPermittedTiles = new ArrayList<>();
        mPartitionList = new ArrayList<>();
        mBehaviorMap = new HashMap<>();
        mLaunchAction = launchAction;
        mMultiSystemAccessManager = multiSystemAccessManager;
        mMultiSystemManagerWrapper = new MultiSystemManagerWrapper(multiSystemAccessManager);
        mAlarmStatus = alarmStatus;
    }

    @Override
    public void onStart()
    {
        AdtDashboardView view = getView();
        // The drawer starts closed on every start, which also resets its accessibility importance.
        if (view != null)
        {
            closeDrawer(view);

            if (BaseVersionUtils.isVersionAtLeast15())
            {
                view.removeFitsSystemWindowFromDrawer();
            }
        }

        // Renders at once from a cached dashboard response if there is one. It sends a new request
        // only when none has been made since the last stop.
        doGetDashboard(false, !mRequestMade);

        // -1: no launch action, 20: show the issues dialog
        switch (mLaunchAction)
        {
            case -1:
                break;
            case 20:
                getView().showIssuesDialog();
                // Reset so that a later onStart does not open the issues dialog again.
                mLaunchAction = -1;
                break;
            default:
                BaseLogger.e("Unexpected MainActivity launch action: " + mLaunchAction);
        }
    }

    @Override
    public List<String> getAvailableSystemsDescriptions()
    {
        // With system groups, only the current group, or the selected customer's unit when no
        // group is picked, is offered. Otherwise every available system's unit description is
        // returned.
        if (mMultiSystemAccessManager.canShowSystemGroups())
        {
            String currentGroupDescription;
            if (mMultiSystemAccessManager.isSystemGroupSelected())
            {
                currentGroupDescription = mMultiSystemAccessManager.getGroupName(mMultiSystemAccessManager.getSelectedSystemGroupId());
            }
            else
            {
                // No group selected, go with the selected customer's unit description
                currentGroupDescription = mMultiSystemAccessManager.getSelectedCustomerUnitDescription();
            }
            // Only the selected group is listed
            List<String> currentList = new ArrayList<>(1);
            currentList.add(currentGroupDescription);
            return currentList;
        }
        else
        {
            return mMultiSystemAccessManager.getAvailableSystemsUnitDescriptions();
        }
    }

    @Override
    public boolean shouldEnableSwipe()
    {
        // Swiping between systems is allowed only for up to 8 systems. For example, 8 gives true
        // and 9 gives false.
        return mMultiSystemManagerWrapper.getAvailableSystems().size() <= 8;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AdtDashboardView view = getView();
        // Only results for request code 777 are passed to the video card. All other results are
        // ignored here.
        if (view != null && requestCode == 777)
        {
            view.passGoogleSignInResultToVideoCard(requestCode, resultCode, data);
        }
    }

    @Override
    public int getSelectedSystem()
    {
        if (mMultiSystemAccessManager.canShowSystemGroups())
        {
            // With system groups the first position is always reported
            return 0;
        }

        // Without groups, the position of the selected customer among the available systems is
        // returned.
        return mMultiSystemAccessManager.getSelectedCustomerPosition();
    }

    @Override
    public void onStop()
    {
        // Clearing this makes the next onStart send a fresh dashboard request. The fresh layout
        // params discard heights measured for the old layout.
        mRequestMade = false;
        mAdtDashboardLayoutParams = new AdtDashboardLayoutParams();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Lets the entry animations play again for the next view.
        mAnimationPerformed = false;
    }

    @Override
    public void detachView()
    {
        super.detachView();
        // The lists and cached behaviors refer to the detached view. They are dropped so the next
        // attach rebuilds them against the new view.
        mTileList.clear();
        mPartitionList.clear();
        mBehaviorMap.clear();
        mDashboardScenePresentable = null;
    }

    @Override
    public void doRefreshCalled()
    {
        // resetCache true skips rendering the cached response. The screen updates only when the
        // new GetDashboardResponse arrives in onUpdate.
        doGetDashboard(true, true);
    }

    @Override
    public void onAlarmStatusClicked()
    {
        // Opens arming details for the partition currently shown in the pager.
        getView().showArmingDetails(mPartitionList.get(mSelectedPartitionPosition).getId());
    }

    @Override
    public void onActiveSensorsClicked()
    {
        getView().showActiveSensorDialog();
    }

    @Override
    public void onTroubleConditionsClicked()
    {
        getView().showIssuesDialog();
    }

    @Override
    public void onPartitionChanged(int position)
    {
        // Stored first so that performAlarmableBehavior, and any later rebuild, uses the new
        // position.
        mSelectedPartitionPosition = position;

        if (isViewAttached())
        {
            // Reapplies the alarm-dependent behavior to the cached security list for the newly
            // selected partition.
            performAlarmableBehavior();
        }
    }

    @Override
    public void onSceneDialogFinished(AdtDashboardView view)
    {
        // Does nothing when no scene tile was built in the last drawer rebuild.
        if (mDashboardScenePresentable != null)
        {
            mDashboardScenePresentable.setAnimatePresentable(true);
        }
    }

    @Override
    public void onDialogFinished(int tileId)
    {
        onDialogFinished(tileId, null);
    }

    /**
     * Finds the first drawer tile with the given id. It runs the optional callback and then that
     * tile's on-dialog-finished behavior, so the behavior sees any state the callback set. An
     * unknown id does nothing.
     */
    private void onDialogFinished(int tileId, Consumer<TilePresentable> onFoundAndPerformingBehavior)
    {
        for (TilePresentable tilePresentable : mTileList)
        {
            if (tilePresentable.getTileId() == tileId)
            {
                if (onFoundAndPerformingBehavior != null)
                {
                    onFoundAndPerformingBehavior.accept(tilePresentable);
                }

                performBehavior(tilePresentable.getOnDialogFinishedBehavior(), tilePresentable);
                break;
            }
        }
    }

    @Override
    public void onActiveSensorDialogFinished(int tileId)
    {
        // Only tile id 4 leads on to the arming details screen. Other ids are ignored.
        if (tileId == 4)
        {
            showArmingDetailsFragment();
        }
    }

    @Override
    public void onThermostatDialogFinished(ThermostatEventTransparencyItem thermostatEventTransparencyItem, int requestCode)
    {
        // A non-null item means the thermostat dialog asked for its event details. Otherwise the
        // tile's normal dialog-finished behavior runs.
        if (thermostatEventTransparencyItem != null)
        {
            getView().showThermostatEventTransparencyDetailsFragment(thermostatEventTransparencyItem);
        }
        else
        {
            onDialogFinished(requestCode);
        }
    }

    @Override
    public void onBaaDialogFinished(int requestCode, int selectedRule, BaaCardGroupIdentifier switchingTo)
    {
        // The callback copies the rule chosen in the dialog onto the matching analytics tile
        // before its behavior runs. A tile of any other type with that id just gets its behavior.
        onDialogFinished(requestCode, (tilePresentable) -> {
            if (tilePresentable instanceof BusinessActivityAnalyticsPresentable)
            {
                BusinessActivityAnalyticsPresentable baaTile = (BusinessActivityAnalyticsPresentable) tilePresentable;
                baaTile.setSelectedRuleIdentifier(switchingTo);
                baaTile.setSelectedRuleIndex(selectedRule);
            }
        });
    }

    @Override
    public void onErrorDialogFinished(int requestCode)
    {
        // Cleared so that a later reload may show the error dialog again.
        mIsShowingError = false;

        // Request code 1 opens contact support. Every other code logs the user out.
        if (requestCode == 1)
        {
            getView().showContactSupport();
        }
        else
        {
            getView().logOut();
        }
    }

    @Override
    public void onArmingDetailsFragmentFinished(PresenterMailboxDelegate<Integer> partitionPositionDelegate)
    {
        // Takes the position left by the arming details screen. A missing value selects the first
        // partition.
        final Integer selectedPartitionPosition = partitionPositionDelegate.takeMailboxItem(PresenterCache.INSTANCE);
        mSelectedPartitionPosition = selectedPartitionPosition != null ? selectedPartitionPosition : 0;
    }

    @Override
    public void onDrawerHandleClicked(int callerState)
    {
        // The view may already be detached when the handle click arrives.
        AdtDashboardView view = getView();

        if (view == null)
        {
            return;
        }

        // 4: collapsed, 3: expanded bottom sheet
        if (callerState == BottomSheetBehavior.STATE_COLLAPSED)
        {
            openDrawer(view);
        }
        else if (callerState == BottomSheetBehavior.STATE_EXPANDED)
        {
            closeDrawer(view);
        }
        else
        {
            // Other sheet states, such as dragging or settling, are only logged.
            BaseLogger.e("Unexpected bottom sheet state: " + callerState);
        }
    }

    private void openDrawer(AdtDashboardView view)
    {
        view.openDrawer();
        updateDrawerAccessibilityImportance(view, true);
    }

    private void closeDrawer(AdtDashboardView view)
    {
        view.closeDrawer();
        updateDrawerAccessibilityImportance(view, false);
    }

    private void updateDrawerAccessibilityImportance(AdtDashboardView view, boolean isDrawerFullyExpanded)
    {
        // The device list is exposed to accessibility services when the drawer is fully expanded
        // or when the layout params report a peeking drawer. Otherwise it is hidden from them.
        boolean isRecyclerViewAccessible = isDrawerFullyExpanded || isDrawerPeeking();

        if (isRecyclerViewAccessible)
        {
            view.setRecyclerViewImportantForAccessibility(true);
        }
        else
        {
            view.setRecyclerViewImportantForAccessibility(false);
        }
    }

    @Override
    public void onArmingContainerClicked(DevicePresentable presentable)
    {
        showArmingDetailsFragment();
    }

    @Override
    public void onPartitionLayout(int height)
    {
        BaseLogger.i("onPartitionLayout: armingHeight=" + height);
        // Each layout callback stores one measured height and recalculates. Nothing renders until
        // the layout params have every height they expect.
        mAdtDashboardLayoutParams.mArmingHeight = height;
        recalculate();
    }

    @Override
    public void onStatusLayout(int height)
    {
        BaseLogger.i("onStatusLayout: statusHeight=" + height);
        mAdtDashboardLayoutParams.mStatusHeight = height;
        recalculate();
    }

    @Override
    public void onDrawerLayout(int deviceListHeight, int deviceRowHeight, int weatherHeight, int handleHeight, int bottomPadding)
    {
        BaseLogger.i(String.format("onDrawerLayout: listHeight=%d\n" +
                                   "               deviceRowHeight=%d\n" +
                                   "               weatherHeight=%d\n" +
                                   "               handleHeight=%d\n" +
                                   "               recyclerPadding=%d",
                                   deviceListHeight, deviceRowHeight, weatherHeight, handleHeight, bottomPadding));
        mAdtDashboardLayoutParams.mListHeight = deviceListHeight;
        mAdtDashboardLayoutParams.mRowHeight = deviceRowHeight;
        // The weather height is stored in the non-device row height map under key 4, separate from
        // the device row height.
        mAdtDashboardLayoutParams.mNonDeviceRowHeightMap.put(4, weatherHeight);
        mAdtDashboardLayoutParams.mHandleHeight = handleHeight;
        mAdtDashboardLayoutParams.mRecyclerViewPadding = bottomPadding;
        recalculate();
    }

    @Override
    public void onVideoLayout(int height)
    {
        BaseLogger.i("onVideoLayout: videoHeight=" + height);
        mAdtDashboardLayoutParams.mVideoHeight = height;
        recalculate();
    }

    @Override
    public void onSWALayout(int height)
    {
        BaseLogger.i("onSWALayout: swaHeight=" + height);
        mAdtDashboardLayoutParams.mSWAHeight = height;
        recalculate();
    }

    @Override
    public void onRootLayout(int height)
    {
        BaseLogger.i("onRootLayout: rootLayoutHeight=" + height);
        mAdtDashboardLayoutParams.mScreenHeight = height;
        recalculate();
    }

    @Override
    public void setExpectingWeatherLayout()
    {
        BaseLogger.i("setExpectingWeatherLayout()");
        // Only marks the weather height as expected. The height itself comes in through
        // onDrawerLayout.
        mAdtDashboardLayoutParams.setExpectingWeatherHeight(true);
    }

    @Override
    public void onShortcutActions(ShortcutDetails shortcutDetails)
    {
        if (shortcutDetails instanceof SecurityShortcutDetails)
        {
            // Held until a dashboard response is available. With nothing cached, onUpdate runs it
            // when the next GetDashboardResponse arrives.
            mSecurityShortcutDetails = (SecurityShortcutDetails) shortcutDetails;
            GetDashboardResponse cachedResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);

            if (cachedResponse != null)
            {
                performSecurityShortcut(cachedResponse);
            }
        }
    }

    @Override
    public boolean shouldShowSpinnerSwipe()
    {
        // Delegates to the wrapper's action bar spinner check.
        return mMultiSystemManagerWrapper.hasActionBarSpinner();
    }

    @Override
    public void onMsaSystemSelected(int customerPosition)
    {
        if (getView() != null)
        {
            // Maps the spinner position to a customer id using the wrapper's list of available
            // systems.
            getView().updateSelectedCustomer(mMultiSystemManagerWrapper.getAvailableSystems().get(customerPosition).getCustomerId());
        }
    }

    private void performSecurityShortcut(GetDashboardResponse getDashboardResponse)
    {
        // Converts the stored command type into the arming state to request.
        final ArmingStateEnum commandType = ArmingStateEnum.fromInt(mSecurityShortcutDetails.getCommandType());

        if (validateShortcutAction(mSecurityShortcutDetails, commandType, getDashboardResponse))
        {
            sendArmingCommand(commandType);
        }

        // Cleared whether or not the command was sent, so each shortcut is tried at most once.
        mSecurityShortcutDetails = null;
    }

    /**
     * Checks whether the shortcut's partition exists, the user may arm and the desired state is valid.
     */
    private boolean validateShortcutAction(SecurityShortcutDetails securityShortcut, final ArmingStateEnum desiredArmingState, GetDashboardResponse getDashboardResponse)
    {
        // Falls back to the first partition when no partition has the shortcut's id. An empty
        // mPartitionList makes the shortcut invalid.
        mSelectedPartitionPosition = 0;

        // get partition position
        for (int i = 0; i < mPartitionList.size(); i++)
        {
            // Matches the shortcut's partition by id. For example, partition ids [10, 20] with a
            // shortcut for 20 give position 1. This also moves the selected partition for the
            // pager.
            if (mPartitionList.get(i).getId() == securityShortcut.getPartitionId())
            {
                mSelectedPartitionPosition = i;
                break;
            }
        }

        DevicePresentable partition = mPartitionList.isEmpty() ? null : mPartitionList.get(mSelectedPartitionPosition);
        // Each arming state item is matched to a partition by id.
        ArrayList<ArmingStateItem> armingStateItems = getDashboardResponse.getArmingStateItems();

        if (partition != null && !CollectionUtilsKt.isNullOrEmpty(armingStateItems))
        {
            // Uses the first arming state item whose id equals the chosen partition's id.
            ArmingStateItem armingState = armingStateItems.stream().filter((item) -> item.getId() == partition.getId()).findFirst().orElse(null);

            if (armingState != null)
            {
                // Without arming write permission the code falls through and removes the shortcut.
                boolean hasWritePermissions = hasSufficientPermissions(new ArmingWritePermissionChecker());

                if (hasWritePermissions)
                {
                    // status is hidden, no state check needed
                    if (armingState.isStatusHidden())
                    {
                        return true;
                    }


                    // Disarming is always accepted. Any other target state is checked for the
                    // panel type against the partition's current arming state.
                    if (desiredArmingState == ArmingStateEnum.DISARM ||
                        ArmingUtils.desiredArmingStateIsValidForSinglePartition(getDashboardResponse.getPanelType(),
                            desiredArmingState,
                            armingState.getArmingState()))
                    {
                        return true;
                    }

                    // invalid state, show a message
                    getView().showInvalidArmMessage();
                    return false;
                }
            }
        }

        // remove action because it's invalid (missing partition, no write permission)
        getView().removeInvalidShortcutAndShowDialog(securityShortcut);
        return false;
    }

    private void sendArmingCommand(final ArmingStateEnum command)
    {
        // The command targets only the shortcut's own partition id. It must run before
        // performSecurityShortcut clears mSecurityShortcutDetails.
        final ArrayList<Integer> partitionId = new ArrayList<>();
        partitionId.add(mSecurityShortcutDetails.getPartitionId());

        getClient().sendArmingCommand(mCustomerId, command, mSecurityShortcutDetails.getSelectedArmingOptions(), partitionId);
        // The toast and the end of loading follow the send directly and do not wait for a
        // response.
        getView().showDesiredStateToast(command);
        getView().hideLoading();
    }

    private void recalculate()
    {
        // Layout callbacks can arrive after detach. This early return keeps them from touching a
        // missing view.
        if (!isViewAttached())
        {
            return;
        }
        if (mIsShowingError)
        {
            BaseLogger.i("User has no devices/weather so we don't need to calculate any dashboard view values.");
            return;
        }

        if (mShowWeatherOnly)
        {
            BaseLogger.i("recalculate - showWeatherOnly");
            // Weather-only layout uses zero device rows and one row in total.
            mAdtDashboardLayoutParams.recalculate(0, 1);
        }
        else
        {
            // Tiles with a span above 1 fill a whole row. Those hidden from the peek view are
            // counted apart, so they add to the total row count but not to the peek device rows.
            int numOfFullWidthRowsExceptDeviceRows = 0;
            int numOfHiddenRowsFromPeak = 0;
            for (TilePresentable devicePresentable : mTileList)
            {
                if (devicePresentable.getSpan() > 1)
                {
                    if (devicePresentable.isHiddenFromPeek())
                    {
                        numOfHiddenRowsFromPeak++;
                    }
                    else
                    {
                        numOfFullWidthRowsExceptDeviceRows++;
                    }
                }
            }

            // The remaining tiles are half-width and share rows two at a time.
            final int numDevices = mTileList.size() - numOfHiddenRowsFromPeak - numOfFullWidthRowsExceptDeviceRows;
            // Rounds up the half-width tiles and adds the full-width rows. For example, 7 tiles
            // with one visible and one hidden full-width tile give numDevices 5, so 2 + 1 + 1 = 4
            // device rows and 5 rows in total.
            final int numDeviceRows = (numDevices / 2) + (numDevices % 2) + numOfFullWidthRowsExceptDeviceRows;

            BaseLogger.i("recalculate: numDeviceRows = " + numDeviceRows + ", numRows = "
                         + (numDeviceRows + numOfHiddenRowsFromPeak));
            mAdtDashboardLayoutParams.recalculate(numDeviceRows, numDeviceRows + numOfHiddenRowsFromPeak);
        }

        AdtDashboardView view = getView();
        // Only applies the layout once every expected height has been reported.
        if (view != null && mAdtDashboardLayoutParams.isReadyToRender())
        {
            BaseLogger.i("ReadyToRender");
            view.hideLoading();
            view.setLayoutParams(mAdtDashboardLayoutParams);
            performAnimations(view);
            // Re-syncs accessibility with the drawer's current state under the new layout.
            updateDrawerAccessibilityImportance(view, view.isDrawerExpanded());
        }
    }

    private void performAnimations(AdtDashboardView view)
    {
        if (!mAnimationPerformed)
        {
            // Set before animating, so later recalculations on the same view do not replay the
            // animations.
            mAnimationPerformed = true;

            // Each slide runs only for a section the current layout expects, so hidden sections
            // never animate in.
            if (mAdtDashboardLayoutParams.isExpectingListHeight())
            {
                BaseLogger.i("performAnimations - slideDrawerUpFromBottom");
                view.slideDrawerUpFromBottom(mAdtDashboardLayoutParams.getDrawerAnimationYValues());
            }

            if ((mAdtDashboardLayoutParams.isExpectingArmingHeight() || mAdtDashboardLayoutParams.isExpectingStatusHeight()) &&
                    mAdtDashboardLayoutParams.isCenterYBehaviorEnabled())
            {
                BaseLogger.i("performAnimations - slidePartitionsDownFromTop");
                view.slidePartitionsDownFromTop(mAdtDashboardLayoutParams.getArmingTranslationY());
            }

            if (mAdtDashboardLayoutParams.isExpectingSWAHeight())
            {
                BaseLogger.i("performAnimations - slideSWALeftFromRight");
                view.slideSWALeftFromRight();
            }

            if (mAdtDashboardLayoutParams.isExpectingVideoHeight())
            {
                BaseLogger.i("performAnimations - slideVideoLeftFromRight");
                view.slideVideoLeftFromRight();
            }

        }
    }

    private void performBehavior(Behavior<TilePresentable> behavior, TilePresentable tilePresentable)
    {
        // Tiles without a behavior for this action are ignored.
        if (behavior != null)
        {
            behavior.performBehavior(tilePresentable);
        }
    }

    private void reloadAllDataAndUpdateView()
    {
        AdtDashboardView view = getView();

        if (view != null)
        {
            // Ends any pull-to-refresh indicator before the sections are rebuilt.
            view.setIsRefreshing(false);

            // Each refresh sets its section's expecting flag on the layout params. All four must
            // run before isReadyToRender is checked below.
            refreshVideoView(view);
            refreshSWAView(view);
            refreshDrawerView(view);
            refreshSecurityAndStatus(view);

            if (mAdtDashboardLayoutParams.isReadyToRender())
            {
                view.hideLoading();
            }
            else
            {
                // Tells the view which layouts to expect. Its callbacks then drive recalculate
                // until rendering is ready.
                view.setExpectingLayouts(mAdtDashboardLayoutParams);
            }

            // The error dialog is shown once while no partitions, video or drawer tiles exist. The
            // successful load is tracked only on the first load that has content.
            if (shouldShowError() && !mIsShowingError)
            {
                view.showErrorDialog();
                mIsShowingError = true;
            }
            else if (mIsInitialLoad && !shouldShowError())
            {
                view.trackDashboardLoadSuccessful();
                mIsInitialLoad = false;
            }
        }
    }

    private void refreshSecurityAndStatus(AdtDashboardView view)
    {
        if (view != null)
        {
            // The alarm behavior runs on the cached security list with the current position before
            // refreshArmingView rebuilds the partitions.
            performAlarmableBehavior();
            refreshArmingView(view);
            refreshStatusView(view);
        }
    }

    private void performAlarmableBehavior()
    {
        getAlarmableBehavior().performBehavior(mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse.class), mSelectedPartitionPosition);
    }

    private void refreshArmingView(AdtDashboardView view)
    {
        String failyToArmMessage = null;
        // The greeting text is passed to refreshPartitionList in the message argument. It stays
        // null unless this is the first pass, there is no alarm, the greeting flag is set and the
        // cached greeting is non-empty.
        if (mFirstTimeStarted)
        {
            mFirstTimeStarted = false;

            if (mAlarmStatus.isInAlarm())
            {
                GetSecuritySystemListResponse securityCachedResponse = mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse.class);
                // During an alarm, the first partition that has an alarm is selected. Position 0
                // is used when no security list is cached.
                mSelectedPartitionPosition = securityCachedResponse != null ? securityCachedResponse.getFirstPartitionPositionWithAlarm() : 0;
            }
            else if (mAlarmApplication.getShowGreeting())
            {
                GetDashboardResponse cachedResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);
                if (cachedResponse != null)
                {
                    failyToArmMessage = StringUtils.isNullOrEmpty(cachedResponse.getGreeting()) ? null : cachedResponse.getGreeting();
                }
            }
        }

        // Cleared on every pass, so the greeting can only appear on the first one.
        mAlarmApplication.setShowGreeting(false);

        mPartitionList = AdtArmingViewUtils.refreshPartitionList(mCustomerId,
                                                                 view.getViewContext(),
                                                                 mAlarmApplication.getUberPollingManager(),
                                                                 hasSufficientPermissions(new ArmingReadPermissionChecker()),
                                                                 hasSufficientPermissions(new ArmingWritePermissionChecker()),
                                                                 mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse.class),
                                                                 failyToArmMessage,
                                                                 true);
        // The arming height is expected even when the pager is hidden below.
        mAdtDashboardLayoutParams.setExpectingArmingHeight(true);

        if (!CollectionUtilsKt.isNullOrEmpty(mPartitionList))
        {
            view.setPartitionAdapter(mPartitionList, mSelectedPartitionPosition);
        }
        else
        {
            view.hidePartitionViewPager();
        }
    }

    private void refreshVideoView(AdtDashboardView view)
    {
        final boolean hasVideoPermission = hasSufficientPermissions(new VideoPermissionsChecker());
        final boolean hasDoorbellPermission = hasSufficientPermissions(new DoorbellReadPermissionChecker());

        GetCameraListResponse getCameraListCachedResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);
        GetDoorbellCameraListResponse getDoorbellCameraListCachedResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);

        // Video is shown when the regular camera list, or the doorbell camera list, has at least
        // one camera and the user holds that list's permission.
        if ((getCameraListCachedResponse != null && checkPermissionsAndCameraDevices(hasVideoPermission, getCameraListCachedResponse.getCameraList()))
                    || (getDoorbellCameraListCachedResponse != null && checkPermissionsAndCameraDevices(hasDoorbellPermission, getDoorbellCameraListCachedResponse.getCameraList())))
        {
            mAdtDashboardLayoutParams.setExpectingVideoHeight(true);
            view.refreshVideo();
        }
        else
        {
            mAdtDashboardLayoutParams.setExpectingVideoHeight(false);
            view.hideVideo();
        }
    }

    private void refreshSWAView(AdtDashboardView view)
    {
        // The alert card needs the permission, a cached alert response and an alert the helper
        // accepts as valid. Any other case falls through to hiding it.
        if (mMultiSystemAccessManager.hasSufficientPermissions(new SWAMobilePermissionChecker()))
        {
            GetSevereWeatherAlertResponse getSevereWeatherAlertResponse = mAlarmApplication.getCachedResponse(GetSevereWeatherAlertResponse.class);
            if (getSevereWeatherAlertResponse != null)
            {
                if (getSwaHelper().alertIsValid(getSevereWeatherAlertResponse.getSevereWeatherAlertData().getAlertInfo()))
                {
                    mAdtDashboardLayoutParams.setExpectingSWAHeight(true);
                    view.refreshSevereWeatherAlerts();
                    return;
                }
            }
        }

        mAdtDashboardLayoutParams.setExpectingSWAHeight(false);
        view.hideSevereWeatherAlerts();
    }

    private SWAHelper getSwaHelper()
    {
        // Created on first use and then reused.
        if (mSwaHelper == null)
        {
            mSwaHelper = new SWAHelper();
        }
        return mSwaHelper;
    }

    private boolean checkPermissionsAndCameraDevices(boolean hasPermission, ArrayList<CameraListItem> cameraList)
    {
        // Expects a non-null camera list and checks the permission first.
        return hasPermission && cameraList.size() > 0;
    }

    private void refreshDrawerView(AdtDashboardView view)
    {
        refreshDrawerList(view);

        // An empty tile list hides the drawer and removes the list height from what the layout
        // waits for.
        if (!mTileList.isEmpty())
        {
            mAdtDashboardLayoutParams.setExpectingListHeight(true);
            view.setDrawerAdapter(mTileList);
        }
        else
        {
            mAdtDashboardLayoutParams.setExpectingListHeight(false);
            view.hideDrawer();
        }
    }

    private void refreshDrawerList(AdtDashboardView view)
    {
        // The order matters. The business hour tile comes first, then device tiles in settings
        // order, then the single-tile check, the edit tile and finally weather. So a lone business
        // hour or device tile becomes full width before the others are added.
        mTileList = new ArrayList<>();

        refreshBusinessHourTile();
        refreshTiles();
        checkForSingleDeviceTile();
        refreshEditDashboard();
        refreshWeather(view);
    }

    private void refreshTiles()
    {
        // Without a cached tile settings response no device tiles are built, and
        // mAllPermittedTiles keeps its previous entries.
        GetDashboardTileSettingsResponse getDashboardTileSettingsCachedResponse = mAlarmApplication.getCachedResponse(GetDashboardTileSettingsResponse.class);

        if (getDashboardTileSettingsCachedResponse != null)
        {
            // Cleared before the add methods append to it, so hasEditableTiles reflects only the
            // current settings.
            mAllPermittedTiles.clear();

            BaaDashboardCardDataResponse baaDashboardCardDataCachedResponse = mAlarmApplication.getCachedResponse(BaaDashboardCardDataResponse.class);

            // When any analytics tile is configured but no card data is cached, the data is
            // requested. Its response reaches onUpdate, which rebuilds the drawer and
            // recalculates.
            if (getDashboardTileSettingsCachedResponse.getTiles().stream().anyMatch(tile -> tile.getTileType() == TileTypeEnum.DASHBOARD_TILE_TYPE_BAA_RULE
                                                                                            || tile.getTileType() == TileTypeEnum.DASHBOARD_TILE_TYPE_BAA_RULE_GROUP)
                && (baaDashboardCardDataCachedResponse == null) && getClient() != null)
            {
                getClient().getBaaDashboardCardData(mCustomerId);
            }

            // Builds id-keyed lookups from the cached device lists so each tile setting can find
            // its device by tile id.
            DeviceItemsKeyedOnIdsMaps maps = new DeviceItemsKeyedOnIdsMaps.Builder()
                    .lightsListResponse(mAlarmApplication.getCachedResponse(GetLightsListResponse.class))
                    .garageDoorsListResponse(mAlarmApplication.getCachedResponse(GetGarageDoorsListResponse.class))
                    .locksListResponse(mAlarmApplication.getCachedResponse(GetLocksListResponse.class))
                    .thermostatListResponse(mAlarmApplication.getCachedResponse(GetThermostatsListResponse.class))
                    .readersListResponse(mAlarmApplication.getCachedResponse(GetReadersListResponse.class))
                    .businessAnalyticsListResponse(baaDashboardCardDataCachedResponse)
                    .build();


            // Tile order follows the settings response. Unknown tile types add nothing.
            for (final DashboardTileItem tile : getDashboardTileSettingsCachedResponse.getTiles())
            {
                switch (tile.getTileType())
                {
                    case DASHBOARD_TILE_TYPE_GARAGE_DOOR:
                        addGarageDoor(tile, maps.getGarageDoorItemMap(), tile.isUserEditable());
                        break;
                    case DASHBOARD_TILE_TYPE_LOCK:
                        addLock(tile, maps.getLockItemMap(), tile.isUserEditable());
                        break;
                    case DASHBOARD_TILE_TYPE_LIGHT_GROUP:
                        addLightGroup(tile, maps.getLightGroupMap(), tile.isUserEditable());
                        break;
                    case DASHBOARD_TILE_TYPE_THERMOSTAT:
                        addThermostat(tile, maps.getThermostatItemMap(), tile.isUserEditable());
                        break;
                    case DASHBOARD_TILE_TYPE_ACCESS_CONTROL:
                        addReaderItem(tile, maps.getReaderItemMap(), tile.isUserEditable());
                        break;
                    case DASHBOARD_TILE_TYPE_INDIVIDUAL_LIGHT:
                        addLight(tile, maps.getLightItemMap(), tile.isUserEditable());
                        break;
                    case DASHBOARD_TILE_TYPE_SCENE:
                        addSceneIcon(tile, getView());
                        break;
                    case DASHBOARD_TILE_TYPE_BAA_RULE:
                    case DASHBOARD_TILE_TYPE_BAA_RULE_GROUP:
                        addBusinessActivityAnalytics(tile, maps.getBusinessActivityAnalytics(), tile.isUserEditable());
                        break;
                    default:
                }
            }
        }
    }

    private void refreshBusinessHourTile()
    {
        GetBusinessHourEventHistoryResponse cached = mAlarmApplication.getCachedResponse(GetBusinessHourEventHistoryResponse.class);
        // Uses only the first history item, shown as a tile with its relative time and event
        // glyph. It opens a dialog through behavior key 0.
        if (cached != null)
        {
            ArrayList<EventHistoryItem> eventHistoryItems = cached.getHistoryItems();
            if (eventHistoryItems != null && !eventHistoryItems.isEmpty())
            {
                EventHistoryItem eventHistoryItem = eventHistoryItems.get(0);
                BusinessHourItem businessHourItem = new BusinessHourItem(eventHistoryItem, eventHistoryItem.getEventDate(), mAlarmApplication.getContext(), null);
                mTileList.add(new BusinessHourPresentable(
                        mCustomerId,
                        businessHourItem.getEventDescription(),
                        businessHourItem.getBusinessHourRelativeTime(eventHistoryItem.getEventDateParsed(), mAlarmApplication.getContext()),
                        HistoryHelperKt.getBusinessHourEventTypeGlyph(eventHistoryItem.getEventTypeId(), true),
                        getBehavior(0)
                ));
            }
        }
    }

    private void refreshEditDashboard()
    {
        // The edit tile appears only when some permitted tile is user-editable. Its last argument
        // carries the mobile web services write permission.
        if (hasEditableTiles())
        {
            mTileList.add(new EditDashboardPresentable(
                            mCustomerId,
                            getEditDashboardClickBehavior(),
                            hasSufficientPermissions(new MobileWebServicesWritePermissionChecker())
            ));
        }
    }

    private boolean hasEditableTiles()
    {
        for (DashboardTileItem tile : mAllPermittedTiles)
        {
            if (tile.isUserEditable())
            {
                return true;
            }
        }

        return false;
    }

    private Behavior<TilePresentable> getEditDashboardClickBehavior()
    {
        return getBehavior(3);
    }

    private boolean shouldShowError()
    {
        // True only when the partition list is empty and neither video nor drawer tiles are
        // expected. Alert and status badges do not count.
        return !(!CollectionUtilsKt.isNullOrEmpty(mPartitionList) || mAdtDashboardLayoutParams.isExpectingVideoHeight() || mAdtDashboardLayoutParams.isExpectingListHeight());
    }

    private void checkForSingleDeviceTile()
    {
        // Called before the edit and weather tiles are added, so it counts only the business hour
        // and device tiles.
        if (mTileList.size() == 1)
        {
            // a single tile takes the full width
            mTileList.get(0).setSpan(2);
        }
    }

    private void addReaderItem(DashboardTileItem tile, HashMap<Integer, ReaderItem> readerItemMap, boolean isUserEditable)
    {
        // Read permission decides whether the tile counts as permitted at all. Only a selected
        // tile whose id matches a fetched device becomes a presentable. Unselected or unmatched
        // tiles are still recorded for the edit-dashboard check.
        if (hasSufficientPermissions(new AccessControlReadPermissionChecker()))
        {
            if (tile.getSelected())
            {
                ReaderItem readerItem = readerItemMap.get(tile.getId());

                if (readerItem != null)
                {
                    // The write permission goes both into the params and into the factory.
                    boolean writePermAccessControl = hasSufficientPermissions(new AccessControlWritePermissionChecker());
                    PresentableParams params = new PresentableParams(
                            writePermAccessControl,
                            getShowDialogBehavior(),
                            getShowDialogBehavior(),
                            getGoToFeatureScreenBehavior(),
                            ItemResourceUtils.getReaderResources(mAlarmApplication.getContext()),
                            true,
                            null,
                            isUserEditable
                    );
                    mTileList.add(PresentableFactoryUtils.getReaderPresentableFactory(
                            mAlarmApplication,
                            writePermAccessControl
                    ).newPresentable(readerItem, params));
                }
            }
            mAllPermittedTiles.add(tile);
        }
    }

    private void addLock(DashboardTileItem tile, HashMap<Integer, LockItem> lockItemMap, boolean isUserEditable)
    {
        // Follows the same permission, selection and lookup pattern as the reader tile, using the
        // lock map and lock resources.
        if (hasSufficientPermissions(new LocksInAppReadPermissionsChecker()))
        {
            if (tile.getSelected())
            {
                LockItem lockItem = lockItemMap.get(tile.getId());

                if (lockItem != null)
                {
                    boolean writePermLocks = hasSufficientPermissions(new LocksInAppWritePermissionsChecker());
                    PresentableParams params = new PresentableParams(
                            writePermLocks,
                            getShowDialogBehavior(),
                            getShowDialogBehavior(),
                            getGoToFeatureScreenBehavior(),
                            ItemResourceUtils.getLockResources(mAlarmApplication.getContext()),
                            true,
                            null,
                            isUserEditable
                    );
                    mTileList.add(PresentableFactoryUtils.getLockPresentableFactory(
                            mAlarmApplication,
                            writePermLocks
                    ).newPresentable(lockItem, params));
                }
            }
            mAllPermittedTiles.add(tile);
        }
    }

    private void addGarageDoor(DashboardTileItem tile, HashMap<Integer, GarageDoorItem> garageDoorItemMap, boolean isUserEditable)
    {
        // Same pattern, but resources and factory come from the garage resources cache, and the
        // factory also gets the offline status permission.
        if (hasSufficientPermissions(new GarageDoorsReadPermissionChecker()))
        {
            if (tile.getSelected())
            {
                GarageDoorItem garageDoorItem = garageDoorItemMap.get(tile.getId());

                if (garageDoorItem != null)
                {
                    boolean writePermGarageDoor = hasSufficientPermissions(new GarageDoorsWritePermissionChecker());
                    PresentableParams params = new PresentableParams(
                            writePermGarageDoor,
                            getShowDialogBehavior(),
                            getShowDialogBehavior(),
                            getGoToFeatureScreenBehavior(),
                            GarageResourcesCache.getResources(mAlarmApplication.getContext()),
                            true,
                            null,
                            isUserEditable
                    );
                    mTileList.add(GarageResourcesCache.getPresentableFactory(
                            mAlarmApplication,
                            writePermGarageDoor,
                            hasSufficientPermissions(new OfflineStatusPhaseOnePermissionsChecker())
                    ).newPresentable(garageDoorItem, params));
                }
            }
            mAllPermittedTiles.add(tile);
        }
    }

    private void addLightGroup(DashboardTileItem tile, HashMap<Integer, LightGroupItem> lightGroupMap, boolean isUserEditable)
    {
        // Light groups share the lights read and write permissions with individual lights.
        if (hasSufficientPermissions(new LightsInAppReadPermissionsChecker()))
        {
            if (tile.getSelected())
            {
                LightGroupItem lightGroupItem = lightGroupMap.get(tile.getId());

                if (lightGroupItem != null)
                {
                    boolean writePermLights = hasSufficientPermissions(new LightsInAppWritePermissionsChecker());
                    PresentableParams params = new PresentableParams(
                            writePermLights,
                            getShowDialogBehavior(),
                            getShowDialogBehavior(),
                            getGoToFeatureScreenBehavior(),
                            ItemResourceUtils.getLightGroupResources(mAlarmApplication.getContext()),
                            true,
                            null,
                            isUserEditable
                    );
                    mTileList.add(PresentableFactoryUtils.getLightGroupPresentableFactory(
                            mAlarmApplication,
                            writePermLights
                    ).newPresentable(lightGroupItem, params));
                }
            }
            mAllPermittedTiles.add(tile);
        }
    }

    private void addLight(DashboardTileItem tile, HashMap<Integer, LightItem> lightItemMap, boolean isUserEditable)
    {
        // Same pattern as the other device tiles.
        if (hasSufficientPermissions(new LightsInAppReadPermissionsChecker()))
        {
            if (tile.getSelected())
            {
                LightItem lightItem = lightItemMap.get(tile.getId());

                if (lightItem != null)
                {
                    boolean writePermLights = hasSufficientPermissions(new LightsInAppWritePermissionsChecker());
                    // The light tile gets a light command behavior bound to the client and this
                    // item in the slot where the other tiles pass the show-dialog behavior.
                    PresentableParams params = new PresentableParams(
                            writePermLights,
                            new AdtDashboardSendLightCommandBehavior(getClient(), lightItem),
                            getShowDialogBehavior(),
                            getGoToFeatureScreenBehavior(),
                            ItemResourceUtils.getLightResources(mAlarmApplication.getContext()),
                            true,
                            null,
                            isUserEditable);
                    mTileList.add(PresentableFactoryUtils.getLightPresentableFactory(
                            mAlarmApplication,
                            writePermLights
                    ).newPresentable(lightItem, params));
                }
            }
            mAllPermittedTiles.add(tile);
        }
    }

    private void refreshWeather(AdtDashboardView view)
    {
        // Decided before the weather tile is added, so weather-only means no business hour, device
        // or edit tile was built.
        mShowWeatherOnly = CollectionUtilsKt.isNullOrEmpty(mTileList);
        GetWeatherForecastSummariesResponse getWeatherForecastSummariesCachedResponse = mAlarmApplication.getCachedResponse(GetWeatherForecastSummariesResponse.class);

        if (getWeatherForecastSummariesCachedResponse != null && !CollectionUtilsKt.isNullOrEmpty(getWeatherForecastSummariesCachedResponse.getForecasts()))
        {
            // The weather tile is added even in weather-only mode. The last flag is false in that
            // case.
            WeatherPresentable weatherModel = new WeatherPresentable(getWeatherForecastSummariesCachedResponse.getForecasts(), WeatherPresentable.WeatherMode.COMBINED_SUMMARY, !mShowWeatherOnly);
            mTileList.add(weatherModel);
        }

        if (mShowWeatherOnly)
        {
            // Weather-only mode switches the view layout even when no forecasts are cached.
            view.showWeatherOnlyView();
        }
    }

    private void addThermostat(DashboardTileItem tile, HashMap<Integer, ThermostatItem> thermostatItemMap, boolean isUserEditable)
    {
        // Same pattern as the other device tiles, using thermostat permissions and resources.
        if (hasSufficientPermissions(new ThermostatsReadPermissionChecker()))
        {
            if (tile.getSelected())
            {
                ThermostatItem thermostatItem = thermostatItemMap.get(tile.getId());

                if (thermostatItem != null)
                {
                    boolean writePermThermostat = hasSufficientPermissions(new ThermostatsWritePermissionChecker());
                    PresentableParams params = new PresentableParams(
                            writePermThermostat,
                            getShowDialogBehavior(),
                            getShowDialogBehavior(),
                            getGoToFeatureScreenBehavior(),
                            ItemResourceUtils.getThermostatResources(mAlarmApplication.getContext()),
                            true,
                            null,
                            isUserEditable
                    );
                    mTileList.add(PresentableFactoryUtils.getThermostatPresentableFactory(
                            mAlarmApplication,
                            writePermThermostat
                    ).newPresentable(thermostatItem, params));
                }
            }
            mAllPermittedTiles.add(tile);
        }
    }

    private void addBusinessActivityAnalytics(DashboardTileItem tile, HashMap<Integer, BaaCardGroup> businessActivityAnalyticsItemMap, boolean isUserEditable)
    {
        // Only selected tiles whose card group has cards and yields a resource collection from its
        // first card are shown.
        if (hasSufficientPermissions(new BaaCardPermissionChecker()))
        {
            if (tile.getSelected())
            {
                BaaCardGroup baaCardGroup = businessActivityAnalyticsItemMap.get(tile.getId());

                if (baaCardGroup != null && !baaCardGroup.getCards().isEmpty())
                {
                    BaaItemResourceCollection baaItemResourceCollection =
                            BaaRuleCardExtensionKt.getCollection(baaCardGroup.getCards().get(0), mAlarmApplication.getContext());

                    if (baaItemResourceCollection != null)
                    {
                        // Without the analytics screen permission the tile has no go-to-screen
                        // behavior, and that action does nothing.
                        Behavior<TilePresentable> activityAnalytics = mMultiSystemAccessManager.hasSufficientPermissions(new BaaScreenPermissionChecker()) ? getGoToFeatureScreenBehavior() : null;

                        // The first argument is fixed to true here, unlike the permission-based
                        // value the other device tiles pass.
                        PresentableParams params = new PresentableParams(
                                true,
                                getShowDialogBehavior(),
                                getShowDialogBehavior(),
                                activityAnalytics,
                                baaItemResourceCollection,
                                true,
                                null,
                                isUserEditable
                        );
                        BusinessActivityAnalyticsPresentable baaTile = PresentableFactoryUtils.getBaaPresentableFactory(mAlarmApplication, true, baaItemResourceCollection).newPresentable(baaCardGroup, params);
                        mTileList.add(baaTile);
                    }
                }
            }

            mAllPermittedTiles.add(tile);
        }
    }

    private void addSceneIcon(DashboardTileItem tile, AdtDashboardView view)
    {
        // Scene tiles need the execute-actions write permission.
        if (hasSufficientPermissions(new ExecuteActionsWritePermissionChecker()))
        {
            if (tile.getSelected())
            {
                GetActionSetsResponse getActionSetsCachedResponse = mAlarmApplication.getCachedResponse(GetActionSetsResponse.class);

                if (getActionSetsCachedResponse != null)
                {
                    ArrayList<ActionSet> actionSets = getActionSetsCachedResponse.getActionSets();

                    // At most one scene tile is added, and only if some cached action set has at
                    // least one action. The reference is kept for onSceneDialogFinished.
                    for (ActionSet actionSet : actionSets)
                    {
                        if (actionSet.getBaseActions().size() > 0)
                        {
                            mDashboardScenePresentable = new DashboardScenePresentable(
                                    mCustomerId,
                                    true,
                                    false,
                                    getShowDialogBehavior(),
                                    view.getViewContext(),
                                    tile.getId()
                            );
                            mTileList.add(mDashboardScenePresentable);
                            break;
                        }
                    }
                }
            }
            mAllPermittedTiles.add(tile);
        }
    }

    private void refreshStatusView(AdtDashboardView view)
    {
        // With no cached dashboard response the badges keep the values from the last rebuild.
        refreshStatusPresentables();
        if (mActiveSensorsPresentable == null)
        {
            view.hideActiveSensors();
        }
        else
        {
            // The status height is expected if either badge is shown. It is dropped only when both
            // badges are null.
            mAdtDashboardLayoutParams.setExpectingStatusHeight(true);
            view.showActiveSensors(mActiveSensorsPresentable);
        }

        if (mTroubleConditionsPresentable == null)
        {
            view.hideTroubleConditions();
        }
        else
        {
            mAdtDashboardLayoutParams.setExpectingStatusHeight(true);
            view.showTroubleConditions(mTroubleConditionsPresentable);
        }

        if (mActiveSensorsPresentable == null && mTroubleConditionsPresentable == null)
        {
            mAdtDashboardLayoutParams.setExpectingStatusHeight(false);
        }
    }

    private void refreshStatusPresentables()
    {
        GetDashboardResponse dashboardCachedResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);
        if (dashboardCachedResponse != null)
        {
            refreshActiveSensors(dashboardCachedResponse.getSensorStatusItems());
            refreshTroubleConditions(dashboardCachedResponse.getTroubleItems());
        }
    }

    private void refreshActiveSensors(ArrayList<SensorStatusItem> sensorStatusItems)
    {
        // Counts open sensors that are security sensors. For example, 3 open sensors of which 2
        // are security sensors give a badge of 2.
        List<SensorStatusItem> activeSensors = AdtArmingViewUtils.getOpenSensors(sensorStatusItems).stream()
                .filter(SensorStatusItem::isSecuritySensor)
                .collect(Collectors.toList());

        if (!activeSensors.isEmpty())
        {
            mActiveSensorsPresentable = new ImageStatusPresentable(GlyphConstants.SENSOR_OPEN, activeSensors.size());
        }
        else
        {
            mActiveSensorsPresentable = null;
        }
    }

    private void refreshTroubleConditions(ArrayList<TroubleItem> troubleConditionList)
    {
        // A null or empty trouble list removes the badge.
        if (!CollectionUtilsKt.isNullOrEmpty(troubleConditionList))
        {
            mTroubleConditionsPresentable = new ImageStatusPresentable(GlyphConstants.WARNING, troubleConditionList.size());
        }
        else
        {
            mTroubleConditionsPresentable = null;
        }
    }

    private void showArmingDetailsFragment()
    {
        // Uses the partition that is currently selected.
        getView().showArmingDetails(mPartitionList.get(mSelectedPartitionPosition).getId());
    }

    private Behavior getGoToFeatureScreenBehavior()
    {
        return getBehavior(1);
    }

    private Behavior getShowDialogBehavior()
    {
        return getBehavior(0);
    }

    private AdtAlarmableBehavior getAlarmableBehavior()
    {
        // Key 2 always creates an AdtAlarmableBehavior, which this cast relies on.
        return (AdtAlarmableBehavior) getBehavior(2);
    }

    // Keys: 0 = show dialog, 1 = go to feature screen, 2 = alarmable, 3 = edit dashboard
    private Behavior<TilePresentable> getBehavior(int behaviorKey)
    {
        // Behaviors are created on first request and reused. They keep the view from the time they
        // were made, and the alarmable one keeps the arming read permission from then too.
        if (!mBehaviorMap.containsKey(behaviorKey))
        {
            Behavior newBehavior = null;
            switch (behaviorKey)
            {
                case 0:
                    newBehavior = new AdtDashboardShowDialogBehavior(getView());
                    break;
                case 2:
                    newBehavior =
                            new AdtAlarmableBehavior<>(getView(),
                                                       mAlarmStatus,
                                                       getView().getViewContext(),
                                                       hasSufficientPermissions(new ArmingReadPermissionChecker()));
                    break;
                case 1:
                    newBehavior = new AdtDashboardGoToFeatureScreenBehavior(getView());
                    break;
                case 3:
                    newBehavior = new AdtEditDashboardClickBehavior(getView());
                    break;
                default:
                    // An unknown key is only logged. Nothing is cached and null is returned.
                    BaseLogger.w(String.format("Unexpected behaviorKey found: %d", behaviorKey));
            }

            if (newBehavior != null)
            {
                mBehaviorMap.put(behaviorKey, newBehavior);
            }
        }

        return mBehaviorMap.get(behaviorKey);
    }

    private void doGetDashboard(boolean resetCache, boolean sentGetDashboardRequest)
    {
        // With resetCache false, a cached dashboard response is rendered at once, before any new
        // request.
        if (!resetCache)
        {
            GetDashboardResponse getDashboardCachedResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);

            if (getDashboardCachedResponse != null)
            {
                reloadAllDataAndUpdateView();
            }
        }

        if (sentGetDashboardRequest)
        {
            // Reads the currently selected customer and tells the request whether an alarm is
            // active.
            getClient().doGetDashboardRequest(mAlarmApplication.getSelectedCustomerId(), mAlarmStatus.isInAlarm());
        }
    }

    private void handleGetDashboardResponse()
    {
        BaseLogger.i("handleGetDashboardResponse");
        // Marks the request as answered so onStart will not repeat it.
        mRequestMade = true;
        // A fresh params object makes every section report its height again for the new data.
        mAdtDashboardLayoutParams = new AdtDashboardLayoutParams();

        reloadAllDataAndUpdateView();
    }

    private boolean isDrawerPeeking()
    {
        return mAdtDashboardLayoutParams.isDrawerPeeking();
    }

    @Override
    protected DashboardClient createClient()
    {
        // The presenter is passed in as the listener, so responses and polling starts come back
        // through onUpdate and onPollingStarted.
        return new DashboardClientImpl(mAlarmApplication, mRequestProcessor, this, mAlarmApplication.getUberPollingManager());
    }

    @Override
    public void onPollingStarted(Bundle extras)
    {
        AdtDashboardView view = getView();

        if (view != null)
        {
            // Every poll start notifies the view that device data changed.
            view.notifyDeviceDataChanged();
            String firePollClassName = extras.getString("REQUEST_CLASS");

            // Only a security system list poll rebuilds the partition and status sections.
            if (SecuritySystemListRequest.class.getCanonicalName().equals(firePollClassName))
            {
                refreshSecurityAndStatus(view);
            }
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle extras)
    {
        AdtDashboardView view = getView();

        if (view != null)
        {
            // A dashboard response reloads every section from the cache.
            if (response instanceof GetDashboardResponse)
            {
                handleGetDashboardResponse();

                // Runs after the reload, so shortcut validation sees the rebuilt partition list.
                if (mSecurityShortcutDetails != null)
                {
                    performSecurityShortcut((GetDashboardResponse) response);
                }
            }
            else if (response instanceof TurnLightsOnOffWithDimmingResponse)
            {
                // Device and action responses rebuild only the drawer and do not recalculate the
                // layout.
                refreshDrawerView(view);
            }
            else if (response instanceof GetLocksListResponse)
            {
                refreshDrawerView(view);
            }
            else if (response instanceof GetLightsListResponse)
            {
                refreshDrawerView(view);
            }
            else if (response instanceof GetGarageDoorsListResponse)
            {
                refreshDrawerView(view);
            }
            else if (response instanceof GetThermostatsListResponse)
            {
                refreshDrawerView(view);
            }
            else if (response instanceof ExecuteActionSetResponse)
            {
                refreshDrawerView(view);
            }
            else if (response instanceof GetReadersListResponse)
            {
                refreshDrawerView(view);
            }
            else if (response instanceof GetSecuritySystemListResponse)
            {
                // A new security list rebuilds the partitions and status badges only.
                refreshSecurityAndStatus(view);
            }
            else if (response instanceof BaaDashboardCardDataResponse)
            {
                // Card data can add analytics tiles, so the drawer is rebuilt and the row count
                // recalculated at once.
                refreshDrawerView(view);
                recalculate();
            }
        }
    }
}
