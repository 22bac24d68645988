/*
 * Client for the multi-camera live video screen. Each do… method packs its arguments into a
 * web-service request object, sometimes with a Bundle of extras, and hands it to the inherited
 * queueBaseModelRequest. Door, lock, reader and disarm actions are forwarded unchanged to a nested
 * LiveViewAssociatedDevicesClientImpl, which is built with the same application, request processor
 * and listener. isUpdateRelevant accepts update tags for either client, and registration and
 * unregistration are applied to both so they stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.request.GetSeasonalOverlayDataRequest;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.request.GetDoorbellAssociatedItemsRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client.LiveViewAssociatedDevicesClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request.GetCameraLightStateRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request.SetCameraLightStateRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.GetAllSirenDevicesRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.StartSirenRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.StopSirenRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.CameraLightNullRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.EnhanceCameraRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.GetOpenEyeStreamPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.UnenhanceCameraRequest;
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request.GetStreamPreloadPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.StartFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.WakeUpDeviceRequest;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.request.CenterCameraRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.PanTiltPresetRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RecordNowRequest;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.List;

public class MultipleLiveVideoClientImpl extends AlarmClientImpl implements MultipleLiveVideoClient
{
    /**
     * Created once in the constructor and owned by this client. All associated-device calls and
     * part of the update filtering go through it, and it shares this client's request processor
     * and listener.
     */
    private final LiveViewAssociatedDevicesClientImpl mLiveViewAssociatedDevicesClient;

    MultipleLiveVideoClientImpl(AlarmApplication application, IRequestProcessor requestProcessor,
                               AlarmClient.AlarmClientListener clientListener)
    {
        super(application, requestProcessor, clientListener);

        // The nested client is always created with the view name "Fullscreen". This does not
        // depend on the fromView values passed to the individual request methods below.
        String fromView = "Fullscreen";
        mLiveViewAssociatedDevicesClient = new LiveViewAssociatedDevicesClientImpl(application, requestProcessor, clientListener, fromView);
    }

    @Override
    public boolean isUpdateRelevant(String updateTag)
    {
        // Update tags are canonical class names of request types. A tag matches when it equals one
        // of the listed classes' canonical names or when the nested client accepts it. The ||
        // chain short-circuits, so the nested client is asked only after the first fifteen names
        // fail to match. StartFullDuplexRequest, EndFullDuplexRequest, RecordNowRequest and
        // CenterCameraRequest are queued by this class but are not listed, so their tags return
        // false here unless the nested client accepts them.
        return GetCameraListRequest.class.getCanonicalName().equals(updateTag)
                || EnhanceCameraRequest.class.getCanonicalName().equals(updateTag)
                || UnenhanceCameraRequest.class.getCanonicalName().equals(updateTag)
                || PanTiltPresetRequest.class.getCanonicalName().equals(updateTag)
                || GetSeasonalOverlayDataRequest.class.getCanonicalName().equals(updateTag)
                || GetOpenEyeStreamPropertiesRequest.class.getCanonicalName().equals(updateTag)
                || GetAllSirenDevicesRequest.class.getCanonicalName().equals(updateTag)
                || StartSirenRequest.class.getCanonicalName().equals(updateTag)
                || StopSirenRequest.class.getCanonicalName().equals(updateTag)
                || GetLiveVideoStreamRequest.class.getCanonicalName().equals(updateTag)
                || GetCameraLightStateRequest.class.getCanonicalName().equals(updateTag)
                || SetCameraLightStateRequest.class.getCanonicalName().equals(updateTag)
                || WakeUpDeviceRequest.class.getCanonicalName().equals(updateTag)
                || GetDoorbellAssociatedItemsRequest.class.getCanonicalName().equals(updateTag)
                || LightsListRequest.class.getCanonicalName().equals(updateTag)
                || mLiveViewAssociatedDevicesClient.isUpdateRelevant(updateTag)
                || CameraLightNullRequest.class.getCanonicalName().equals(updateTag)
                || GetStreamPreloadPropertiesRequest.class.getCanonicalName().equals(updateTag);
    }

    @Override
    public void registerAsDelegate()
    {
        // The nested client has its own registration and is registered together with this one.
        // Dropping this call would leave it unregistered while this client is active.
        super.registerAsDelegate();
        mLiveViewAssociatedDevicesClient.registerAsDelegate();
    }

    @Override
    public void unregisterFromDelegates()
    {
        // Mirrors registerAsDelegate, so the nested client does not stay registered after this one
        // is removed.
        super.unregisterFromDelegates();
        mLiveViewAssociatedDevicesClient.unregisterFromDelegates();
    }

    @Override
    public void doCameraListRequest(int unitId, String fromView, boolean expiredToken)
    {
        // The Bundle is queued alongside the request. "tag_from_view" records the calling view and
        // "EXPIRED_TOKEN" the caller's flag, and neither value is given to GetCameraListRequest
        // itself.
        Bundle extras = new Bundle();
        extras.putString("tag_from_view", fromView);
        extras.putBoolean("EXPIRED_TOKEN", expiredToken);
        queueBaseModelRequest(new GetCameraListRequest(unitId, false), extras);
    }

    @Override
    public void doEnhanceCameraRequest(int unitId, String macAddress, int deviceId, FloatTriplet coordinates, String fromView)
    {
        Bundle extras = new Bundle();
        extras.putString("tag_from_view", fromView);
        // EnhanceCameraRequest takes only the unit id, device id and coordinates, so the MAC
        // address travels with it only through the extras, under "ENHANCE_MAC_ADDRESS".
        extras.putString("ENHANCE_MAC_ADDRESS", macAddress);
        queueBaseModelRequest(new EnhanceCameraRequest(unitId, deviceId, coordinates), extras);
    }

    @Override
    public void doUnenhanceCameraRequest(int unitId, String macAddress, int deviceId, String fromView)
    {
        Bundle extras = new Bundle();
        extras.putString("tag_from_view", fromView);
        // As with enhance, the MAC address is not part of UnenhanceCameraRequest, so it goes into
        // the extras under its own key, "UNENHANCE_MAC_ADDRESS".
        extras.putString("UNENHANCE_MAC_ADDRESS", macAddress);
        queueBaseModelRequest(new UnenhanceCameraRequest(unitId, deviceId), extras);
    }

    @Override
    public void doPanTiltPresetRequest(int unitId, String macAddress, PanTiltPreset presetInfo, String fromView)
    {
        Bundle extras = new Bundle();
        extras.putString("tag_from_view", fromView);
        // Unlike enhance, the MAC address and preset are put into both the request and the extras,
        // with the preset stored as a Parcelable under "PANTILT_PRESET".
        extras.putString("MAC_ADDRESS", macAddress);
        extras.putParcelable("PANTILT_PRESET", presetInfo);
        queueBaseModelRequest(new PanTiltPresetRequest(unitId, macAddress, presetInfo), extras);
    }

    @Override
    public void doStartFullDuplexRequest(int unitId, int deviceId)
    {
        // The full-duplex start and end, record-now and center-camera requests are queued without
        // extras. They carry only what their constructors take, with no fromView value attached.
        queueBaseModelRequest(new StartFullDuplexRequest(unitId, deviceId));
    }

    @Override
    public void doEndFullDuplexRequest(int unitId, int deviceId)
    {
        queueBaseModelRequest(new EndFullDuplexRequest(unitId, deviceId));
    }

    @Override
    public void doRecordNowRequest(int unitId, String macAddress)
    {
        queueBaseModelRequest(new RecordNowRequest(unitId, macAddress));
    }

    @Override
    public void doCenterCameraRequest(int unitId, String macAddress, int posX, int posY)
    {
        queueBaseModelRequest(new CenterCameraRequest(unitId, macAddress, posX, posY));
    }

    @Override
    public void doGetSeasonalOverlayDataRequest(int unitId, String macAddress, int deviceId, String fromView)
    {
        Bundle extras = new Bundle();
        // The seasonal overlay and OpenEye requests also leave out the MAC address. It is kept in
        // the extras under the shared "MAC_ADDRESS" key, the same key the pan-tilt preset request
        // uses.
        extras.putString("tag_from_view", fromView);
        extras.putString("MAC_ADDRESS", macAddress);
        queueBaseModelRequest(new GetSeasonalOverlayDataRequest(unitId, deviceId), extras);
    }

    @Override
    public void doGetOpenEyeStreamPropertiesRequest(int unitId, String macAddress, int deviceId, String fromView, int width, int height)
    {
        Bundle extras = new Bundle();
        extras.putString("tag_from_view", fromView);
        extras.putString("MAC_ADDRESS", macAddress);
        // width and height go only into the request and are not copied into the extras.
        queueBaseModelRequest(new GetOpenEyeStreamPropertiesRequest(unitId, deviceId, width, height), extras);
    }

    @Override
    public void doGetAllSirenInfoForUnitRequest(int unitId, String fromView)
    {
        Bundle extras = new Bundle();
        extras.putString("tag_from_view", fromView);
        queueBaseModelRequest(new GetAllSirenDevicesRequest(unitId), extras);
    }

    @Override
    public void doStartSirenRequest(int unitId, int deviceId)
    {
        Bundle extras = new Bundle();
        // The siren start and stop extras hold only "device_id" and, unlike most requests here, no
        // "tag_from_view".
        extras.putInt("device_id", deviceId);
        queueBaseModelRequest(new StartSirenRequest(unitId, deviceId), extras);
    }

    @Override
    public void doGetAssociatedDevicesRequest(int unitId)
    {
        // Queued with no extras; the unit id is its only input.
        queueBaseModelRequest(new GetDoorbellAssociatedItemsRequest(unitId));
    }

    @Override
    public void doStopSirenRequest(int unitId, int deviceId)
    {
        Bundle extras = new Bundle();
        extras.putInt("device_id", deviceId);
        queueBaseModelRequest(new StopSirenRequest(unitId, deviceId), extras);
    }

    @Override
    public void doGetLiveVideoStreamRequest(int unitId, int deviceId, LiveVideoDeviceEnum deviceType, String fromView)
    {
        Bundle extras = new Bundle();
        extras.putString("tag_from_view", fromView);
        // The device id is put into the extras as well as into the request, alongside the calling
        // view name.
        extras.putInt("device_id", deviceId);
        queueBaseModelRequest(new GetLiveVideoStreamRequest(unitId, deviceId, deviceType, null), extras);
    }

    @Override
    public void doGetCameraLightStateRequest(int unitId, int deviceId, String fromView)
    {
        Bundle extras = new Bundle();
        extras.putInt("device_id", deviceId);
        extras.putString("tag_from_view", fromView);
        queueBaseModelRequest(new GetCameraLightStateRequest(unitId, deviceId), extras);
    }

    @Override
    public void doSetCameraLightStateRequest(int unitId, int deviceId, String fromView, boolean lightState)
    {
        Bundle extras = new Bundle();
        extras.putInt("device_id", deviceId);
        extras.putString("tag_from_view", fromView);
        // The requested light state is stored in the extras as well as passed into
        // SetCameraLightStateRequest.
        extras.putBoolean("ARG_NEW_CAMERA_LIGHT_STATE ", lightState);
        queueBaseModelRequest(new SetCameraLightStateRequest(unitId, deviceId, lightState), extras);
    }

    @Override
    public void doWakeUpDeviceRequest(int unitId, List<Integer> deviceIds)
    {
        // deviceIds is passed through as given, and an empty or null list is not checked here.
        queueBaseModelRequest(new WakeUpDeviceRequest(unitId, deviceIds));
    }

    @Override
    public void sendReaderRequest(int unitId, int readerId)
    {
        // From here on, each method forwards its arguments to the nested client in the order it
        // receives them. sendReadersRequest and sendLocksRequest take the id list before unitId,
        // while the single-item variants take unitId first.
        mLiveViewAssociatedDevicesClient.sendReaderRequest(unitId, readerId);
    }

    @Override
    public void sendReadersRequest(List<Integer> readerId, int unitId)
    {
        mLiveViewAssociatedDevicesClient.sendReadersRequest(readerId, unitId);
    }

    @Override
    public void sendReaderBuzzOpenRequest(int readerId)
    {
        mLiveViewAssociatedDevicesClient.sendReaderBuzzOpenRequest(readerId);
    }

    @Override
    public void sendLocksRequest(List<Integer> lockIds, int unitId)
    {
        mLiveViewAssociatedDevicesClient.sendLocksRequest(lockIds, unitId);
    }

    @Override
    public void sendLockRequest(int unitId, int lockId)
    {
        mLiveViewAssociatedDevicesClient.sendLockRequest(unitId, lockId);
    }

    @Override
    public void doDisarmSystemPartitions(List<Integer> partitionIds)
    {
        // Disarming partitions is also delegated, with the partition list passed through
        // unchanged.
        mLiveViewAssociatedDevicesClient.doDisarmSystemPartitions(partitionIds);
    }
}
