/*
 * Starts security polling once a clear-alarms request comes back, for the partitions that were
 * sent with that request. The target state passed to polling is the disarm value, and the
 * request's class name travels along in the inherited extra data.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ClearAlarmsForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ClearAlarmsForPartitionsResponse;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;

public class ClearAlarmsForPartitionsRequestListener extends BaseModelRequestListener<ClearAlarmsForPartitionsResponse>
{

    /**
     * Partition numbers handed unchanged to the polling manager. The constructor stores the
     * caller's list reference without copying it.
     */
    private final ArrayList<Integer> mPartitions;
    private final String mComingFrom;

    public ClearAlarmsForPartitionsRequestListener(final ClearAlarmsForPartitionsRequest request,
            final ModelRequestListenerDelegate delegate, final ArrayList<Integer> partitions, final String comingFrom)
    {
        super(request, delegate);
        mPartitions = partitions;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(ClearAlarmsForPartitionsResponse responseFromServer)
    {
        // Tags the inherited extra data with this request's canonical class name, so the polling
        // call below receives it along with the other arguments.
        mExtraData.putString("PROPERTY_REQUEST_CLASS",
                ClearAlarmsForPartitionsRequest.class.getCanonicalName());
        // A new polling manager is created for each response. The target state is always DISARM's
        // value, whatever the partitions' current state.
        new AlarmUberPollingManager().startPollingSecurity(mPartitions, ArmingStateEnum.DISARM.getValue(),
                getCustomerId(), mComingFrom, mExtraData);
    }

}
