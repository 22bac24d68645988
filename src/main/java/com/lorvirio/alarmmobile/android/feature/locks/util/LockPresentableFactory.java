/*
 * Creates LockPresentable objects from LockItem data, filling in the selected customer id and
 * polling manager from the application object held by the base factory.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public class LockPresentableFactory extends BasePresentableFactory<LockItem, LockPresentable> {
    public LockPresentableFactory(AlarmApplication alarmApplication, PresentableParams params) {
        super(alarmApplication, params);
    }

    /**
     * The customer id and polling manager are read on each call, so a presentable built after the
     * selected customer changes gets the new id.
     */
    @Override
    public LockPresentable newPresentable(LockItem lockItem, PresentableParams params) {
        return new LockPresentable(
                mAlarmApplication.getSelectedCustomerId(),
                mAlarmApplication.getUberPollingManager(),
                lockItem,
                params
        );
    }
}
