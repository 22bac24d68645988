/*
 * Sends device search requests for the selected customer. Each call builds one request and queues
 * it through the inherited queueBaseModelRequest. Both sendGetDevicesRequest overloads build
 * GetAllUninstalledDevicesInCurrentNetworkRequest, one with device ids and one with a search term.
 * The two MAC address calls use separate camera and device request classes. isUpdateRelevant
 * matches the three request classes queued here.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCamerasByMacAddressRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceByMacAddressRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.List;

public class SearchUninstalledDevicesClientImpl extends AlarmClientImpl implements SearchUninstalledDevicesClient {
    public SearchUninstalledDevicesClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String string) {
        // Matching is by canonical class name, so a null argument yields false instead of
        // throwing.
        return GetAllUninstalledDevicesInCurrentNetworkRequest.class.getCanonicalName().equals(string) || GetCamerasByMacAddressRequest.class.getCanonicalName().equals(string) || GetDeviceByMacAddressRequest.class.getCanonicalName().equals(string);
    }

    @Override
    public void sendGetDevicesRequest(List<Integer> deviceIds) {
        // The customer id is read on each call, not stored, so the currently selected system is
        // always the target.
        this.queueBaseModelRequest(new GetAllUninstalledDevicesInCurrentNetworkRequest(this.mAppNetworkInterface.getSelectedCustomerId(), deviceIds));
    }

    @Override
    public void sendGetDevicesRequest(String deviceSearchTerm) {
        this.queueBaseModelRequest(new GetAllUninstalledDevicesInCurrentNetworkRequest(this.mAppNetworkInterface.getSelectedCustomerId(), deviceSearchTerm));
    }

    @Override
    public void sendGetCamerasByMacAddress(String macAddressDigits)
    {
        final int customerId = mAppNetworkInterface.getSelectedCustomerId();
        // The digits are passed to the request as given; no formatting or checking happens in this
        // class.
        queueBaseModelRequest(new GetCamerasByMacAddressRequest(customerId, macAddressDigits));
    }

    @Override
    public void sendGetDevicesByMacAddress(String macAddressDigits)
    {
        final int customerId = mAppNetworkInterface.getSelectedCustomerId();
        queueBaseModelRequest(new GetDeviceByMacAddressRequest(customerId, macAddressDigits));
    }
}
