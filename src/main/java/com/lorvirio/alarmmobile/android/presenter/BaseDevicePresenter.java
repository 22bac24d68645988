/*
 * Adds no members to AlarmPresenter; it is the shared presenter type that BaseDevicePresenterImpl
 * and CommandDevicePresenter build on.
 */
package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface BaseDevicePresenter<V extends AlarmView, C extends AlarmClient> extends AlarmPresenter<V, C>
{
}
