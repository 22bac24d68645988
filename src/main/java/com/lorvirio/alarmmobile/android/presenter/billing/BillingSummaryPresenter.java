/*
 * Declares the billing summary presenter: it loads a user's summary, can bypass the cached copy,
 * and exposes that cached response to callers.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.BillingSummaryView;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface BillingSummaryPresenter extends AlarmPresenter<BillingSummaryView, BillingSummaryClient>
{
    void getBillingSummary(int userId, boolean forceRefresh);

    GetBillingSummaryResponse getCachedResponse();

    boolean hasCachedResponse();
}
