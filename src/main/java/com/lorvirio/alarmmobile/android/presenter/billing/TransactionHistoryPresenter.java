/*
 * Contract for the transaction history presenter. The view asks for pages of history filtered by
 * date range and tab, reads the cached results for each tab, and requests a transaction PDF to
 * show under a given file name.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.TransactionHistoryView;
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

import java.util.List;

public interface TransactionHistoryPresenter extends AlarmPresenter<TransactionHistoryView, TransactionHistoryClient> {


    void getTransactionHistory(int pageNumber, String fromDateRange, String toDateRange, int selectedTab);

    List<TransactionItem> getCachedTransactions(int tabIndex);

    void getTransactionPdf(int accountId, int transactionType, String transactionId, String pdfFilename);

}
