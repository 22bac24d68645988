/*
 * Adapts a partition arming-state item for the dashboard and builds its description text from
 * whether the desired state counts as an alarm. The constructor packs its arguments into a
 * partition model, passing null for one model argument. Both description methods then choose
 * between an alarm string resource and a default one through isInAlarm. getDeviceStatus reports
 * the desired state while polling and a fixed value otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.EnumSet;

public class AlarmPartitionPresentable extends AdtPartitionPresentable {

	public AlarmPartitionPresentable(int adtCustomerId, boolean hasWritePermissions,
									 UberPollingManager uberPollingManager,
									 ArmingStateItem partitionItem, ArmingStateItemResourcesCollection armingStateIconCollection,
									 int itemId, Context context, int numSimulatorPartitions, boolean editable) {
		super(new AdtPartitionPresentableModel(adtCustomerId, hasWritePermissions,
				uberPollingManager, partitionItem, null, armingStateIconCollection,
				itemId, numSimulatorPartitions, editable),
				context);
        mCustomerId = adtCustomerId;
	}

	@Override
	protected String getSinglePartitionDescription(Context context) {
		// For a single partition the format argument is a fixed string resource rather than the
		// item's name.
		if (isInAlarm()) {
			return String.format(context.getResources().getString(R.string.alarm_partition_description),
					context.getResources().getString(R.string.adt));
		}
        else {
			return String.format(context.getResources().getString(R.string.default_partition_description),
					context.getResources().getString(R.string.adt));
		}
	}

	@Override
	protected String getMultiplePartitionsDescription(Context context) {
		// With several partitions, each description names its own partition through the item's
		// name.
		if (isInAlarm()) {
			return String.format(context.getResources().getString(R.string.alarm_multiple_partition_description),
					mItem.getItemName());
		}
        else {
			return String.format(context.getResources().getString(R.string.default_multiple_partition_description),
					mItem.getItemName());
		}
	}

	@Override
	public Integer getDeviceStatus() {
		if (isDevicePolling()) {
			return getDesiredState();
		}
        else {
			// While not polling, the fixed value 7237 is returned whatever the item's current
			// state.
			return 7237;
		}
	}

	/**
	 * Any desired state outside the four arming modes away, stay, night and disarm is treated as
	 * an alarm, so a state mapping to ARM_STAY gives false here.
	 */
	private boolean isInAlarm() {
		return !EnumSet.of(ArmingStateEnum.ARM_AWAY, ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_NIGHT,
				ArmingStateEnum.DISARM).contains(ArmingStateEnum.fromInt(getDesiredState()));
	}

}
