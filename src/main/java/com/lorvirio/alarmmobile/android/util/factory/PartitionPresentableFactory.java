/*
 * Makes a PartitionPresentable per ArmingStateItem, unpacking write permission, greeting and
 * resources from the per-call params and adding the partition count fixed at construction. isStale
 * lets PresentableFactoryUtils compare that count with the current one and rebuild the factory
 * when they differ.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public class PartitionPresentableFactory extends BasePresentableFactory<ArmingStateItem, PartitionPresentable> {
    /**
     * Fixed for the factory's lifetime; a different count needs a new factory, which isStale
     * reports.
     */
    private final int mNumPartitions;

    public PartitionPresentableFactory(AlarmApplication app, PresentableParams params, int numPartitions) {
        super(app, params);

        mNumPartitions = numPartitions;
    }

    @Override
    public PartitionPresentable newPresentable(ArmingStateItem item, PresentableParams params) {
        return new PartitionPresentable(mAlarmApplication.getSelectedCustomerId(), params.getHasWritePermission(),
            mAlarmApplication.getUberPollingManager(), item, params.getGreeting(), params.getResources(),
            mNumPartitions, mAlarmApplication.getContext());
    }

    /**
     * Example: built with 2, isStale(2) is false and isStale(3) is true; any differing value,
     * including 0, counts as stale.
     */
    public boolean isStale(int numPartitions) {
        return mNumPartitions != numPartitions;
    }
}
