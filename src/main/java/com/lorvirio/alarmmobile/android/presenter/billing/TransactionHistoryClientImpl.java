/*
 * Client for the transaction history screen. It wraps paging, date-range and tab values, or the
 * account and transaction identifiers for a PDF, into request objects. Each request is queued
 * through the inherited queueBaseModelRequest together with a Bundle built by the caller, which
 * the presenter later reads back as response extras. isUpdateRelevant limits this client to the
 * same two request classes, matched by canonical name.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionHistoryRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionPdfRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class TransactionHistoryClientImpl extends AlarmClientImpl
        implements TransactionHistoryClient {



    public TransactionHistoryClientImpl(AlarmApplication in_application, IRequestProcessor in_requestProcessor, AlarmClient.AlarmClientListener in_listener) {
        super(in_application, in_requestProcessor, in_listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClass) {
        // Compares against canonical class names, so a null or unrelated name gives false. Any new
        // request type queued by this client must also be added to this check.
        return GetTransactionHistoryRequest.class.getCanonicalName().equals(requestClass) ||
                GetTransactionPdfRequest.class.getCanonicalName().equals(requestClass);
    }

    @Override
    public void doGetTransactionHistoryRequest(int pageNumber, String fromDateRange, String toDateRange, int selectedTab, Bundle transactionHistoryBundle) {
        queueBaseModelRequest(new GetTransactionHistoryRequest(pageNumber, fromDateRange, toDateRange, selectedTab), transactionHistoryBundle);
    }

    @Override
    public void doGetTransactionPdf(int accountId, int transactionType, String transactionId, Bundle transactionPdfBundle) {
        queueBaseModelRequest(new GetTransactionPdfRequest(accountId, transactionType, transactionId), transactionPdfBundle);
    }

}
