/*
 * Binds AlarmNoPresenter to the shared presenter base, using only the application constructor and
 * supplying AlarmNoClientImpl as its client.
 */
package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public class AlarmNoPresenterImpl extends AlarmPresenterImpl<AlarmView<AlarmNoPresenter>, AlarmNoClient> implements AlarmNoPresenter
{
    public AlarmNoPresenterImpl(AlarmApplication alarmApplication)
    {
        super(alarmApplication);
    }

    @Override
    protected AlarmNoClient createClient()
    {
        // Returns a new instance on each call.
        return new AlarmNoClientImpl();
    }
}
