/*
 * Creates ReaderPresentable instances from ReaderItem, joining each item and its per-call params
 * with the selected customer id and polling manager fetched from the inherited application.
 */
package com.lorvirio.alarmmobile.android.util.factory;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public class ReaderPresentableFactory extends BasePresentableFactory<ReaderItem, ReaderPresentable> {

  public ReaderPresentableFactory(AlarmApplication app, PresentableParams params) {
    super(app, params);
  }

  @Override
  public ReaderPresentable newPresentable(ReaderItem item, PresentableParams params) {
    // Both values come from the application on each call, so the factory stores no customer state
    // itself.
    return new ReaderPresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), item, params);
  }

}
