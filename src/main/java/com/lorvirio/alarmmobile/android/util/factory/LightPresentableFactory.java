/*
 * Builds one LightPresentable per LightItem from the item and per-call params, adding the selected
 * customer id, polling manager and context taken from the application held by
 * BasePresentableFactory.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightPresentable;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public class LightPresentableFactory extends BasePresentableFactory<LightItem, LightPresentable> {

  public LightPresentableFactory(AlarmApplication app, PresentableParams params) {
    super(app, params);
  }

  @Override
  public LightPresentable newPresentable(LightItem item, PresentableParams params) {
    // Unlike the light group factory, this also passes the application context; all three values
    // are read fresh on each call.
    return new LightPresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), item,
      mAlarmApplication.getContext(), params);
  }
}
