/*
 * Turns each LightGroupItem into a LightGroupPresentable, joining the item and its per-call params
 * with the selected customer id and polling manager from the inherited application.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightGroupPresentable;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public class LightGroupPresentableFactory extends BasePresentableFactory<LightGroupItem, LightGroupPresentable> {

    public LightGroupPresentableFactory(AlarmApplication app, PresentableParams params) {
        super(app, params);
    }

    @Override
    public LightGroupPresentable newPresentable(LightGroupItem item, PresentableParams params) {
        // Customer id and polling manager are read from the application on each call rather than
        // stored in the factory.
        return new LightGroupPresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(),
            item, params);
    }
}
