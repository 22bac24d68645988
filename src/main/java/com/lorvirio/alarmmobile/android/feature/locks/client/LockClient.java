/*
 * Declares the lock operations a client offers: fetching one lock's latest status and sending a
 * lock or unlock command for one device.
 */
package com.lorvirio.alarmmobile.android.feature.locks.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface LockClient extends AlarmClient {
    void requestLatestLockStatus(int customerId, int lockId);

    void updateLockUnlockState(int command, int customerId, int deviceId);
}
