package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the account's billing transactions. The list is empty, never null, until set.
 */
public class GetTransactionHistoryResponse extends BaseBillingResponse {

    private List<TransactionItem> mTransactionItemList = new ArrayList<>();

    public List<TransactionItem> getTransactionItemList() {
        return mTransactionItemList;
    }

    public void setTransactionItemList(List<TransactionItem> transactionItemList) {
        mTransactionItemList = transactionItemList;
    }
}
