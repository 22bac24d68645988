/*
 * Drives the transaction history screen. Each request goes out through the client with a Bundle
 * carrying either the tab or the PDF file name, and onUpdate routes each response by type to a
 * handler that updates the view. Payment results (tab 0) and bill results (tab 1) build up in two
 * separate caches. Each new page is filtered against its cache by transaction ID, so only unseen
 * items are appended before the whole list is shown again. Every view call is null-checked, so a
 * response that arrives after the view detaches does not touch it.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.TransactionHistoryView;
import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionHistoryRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionPdfRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionHistoryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionPdfResponse;
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryPresenterImpl extends AlarmPresenterImpl<TransactionHistoryView, TransactionHistoryClient>
        implements TransactionHistoryPresenter {

    /**
     * Payments for tab 0, in arrival order. Only the history response handler adds to this list,
     * and nothing here ever clears it.
     */
    private final List<TransactionItem> mCachedPaymentList;
    /**
     * Bills for tab 1, kept the same way as the payment list.
     */
    private final List<TransactionItem> mCachedBillList;


    public TransactionHistoryPresenterImpl(AlarmApplication in_application) {
        super(in_application);
        mCachedPaymentList = new ArrayList<>();
        mCachedBillList = new ArrayList<>();
    }


    @Override
    protected TransactionHistoryClient createClient() {
        // Each client gets a new RequestProcessor and this presenter as its listener.
        return new TransactionHistoryClientImpl(mAlarmApplication, new RequestProcessor(), this);
    }


    /**
     * @param pageNumber    - The page number to fetch
     * @param fromDateRange - The 'from' date range for the transaction history results
     * @param toDateRange   - The 'to' date range for the transaction history results
     */
    @Override
    public void getTransactionHistory(int pageNumber, String fromDateRange, String toDateRange, int selectedTab) {

        // Progress is shown before the request is queued. The response handler hides it again, or
        // onNoConnection does after a retried request fails.
        if (getView() != null) {
            getView().showProgressBar();
        }

        Bundle transactionHistoryBundle = new Bundle();
        // The tab travels in the bundle so the response handler knows which cache to merge into: 0
        // is payments, 1 is bills.
        transactionHistoryBundle.putInt("transaction_group", selectedTab);

        getClient().doGetTransactionHistoryRequest(pageNumber, fromDateRange, toDateRange, selectedTab, transactionHistoryBundle);
    }

    @Override
    public List<TransactionItem> getCachedTransactions(int tabIndex) {
        // Returns a copy, so callers cannot change the cache. Any index other than 0 or 1 gets a
        // new empty list.
        if (tabIndex == 0) {
            return new ArrayList<TransactionItem>(mCachedPaymentList);
        }
        else if (tabIndex == 1) {
            return new ArrayList<TransactionItem>(mCachedBillList);
        }

        return new ArrayList<>();
    }

    /**
     * @param accountId       - The account ID
     * @param transactionType - The transaction type
     * @param transactionId   - The ID of the bill or payment being viewed
     */
    @Override
    public void getTransactionPdf(int accountId, int transactionType, String transactionId, String pdfFilename) {
        if (getView() != null) {
            getView().showPdfDownloadProgressDialog();
        }

        Bundle transactionPdfBundle = new Bundle();
        // The file name is not sent to the server; it travels in the bundle and is read back when
        // the PDF response arrives.
        transactionPdfBundle.putString("pdf_filename", pdfFilename);

        getClient().doGetTransactionPdf(accountId, transactionType, transactionId, transactionPdfBundle);
    }


    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle extras) {

        // Responses of any other type are ignored.
        if (response instanceof GetTransactionHistoryResponse) {
            handleGetTransactionHistoryResponse((GetTransactionHistoryResponse) response, extras);
        } else if (response instanceof GetTransactionPdfResponse) {
            handleGetTransactionPdfResponse((GetTransactionPdfResponse) response, extras);
        }
    }

    private void handleGetTransactionHistoryResponse(GetTransactionHistoryResponse response, Bundle extras) {
        // On failure, progress is hidden and the server's message is shown, and both caches stay
        // as they were.
        if (!response.isSuccess()) {
            if (getView() != null) {
                getView().hideProgressBar();
                getView().showErrorFromServer(response.getErrorMessage());
            }
            return;
        }

        List<TransactionItem> transactionItems = response.getTransactionItemList();

        // If the transaction list is empty, no additional pages of results exist
        if (transactionItems.isEmpty()) {
            BaseLogger.i("No more transactions available");
            if (getView() != null) {
                getView().hideProgressBar();
            }
        } else {

            // Bundle.getInt returns 0 when the key is missing, so this defaults to the payments
            // tab.
            int tabIndex = extras.getInt("transaction_group");

            // Check which tab's transaction history is being requested
            if (tabIndex == 0) {
                // Example: with cached IDs {A, B} and an incoming page {B, C}, this returns {C},
                // so only C is appended and the full cache is shown again.
                List<TransactionItem> distinctTransactionItems = getUniqueTransactions(mCachedPaymentList, transactionItems);

                if (getView() != null) {
                    getView().hideProgressBar();

                    if (distinctTransactionItems.isEmpty()) {
                        // A page made up entirely of already-cached items is treated as the end of
                        // the list, so loading more is turned off.
                        getView().disableLoadMorePayments();
                    }
                    else {
                        mCachedPaymentList.addAll(distinctTransactionItems);
                        getView().displayPayments(mCachedPaymentList);
                    }

                }
            } else if (tabIndex == 1) {
                List<TransactionItem> distinctTransactionItems = getUniqueTransactions(mCachedBillList, transactionItems);

                if (getView() != null) {
                    getView().hideProgressBar();

                    if (distinctTransactionItems.isEmpty()) {
                        getView().disableLoadMoreBills();
                    }
                    else {
                        mCachedBillList.addAll(distinctTransactionItems);
                        getView().displayBills(mCachedBillList);
                    }

                }

            }
        }
    }


    /**
     * Compare 2 lists of transactions and get the unique transactions
     * from the second list of transactions that did not exist in the cached list of transactions.
     *
     * @param cachedTransactionList   - the cached list of transactions
     * @param incomingTransactionList - the transaction list that was returned from server after a new request
     * @return the non-duplicated transactions
     */
    private List<TransactionItem> getUniqueTransactions(List<TransactionItem> cachedTransactionList,
                                                        List<TransactionItem> incomingTransactionList) {
        // Scans the whole cache for each incoming item, so the cost grows with cache size times
        // page size. Cached items must have non-null IDs, because equals is called on them.
        List<TransactionItem> distinctTransactions = new ArrayList<>();

        outer:
        for (TransactionItem incomingTransaction : incomingTransactionList) {

            for (TransactionItem cachedTransaction : cachedTransactionList) {
                if (cachedTransaction.getTransactionId().equals(incomingTransaction.getTransactionId())) {
                    // A match skips to the next incoming item. Incoming items are checked only
                    // against the cache, not against each other, and they keep their server order.
                    continue outer;
                }
            }

            distinctTransactions.add(incomingTransaction);
        }

        return distinctTransactions;
    }

    /**
     * Notify view of flags sent with request and info received with response.
     */
    private void handleGetTransactionPdfResponse(GetTransactionPdfResponse response, Bundle extras) {
        // On failure, the dialog is dismissed and the server's message is shown.
        if (!response.isSuccess()) {
            if (getView() != null) {
                getView().dismissProgressDialog();
                getView().showErrorFromServer(response.getErrorMessage());
            }
            return;
        }

        byte [] pdfAsBytes = response.getRawBytes();

        // If the pdf byte array is empty, the transaction's corresponding PDF does not exist
        if (pdfAsBytes == null || pdfAsBytes.length == 0) {
            BaseLogger.i("PDF does not exist");

            if (getView() != null) {
                getView().dismissProgressDialog();
            }

            // If the server provided a URL to the transaction, let the view show it instead
            String transactionUrl = response.getTransactionUrl();
            // A non-blank URL is shown in place of a PDF, and handling ends here.
            if (!transactionUrl.isBlank()) {
                if (getView() != null) {
                    getView().showTransactionUrl(transactionUrl);
                }
                return;
            }
        }

        // Get the transaction pdf and display it
        String pdfFilename = extras.getString("pdf_filename");
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().showPdf(pdfAsBytes, pdfFilename);
        }
    }


    @Override
    public <T extends BaseRequest> void onNoConnection(T request) {
        // Returns before super.onNoConnection, so the base handling is also skipped when no view
        // is attached.
        if (getView() == null) {
            return;
        } else if (request instanceof GetTransactionHistoryRequest) {
            // Progress stays visible after the first failure and is hidden only once the request
            // has already been retried.
            if (request.hasRetried()) {
                getView().hideProgressBar();
            }
        } else if (request instanceof GetTransactionPdfRequest) {
            if (request.hasRetried()) {
                getView().dismissProgressDialog();
            }
        }

        // Base handling runs for every request type when a view is attached, including types this
        // presenter does not track.
        super.onNoConnection(request);
    }


    @Override
    public void onRetryDialogConfirmed(String requestClassName) {

        if (getView() != null) {
            // Shows again whichever indicator matches the retried request, the same one
            // onNoConnection may have hidden. Any other class name does nothing.
            if (GetTransactionHistoryRequest.class.getCanonicalName().equals(requestClassName)) {
                getView().showProgressBar();
            } else if (GetTransactionPdfRequest.class.getCanonicalName().equals(requestClassName)) {
                getView().showPdfDownloadProgressDialog();
            }
        }
    }




}
