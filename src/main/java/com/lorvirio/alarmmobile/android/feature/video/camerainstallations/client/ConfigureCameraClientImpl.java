/*
 * Implements the camera configuration client. Each call builds one web service request and hands
 * it to queueBaseModelRequest, inherited from AlarmClientImpl. Every request is scoped to the
 * customer id read from mAppNetworkInterface at the moment of the call, so changing the selected
 * customer between calls changes where later requests go. isUpdateRelevant matches exactly the
 * five request classes this class queues.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInput;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInputsList;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationProgressRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceInstallationProgressRequest;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.ArrayList;
import java.util.List;

public class ConfigureCameraClientImpl extends AlarmClientImpl implements ConfigureCameraClient
{
    public ConfigureCameraClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener)
    {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName)
    {
        // Compares canonical class names, so a subclass of one of these requests has a different
        // name and is not matched. A null argument gives false rather than an exception.
        return GetCameraInstallationProgressRequest.class.getCanonicalName().equals(requestClassName)
                || GetDeviceInstallationProgressRequest.class.getCanonicalName().equals(requestClassName)
                || GetAllUninstalledDevicesInCurrentNetworkRequest.class.getCanonicalName().equals(requestClassName)
                || GetCameraListRequest.class.getCanonicalName().equals(requestClassName)
                || GetDoorbellCameraListRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void sendGetAllUninstalledDevicesInCurrentNetworkRequest()
    {
        final int customerId = mAppNetworkInterface.getSelectedCustomerId();
        // A new empty id list is passed instead of specific device ids.
        // SearchUninstalledDevicesClientImpl builds the same request with caller-chosen ids or
        // with a search term.
        final List<Integer> deviceIds = new ArrayList<>();
        queueBaseModelRequest(new GetAllUninstalledDevicesInCurrentNetworkRequest(customerId, deviceIds));
    }

    @Override
    public void updateCameraList()
    {
        final int customerId = mAppNetworkInterface.getSelectedCustomerId();

        queueBaseModelRequest(new GetCameraListRequest(customerId));
    }

    @Override
    public void updateDoorbellList(ResolutionCapabilitiesHelper resolutionCapabilitiesHelper)
    {
        final int customerId = mAppNetworkInterface.getSelectedCustomerId();

        // The request carries the helper's maximum height and width, so a null helper throws
        // NullPointerException before anything is queued.
        queueBaseModelRequest(new GetDoorbellCameraListRequest(customerId, resolutionCapabilitiesHelper.getMaxHeight(), resolutionCapabilitiesHelper.getMaxWidth()));
    }

    @Override
    public void sendGetInstallationProgressRequest(String serialNumber)
    {
        final int customerId = mAppNetworkInterface.getSelectedCustomerId();
        // Progress for a single camera is looked up by its serial number within the selected
        // customer.
        queueBaseModelRequest(new GetCameraInstallationProgressRequest(customerId, serialNumber));
    }

    @Override
    public void sendGetDeviceInstallationProgressRequest(List<DeviceProgressInput> selectedDevices)
    {
        // Wraps the caller's selected devices in the DeviceProgressInputsList form that
        // GetDeviceInstallationProgressRequest takes, so one request covers every selected device.
        final DeviceProgressInputsList deviceList = new DeviceProgressInputsList(selectedDevices);
        final int customerId = mAppNetworkInterface.getSelectedCustomerId();
        queueBaseModelRequest(new GetDeviceInstallationProgressRequest(customerId, deviceList));
    }
}
