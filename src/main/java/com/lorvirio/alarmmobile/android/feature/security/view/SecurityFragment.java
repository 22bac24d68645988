/*
 * Shows the arming state of a security system's partitions and lets the user select partitions and
 * send disarm, arm stay or arm away commands. In onStart the screen draws at once from cached list
 * responses, otherwise it shows a loading bar. Responses arrive in doHandleUpdate and go to
 * updateUIWithSecuritySystemListResponse, where setArmingStates chooses between one large status
 * view (exactly one partition) and a list of checkbox rows. Button clicks open a confirmation
 * dialog; onDialogFinished then either sends the command or opens BypassSensorsFragment.
 * mSinglePartitionMode, mSingleArmingStateItem, mArmingStateViewItems and mSelectedPartitionIds
 * are shared by nearly every method and must stay consistent with one another.
 */
package com.lorvirio.alarmmobile.android.feature.security.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.ArmingButtonsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DeviceCheckboxRowBinding;
import com.lorvirio.alarmmobile.android.databinding.SecurityFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SecurityFragmentScrollableContentBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.builder.DeviceSettingFrameworkBuilder;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.permissions.GetPanelDeviceSettingsPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl;
import com.lorvirio.alarmmobile.android.feature.nami.util.NamiHostConfigurationParams;
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.GenerateNamiSessionCodeRequest;
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.GetNamiSdkConfigurationRequest;
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse;
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse;
import com.lorvirio.alarmmobile.android.feature.security.adapter.BypassOptionsButtonViewClickLogic;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingConfirmationModel;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingOptionEnumUtilsKt;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.fragment.LocalPanicFragment;
import com.lorvirio.alarmmobile.android.permission.LocalPanicReadPermissionChecker;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.collection.ResTuple;
import com.lorvirio.alarmmobile.commonui.util.ImageViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.optional.ui.fragment.NamiHostFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SecurityFragment extends AlarmFragment implements AnalyticsFeatureScreen {

    @Override
    public String getAnalyticsFeatureScreenName() {
        // Fixed screen name reported through AnalyticsFeatureScreen.
        return "security";
    }

    /**
     * Partitions from the latest security-system list response. setArmingStates replaces the whole
     * list, and the panic button passes it unfiltered to LocalPanicFragment.
     */
    private ArrayList<ArmingStateItem> mArmingStateItems;
    /**
     * One checkbox row per partition in multi-partition mode. setArmingStates rebuilds the rows
     * only when their count differs from mArmingStateItems and otherwise refreshes them in place.
     * onDestroyView empties the list so that rows inflated for a destroyed view are not reused.
     */
    private ArrayList<ArmingStateViewItem> mArmingStateViewItems;
    private ArmingButtonsLayoutBinding mArmingButtonsLayoutBinding;
    private SecurityFragmentScrollableContentBinding mScrollableContentBinding;
    private SecurityFragmentBinding mSecurityFragmentBinding;
    /**
     * Copied from the first partition only. It switches the arm-away label, the command and
     * confirmation messages, and the status resources from ArmingStateItemResourcesCollection.
     */
    private boolean mIsPanelEbsCommunicator = false;

    /**
     * True when the response holds exactly one partition. The selection helpers then use
     * mSingleArmingStateItem and ignore the checkbox rows.
     */
    private boolean mSinglePartitionMode;
    /**
     * Ids of the checked partitions. getSelectedPartitionIds and getSelectedPartitions rewrite it
     * on every call. It is saved across recreation, and rebuilt rows start checked when their id
     * is in it.
     */
    private Set<Integer> mSelectedPartitionIds;

    /**
     * The only partition in single-partition mode, also restored from saved state. Methods such as
     * getSelectedPartitionIds read its id whenever mSinglePartitionMode is true, so the field and
     * the flag have to be set together.
     */
    private ArmingStateItem mSingleArmingStateItem;

    /**
     * Panel type from the response. It picks the settings gear action (61 goes to the session-code
     * flow) and is passed to the ArmingUtils validity checks.
     */
    private int mPanelType;
    /**
     * Decides whether the bypass button may open BypassSensorsFragment for the given sensors and
     * partitions.
     */
    private BypassOptionsButtonViewClickLogic mBypassOptionsClickLogic;

    /**
     * Gates the automatic refresh in onStart. After any recreation it comes back false, because
     * onSaveInstanceState always writes false.
     */
    private boolean mFirstTime = true;

    /**
     * The arguments may carry SHORTCUT_DETAILS. performShortcutAction consumes them once and then
     * clears the whole bundle.
     */
    public static SecurityFragment newInstance(Bundle extras) {
        SecurityFragment fragment = new SecurityFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty set so lookups never run on null. Saved ids replace it below when
        // they exist.
        mSelectedPartitionIds = new HashSet<>();
        if (savedInstanceState != null) {
            mFirstTime = savedInstanceState.getBoolean("FIRST_TIME");
            mSinglePartitionMode = savedInstanceState.getBoolean("SINGLE_PARTITION_MODE");
            mSingleArmingStateItem = savedInstanceState.getParcelable("SINGLE_ARMING_STATE_ITEM");
            // The saved list may be absent; the empty set then stays.
            if (savedInstanceState.getIntegerArrayList("SELECTED_PARTITIONS_IDS") != null) {
                mSelectedPartitionIds = new HashSet<>(savedInstanceState.getIntegerArrayList("SELECTED_PARTITIONS_IDS"));
            }
        }
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mSecurityFragmentBinding = SecurityFragmentBinding.inflate(inflater, container, false);
        // The refresh layout is given only as the parent for layout params, with no attachment.
        // The content is added to it further down, after the button stub is set up.
        mScrollableContentBinding = SecurityFragmentScrollableContentBinding.inflate(inflater, mSecurityFragmentBinding.securitySwipeRefreshLayout, false);

        // The listener must be registered before inflate() so that mArmingButtonsLayoutBinding
        // exists before the button click listeners below are wired.
        mScrollableContentBinding.armingButtonsStub.setOnInflateListener((viewStub, view) -> mArmingButtonsLayoutBinding = ArmingButtonsLayoutBinding.bind(view));

        mScrollableContentBinding.armingButtonsStub.inflate();

        mBypassOptionsClickLogic = new BypassOptionsButtonViewClickLogic(
                getAlarmApplication().getUberPollingManager());

        // create arrays for arming items.
        mArmingStateItems = new ArrayList<>();
        mArmingStateViewItems = new ArrayList<>();

        // add the scrollable content to the refresh layout
        mSecurityFragmentBinding.securitySwipeRefreshLayout.addView(mScrollableContentBinding.getRoot());

        // Each arming button only opens the confirmation dialog for its state. The command is sent
        // from onDialogFinished, and only after a positive answer.
        mArmingButtonsLayoutBinding.armingDisarmButton.setOnClickListener(view -> showArmingConfirmationDialog(ArmingStateEnum.DISARM));

        mArmingButtonsLayoutBinding.armingArmStayButton.setOnClickListener(view -> showArmingConfirmationDialog(ArmingStateEnum.ARM_STAY));

        mArmingButtonsLayoutBinding.armingArmAwayButton.setOnClickListener(view -> showArmingConfirmationDialog(ArmingStateEnum.ARM_AWAY));

        // Bypass needs both cached responses; if either is missing the click does nothing. It uses
        // the checked partitions, or every partition when none is checked. Each call to
        // getSelectedPartitions also rewrites mSelectedPartitionIds.
        mScrollableContentBinding.bypassSensors.setOnClickListener(view -> {
            GetSecuritySystemListResponse securitySystemListResponse =
                    getCachedResponse(GetSecuritySystemListResponse.class);
            GetSensorStatusItemListResponse sensorStatusItemListResponse =
                    getCachedResponse(GetSensorStatusItemListResponse.class);

            if (securitySystemListResponse != null && sensorStatusItemListResponse != null) {
                ArrayList<ArmingStateItem> armingStateItems;

                if (getSelectedPartitions().size() > 0) {
                    armingStateItems = getSelectedPartitions();
                } else {
                    armingStateItems = securitySystemListResponse.getArmingStateItems();
                }

                // This entry passes true to both BypassSensorsFragment and the sensor filter. The
                // arming path in onDialogFinished passes false to both.
                if (mBypassOptionsClickLogic.canStartBypassFragment(sensorStatusItemListResponse.getSensors(), armingStateItems)) {
                    startNewFragment(BypassSensorsFragment.newInstance(
                            true,
                            SensorsForBypassFragmentLogic.INSTANCE.getSensorsForBypassSensorsFragment(sensorStatusItemListResponse.getSensors(), true),
                            armingStateItems), true);
                } else {
                    showToastFromBackground(R.string.you_cannot_bypass_at_this_time_text);
                }
            }
        });

        // Hands over every partition, not only the checked ones.
        mScrollableContentBinding.featureScreenPanicButton.setOnClickListener(view -> startNewFragment(LocalPanicFragment.newInstance(mArmingStateItems,
                                                                                                                                      getSelectedUnitDescription()),
                                                                                                       true));

        // Runs after layout, once line counts are known. If the disarm or arm-stay label wraps,
        // all three labels get the largest line count of the three. For example, counts of 2, 1
        // and 1 set every label to 2 lines. The listener then removes itself, so later layouts do
        // not repeat this.
        mArmingButtonsLayoutBinding.armingButtonDisarmText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // onDestroyView nulls the binding, so a callback that arrives after that does
                // nothing.
                if (mArmingButtonsLayoutBinding != null) {
                    if (mArmingButtonsLayoutBinding.armingButtonDisarmText.getLineCount() > 1 ||
                            mArmingButtonsLayoutBinding.armingButtonArmStayText.getLineCount() > 1) {
                        int maxLines = Math.max(Math.max(mArmingButtonsLayoutBinding.armingButtonDisarmText.getLineCount(),
                                                         mArmingButtonsLayoutBinding.armingButtonArmStayText.getLineCount()),
                                                mArmingButtonsLayoutBinding.armingButtonArmAwayText.getLineCount());
                        //set all options to the same number of lines to maintain consistent height
                        mArmingButtonsLayoutBinding.armingButtonDisarmText.setLines(maxLines);
                        mArmingButtonsLayoutBinding.armingButtonArmStayText.setLines(maxLines);
                        mArmingButtonsLayoutBinding.armingButtonArmAwayText.setLines(maxLines);
                    }
                    mArmingButtonsLayoutBinding.armingButtonDisarmText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        return mSecurityFragmentBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written as false every time, so a recreated fragment never triggers the first-time
        // refresh in onStart.
        outState.putBoolean("FIRST_TIME", false);
        outState.putBoolean("SINGLE_PARTITION_MODE", mSinglePartitionMode);
        outState.putParcelable("SINGLE_ARMING_STATE_ITEM", mSingleArmingStateItem);
        // In single-partition mode the saved list is just the single partition's id. Otherwise the
        // current set is copied into a list.
        outState.putIntegerArrayList("SELECTED_PARTITIONS_IDS",
                                     mSinglePartitionMode ? getSelectedPartitionIds() : new ArrayList<>(mSelectedPartitionIds));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cached responses let the screen draw immediately when it is shown again. Without both of
        // them only the loading bar shows until doHandleUpdate receives data.
        GetSecuritySystemListResponse securitySystemListResponse =
                getCachedResponse(GetSecuritySystemListResponse.class);

        GetSensorStatusItemListResponse sensorStatusItemListResponse =
                getCachedResponse(GetSensorStatusItemListResponse.class);

        if (securitySystemListResponse != null && sensorStatusItemListResponse != null) {
            updateUIWithSecuritySystemListResponse(securitySystemListResponse, sensorStatusItemListResponse);
        } else {
            showLoadingBar();
        }

        // Refreshes only when all three hold: no arming poll is running,
        // shouldRefreshCachedResponse reports the cached list as due, and the fragment has not
        // been recreated.
        if (!isPolling() && shouldRefreshCachedResponse(GetSecuritySystemListResponse.class) && mFirstTime) {
            doRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released with the view. Any callback that touches them after this point
        // must check for null, as the layout listener does.
        mArmingButtonsLayoutBinding = null;
        mScrollableContentBinding = null;
        mSecurityFragmentBinding = null;
        // With the list emptied, the size comparison in setArmingStates fails for any
        // multi-partition response, so the rows are rebuilt against the new view.
        mArmingStateViewItems.clear();
    }

    /**
     * Can only make the panic button visible, never hide it. The panic list is looked up from the
     * cache with a DashboardRequest built from the current customer id and alarm status. The
     * button shows only when the list is non-empty and local panic read permission is granted.
     */
    private void setupPanicButton() {
        if (hasSufficientPermissions(new LocalPanicReadPermissionChecker())) {
            DashboardRequest dashboardRequest = new DashboardRequest(getSelectedCustomerId(), ApplicationAlarmStatus.INSTANCE.isInAlarm());

            PanicItemListResponse response = getCachedResponse(PanicItemListResponse.class, dashboardRequest);

            if (response != null) {
                ArrayList<PanicItem> panicItemsList = response.getPanicItemList();
                if (panicItemsList != null && panicItemsList.size() > 0) {
                    mScrollableContentBinding.featureScreenPanicButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A selectable row showing the name and arming state of one partition.
     */
    private class ArmingStateViewItem {
        /**
         * Set by refreshView; each refresh replaces it with the latest item for this partition.
         */
        private ArmingStateItem mmArmingStateItem;
        /**
         * Selection is kept apart from the checkbox so it survives refreshView, which applies it
         * to the checkbox again.
         */
        private boolean mmChecked;
        private final DeviceCheckboxRowBinding mmDeviceCheckboxRowBinding;

        /**
         * Inflates the row without attaching it; updateMultiPartitionUi adds it to the list. A
         * pulse animation is registered under the partition id and started at once if a poll for
         * that id is already running.
         */
        public ArmingStateViewItem(boolean checked, ArmingStateItem armingStateItem) {
            mmChecked = checked;
            mmDeviceCheckboxRowBinding = DeviceCheckboxRowBinding.inflate(LayoutInflater.from(getAlarmActivity()),
                                                                          mScrollableContentBinding.armingStatesList,
                                                                          false);
            // Read once at construction, so the row click always uses this value even if a later
            // refreshView passes an item with a different hidden flag.
            boolean panelShouldHideStatus = armingStateItem.isStatusHidden();
            ProgressPulseAnimation progressPulseAnimation =
                    new ProgressPulseAnimation(mmDeviceCheckboxRowBinding.deviceStatusIcon,
                                               mmDeviceCheckboxRowBinding.deviceStatusText);
            registerAnimation(armingStateItem.getId(), progressPulseAnimation);

            if (isPollingForId(armingStateItem.getId())) {
                progressPulseAnimation.start();
            }

            // A tap anywhere on the row toggles the box and copies its new state into mmChecked.
            // It then updates the select-all label and the button enablement for the new
            // selection.
            mmDeviceCheckboxRowBinding.getRoot().setOnClickListener(view -> {
                mmDeviceCheckboxRowBinding.checkBox.toggle();
                mmChecked = mmDeviceCheckboxRowBinding.checkBox.isChecked();
                toggleSelectAllText();
                updateArmingButtons(panelShouldHideStatus);
            });

            // This call sets mmArmingStateItem, which every other method of the row reads.
            refreshView(armingStateItem);
        }

        public void refreshView() {
            refreshView(mmArmingStateItem);
        }

        /**
         * While a poll runs for this partition, the row shows the desired state from the polling
         * manager instead of the server value and uses the polling string. Otherwise the row's
         * animation is stopped. A hidden-status partition looks up resources with 1000001 in place
         * of its state value.
         */
        public void refreshView(ArmingStateItem armingStateItem) {
            mmArmingStateItem = armingStateItem;
            ArmingStateEnum armingState = mmArmingStateItem.getArmingState();
            if (isPollingForId(mmArmingStateItem.getId())) {
                armingState = getArmingState(mmArmingStateItem.getId());
            } else {
                // For the one(s) not in the outgoing partition list.
                stopAnimation(mmArmingStateItem.getId());
            }

            mmDeviceCheckboxRowBinding.deviceName.setText(mmArmingStateItem.getPartitionName());

            int armingStateValue = mmArmingStateItem.isStatusHidden() ?
                                   1000001 : armingState.getValue();

            ResTuple resTuple = new ArmingStateItemResourcesCollection(getAlarmActivity(), mIsPanelEbsCommunicator)
                    .getResTuple(armingStateValue);

            mmDeviceCheckboxRowBinding.deviceStatusText.setText(
                    isPollingForId(mmArmingStateItem.getId()) ? resTuple.getPollingStr() : resTuple.getStr());
            mmDeviceCheckboxRowBinding.deviceStatusText.setTextColor(resTuple.getColorText());

            mmDeviceCheckboxRowBinding.deviceStatusIcon.setImageResource(resTuple.getIcon());
            setGlyphTintColor(mmDeviceCheckboxRowBinding.deviceStatusIcon, resTuple.getColor());

            // Applies the stored selection again so a refresh never changes what is checked.
            mmDeviceCheckboxRowBinding.checkBox.setChecked(mmChecked);
        }

        public boolean isChecked() {
            return mmChecked;
        }

        public ArmingStateItem getArmingStateItem() {
            return mmArmingStateItem;
        }

        public View getRow() {
            return mmDeviceCheckboxRowBinding.getRoot();
        }

        /**
         * getSelectedPartitionIds is called here only to rewrite mSelectedPartitionIds from the
         * rows; its return value is dropped.
         */
        public void setChecked(boolean checked) {
            mmChecked = checked;
            mmDeviceCheckboxRowBinding.checkBox.setChecked(checked);
            getSelectedPartitionIds();
        }
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mSecurityFragmentBinding.securitySwipeRefreshLayout;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_security;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean usesLoadingBar() {
        return true;
    }

    @Override
    public void doRefresh() {
        // A customer id of -1 skips both requests.
        int customerId = getSelectedCustomerId();
        if (customerId != -1) {
            SecuritySystemListRequest securitySystemListRequest =
                    new SecuritySystemListRequest(
                            customerId,
                            ApplicationAlarmStatus.INSTANCE.isInAlarm(),
                            true);
            // The resulting GetSecuritySystemListResponse is handled in doHandleUpdate.
            securitySystemListRequest.setListener(new BaseModelRequestListener<>(securitySystemListRequest, getAlarmApplication()));
            queueRequest(securitySystemListRequest);

            // The sensor list is requested only when Utils.isFeatureEnabled(0) is true. Otherwise
            // the bypass button and the sensor UI work from whatever sensor response is cached.
            if (Utils.isFeatureEnabled(0)) {
                GetSensorStatusItemListRequest sensorStatusItemListRequest =
                        new GetSensorStatusItemListRequest(customerId, false, false, false);
                sensorStatusItemListRequest.setListener(
                        new BaseModelRequestListener<>(sensorStatusItemListRequest, getAlarmApplication()));
                queueRequest(sensorStatusItemListRequest);
            }
        }
    }

    @Override
    public boolean isUpdateRelevant(String tag) {
        // Tags are compared with the canonical class names of the request types this screen reacts
        // to. These cover the list requests, the arming command, the dashboard and the two
        // settings-session requests.
        return SecuritySystemListRequest.class.getCanonicalName().equals(tag)
                || SendArmingCommandForPartitionsRequest.class.getCanonicalName().equals(tag)
                || DashboardRequest.class.getCanonicalName().equals(tag)
                || GetSensorStatusItemListRequest.class.getCanonicalName().equals(tag)
                || GenerateNamiSessionCodeRequest.class.getCanonicalName().equals(tag)
                || GetNamiSdkConfigurationRequest.class.getCanonicalName().equals(tag);
    }

    @Override
    public void doHandlePollingStarted(Bundle extras) {
        // Becomes true when any row has a hidden status, checked or not, and then enables every
        // visible arming button.
        boolean selectedItemIsInAlarm = false;
        if (mSinglePartitionMode) {
            // In single-partition mode the status view switches to the desired state the polling
            // manager holds for that partition.
            updateSinglePartitionUi(getAlarmApplication().getUberPollingManager()
                    .getDesiredPartitionState(mSingleArmingStateItem.getId()));
        } else {
            // all that's needed here is to uncheck any partitions which were checked
            ArrayList<Integer> partitionIds = getSelectedPartitionIds();
            for (ArmingStateViewItem viewItem : mArmingStateViewItems) {
                if (viewItem.mmArmingStateItem.isStatusHidden()) {
                    selectedItemIsInAlarm = true;
                }

                // The checked partitions are the ones just commanded. They are unchecked and
                // redrawn, and because a poll is now running for them they show their polled
                // state.
                if (partitionIds.contains(viewItem.getArmingStateItem().getId())) {
                    viewItem.setChecked(false);
                    viewItem.refreshView();
                }
            }
        }

        updateArmingButtons(selectedItemIsInAlarm);
        startAnimations();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        // Each list response is paired with its cached counterpart, which may be null.
        // updateUIWithSecuritySystemListResponse runs with whatever pair is available.
        if (response instanceof GetSecuritySystemListResponse) {
            GetSecuritySystemListResponse securitySystemListResponse =
                    (GetSecuritySystemListResponse) response;
            updateUIWithSecuritySystemListResponse(securitySystemListResponse,
                                                   getCachedResponse(GetSensorStatusItemListResponse.class));
        } else if (response instanceof GetSensorStatusItemListResponse) {
            GetSensorStatusItemListResponse sensorStatusItemListResponse =
                    (GetSensorStatusItemListResponse) response;

            updateUIWithSecuritySystemListResponse(getCachedResponse(GetSecuritySystemListResponse.class),
                                                   sensorStatusItemListResponse);
        } else if (response instanceof GetDashboardResponse) {
            setupPanicButton();
        } else if (response instanceof GenerateNamiSessionCodeResponse) {
            GenerateNamiSessionCodeResponse sessionCodeResponse =
                    (GenerateNamiSessionCodeResponse) response;
            GetNamiSdkConfigurationResponse sdkConfigResponse =
                    getCachedResponse(GetNamiSdkConfigurationResponse.class);
            if (sdkConfigResponse != null) {
                handNamiResponses(sessionCodeResponse, sdkConfigResponse);
            }
        } else if (response instanceof GetNamiSdkConfigurationResponse) {
            GetNamiSdkConfigurationResponse sdkConfigResponse =
                    (GetNamiSdkConfigurationResponse) response;
            GenerateNamiSessionCodeResponse sessionCodeResponse =
                    getCachedResponse(GenerateNamiSessionCodeResponse.class);
            if (sessionCodeResponse != null) {
                handNamiResponses(sessionCodeResponse, sdkConfigResponse);
            }
        }

    }

    /**
     * Takes the session code from one response and the client id, base URL and country code from
     * the other, then opens the settings host with them.
     */
    public void handNamiResponses(GenerateNamiSessionCodeResponse sessionCodeResponse,
                                  GetNamiSdkConfigurationResponse sdkConfigResponse) {
        String sessionCode = sessionCodeResponse.getCode();
        String clientId = sdkConfigResponse.getClientId();
        String baseUrl = sdkConfigResponse.getBaseUrl();
        String countryCode = sdkConfigResponse.getCountryCode();

        launchNamiSettingsFragment(sessionCode, clientId, baseUrl, countryCode);
    }

    private void launchNamiSettingsFragment(String sessionCode, String clientId, String baseUrl, String countryCode) {
        NamiHostFragment fragment =
                NamiHostFragment.Companion.newInstance(new NamiHostConfigurationParams(sessionCode, "",
                                                                                       clientId, baseUrl,
                                                                                       countryCode, true));
        startNewFragment(fragment, true);
    }

    /**
     * @param securitySystemListResponse the data to update the UI with.
     * @param sensorStatusItemListResponse the sensors to show, may be null.
     */
    private void updateUIWithSecuritySystemListResponse(
            GetSecuritySystemListResponse securitySystemListResponse,
            GetSensorStatusItemListResponse sensorStatusItemListResponse) {
        // Arming states must go first, because they set mPanelType, mSinglePartitionMode and the
        // rows that the later steps read. performShortcutAction in particular looks up the
        // shortcut's partition among those rows.
        setArmingStates(securitySystemListResponse);
        setSensorsUI(securitySystemListResponse, sensorStatusItemListResponse);
        hideLoadingBar();
        performShortcutAction();
        setupPanicButton();

        setUpBypassOptionsButton();
    }

    private void setUpBypassOptionsButton() {

        // Read permission decides whether the button is visible. Write permission decides whether
        // it is enabled, with a matching alpha.
        ViewKt.setVisible(mScrollableContentBinding.bypassSensors, hasPermissions(new PanelBypassReadPermissionChecker()));

        ViewExtensionsKt.setEnabledAndAlpha(mScrollableContentBinding.bypassSensors, hasPermissions(new PanelBypassWritePermissionChecker()));
    }

    @Override
    public Set<Integer> getPollingIds() {
        // The ids come from the application's polling manager, so polls started from other screens
        // count here as well.
        return getAlarmApplication().getUberPollingManager().getPollingPartitionIds();
    }

    @Override
    public void initOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The gear appears only with panel device-settings permission, and showHistory returns the
        // opposite of that. Panel type 61 opens settings through two web requests; any other type
        // opens the panel settings group directly.
        if (shouldShowGearIcon()) {
            if (mPanelType == 61) {
                initializeMenuGlyphButton(menu,
                        1,
                        R.string.settings_panel_intermediate_fragment_title,
                        R.string.settings_panel_intermediate_fragment_title,
                        GlyphConstants.COG,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the cached session code makes doHandleUpdate wait for a
                                // new one. The SDK configuration is reused from the cache and
                                // requested only when it is missing.
                                showLoadingBar();
                                clearCachedResponse(GenerateNamiSessionCodeResponse.class);
                                sendGenerateNamiSessionCodeRequest();

                                GetNamiSdkConfigurationResponse sdkConfigResponse =
                                        getCachedResponse(GetNamiSdkConfigurationResponse.class);
                                if (sdkConfigResponse == null) {
                                    sendGetNamiSDKConfigurationRequest();
                                }
                            }
                        }
                );

            } else {
                initializeMenuGlyphButton(menu,
                        1,
                        R.string.settings_panel_intermediate_fragment_title,
                        R.string.settings_panel_intermediate_fragment_title,
                        GlyphConstants.COG,
                        v -> startNewFragment(DeviceSettingFrameworkBuilder.newAllPanelSettingsGroupInstance(),
                                true));
            }
        }
    }

    private void sendGenerateNamiSessionCodeRequest() {
        // Queued through a new RequestProcessor with a micro-API listener. doRefresh instead uses
        // queueRequest with BaseModelRequestListener.
        GenerateNamiSessionCodeRequest generateNamiSessionCodeRequest = new GenerateNamiSessionCodeRequest();
        generateNamiSessionCodeRequest.setListener(new BaseMicroApiRequestListenerBuilder()
                .buildMicroApiRequestListener(generateNamiSessionCodeRequest, getAlarmApplication()));
        (new RequestProcessor()).queueRequest(generateNamiSessionCodeRequest);
    }

    private void sendGetNamiSDKConfigurationRequest() {
        GetNamiSdkConfigurationRequest getNamiSdkConfigurationRequest = new GetNamiSdkConfigurationRequest();
        getNamiSdkConfigurationRequest.setListener(new BaseMicroApiRequestListenerBuilder()
                .buildMicroApiRequestListener(getNamiSdkConfigurationRequest, getAlarmApplication()));
        (new RequestProcessor()).queueRequest(getNamiSdkConfigurationRequest);
    }

    private boolean shouldShowGearIcon() {
        return hasSufficientPermissions(new GetPanelDeviceSettingsPermissionsChecker());
    }

    @Override
    public boolean showHistory() {
        return !shouldShowGearIcon();
    }

    /**
     * @param securitySystemListResponse the response to extract ArmingStates from.
     */
    private void setArmingStates(GetSecuritySystemListResponse securitySystemListResponse) {
        // The first partition alone decides mIsPanelEbsCommunicator for all of them.
        mPanelType = securitySystemListResponse.getPanelType();
        mArmingStateItems = securitySystemListResponse.getArmingStateItems();

        boolean shouldHideValue = false;

        // An empty partition list ends the screen: the generic network error toast is shown with
        // error code 8 appended, and the fragment finishes.
        if (mArmingStateItems.size() > 0) {
            mIsPanelEbsCommunicator = mArmingStateItems.get(0).isPanelEbsCommunicator();

            if (mArmingStateItems.size() > 1) {
                mSinglePartitionMode = false;

                toggleSelectAllText();

                // only create the list of Arming Items if needed.
                if (mArmingStateItems.size() != mArmingStateViewItems.size()) {
                    mArmingStateViewItems.clear();
                    for (ArmingStateItem armingStateItem : mArmingStateItems) {
                        mArmingStateViewItems.add(new ArmingStateViewItem(
                                mSelectedPartitionIds != null &&
                                        mSelectedPartitionIds.contains(armingStateItem.getId()),
                                armingStateItem));
                    }

                    // The hide flag comes from the first partition and is set only on the rebuild
                    // path. The select-all listener built by updateMultiPartitionUi captures it.
                    shouldHideValue = mArmingStateItems.get(0).getShouldHideDeviceStatus();

                    updateMultiPartitionUi(shouldHideValue);
                } else {
                    // Matches by id. A row whose id is absent from the new list keeps its previous
                    // item.
                    for (ArmingStateViewItem viewItem : mArmingStateViewItems) {
                        for (ArmingStateItem armingStateItem : mArmingStateItems) {
                            if (viewItem.getArmingStateItem().getId() == armingStateItem.getId()) {
                                viewItem.refreshView(armingStateItem);
                                break;
                            }
                        }
                    }
                }

                // Runs after any rebuild so the label matches the final checked count.
                toggleSelectAllText();

                mScrollableContentBinding.armingStatesList.setVisibility(View.VISIBLE);
                mScrollableContentBinding.armingStateLayout.setVisibility(View.GONE);
            } else {
                // A single partition uses the large status view in place of the list.
                mSinglePartitionMode = true;
                mSingleArmingStateItem = mArmingStateItems.get(0);

                int armingStateValue = mSingleArmingStateItem.getArmingState().getValue();

                ProgressPulseAnimation progressPulseAnimation =
                        new ProgressPulseAnimation(mScrollableContentBinding.armingCurrentStateIcon,
                                                   mScrollableContentBinding.armingCurrentStateText);
                registerAnimation(mSingleArmingStateItem.getId(), progressPulseAnimation);

                // Any running poll counts here, not only one for this id; the polled desired state
                // then replaces the server value. Failing that, a hidden status maps to 1000001
                // and also makes updateArmingButtons enable every visible button.
                if (isPolling()) {
                    progressPulseAnimation.start();
                    armingStateValue = getAlarmApplication().getUberPollingManager()
                            .getDesiredPartitionState(mSingleArmingStateItem.getId());
                } else if (mSingleArmingStateItem.isStatusHidden()) {
                    armingStateValue = 1000001;
                    shouldHideValue = true;
                }
                updateSinglePartitionUi(armingStateValue);
                mScrollableContentBinding.armingStatesList.setVisibility(View.GONE);
                mScrollableContentBinding.armingStateLayout.setVisibility(View.VISIBLE);
            }

            // Buttons are laid out from the first partition's valid states, then enabled for the
            // current selection.
            initiateArmingButtons(securitySystemListResponse);
            updateArmingButtons(shouldHideValue);
        } else {
            showToastFromBackground(getString(R.string.generic_dialog_network_error) + " (Error code: 8)");
            finishFragment();
        }

        // Runs on both the success and the error path, so the swipe indicator always stops.
        clearRefreshing();

    }

    /**
     * Hides all three buttons, then shows one for each valid state of the first partition, in list
     * order. The background depends on position: the first gets the left shape, the last the right
     * shape, the rest the centre shape. For example, [DISARM, ARM_STAY, ARM_AWAY] gives left,
     * centre, right. A single state gets the left shape because i == 0 is tested first.
     */
    private void initiateArmingButtons(GetSecuritySystemListResponse securitySystemListResponse) {
        if (securitySystemListResponse == null) {
            return;
        }

        ArrayList<ArmingStateItem> armingStateItems = securitySystemListResponse.getArmingStateItems();
        if (armingStateItems.isEmpty()) {
            return;
        }

        ArmingStateItem primaryArmingItem = armingStateItems.get(0);

        List<ArmingStateWithValidArmingOptions> validArmingStates =
                primaryArmingItem.getArmingStatesWithValidOptions();

        mArmingButtonsLayoutBinding.armingDisarmButton.setVisibility(View.GONE);
        mArmingButtonsLayoutBinding.armingArmStayButton.setVisibility(View.GONE);
        mArmingButtonsLayoutBinding.armingArmAwayButton.setVisibility(View.GONE);

        for (int i = 0; i < validArmingStates.size(); i++) {
            ArmingStateWithValidArmingOptions validArmingState = validArmingStates.get(i);
            Drawable background;
            if (i == 0) {
                background = getDrawable(R.drawable.background_button_left_with_right_line);
            } else if (i == validArmingStates.size() - 1) {
                background = getDrawable(R.drawable.background_button_right_commands);
            } else {
                background = getDrawable(R.drawable.background_button_center_with_right_lines);
            }

            switch (validArmingState.getArmingState()) {
                case DISARM:
                    showButtonAndUpdateBackground(mArmingButtonsLayoutBinding.armingDisarmButton, background);
                    break;

                case ARM_STAY:
                    showButtonAndUpdateBackground(mArmingButtonsLayoutBinding.armingArmStayButton, background);
                    break;

                case ARM_AWAY:
                    showButtonAndUpdateBackground(mArmingButtonsLayoutBinding.armingArmAwayButton, background);

                    String armAwayStateText =
                            getString(mIsPanelEbsCommunicator ? R.string.arming_button_arm
                                                              : R.string.arming_button_arm_away);
                    mArmingButtonsLayoutBinding.armingButtonArmAwayText.setText(armAwayStateText);
                    break;
                // Any other state, such as ARM_NIGHT, gets no button.
                default:
                    break;
            }
        }
    }

    private void showButtonAndUpdateBackground(LinearLayout button, Drawable background) {
        button.setVisibility(View.VISIBLE);
        button.setBackground(background);
    }

    /**
     * A true flag enables every visible button whatever the permissions. Otherwise each button
     * follows desiredArmingStateIsValid.
     */
    private void updateArmingButtons(boolean selectedItemIsInAlarm) {
        updateButton(mArmingButtonsLayoutBinding.armingDisarmButton, selectedItemIsInAlarm ||
                desiredArmingStateIsValid(ArmingStateEnum.DISARM));
        updateButton(mArmingButtonsLayoutBinding.armingArmStayButton, selectedItemIsInAlarm ||
                desiredArmingStateIsValid(ArmingStateEnum.ARM_STAY));
        updateButton(mArmingButtonsLayoutBinding.armingArmAwayButton, selectedItemIsInAlarm ||
                desiredArmingStateIsValid(ArmingStateEnum.ARM_AWAY));
    }

    /**
     * Hidden buttons are skipped. The icon must be child 0 and the label child 1. The icon tint
     * copies the label's colour after the label's enabled state changes, so it follows the enabled
     * or disabled text colour.
     */
    private void updateButton(LinearLayout button, boolean enable) {
        if (button.getVisibility() != View.VISIBLE) {
            return;
        }

        button.setEnabled(enable);
        TextView textView = (TextView) button.getChildAt(1);
        textView.setEnabled(enable);
        ImageView imageView = (ImageView) button.getChildAt(0);
        setGlyphTintColor(imageView, textView.getCurrentTextColor());
        imageView.setEnabled(enable);
    }

    /**
     * Skipped when the fragment is not added, because the resource lookups need an attached
     * context. It also hides select-all and refreshes the smart arming row.
     */
    private void updateSinglePartitionUi(int armingStateValue) {
        if (isAdded()) {
            ResTuple resTuple =
                    new ArmingStateItemResourcesCollection(getAlarmActivity(), mIsPanelEbsCommunicator).getResTuple(armingStateValue);
            String content = isPollingForId(mSingleArmingStateItem.getId())
                    ? resTuple.getPollingStr() : resTuple.getStr();
            mScrollableContentBinding.armingCurrentStateText.setText(content);
            mScrollableContentBinding.armingCurrentStateText.setTextColor(resTuple.getColorText());
            mScrollableContentBinding.armingCurrentStateIcon.setImageResource(resTuple.getIconHd());
            mScrollableContentBinding.partitionName.setText(getString(R.string.system));

            ImageViewExtensionsKt.setHDImageViewTint(mScrollableContentBinding.armingCurrentStateIcon,
                                                     resTuple.getColorHd());
            // The accessibility description joins the word for system with the status text, e.g.
            // the system label followed by the current state string.
            String contentDescription = String.format("%1s %2s", getString(R.string.system), content);
            mScrollableContentBinding.armingStateLayout.setContentDescription(contentDescription);
            mScrollableContentBinding.selectAllButton.setVisibility(View.GONE);
            setupSmartArmingRow();
        }
    }

    /**
     * The row is hidden when there is no model, or when the model says not to show it and the
     * smart arming UI flag is also off. Either one of those two being true is enough to show it.
     */
    private void setupSmartArmingRow() {
        SmartArmingStateModel smartArmingStateModel = mSingleArmingStateItem == null ? null :
                mSingleArmingStateItem.getSmartArmingStateModel();

        if (smartArmingStateModel == null || (!smartArmingStateModel.getShouldShowSmartArming()
                && !Utils.isSmartArmingUIEnabled())) {
            mScrollableContentBinding.smartArmingRow.setVisibility(View.GONE);
            return;
        }

        mScrollableContentBinding.smartArmingRow.setVisibility(View.VISIBLE);
        // A default only; the on/off branch below overwrites it.
        mScrollableContentBinding.smartArmingRow.setContentDescription(getString(R.string.smart_arming_status_off));
        mScrollableContentBinding.smartArmingRow.setOnClickListener(
                view -> startNewFragment(SmartArmingFragment.newInstance(smartArmingStateModel.getTitle()), true));

        @DrawableRes int smartArmingRowImage = BackendImagesEnumPresentable.image(smartArmingStateModel.getEditIcon());
        mScrollableContentBinding.smartArmingIcon.setImageDrawable(getDrawable(smartArmingRowImage));
        mScrollableContentBinding.smartArming.setText(smartArmingStateModel.getTitle());

        // Reads the model again through mSingleArmingStateItem. On non-null, it is the same value
        // as smartArmingStateModel above.
        if (mSingleArmingStateItem.getSmartArmingStateModel().isFeatureEnabled()) {
            mScrollableContentBinding.smartArmingStatus.setText(getString(R.string.on));
            mScrollableContentBinding.smartArmingRow.setContentDescription(getString(R.string.smart_arming_status_on));
            BaseBrandingUtils.setImageViewTint(mScrollableContentBinding.smartArmingIcon,
                                               ContextCompat.getColor(requireContext(), R.color.schedule_on));
        } else {
            mScrollableContentBinding.smartArmingStatus.setText(getString(R.string.off));
            mScrollableContentBinding.smartArmingRow.setContentDescription(getString(R.string.smart_arming_status_off));
            BaseBrandingUtils.setImageViewTint(mScrollableContentBinding.smartArmingIcon,
                                               ContextCompat.getColor(requireContext(), R.color.schedule_off));
        }
    }

    /**
     * Rebuilds the list from mArmingStateViewItems and adds a divider after every row, the last
     * one included.
     */
    private void updateMultiPartitionUi(boolean shouldHideStatus) {
        if (isAdded()) {
            mScrollableContentBinding.armingStatesList.removeAllViews();
            mScrollableContentBinding.selectAllButton.setVisibility(View.VISIBLE);
            // The listener keeps shouldHideStatus as it was when the list was built.
            mScrollableContentBinding.selectAllButton.setOnClickListener(view -> {
                toggleAllCheckedItems();
                toggleSelectAllText();
                updateArmingButtons(shouldHideStatus);
            });
            for (ArmingStateViewItem viewItem : mArmingStateViewItems) {
                mScrollableContentBinding.armingStatesList.addView(viewItem.getRow());
                mScrollableContentBinding.armingStatesList.addView(createDivider());
            }
        }
    }

    /**
     * The order matters. Without arming write permission nothing is valid; with it, disarm is
     * always valid. With a single partition, or one checked row, a polled state replaces the
     * server state and a hidden status returns true outright. Otherwise ArmingUtils decides from
     * the panel type and that state. With several checked rows the selected states go to
     * allStatesAreTargetState with DISARM, and no checked row returns false.
     */
    private boolean desiredArmingStateIsValid(ArmingStateEnum desiredArmingState) {
        if (!hasSufficientPermissions(new ArmingWritePermissionChecker())) {
            return false;
        }

        if (desiredArmingState == ArmingStateEnum.DISARM) {
            return true;
        }

        if (mSinglePartitionMode) {
            ArmingStateEnum currentState = ArmingStateEnum.UNKNOWN;
            if (mSingleArmingStateItem != null) {
                currentState = mSingleArmingStateItem.getArmingState();

                if (isPollingForId(mSingleArmingStateItem.getId())) {
                    currentState = getArmingState(mSingleArmingStateItem.getId());
                } else if (mSingleArmingStateItem.isStatusHidden()) {
                    return true;
                }
            }

            return ArmingUtils.desiredArmingStateIsValidForSinglePartition(mPanelType,
                                                                           desiredArmingState,
                                                                           currentState);
        }

        // multi-partition mode
        ArrayList<Integer> selectedPartitionIds = getSelectedPartitionIds();
        // Reading the selection here also rewrites mSelectedPartitionIds.
        int size = selectedPartitionIds.size();

        if (size == 1) {
            ArmingStateItem armingStateItem = getPartitionById(selectedPartitionIds.get(0));

            ArmingStateEnum currentState = ArmingStateEnum.UNKNOWN;
            if (armingStateItem != null) {
                currentState = armingStateItem.getArmingState();

                if (isPollingForId(armingStateItem.getId())) {
                    currentState = getArmingState(armingStateItem.getId());
                } else if (armingStateItem.isStatusHidden()) {
                    return true;
                }
            }

            return ArmingUtils.desiredArmingStateIsValidForSinglePartition(mPanelType,
                                                                           desiredArmingState,
                                                                           currentState);

        } else if (size > 1) {
            return ArmingUtils.allStatesAreTargetState(getArmingStatesForSelectedPartitions(),
                                                       ArmingStateEnum.DISARM);
        }

        return false;
    }

    /**
     * Single mode ignores the id and returns the single item. Multi mode returns null when no row
     * has the id.
     */
    private ArmingStateItem getPartitionById(int partitionId) {
        if (mSinglePartitionMode) {
            return mSingleArmingStateItem;
        } else {
            for (ArmingStateViewItem viewItem : mArmingStateViewItems) {
                if (viewItem.getArmingStateItem().getId() == partitionId) {
                    return viewItem.getArmingStateItem();
                }
            }
        }
        return null;
    }

    /**
     * Also overwrites mSelectedPartitionIds with the result, so this one call both reads the
     * selection and keeps the saved set in step.
     */
    private ArrayList<Integer> getSelectedPartitionIds() {
        ArrayList<Integer> partitionIds = new ArrayList<>();

        if (mSinglePartitionMode) {
            partitionIds.add(mSingleArmingStateItem.getId());
        } else {
            for (ArmingStateViewItem viewItem : mArmingStateViewItems) {
                if (viewItem.isChecked()) {
                    partitionIds.add(viewItem.getArmingStateItem().getId());
                }
            }
        }

        mSelectedPartitionIds = new HashSet<>(partitionIds);
        return partitionIds;
    }

    /**
     * Follows the same selection rule as getSelectedPartitionIds and has the same effect on
     * mSelectedPartitionIds, but returns the items.
     */
    private ArrayList<ArmingStateItem> getSelectedPartitions() {
        ArrayList<ArmingStateItem> partitions = new ArrayList<>();

        if (mSinglePartitionMode) {
            partitions.add(mSingleArmingStateItem);
        } else {
            for (ArmingStateViewItem viewItem : mArmingStateViewItems) {
                if (viewItem.isChecked()) {
                    partitions.add(viewItem.getArmingStateItem());
                }
            }
        }

        ArrayList<Integer> partitionIds = new ArrayList<>();
        for (ArmingStateItem partition : partitions) {
            partitionIds.add(partition.getId());
        }

        mSelectedPartitionIds = new HashSet<>(partitionIds);
        return partitions;
    }

    /**
     * Any partition with a running poll contributes its polled desired state instead of its server
     * state.
     */
    @NonNull
    private List<ArmingStateEnum> getArmingStatesForSelectedPartitions() {
        List<ArmingStateEnum> armingStates = new ArrayList<>();

        if (mSinglePartitionMode) {
            ArmingStateEnum armingState = mSingleArmingStateItem.getArmingState();
            if (isPollingForId(mSingleArmingStateItem.getId())) {
                armingState = getArmingState(mSingleArmingStateItem.getId());
            }
            armingStates.add(armingState);
        } else {
            // multi-partition mode
            for (ArmingStateViewItem viewItem : mArmingStateViewItems) {
                if (viewItem.isChecked()) {
                    ArmingStateEnum armingState = viewItem.getArmingStateItem().getArmingState();

                    if (isPollingForId(viewItem.getArmingStateItem().getId())) {
                        armingState = getArmingState(viewItem.getArmingStateItem().getId());
                    }

                    armingStates.add(armingState);
                }
            }
        }

        return armingStates;
    }

    /**
     * The alternate bypass text is worked out even when nothing is selected. An empty selection
     * shows a dismiss-only dialog that asks for a partition. Otherwise the dialog gets the
     * message, the option sets and the bypass settings built from the selected partitions.
     */
    private void showArmingConfirmationDialog(ArmingStateEnum desiredArmingState) {
        List<ArmingStateItem> selectedPartitions = getSelectedPartitions();

        String altBypassText = SecurityUtils.getAndFilterForAltBypassText(selectedPartitions);

        if (selectedPartitions.size() > 0) {
            showFragmentDialog(createArmingConfirmationDialog(
                    desiredArmingState,
                    getDialogConfirmationMessageResourceId(desiredArmingState),
                    getValidArmingOptionsForPartitions(desiredArmingState,
                                                       selectedPartitions),
                    getInvalidArmingOptionsForPartitions(desiredArmingState,
                                                         selectedPartitions),
                    altBypassText,
                    SecurityUtils.isHideForceBypass(selectedPartitions)));
        } else {
            showFragmentDialog(createNoPartitionsDialog(R.string.arming_mp_you_must_select_a_partition));
        }
    }

    /**
     * Returns the arming options valid for every given partition. An option is
     * marked selected if it is selected for any of those partitions.
     */
    public static EnumMap<ArmingOptionEnum, Boolean> getValidArmingOptionsForPartitions(
            ArmingStateEnum desiredArmingState,
            List<ArmingStateItem> armingStateItems) {

        // Stays null until the first partition that has the desired state. Partitions without that
        // state are skipped and do not narrow the result.
        EnumMap<ArmingOptionEnum, Boolean> validArmingOptions = null;
        for (ArmingStateItem armingStateItem : armingStateItems) {
            ArmingStateWithValidArmingOptions selectedArmingState =
                    armingStateItem.getArmingStateWithValidOptions(desiredArmingState);
            if (selectedArmingState == null) {
                continue;
            }
            if (validArmingOptions == null) {
                Map<ArmingOptionEnum, Boolean> newArmOptionsMap =
                        createMapFromList(selectedArmingState.getArmingOptionsWithState());
                if (newArmOptionsMap.isEmpty()) {
                    // EnumMap's copy constructor rejects an empty map that is not itself an
                    // EnumMap, so the empty case is built separately.
                    validArmingOptions = new EnumMap<>(ArmingOptionEnum.class);
                } else {
                    validArmingOptions = new EnumMap<>(newArmOptionsMap);
                }
            } else {
                // keySet is a live view, so retainAll removes from the map itself every option
                // this partition lacks. Surviving options are ORed with this partition's
                // selection. For example, {A:false, B:true} followed by [A:true] gives {A:true}.
                Set<ArmingOptionEnum> keys = validArmingOptions.keySet();
                Set<ArmingOptionEnum> newArmOptionsKeys =
                        createMapFromList(selectedArmingState.getArmingOptionsWithState()).keySet();
                keys.retainAll(newArmOptionsKeys);
                ArrayList<ArmingOptionWithState> armingOptionWithStateArrayList =
                        selectedArmingState.getArmingOptionsWithState();
                for (ArmingOptionWithState armingOptionWithState : armingOptionWithStateArrayList) {
                    if (validArmingOptions.containsKey(armingOptionWithState.getArmingOptionEnum())) {
                        validArmingOptions.put(armingOptionWithState.getArmingOptionEnum(),
                                               validArmingOptions.get(armingOptionWithState.getArmingOptionEnum()) ||
                                                       armingOptionWithState.isSelected());
                    }
                }
            }
        }
        // An empty map when no partition has the desired state.
        return validArmingOptions == null ? new EnumMap<>(ArmingOptionEnum.class) : validArmingOptions;
    }

    /**
     * Creates a map using the {@link ArmingOptionEnum} as keys and {@link
     * ArmingOptionWithState#isSelected()} as values.
     */
    private static Map<ArmingOptionEnum, Boolean> createMapFromList(
            ArrayList<ArmingOptionWithState> armingOptionWithStates) {
        // If an option appears twice, the later entry's selected value wins.
        HashMap<ArmingOptionEnum, Boolean> map = new HashMap<>();
        for (ArmingOptionWithState armingOptionWithState : armingOptionWithStates) {
            map.put(armingOptionWithState.getArmingOptionEnum(),
                    armingOptionWithState.isSelected());
        }

        return map;
    }

    /**
     * Returns the union of invalid options across the partitions. Partitions without the desired
     * state add nothing.
     */
    public static Set<InvalidArmingOption> getInvalidArmingOptionsForPartitions(
            ArmingStateEnum desiredArmingState, List<ArmingStateItem> armingStateItems) {
        Set<InvalidArmingOption> invalidArmingOptions = new HashSet<>();
        for (ArmingStateItem armingStateItem : armingStateItems) {
            ArmingStateWithInvalidArmingOptions selectedArmingState =
                    armingStateItem.getArmingStateWithInvalidOptions(desiredArmingState);
            if (selectedArmingState != null) {
                invalidArmingOptions.addAll(selectedArmingState.getInvalidOptions());
            }
        }
        return invalidArmingOptions;
    }

    /**
     * ARM_NIGHT shares the stay message. Any other state throws, and sendArmingCommand passes the
     * predicted state, not the requested one.
     */
    private int getCommandSentMessageResourceId(ArmingStateEnum armingCommandType) {
        int resourceId;
        switch (armingCommandType) {
            case DISARM:
                resourceId = R.string.arming_dialog_command_sent_disarm;
                break;

            case ARM_AWAY:
                resourceId = mIsPanelEbsCommunicator ? R.string.arming_dialog_command_sent_arm
                                                     : R.string.arming_dialog_command_sent_arm_away;
                break;

            case ARM_STAY:
            case ARM_NIGHT:
                resourceId = R.string.arming_dialog_command_sent_arm_stay;
                break;

            default:
                throw new IllegalArgumentException("Unexpected armingCommandType=" + armingCommandType.getValue());
        }

        return resourceId;
    }

    /**
     * Same mapping as the command-sent message, but for the confirmation text shown before
     * sending.
     */
    private int getDialogConfirmationMessageResourceId(ArmingStateEnum armingCommandType) {
        int resourceId;
        switch (armingCommandType) {
            case DISARM:
                resourceId = R.string.arming_dialog_confirmation_message_disarm;
                break;

            case ARM_AWAY:
                resourceId = mIsPanelEbsCommunicator ? R.string.arming_dialog_confirmation_message_arm
                                                     : R.string.arming_dialog_confirmation_message_arm_away;
                break;

            case ARM_STAY:
            case ARM_NIGHT:
                resourceId = R.string.arming_dialog_confirmation_message_arm_stay;
                break;

            default:
                throw new IllegalArgumentException("Unexpected armingCommandType=" + armingCommandType.getValue());
        }

        return resourceId;
    }

    private AlarmDialogFragmentNew createNoPartitionsDialog(int resourceMessageId) {
        // Request code 2 keeps this dialog apart from the confirmation dialog; onDialogFinished
        // acts only on code 1.
        return new AlarmDialogFragmentNew.Builder(this, 2)
                .message(resourceMessageId)
                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss)
                .build();
    }

    private AlarmDialogFragmentNew createArmingConfirmationDialog(
            ArmingStateEnum desiredArmingState,
            int resourceMessageId,
            EnumMap<ArmingOptionEnum, Boolean> validArmingOptions,
            Set<InvalidArmingOption> invalidArmingOptions,
            String altBypassText,
            boolean hideForceBypassOption) {
        // onDialogFinished reads EXTRA_DESIRED_STATE back from the extra_args bundle of the
        // result.
        Bundle extras = new Bundle();
        extras.putInt("EXTRA_DESIRED_STATE", desiredArmingState.getValue());
        extras.putString("EXTRA_ALT_BYPASS_TEXT", altBypassText);
        extras.putBoolean("EXTRA_IS_HIDE_FORCE_BYPASS", hideForceBypassOption);

        // Request code 1 is the value onDialogFinished checks for.
        ArmingConfirmationModel model = new ArmingConfirmationModel(
                getListenerTag(),
                1,
                resourceMessageId,
                validArmingOptions,
                invalidArmingOptions,
                extras);

        return ArmingConfirmationDialog.newInstance(model);
    }

    /**
     * Converts the polling manager's desired state value for the partition into the enum.
     */
    private ArmingStateEnum getArmingState(int id) {
        return ArmingStateEnum.fromInt(getAlarmApplication().getUberPollingManager().getDesiredPartitionState(id));
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Only a positive answer to the confirmation dialog acts. A missing state falls back to 0
        // before conversion.
        if (requestCode == 1 &&
                resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            final ArmingStateEnum desiredArmingState =
                    ArmingStateEnum.fromInt(
                            data.getBundleExtra("extra_args").getInt("EXTRA_DESIRED_STATE",
                                                                     0));

            final int[] selectedArmingOptions =
                    data.getBundleExtra("extra_args").getIntArray("selected_multi_choice_items");
            final Set<ArmingOptionEnum> selectedOptionsSet =
                    ArmingOptionEnumUtilsKt.deserializeArmingOptionsFromIntArray(selectedArmingOptions);

            GetSensorStatusItemListResponse sensorStatusItemListResponse
                    = getCachedResponse(GetSensorStatusItemListResponse.class);

            // Selective bypass goes through BypassSensorsFragment, carrying the chosen option
            // array, but only when sensors are cached. Without cached sensors the command is sent
            // directly with the same options.
            if (selectedOptionsSet.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)
                    && sensorStatusItemListResponse != null) {
                //Let the user pick the sensors to bypass before arming
                startNewFragment(
                        BypassSensorsFragment.newInstance(
                                false,
                                desiredArmingState,
                                SensorsForBypassFragmentLogic.INSTANCE.getSensorsForBypassSensorsFragment(sensorStatusItemListResponse.getSensors(), false),
                                getSelectedPartitions(),
                                selectedArmingOptions),
                        true);
            } else {
                // The selection is read now, when the dialog closes, not when it opened.
                sendArmingCommand(desiredArmingState, selectedOptionsSet, getSelectedPartitionIds());
            }
        }
    }

    /**
     * The toast, the listener and the analytics all use the state that ArmingUtils derives from
     * the requested state plus the options, not the requested state alone.
     */
    private void sendArmingCommand(ArmingStateEnum desiredArmingState, Set<ArmingOptionEnum> selectedOptionsSet, ArrayList<Integer> partitionIds) {
        SendArmingCommandForPartitionsRequest request =
                new SendArmingCommandForPartitionsRequest(
                        getSelectedCustomerId(),
                        partitionIds,
                        desiredArmingState,
                        selectedOptionsSet);

        ArmingStateEnum predictedState = ArmingUtils.getDesiredStateForStateAndOptions(desiredArmingState, selectedOptionsSet);
        // The listener receives the partition ids, the predicted state and the same source label
        // the analytics call uses.
        request.setListener(new SendArmingCommandForPartitionsRequestListener(request, getAlarmApplication(),
                partitionIds,
                predictedState,
                "Feature Screen"));
        queueRequest(request);
        showToastFromBackground(getCommandSentMessageResourceId(predictedState));

        showProgressIndicator(false);

        // logEvent analytics
        ArmingUtils.logSendArmingCommandAnalytics(predictedState, selectedOptionsSet, "Feature Screen");
    }

    /**
     * Runs on every UI update, but the arguments bundle is cleared afterwards, whatever else it
     * held. So a shortcut command is sent at most once for a given bundle.
     */
    private void performShortcutAction() {
        Bundle extras = getArguments();
        SecurityShortcutDetails shortcutDetails;
        if (extras != null &&
                (shortcutDetails = extras.getParcelable("SHORTCUT_DETAILS")) != null) {

            final ArmingStateEnum desiredArmingState =
                    ArmingStateEnum.fromInt(shortcutDetails.getCommandType());

            if (validateShortcutAction(shortcutDetails, desiredArmingState)) {
                ArrayList<Integer> partitionIds = new ArrayList<>();
                partitionIds.add(shortcutDetails.getPartitionId());
                sendArmingCommand(desiredArmingState, shortcutDetails.getSelectedArmingOptions(), partitionIds);
            }
        }

        if (extras != null) {
            extras.clear();
        }
    }

    /**
     * If the partition is not found, or arming write permission is missing, the shortcut is
     * removed and a dialog is shown. A hidden status and a disarm both pass. Any other command
     * must be valid for the partition's server state; polling is not considered here.
     */
    private boolean validateShortcutAction(SecurityShortcutDetails shortcutDetails,
            ArmingStateEnum desiredArmingState) {
        ArmingStateItem selectedPartition = null;

        // In single mode an id mismatch falls through to the row search, which can only match if
        // rows are still held from an earlier multi-partition response.
        if (mSinglePartitionMode && mSingleArmingStateItem.getId() == shortcutDetails.getPartitionId()) {
            selectedPartition = mSingleArmingStateItem;
        } else {
            for (ArmingStateViewItem armingStateViewItem : mArmingStateViewItems) {
                if (armingStateViewItem.getArmingStateItem().getId() == shortcutDetails.getPartitionId()) {
                    selectedPartition = armingStateViewItem.getArmingStateItem();
                    break;
                }
            }
        }

        if (selectedPartition == null || !hasSufficientPermissions(new ArmingWritePermissionChecker())) {
            ShortcutUtils.removeInvalidShortcutAndShowDialog(getAlarmActivity(),
                                                             shortcutDetails,
                                                             new ShortcutPreferencesAdapterImpl(getAlarmActivity()));
            return false;
        } else if (selectedPartition.isStatusHidden()) {
            return true;
        } else if (desiredArmingState != ArmingStateEnum.DISARM &&
                !ArmingUtils.desiredArmingStateIsValidForSinglePartition(mPanelType,
                                                                         desiredArmingState,
                                                                         selectedPartition.getArmingState())) {
            showToastFromBackground(R.string.shortcuts_arm_invalid_message);
            return false;
        }

        return true;
    }

    private void setSensorsUI(GetSecuritySystemListResponse securitySystemListResponse,
            GetSensorStatusItemListResponse sensorStatusItemListResponse) {
        // Keeps only sensors returned by getOpenClosedAndSAMEnabledSensors(true). The list is null
        // when no sensor response is available, and it is still passed on in that case.
        List onlySecuritySensors =
                sensorStatusItemListResponse != null ? sensorStatusItemListResponse.getOpenClosedAndSAMEnabledSensors(true) : null;

        if (securitySystemListResponse != null) {
            List sensorStatusPresentables =
                    AdtArmingViewUtils.getSensorStatusPresentables(onlySecuritySensors,
                                                                   getAlarmApplication().getUberPollingManager());

            // Partitions come from the response's full arming list, whatever the current
            // selection.
            mScrollableContentBinding.sensorList.setSensorsUI(
                    sensorStatusPresentables,
                    SecurityUtils.INSTANCE.toPartitionItems(securitySystemListResponse.getArmingStateItems()),
                    null
            );
        }
    }

    /**
     * If every row is checked, all are unchecked; otherwise all become checked. For example, 2 of
     * 3 checked becomes 3 of 3 checked.
     */
    private void toggleAllCheckedItems() {
        long checkedCount = mArmingStateViewItems.stream().filter(ArmingStateViewItem::isChecked).count();
        boolean checkAll = checkedCount != mArmingStateViewItems.size();
        mArmingStateViewItems.forEach(item -> item.setChecked(checkAll));
    }

    /**
     * The label reads deselect all only when every row is checked. With no rows, 0 equals 0, so it
     * also reads deselect all.
     */
    private void toggleSelectAllText() {
        long checkedCount = mArmingStateViewItems.stream().filter(ArmingStateViewItem::isChecked).count();
        if (checkedCount == mArmingStateViewItems.size()) {
            mScrollableContentBinding.selectAllButton.setText(getContext().getText(R.string.security_deselect_all));
        } else {
            mScrollableContentBinding.selectAllButton.setText(getContext().getText(R.string.security_select_all));
        }
    }
}
