/*
 * Defines the two client requests: fetch a customer's CS location phone number, and save a new
 * one.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface CSLocationPhoneNumberClient extends AlarmClient
{
    void doGetCSLocationPhoneNumberRequest(int customerId);
    void doSaveCSLocationPhoneNumberRequest(int customerId, String phoneNumber);
}
