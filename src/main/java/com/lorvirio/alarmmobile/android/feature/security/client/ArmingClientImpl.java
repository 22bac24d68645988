/*
 * Implements ArmingClient by building a web-service request object for each call and passing it to
 * the inherited queueBaseModelRequest, usually with a listener. For arming, the requested state
 * and options are first reduced by ArmingUtils to a desired state. That desired state goes both to
 * the response listener and to analytics logging. The arming and clear-alarm calls log analytics
 * right after queuing. isUpdateRelevant limits the request class names this client treats as
 * relevant updates.
 */
package com.lorvirio.alarmmobile.android.feature.security.client;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.feature.paneltablet.webservice.GetEntryExitDelayRequest;
import com.lorvirio.alarmmobile.android.feature.paneltablet.webservice.SendArmingCommandForPartitionsWithUserCodeRequest;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.ClearAlarmsForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ClearAlarmsForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class ArmingClientImpl extends AlarmClientImpl implements ArmingClient
{
    public ArmingClientImpl(final AlarmApplication mainApplication, final IRequestProcessor parent,
            final AlarmClient.AlarmClientListener listener)
    {
        super(mainApplication, parent, listener);
    }

    public ArmingClientImpl(final AlarmApplication mainApplication, final IRequestProcessor parent,
            final AlarmClient.AlarmClientListener listener, final String viewMetricLocation)
    {
        this(mainApplication, parent, listener);
        // Delegates to the three-argument constructor first, then stores the location in an
        // inherited field.
        mViewMetricLocation = viewMetricLocation;
    }

    /**
     * @param className
     *            the fully-qualified {@link BaseModelRequest} className
     * @return true if that class is relevant to the {@link ArmingClient}, false otherwise
     */
    @Override
    public boolean isUpdateRelevant(String className)
    {
        //@formatter:off
        return className.equals(SecuritySystemListRequest.class.getCanonicalName())
                || SendArmingCommandForPartitionsRequest.class.getCanonicalName().equals(className)
                || SendArmingCommandForPartitionsWithUserCodeRequest.class.getCanonicalName().equals(className)
                || GetSensorStatusItemListRequest.class.getCanonicalName().equals(className)
                || GetEntryExitDelayRequest.class.getCanonicalName().equals(className);
        //@formatter:on
    }

    @Override
    public void sendArmingCommand(final int updateId,
                                  final ArmingStateEnum state,
                                  final Set<ArmingOptionEnum> options,
                                  final ArrayList<Integer> partitionIds,
                                  final String viewMetricLocation)
    {
        // The request carries the raw state and options. Only the listener and analytics get the
        // derived desired state.
        SendArmingCommandForPartitionsRequest request = new SendArmingCommandForPartitionsRequest(
                updateId, partitionIds, state, options);

        // The desired state is computed from both the state and the options, so the same state
        // with different options can produce a different desired state.
        ArmingStateEnum desiredState = ArmingUtils.getDesiredStateForStateAndOptions(state, options);

        // The listener receives the partition ids and the desired state alongside the request and
        // the network interface.
        queueBaseModelRequest(request,
                              new SendArmingCommandForPartitionsRequestListener(request,
                                                                                mAppNetworkInterface,
                                                                                partitionIds,
                                                                                desiredState,
                                                                                viewMetricLocation));

        // Logged once per call with the desired state, the raw options and the location passed to
        // this method.
        ArmingUtils.logSendArmingCommandAnalytics(desiredState, options, viewMetricLocation);
    }

    @Override
    public void sendArmingWithUserCodeCommand(final int updateId, final int state,  final String options)
    {
        // The int state is passed as the constructor's second argument. DISARM and an empty option
        // set are fixed, and the options string goes last.
        SendArmingCommandForPartitionsWithUserCodeRequest request = new SendArmingCommandForPartitionsWithUserCodeRequest(
                updateId, state, ArmingStateEnum.DISARM, Collections.<ArmingOptionEnum>emptySet(), options);

        queueBaseModelRequest(request,
                              new SendArmingCommandForPartitionsRequestListener(request,
                                                                                mAppNetworkInterface,
                                                                                new ArrayList<Integer>(Collections.singletonList(state)),
                                                                                ArmingStateEnum.DISARM,
                                                                                ""));
    }

    @Override
    public void sendGetSecurityListRequest(int updateId, boolean pullingData)
    {
        // pullingData is passed straight into the request.
        SecuritySystemListRequest request = new SecuritySystemListRequest(updateId, pullingData);
        // A plain BaseModelRequestListener is attached, with no arming-specific handling.
        queueBaseModelRequest(request, new BaseModelRequestListener(request, mAppNetworkInterface));
    }

    @Override
    public void sendClearAlarmCommand(int updateId, ArrayList<Integer> partitionIds, String viewMetricLocation)
    {
        final ClearAlarmsForPartitionsRequest request = new ClearAlarmsForPartitionsRequest(updateId, partitionIds);
        // The listener gets the same partition ids and location as the request and analytics.
        queueBaseModelRequest(request,
                              new ClearAlarmsForPartitionsRequestListener(request,
                                                                          mAppNetworkInterface,
                                                                          partitionIds,
                                                                          viewMetricLocation));
        // Logs the "Arming" feature with the "Clear" action for the given location right after
        // queuing.
        ADCAnalyticsUtils.feature("Arming", viewMetricLocation, "Clear");
    }

    @Override
    public void sendGetExitDelayRequest(int partitionId)
    {
        // Uses the single-argument queueBaseModelRequest overload, so no listener is attached
        // here.
        queueBaseModelRequest(new GetEntryExitDelayRequest(partitionId));
    }
}
