/*
 * Handles the reply to the open/close garage door request. The door ids, desired state and source
 * string are held from construction, so one instance serves one request. When the base listener
 * calls notifyTokenValid, polling starts for those doors on the main thread. The response contents
 * are not read.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.listener;

import android.os.Handler;
import android.os.Looper;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.OpenCloseGarageDoorsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;

/**
 * Listener for the OpenCloseGarageDoorsRequest call.
 */
public class OpenCloseGarageDoorsRequestListener extends BaseModelRequestListener<OpenCloseGarageDoorsResponse>
{
    /**
     * The caller's list is stored by reference, so changes made to it before the response arrives
     * reach the polling call.
     */
    private final ArrayList<Integer> mGarageDoorIds;
    private final int mDesiredState;
    private final String mComingFrom;

    public OpenCloseGarageDoorsRequestListener(BaseTokenRequest request, ModelRequestListenerDelegate dataHandler,
                                               ArrayList<Integer> garageDoorIds, int desiredState, String comingFrom)
    {
        super(request, dataHandler);
        mGarageDoorIds = garageDoorIds;
        mDesiredState = desiredState;
        mComingFrom = comingFrom;
    }

    @Override
    protected void doRequestFinished()
    {
        // Nothing additional to do.
    }

    @Override
    protected void notifyTokenValid(OpenCloseGarageDoorsResponse response)
    {
        // Posting to a handler on the main looper runs the polling start on the UI thread,
        // whatever thread delivered the response.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(
            () -> {
                // A new polling manager is created for each response, and the customer id comes
                // from the base listener.
                new AlarmUberPollingManager().startPollingGarageDoors(mGarageDoorIds,
                        mDesiredState, getCustomerId(), mComingFrom);
            });
    }
}
