/*
 * Declares the audio-control operations the app can send for a device's audio controllers:
 * fetching controllers, play state, mute, volume, source changes, favorites and short polling.
 * Each call only queues work and returns nothing, so any outcome reaches callers later rather than
 * as a return value.
 */
package com.lorvirio.alarmmobile.model.audio.client;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.ArrayList;

public interface AudioClient extends AlarmClient {

    void doGetAudioControllersRequest(int deviceId, boolean resetPolling);

    void doChangeSourcePlayStateRequest(int deviceId, AudioSourceItem audioSourceItem, SourcePlayStateEnum sourcePlayStateEnum);

    /**
     * The list form lets one call change the play state of several sources on the same controller.
     * The single-item overload builds a one-element list and delegates here.
     */
    void doChangeSourcePlayStateRequest(int deviceId, int controllerDeviceId, ArrayList<String> remoteSourceIds, SourcePlayStateEnum sourcePlayStateEnum);

    void doMuteAudioZonesRequest(int deviceId, int controllerDeviceId, ArrayList<Integer> zoneDeviceIds, boolean mute);

    void doMuteAudioZonesRequest(int deviceId, int controllerDeviceId, ArrayList<Integer> zoneDeviceIds, ArrayList<Integer> unmuteZoneDeviceIds, boolean resetPolling);

    void doAdjustAudioVolumesRequest(int deviceId, int controllerDeviceId, SparseIntArray deviceIdsVolumeLevels, boolean resetPolling);

    void doChangeAudioSourceRequest(int deviceId, ArrayList<Integer> affectedDeviceIds, AudioSourceItem selectedAudioSource);

    void doChangeAudioSourceRequest(int deviceId, AudioSourceItem selectedAudioSource, ArrayList<Integer> turnOnDeviceIds, ArrayList<Integer> turnOffDeviceIds, boolean resetPolling);

    void doActivateFavoriteRequest(int deviceId, int controllerDeviceId, String macroId, int macroSetCallIndex, ArrayList<Integer> affectedDeviceIds);

    void startShortPollingAudioControllers(int deviceId);

}
