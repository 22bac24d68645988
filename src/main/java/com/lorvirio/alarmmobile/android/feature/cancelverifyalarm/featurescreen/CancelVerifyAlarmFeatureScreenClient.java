package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Sends the cancel or verify command for one alarm event. The screen kind decides which command is
 * sent.
 */
public interface CancelVerifyAlarmFeatureScreenClient extends AlarmClient {

    /**
     * A request to cancel or verify an alarm event.
     * @param alarmId    The identifier of the alarm event.
     * @param screenEnum Representation of the screen the user is viewing.
     */
    void doCancelVerifyRequest(int alarmId, CancelVerifyFeatureScreenEnum screenEnum);
}
