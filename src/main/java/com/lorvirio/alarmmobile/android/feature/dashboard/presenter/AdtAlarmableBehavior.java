/*
 * Turns a security system list response into alarm and arming UI on an AlarmableView. It works out
 * whether the selected partition is armed, shows or clears alarms across all partitions, and
 * offers arming options only when the selected partition has no alarm items. It then records the
 * alarm flag in the shared AlarmStatusProvider and refreshes branding. The selected partition
 * index is kept between calls: the two-argument performBehavior sets it, and the one-argument form
 * reuses it.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.Behavior;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider;

import java.util.ArrayList;

public class AdtAlarmableBehavior<P extends AlarmableView, T extends GetSecuritySystemListResponse> implements Behavior<T> {

    private final P mBehaviorProvider;
    private final AlarmStatusProvider mAlarmStatus;
    private final Context mContext;
    private final boolean mHasPermission;

    /**
     * Marks that no partition index has been given yet; the first update without one falls back to
     * partition 0 and keeps it.
     */
    private final int UNSELECTED_ID = -1;
    private int mSelectedPartitionIndex = UNSELECTED_ID;

    /**
     * Construct an alarm behavior to set the current alarm state.
     *
     * @param behaviorProvider A behavior provider that updates the current set alarms for the provided partition.
     */
    public AdtAlarmableBehavior(P behaviorProvider, AlarmStatusProvider alarmStatus, Context context, boolean hasPermission) {
        mBehaviorProvider = behaviorProvider;
        mAlarmStatus = alarmStatus;
        mContext = context;
        mHasPermission = hasPermission;
    }

    /**
     * Set the alarms for the provided state.
     *
     * @param dashboardSecuritySystemList The security list to set.
     */
    public void performBehavior(T dashboardSecuritySystemList, int selectedPartitionIndex) {
        // The index is stored, not just passed on, so later one-argument calls keep targeting this
        // partition.
        mSelectedPartitionIndex = selectedPartitionIndex;
        performBehavior(dashboardSecuritySystemList);
    }

    @Override
    public void performBehavior(T dashboardSecuritySystemList) {
        if (mBehaviorProvider == null) {
            BaseLogger.e("Behavior provider was null for AdtAlarmableBehavior. Not setting any alarm state.");
            return;
        }

        // Runs before the null-list check, so even an update with no data fixes the index at 0.
        if (mSelectedPartitionIndex == UNSELECTED_ID) {
            BaseLogger.e("Current index is unknown! Defaulting to 0");
            mSelectedPartitionIndex = 0;
        }

        if (dashboardSecuritySystemList == null) {
            return;
        }

        boolean isArmed = selectedPartitionIsArmed(mSelectedPartitionIndex, dashboardSecuritySystemList.getArmingStateItems());

        // Alarms are not set for users without permissions
        boolean isInAlarm = false;
        if (mHasPermission) {

            ArrayList<AlarmPresentable> alarmPresentables = ArmingUtils.getAlarmPresentables(dashboardSecuritySystemList.getAllAlarmItemsForPartitions());

            isInAlarm = !CollectionUtilsKt.isNullOrEmpty(alarmPresentables);
            if (isInAlarm) {
                AlarmStatusPresentable alarmStatusPresentable = new AlarmStatusPresentable(alarmPresentables, mContext);
                mBehaviorProvider.showAlarms(alarmPresentables, alarmStatusPresentable, isArmed, null);
            } else {

                mBehaviorProvider.clearAlarms(isArmed);
            }

            // Alarm presence above spans every partition, whereas this check looks only at the
            // selected one; arming options are offered when that partition has no alarm items,
            // even if another partition is alarming.
            boolean isMultiPartitionSystemInAlarm = selectedPartitionIsInAlarm(mSelectedPartitionIndex, dashboardSecuritySystemList.getArmingStateItems());
            mBehaviorProvider.showArmingOptions(!isMultiPartitionSystemInAlarm);
        } else {
            // On this path showArmingOptions is not called, and isInAlarm stays false for the
            // shared status below.
            mBehaviorProvider.clearAlarms(isArmed);
        }

        mAlarmStatus.setInAlarm(isInAlarm);

        mBehaviorProvider.refreshBranding();
    }

    /**
     * Armed means the selected entry is valid, not hidden, and in away, stay or night; any other
     * state, a hidden status or a bad index gives false.
     */
    private boolean selectedPartitionIsArmed(int armingStateItemIndex, ArrayList<ArmingStateItem> armingStateItems) {
        if(!checkValidListSizeAndIndex(armingStateItemIndex, armingStateItems)) {
            return false;
        }

        if(armingStateItems.get(armingStateItemIndex).isStatusHidden()) {
            return false;
        }

        switch (armingStateItems.get(armingStateItemIndex).getArmingState()) {
            case ARM_AWAY:
            case ARM_STAY:
            case ARM_NIGHT:
                return true;
            default:
                return false;
        }
    }

    private boolean selectedPartitionIsInAlarm(int armingStateItemIndex, ArrayList<ArmingStateItem> armingStateItems) {
        if(!checkValidListSizeAndIndex(armingStateItemIndex, armingStateItems)) {
            return false;
        }

        return armingStateItems.get(armingStateItemIndex).getAlarmItems().size() > 0;
    }

    /**
     * Accepts indices 0 through size-1 on a non-empty list; for example, with two items index 1
     * passes, while index 2 or -1 fails.
     */
    private boolean checkValidListSizeAndIndex(int armingStateItemIndex, ArrayList<ArmingStateItem> armingStateItems) {
        return !armingStateItems.isEmpty() && armingStateItemIndex >= 0 &&
                ((armingStateItems.size() - 1 >= armingStateItemIndex));
    }
}
