package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

/**
 * Presenter typed with a plain AlarmView and the AlarmNoClient client.
 */
public interface AlarmNoPresenter extends AlarmPresenter<AlarmView<AlarmNoPresenter>, AlarmNoClient>
{
}
