/*
 * Base for factories that build a device presentable from a source object of type S. Subclasses
 * implement the two-argument newPresentable, and the one-argument form calls it with the default
 * params given to the constructor.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public abstract class BasePresentableFactory<S, D extends DevicePresentable> implements PresentableFactory<S, D> {

    protected AlarmApplication mAlarmApplication;
    protected PresentableParams mDefaultParams;

    public BasePresentableFactory(AlarmApplication alarmApplication, PresentableParams defaultParams) {
        mAlarmApplication = alarmApplication;
        mDefaultParams = defaultParams;
    }

    abstract public D newPresentable(S original, PresentableParams params);

    public D newPresentable(S original) {
        return newPresentable(original, mDefaultParams);
    }
}
