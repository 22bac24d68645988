/*
 * Request API for an account's transaction list, bounded by dates and a result count, and for one
 * transaction's PDF in a language.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface TransactionHistoryClient extends AlarmClient
{
    void doGetTransactionHistoryRequest(int selectedAccountId, String fromDate, String toDate, int maxResults, Bundle bundle);
    void doGetTransactionPdf(int selectedAccountId, int transactionId, String localeLangCode, Bundle bundle);
}
