/*
 * Base presenter for one device, identified by an integer id, that redraws through updateUI on
 * each lifecycle signal. Both constructors store the id, and the shorter one supplies a new
 * RequestProcessor. onStart, onPollingStarted and onUpdate all call updateUI and ignore their
 * arguments. Subclasses supply updateUI and getDialogItem, whose item type is the third type
 * parameter.
 */
package com.lorvirio.alarmmobile.android.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public abstract class BaseDevicePresenterImpl<V extends AlarmView, C extends AlarmClient, I> extends AlarmPresenterImpl<V, C> implements BaseDevicePresenter<V, C>
{
    /**
     * Id of the device this presenter serves; it is set in both constructors and read by
     * subclasses.
     */
    protected int mDeviceId;

    public BaseDevicePresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, int deviceId)
    {
        super(alarmApplication, multiSystemAccessManager, new RequestProcessor());
        mDeviceId = deviceId;
    }

    public BaseDevicePresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor requestProcessor, int deviceId)
    {
        super(alarmApplication, multiSystemAccessManager, requestProcessor);
        mDeviceId = deviceId;
    }

    @Override
    public void onStart()
    {
        updateUI();
    }

    @Override
    public void onPollingStarted(Bundle params)
    {
        updateUI();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle params)
    {
        // Every response type triggers the same full redraw; neither the response nor the params
        // are inspected.
        updateUI();
    }

    protected abstract I getDialogItem();

    protected abstract void updateUI();
}
