/*
 * Defines the contract between the history host, its presenter and its pages. Pages call
 * getTransactionHistory, getCachedTransactions and getTransactionPdf, and register per group. The
 * display, disableLoadMore and showPdf methods deliver results back, and the host routes each
 * group's results to the page that registered for it.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.billing.TransactionHistoryPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

/**
 * View for the billing transaction history screen with its payments and bills pages.
 */
public interface TransactionHistoryView extends AlarmView<TransactionHistoryPresenter> {

    /**
     * mode is the transaction group, 0 for payments and 1 for bills, and pages pass an empty
     * startDateUtc.
     */
    void getTransactionHistory(String endDateUtc, String startDateUtc, int mode);

    List<TransactionItem> getCachedTransactions(int mode);

    void displayPayments(List<TransactionItem> transactionItems);

    void showPaymentDetails(
            String header,
            String description,
            String amount_text,
            String amount,
            boolean isCharge,
            String confirmation,
            boolean isPaymentMethodEmpty,
            String paymentMethod);

    void displayBills(List<TransactionItem> transactionItems);

    void disableLoadMoreBills();

    void disableLoadMorePayments();

    /**
     * confirmation is the transaction id; the host looks the PDF up under that id plus ".pdf".
     */
    void getTransactionPdf(int transactionType, String confirmation);

    /**
     * filename is the cache key under which the bytes are saved and later reopened.
     */
    void showPdf(byte[] getTransactionPdfResponse, String filename);

    void showPdfDownloadProgressDialog();

    void showTransactionUrl(String getTransactionUrlResponseUrl);

    void dismissProgressDialog();

    void showErrorFromServer(String error);

    void showLocalError();

    void showProgressBar();

    void hideProgressBar();

    /**
     * group uses the same 0 and 1 ids; unregisterChildFragment clears by group only.
     */
    void registerChildFragment(TransactionHistoryPageFragment fragment, int group);

    void unregisterChildFragment(TransactionHistoryPageFragment fragment, int group);

}
