/*
 * Drives an arming screen that can switch among several partitions, keeping a partition list and a
 * selected index built from the cached security-system list response. It layers sensor display and
 * alarm behavior over the base arming presenter. The constructor builds the list from cache, and
 * onStart requests a fresh list when the partition isn't polled, then creates the alarm behavior
 * from the attached view before running the base start. Each updateUI rebuilds the list from the
 * latest cache, pushes partitions, alarm behavior and security sensors to the view, then defers to
 * the base update. A back press, and any command button press, hands the selected index to the
 * dashboard through a mailbox delegate.
 */
package com.lorvirio.alarmmobile.android.feature.security.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.AdtAlarmableBehavior;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.view.AdtArmingView;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider;
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public class AdtArmingPresenterImpl extends ArmingPresenterImpl<AdtArmingView> implements AdtArmingPresenter {

    /**
     * Partition rows shown in the selector; refreshPartitionList replaces the whole list, so it is
     * rebuilt from cache on every updateUI.
     */
    private ArrayList<DevicePresentable> mPartitionList;
    /**
     * Position of mDeviceId within mPartitionList, recomputed whenever the list is rebuilt and set
     * directly by onPartitionSelected; it is also passed to the alarm behavior and the dashboard
     * mailbox.
     */
    private int mSelectedIndex;
    /**
     * One-shot flag so the controls/sensors slide-in plays only on the first global layout seen
     * with an attached view.
     */
    private boolean mShouldSlideInControlsSensorsLayout = true;
    /**
     * Built in onStart from the attached view and its context, and cleared in detachView; updateUI
     * skips alarm and sensor handling while it is null.
     */
    private AdtAlarmableBehavior mAlarmableBehavior;
    private final AlarmStatusProvider mAlarmStatus;

    public AdtArmingPresenterImpl(AlarmApplication alarmApplication, int deviceId) {
        super(alarmApplication, deviceId);

        GetSecuritySystemListResponse securityListResponse =
                alarmApplication.getCachedResponse(GetSecuritySystemListResponse.class);
        // Built at construction so the partition list reflects whatever the cache holds before any
        // request completes.
        refreshPartitionList(deviceId, securityListResponse);
        mAlarmStatus = ApplicationAlarmStatus.INSTANCE;
    }

    @Override
    public void onStart() {
        // If Uber polling doesn't have this partition, it will need an initial request.
        if (!isPollingForDevice()) {
            requestSecurityList();
        }

        // Needs the attached view and its context, so it is rebuilt on each start, before the base
        // start runs.
        mAlarmableBehavior = new AdtAlarmableBehavior(
                getView(),
                mAlarmStatus,
                getView().getViewContext(),
                hasReadPermission());

        super.onStart();
    }

    @Override
    public void detachView() {
        super.detachView();
        // After detach, updateUI skips alarm handling until the next onStart recreates the
        // behavior.
        mAlarmableBehavior = null;
    }

    @Override
    protected void updateUI() {
        AdtArmingView view = getView();
        if (view != null) {

            // Cached and latest responses must be refreshed if any changes occurred
            GetSecuritySystemListResponse securitySystemListResponse =
                    mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse.class);
            GetSensorStatusItemListResponse getSensorStatusItemListResponse =
                    mAlarmApplication.getCachedResponse(GetSensorStatusItemListResponse.class);

            // Rebuilding resets mSelectedIndex to wherever mDeviceId sits in the new list, so a
            // choice made in onPartitionSelected survives because it also updated mDeviceId.
            refreshPartitionList(mDeviceId, securitySystemListResponse);

            if (!CollectionUtilsKt.isNullOrEmpty(mPartitionList)) {
                view.updatePartitionPresentables(mPartitionList, mSelectedIndex);
            } else {
                BaseLogger.e("list of security partitions is null or empty.");
            }

            // Without either cached response or the behavior, the method returns here, which also
            // skips the base updateUI and leaves the refresh indicator as it was.
            if (securitySystemListResponse == null
                    || getSensorStatusItemListResponse == null
                    || mAlarmableBehavior == null) {
                return;
            }

            mAlarmableBehavior.performBehavior(securitySystemListResponse, mSelectedIndex);

            // Only security sensors are kept, and this filtered copy decides whether the sensor
            // section is shown.
            ArrayList<SensorStatusItem>  sensors = new ArrayList<>(
                    CollectionsKt.filter(
                            getSensorStatusItemListResponse.getSensors(),
                            SensorStatusItem::isSecuritySensor)
            );

            if (AdtArmingViewUtils.shouldShowSensorsListView(sensors)) {
                view.showActiveSensorsText();
                view.showAllSensorsList(
                        AdtArmingViewUtils.getSensorStatusPresentables(
                                sensors,
                                mAlarmApplication.getUberPollingManager()));
            } else {
                view.hideActiveSensorsText();
                view.hideActiveSensorsList();
            }

            // Clears the spinner started by doRefreshCalled once cached data has been rendered.
            getView().setIsRefreshing(false);

            if (getDialogItem() != null) {
                getView().showForceBypassOptionalText(getDialogItem().hideForceBypass());
            }
       }

        // The base update then renders the selected partition's presentable, checkboxes and
        // buttons; it also runs when the view is null, and logs that case.
        super.updateUI();

    }

    @Override
    public void doRefreshCalled() {
        requestSecurityList();
        // The spinner shows at once; updateUI turns it off only when both cached responses and the
        // alarm behavior are present.
        getView().setIsRefreshing(true);
    }

    @Override
    public void onGlobalLayoutCalled() {
        // The attached check keeps a layout callback without a view from using up the one-shot
        // flag.
        if (mShouldSlideInControlsSensorsLayout && isViewAttached()) {
            mShouldSlideInControlsSensorsLayout = false;
            getView().slideUpControlsSensorsLayoutFromBottom();
        }

    }

    @Override
    protected boolean shouldHideDisabledButtons() {
        // Disabled buttons are hidden when the partition reports any nonzero device status; with
        // no presentable they stay visible.
        return getDialogItem() != null && getDialogItem().getDeviceStatus().intValue() != 0;
    }

    @Override
    protected int getDesiredState() {
        // Overrides only when this partition is polled, its polled desired state is disarm, and
        // the app is in alarm. For example, polled disarm while not in alarm falls through to the
        // base value.
        if (isPollingForDevice()
                && mAlarmApplication.getUberPollingManager().getDesiredPartitionState(mDeviceId) == ArmingStateEnum.DISARM.getValue()
                && mAlarmStatus.isInAlarm()) {
            return 832;
        } else {
            return super.getDesiredState();
        }
    }

    @Override
    public void onCommandButtonPress(int whichButton) {
        super.onCommandButtonPress(whichButton);
        // Returns to the dashboard after the base presenter has handled the button, passing along
        // the selected partition index.
        returnToDashboardWithMailboxDelegate();
    }

    /**
     * Selects the partition at the given position and refreshes the UI.
     *
     * @param selectedPosition of the selected partition item in the list of Devices,
     */
    @Override
    public void onPartitionSelected(int selectedPosition) {

        // Positions at or past the end are ignored and keep the previous selection; with 3
        // partitions, position 3 does nothing.
        if (selectedPosition < mPartitionList.size()) {

            mSelectedIndex = selectedPosition;
            // mDeviceId must follow the selection, because updateUI re-derives mSelectedIndex from
            // it and the base class finds the dialog item by it.
            mDeviceId = mPartitionList.get(mSelectedIndex).getId();

            updateUI();
        }
    }

    @Override
    public void backButtonOrArrowPressed() {
        returnToDashboardWithMailboxDelegate();
    }

    private void returnToDashboardWithMailboxDelegate() {
        // Without an attached view nothing is sent, so the dashboard gets no index.
        if (isViewAttached()) {
            PresenterMailboxDelegate mailboxDelegate =
                    super.createMailboxDelegate("ADT_ARMING_DETAILS_TO_ADT_DASHBOARD", mSelectedIndex);
            getView().returnToDashboard(mailboxDelegate);
        }
    }

    /**
     * Refresh the partition list
     * @param deviceId to highlight the partition
     * @param securitySystemListResponse with security PartitionItems
     */
    private void refreshPartitionList(int deviceId, GetSecuritySystemListResponse securitySystemListResponse) {

        // Rebuilt with the current customer and both permission flags, so a change in either shows
        // on the next updateUI.
        mPartitionList = AdtArmingViewUtils.refreshPartitionList(
                mAlarmApplication.getSelectedCustomerId(),
                mAlarmApplication.getContext(),
                mAlarmApplication.getUberPollingManager(),
                hasReadPermission(),
                hasWritePermission(),
                securitySystemListResponse,
                null,
                false);
        mSelectedIndex = AdtArmingViewUtils.getSelectedPartitionPosition(mPartitionList, deviceId);
    }

    private void requestSecurityList() {
        // The current in-alarm flag is sent with the request.
        getClient().sendGetSecurityListRequest(mAlarmApplication.getSelectedCustomerId(), mAlarmStatus.isInAlarm());
    }
}
