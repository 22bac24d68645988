/*
 * Builds ShadePresentable objects from ShadeItem responses for the BasePresentableFactory
 * machinery. It takes the selected customer id, polling manager and context from the
 * AlarmApplication that the base class holds.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public class ShadePresentableFactory extends BasePresentableFactory<ShadeItem, ShadePresentable>
{

    //region Class: Constructor

    public ShadePresentableFactory(AlarmApplication alarmApplication, PresentableParams params)
    {
        super(alarmApplication, params);
    }

    //endregion

    //region Class: BasePresentableFactory implementation

    @Override
    public ShadePresentable newPresentable(ShadeItem presentableObj, PresentableParams params)
    {
        // The customer id is read on each call, so each presentable keeps the id that was selected
        // when it was built.
        return new ShadePresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), presentableObj, mAlarmApplication.getContext(), params);
    }

    //endregion
}
