/*
 * Turns each audio command into a web-service request object and hands it to the inherited
 * queueBaseModelRequest, usually paired with a listener built from the same request and the
 * inherited mAppNetworkInterface. The convenience overloads reshape their arguments and delegate
 * to the fuller overloads, passing true for resetPolling. Requests are only queued here; nothing
 * waits for or reads a result, and the class holds no state of its own beyond what the base class
 * keeps.
 */
package com.lorvirio.alarmmobile.model.audio.client;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.ActivateFavoriteRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.AdjustAudioVolumeRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.ChangeAudioSourceRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.ChangeSourcePlayStateRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.MuteAudioZonesRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.listener.StartAudioShortPollingRequestListener;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ActivateFavoriteRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeAudioSourceRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.StartStopShortPollingAudioControllersRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.ArrayList;

public class AudioClientImpl extends AlarmClientImpl implements AudioClient {

    public AudioClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener alarmClientListener) {
        super(alarmApplication, requestProcessor, alarmClientListener);
    }

    /**
     * Only updates named after GetAudioControllersRequest count for this client, matched on the
     * exact canonical class name. updatedName must not be null, because equals is called on it.
     */
    @Override
    public boolean isUpdateRelevant(String updatedName) {
        return updatedName.equals(GetAudioControllersRequest.class.getCanonicalName());
    }

    @Override
    public void doGetAudioControllersRequest(int deviceId, boolean resetPolling) {
        // Queued without a listener, unlike the other commands here, so no listener from this
        // class sees its outcome.
        GetAudioControllersRequest request = new GetAudioControllersRequest(deviceId, resetPolling);
        queueBaseModelRequest(request);
    }

    @Override
    public void doChangeSourcePlayStateRequest(int deviceId, AudioSourceItem audioSourceItem, SourcePlayStateEnum sourcePlayStateEnum) {
        // Wraps the one source's remote id in a list and takes the controller id from the item
        // itself, so deviceId is the only id the caller supplies directly.
        ArrayList<String> sourceIds = new ArrayList<>();
        sourceIds.add(audioSourceItem.getRemoteSourceId());
        doChangeSourcePlayStateRequest(deviceId, audioSourceItem.getControllerDeviceId(), sourceIds, sourcePlayStateEnum);
    }

    @Override
    public void doChangeSourcePlayStateRequest(int deviceId, int controllerDeviceId, ArrayList<String> remoteSourceIds, SourcePlayStateEnum sourcePlayStateEnum) {
        ChangeSourcePlayStateRequest request = new ChangeSourcePlayStateRequest(deviceId, controllerDeviceId, remoteSourceIds, sourcePlayStateEnum, true);
        ChangeSourcePlayStateRequestListener listener = new ChangeSourcePlayStateRequestListener(request, mAppNetworkInterface);
        queueBaseModelRequest(request, listener);
    }

    @Override
    public void doMuteAudioZonesRequest(int deviceId, int controllerDeviceId, ArrayList<Integer> zoneDeviceIds, boolean muting) {
        // Splits one list into the mute and unmute lists the request expects. With muting true the
        // ids become the muted list and the unmuted list is empty; with false it is the reverse.
        // For example, ids [4, 7] with muting false give muted [] and unmuted [4, 7]. The caller's
        // list is passed on as is.
        ArrayList<Integer> mutedIndices;
        ArrayList<Integer> unmutedIndices;
        if (muting) {
            mutedIndices = zoneDeviceIds;
            unmutedIndices = new ArrayList<>();
        } else {
            mutedIndices = new ArrayList<>();
            unmutedIndices = zoneDeviceIds;
        }
        doMuteAudioZonesRequest(deviceId, controllerDeviceId, mutedIndices, unmutedIndices, true);
    }

    @Override
    public void doMuteAudioZonesRequest(int deviceId, int controllerDeviceId, ArrayList<Integer> zoneDeviceIds, ArrayList<Integer> unmuteZoneDeviceIds, boolean resetPolling) {
        // The request always gets true as its last argument; resetPolling is given only to the
        // listener, not to the request.
        MuteAudioZonesRequest request = new MuteAudioZonesRequest(deviceId, controllerDeviceId, zoneDeviceIds, unmuteZoneDeviceIds, true);
        MuteAudioZonesRequestListener listener = new MuteAudioZonesRequestListener(request, mAppNetworkInterface, resetPolling);
        queueBaseModelRequest(request, listener);
    }

    @Override
    public void doAdjustAudioVolumesRequest(int deviceId, int controllerDeviceId, SparseIntArray deviceIdsVolumeLevels, boolean resetPolling) {
        AdjustAudioVolumeRequest request = new AdjustAudioVolumeRequest(deviceId, controllerDeviceId, deviceIdsVolumeLevels, true);
        AdjustAudioVolumeRequestListener listener = new AdjustAudioVolumeRequestListener(request, mAppNetworkInterface, resetPolling);
        queueBaseModelRequest(request, listener);
    }

    @Override
    public void doChangeAudioSourceRequest(int deviceId, ArrayList<Integer> affectedDeviceIds, AudioSourceItem selectedAudioSource) {
        // Every affected device goes into the turn-on list and the turn-off list stays empty, so
        // this overload never asks for any device to be turned off.
        ArrayList<Integer> turnOnDeviceIds = affectedDeviceIds;
        ArrayList<Integer> turnOffDeviceIds = new ArrayList<>();
        doChangeAudioSourceRequest(deviceId, selectedAudioSource, turnOnDeviceIds, turnOffDeviceIds, true);
    }

    @Override
    public void doChangeAudioSourceRequest(int deviceId, AudioSourceItem selectedAudioSource, ArrayList<Integer> turnOnDeviceIds, ArrayList<Integer> turnOffDeviceIds, boolean resetPolling) {
        // Both the controller id and the remote source id come from selectedAudioSource, so it
        // must not be null.
        ChangeAudioSourceRequest request = new ChangeAudioSourceRequest(deviceId, selectedAudioSource.getControllerDeviceId(), selectedAudioSource.getRemoteSourceId(), turnOnDeviceIds, turnOffDeviceIds, true);
        ChangeAudioSourceRequestListener listener = new ChangeAudioSourceRequestListener(request, mAppNetworkInterface, resetPolling);
        queueBaseModelRequest(request, listener);
    }

    @Override
    public void doActivateFavoriteRequest(int deviceId, int controllerDeviceId, String macroId, int macroSetCallIndex, ArrayList<Integer> affectedDeviceIds) {
        // macroSetCallIndex comes before macroId in the request's constructor, the reverse of this
        // method's parameter order.
        ActivateFavoriteRequest request = new ActivateFavoriteRequest(deviceId, controllerDeviceId, macroSetCallIndex, macroId, false, affectedDeviceIds, true);
        ActivateFavoriteRequestListener listener = new ActivateFavoriteRequestListener(request, mAppNetworkInterface);
        queueBaseModelRequest(request, listener);
    }

    @Override
    public void startShortPollingAudioControllers(int deviceId) {
        // Takes only the device id; both boolean flags of the request are fixed here, so callers
        // cannot vary them through this method.
        StartStopShortPollingAudioControllersRequest request = new StartStopShortPollingAudioControllersRequest(deviceId, false, true);
        StartAudioShortPollingRequestListener listener = new StartAudioShortPollingRequestListener(request, mAppNetworkInterface);
        queueBaseModelRequest(request, listener);
    }

}
