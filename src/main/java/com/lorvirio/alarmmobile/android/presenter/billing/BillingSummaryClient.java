/*
 * Declares the single client call that requests a user's billing summary.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface BillingSummaryClient extends AlarmClient
{
    void doGetBillingSummaryRequest(int userId);
}
