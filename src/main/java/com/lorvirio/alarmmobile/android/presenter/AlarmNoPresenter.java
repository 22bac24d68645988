package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Presenter typed with a plain Object view and the AlarmNoClient client.
 */
public interface AlarmNoPresenter extends AlarmPresenter<Object, AlarmNoClient>
{
}
