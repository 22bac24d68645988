/*
 * Runs local-network discovery for the audio controller and keeps the first device found. It
 * reports either that discovery or a timeout to the listener, then sends provisioning messages to
 * the device through an async task whose replies and failures are forwarded to the same listener.
 * Calls must come in order: the resolve call, then the discovered callback, and only then the send
 * call, because the send reads the stored device. The server-side steps are queued as requests
 * through the base class.
 */
package com.lorvirio.alarmmobile.model.audio.client;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.mdns.LegrandFinder;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.GetAudioControllersRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.InitializeAllAudioControllersRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.InitializeAllAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.LegrandProvisioningRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.Date;
import java.util.function.Supplier;

public class AudioProvisioningClientImpl extends AlarmClientImpl implements AudioProvisioningClient, LegrandProvisioningAsyncTask.LegrandProvisioningServiceListener {

    private AudioProvisioningClientListener mListener;
    private LegrandFinder mLegrandFinder;
    private LegrandFinder.LegrandDevice mLegrandDevice;
    /**
     * Counts discovery runs. Each resolve call takes a new value, and a pending timeout fires only
     * if no later run has started since; volatile lets the handler's thread see the latest count.
     */
    private volatile int mDiscoveryGeneration;

    public AudioProvisioningClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AudioProvisioningClientListener audioProvisioningClientListener) {
        super(alarmApplication, requestProcessor, audioProvisioningClientListener);
        mListener = audioProvisioningClientListener;
    }

    @Override
    public boolean isUpdateRelevant(String updateName) {
        return updateName.equals(LegrandProvisioningRequest.class.getCanonicalName()) ||
                updateName.equals(GetAudioControllersRequest.class.getCanonicalName());
    }

    @Override
    public void resolveLegrandService(MVPHandler handler, Supplier<AlarmWifiManager> alarmWifiManagerSupplier) {
        // The finder is built once and reused, so the supplier is called only on the first resolve
        // and suppliers passed later are ignored.
        if (mLegrandFinder == null) {
            mLegrandFinder = new LegrandFinder(alarmWifiManagerSupplier.get(), this::onLegrandDeviceDiscovered);
        }
        // Clearing the stored device before restarting makes the next discovered device count as
        // new and lets the timeout report again.
        mLegrandDevice = null;
        mLegrandFinder.start();
        // Discovery gets 10000 ms (10 s). Each call posts another timeout on the given handler;
        // timeouts from earlier calls are ignored.
        final int generation = ++mDiscoveryGeneration;
        handler.postDelayed(() -> {
            if (generation == mDiscoveryGeneration) {
                onLegrandDeviceDiscoveryTimeout();
            }
        }, 10000L);
    }

    @Override
    public void stopLegrandServiceDiscovery() {
        if (mLegrandFinder != null) {
            mLegrandFinder.stop();
        }
    }

    @Override
    public void sendProvisioningMessageToLegrand(String provisioningMessage) {
        // The stored device is null until a device is discovered and is cleared at each new
        // resolve, so this must be called only after the discovered callback.
        new LegrandProvisioningAsyncTask(mLegrandDevice.getIpAddress(), mLegrandDevice.getPort(), provisioningMessage, this).execute();
    }

    @Override
    public void onMessageFromLegrandService(String rawMessage) {
        mListener.onResponseFromLegrandService(rawMessage);
    }

    @Override
    public void onMessageToLegrandServiceFailure() {
        mListener.onRequestToLegrandServiceFailure();
    }

    @Override
    public void doLegrandProvisioningRequest(int deviceId, String macId) {
        LegrandProvisioningRequest request = new LegrandProvisioningRequest(deviceId, macId);
        queueBaseModelRequest(request);
    }

    @Override
    public void doGetAudioControllersRequest(int deviceId, boolean resetPolling) {
        GetAudioControllersRequest request = new GetAudioControllersRequest(deviceId, resetPolling);
        // Unlike AudioClientImpl, this client attaches a listener here and passes resetPolling to
        // it.
        queueBaseModelRequest(request, new GetAudioControllersRequestListener(request, mAppNetworkInterface, resetPolling));
    }

    @Override
    public void beginUberPollingForInitializedDevices(int deviceId, Date initializationStartTime, String initalizedAudioControllerMAC, AudioConnectionTypeEnum connectionTypeEnum) {
        InitializeAllAudioControllersRequest request = new InitializeAllAudioControllersRequest(deviceId, false, initializationStartTime, initalizedAudioControllerMAC, connectionTypeEnum);
        queueBaseModelRequest(request, new InitializeAllAudioControllersRequestListener(request, mAppNetworkInterface));
    }

    private synchronized void onLegrandDeviceDiscovered(LegrandFinder.LegrandDevice legrandDevice) {
        // Whatever thread the finder calls back on, the check and store run on the UI thread, so
        // only the first device to arrive is kept. Later reports are dropped until the next
        // resolve clears the device, and discovery is stopped once a device is kept.
        new UiThreadHandler().post(() -> {
            if (mLegrandDevice != null) {
                return;
            }
            mLegrandDevice = legrandDevice;
            mListener.onLegrandServiceDiscovered();
            stopLegrandServiceDiscovery();
        });
    }

    private synchronized void onLegrandDeviceDiscoveryTimeout() {
        // Reports a timeout only when no device was kept, so a timeout after a discovery does
        // nothing. It runs on the thread of the handler passed to resolve.
        if (mLegrandDevice == null) {
            mListener.onLegrandServiceDiscoveryTimeout();
            stopLegrandServiceDiscovery();
        }
    }

}
