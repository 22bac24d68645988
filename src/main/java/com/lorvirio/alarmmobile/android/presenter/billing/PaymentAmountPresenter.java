/*
 * Declares the payment amount screen's actions: choosing the total, past due, balance due or
 * another amount, continuing, and refreshing the amount view.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.PaymentAmountView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface PaymentAmountPresenter extends AlarmPresenter<PaymentAmountView, AlarmNoClient>
{
    void continueButtonClicked();
    void totalSelected();
    void pastDueSelected();
    void balanceDueSelected();
    void otherAmountSelected();
    void updatePaymentAmountView();
}
