/*
 * Reacts to an arming-command response by starting security polling toward the requested arming
 * state for the given partitions. When the command also carries sensors to bypass or unbypass, it
 * starts bypass polling on the same manager as well. Whether bypass polling is needed is worked
 * out once, in the constructor, and is also written into the bundle sent with the security polling
 * call.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.SendArmingCommandForPartitionsResponse;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;
import java.util.List;

public class SendArmingCommandForPartitionsRequestListener extends BaseModelRequestListener<SendArmingCommandForPartitionsResponse>
{

    /**
     * Partition numbers and the desired state are forwarded as-is to security polling. The sensor
     * lists are forwarded as-is to bypass polling.
     */
    private final List<Integer> mPartitions;
    private final ArmingStateEnum mDesiredState;
    private final ArrayList<Integer> mSensorsToBypass;
    private final ArrayList<Integer> mSensorsToUnbypass;
    private final boolean mPollingForBypass;
    private final String mComingFrom;

    /**
     * Convenience form without bypass changes: it passes two new empty lists, so the bypass flag
     * ends up false.
     */
    public SendArmingCommandForPartitionsRequestListener(SendArmingCommandForPartitionsRequest request,
                                                         ModelRequestListenerDelegate delegate,
                                                         List<Integer> partitions,
                                                         ArmingStateEnum desiredState,
                                                         String comingFrom)
    {
        this(request, delegate, partitions, desiredState, new ArrayList<Integer>(), new ArrayList<Integer>(), comingFrom);
    }

    public SendArmingCommandForPartitionsRequestListener(SendArmingCommandForPartitionsRequest request,
                                                         ModelRequestListenerDelegate delegate,
                                                         List<Integer> partitions,
                                                         ArmingStateEnum desiredState,
                                                         ArrayList<Integer> bypasses,
                                                         ArrayList<Integer> unbypasses,
                                                         String comingFrom)
    {
        super(request, delegate);
        mPartitions = partitions;
        mDesiredState = desiredState;
        mComingFrom = comingFrom;
        mSensorsToBypass = bypasses;
        mSensorsToUnbypass = unbypasses;
        // Bypass polling is needed when either list is non-null and non-empty. For example,
        // bypasses [3] with unbypasses [] gives true, while two empty or null lists give false.
        mPollingForBypass = (mSensorsToBypass != null && mSensorsToBypass.size() > 0)
                || (mSensorsToUnbypass != null && mSensorsToUnbypass.size() > 0);
    }

    /**
     * Empty override: the inherited doRequestFinished behavior is replaced by nothing for this
     * listener.
     */
    @Override
    protected void doRequestFinished()
    {
    }

    @Override
    protected void notifyTokenValid(SendArmingCommandForPartitionsResponse responseFromServer)
    {
        // Builds a fresh Bundle instead of using the inherited extra data. It carries the bypass
        // flag and the request class name.
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_POLLING_FOR_BYPASS", mPollingForBypass);
        bundle.putString("PROPERTY_REQUEST_CLASS",
                SendArmingCommandForPartitionsRequest.class.getCanonicalName());

        // One manager instance serves both calls. Security polling is always started first, and
        // bypass polling follows only when the flag is set.
        UberPollingManager manager = new AlarmUberPollingManager();
        manager.startPollingSecurity(mPartitions, mDesiredState.getValue(), getCustomerId(), mComingFrom, bundle);

        if (mPollingForBypass)
        {
            // With the flag true, at least one list is non-empty, but the other may still be null
            // or empty when it reaches the manager.
            manager.startPollingBypass(mSensorsToBypass, mSensorsToUnbypass, getCustomerId());
        }
    }

}
