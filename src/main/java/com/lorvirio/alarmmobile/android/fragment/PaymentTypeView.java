/*
 * The contract the payment-type presenter uses to drive its screen. It reads the current
 * selection, the billing summary and the amount, fills in the on-record row, and opens either the
 * verification screen or the other-method screen.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.billing.PaymentTypePresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface PaymentTypeView extends AlarmView<PaymentTypePresenter> {

    boolean isPaymentMethodOnRecordChecked();

    boolean isOtherPaymentMethodChecked();

    GetBillingSummaryResponse getBillingSummary();

    void showPaymentMethodOnRecord(String payMethOnRecordText, String payMethNumberText);

    void startPaymentVerificationView(GetBillingSummaryResponse billingSummaryResponse, PaymentMethodInfo paymentMethodInfo, String amountToPay);

    void startOtherPaymentTypeView(GetBillingSummaryResponse billingSummaryResponse, String amountToPay);

    String getAmountToPay();
}
