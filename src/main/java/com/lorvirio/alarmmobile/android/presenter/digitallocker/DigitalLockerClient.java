/*
 * Declares the client that fetches Digital Locker items for a customer, extending the shared alarm
 * client contract.
 */
package com.lorvirio.alarmmobile.android.presenter.digitallocker;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * {@link com.lorvirio.alarmmobile.model.shared.client.AlarmClient} for Digital Locker screen.
 */

public interface DigitalLockerClient extends AlarmClient {

    void requestItems(int customerId);
}
