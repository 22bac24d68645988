/*
 * Turns shade actions into queued web requests for the selected customer. Open/close commands are
 * wrapped in a request with its own listener and logged to analytics. List requests are queued
 * with the caller's bundle and cache flags. isUpdateRelevant accepts only the list request's name.
 */
package com.lorvirio.alarmmobile.android.feature.shades.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.listener.OpenCloseShadesRequestListener;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.OpenCloseShadesRequest;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.uberpolling.model.SingleShadeCommand;

import java.util.ArrayList;

public class ShadesClientImpl extends AlarmClientImpl implements ShadesClient {

    public ShadesClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener) {
        super(alarmApplication, requestProcessor, clientListener);
    }

    /**
     * True only when the name equals the list request's canonical class name; any other name,
     * including the open/close request, gives false.
     */
    @Override
    public boolean isUpdateRelevant(String requestName) {
        return requestName.equals(ShadesListRequest.class.getCanonicalName());
    }

    @Override
    public void doOpenCloseShades(ArrayList<SingleShadeCommand> shadeCommands, String comingFrom) {
        // An empty list is logged and dropped, so no analytics event and no request are sent.
        if (shadeCommands.isEmpty()) {
            BaseLogger.w("List of shades commands is empty");
            return;
        }
        // The analytics flag is true for batches of two or more commands, such as those sent by
        // the 'all' row.
        ADCAnalyticsUtilsActions.logShadeEvent(shadeCommands.size() > 1, mViewMetricLocation);

        OpenCloseShadesRequest shadesRequest = new OpenCloseShadesRequest(mAppNetworkInterface.getSelectedCustomerId(), shadeCommands);
        OpenCloseShadesRequestListener shadesListener = new OpenCloseShadesRequestListener(shadesRequest, mAppNetworkInterface, shadeCommands, comingFrom);

        queueBaseModelRequest(shadesRequest, shadesListener);
    }

    @Override
    public void getShadesList(Bundle bundle, boolean useCache, boolean usePinnedCache) {
        queueBaseModelRequest(new ShadesListRequest(mAppNetworkInterface.getSelectedCustomerId(), useCache, usePinnedCache), bundle);
    }
}
