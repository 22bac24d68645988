/*
 * Contract between the payment type screen, its presenter and its child pages. It exposes the
 * billing summary and amount to pay passed in, lets the bank and card pages register and
 * unregister, takes their continue actions, and opens the next screen with the chosen payment
 * method.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.billing.OtherPaymentTypePresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface OtherPaymentTypeView extends AlarmView<OtherPaymentTypePresenter>, PaymentMethodView {
    GetBillingSummaryResponse getBillingSummary();

    void startNextView(GetBillingSummaryResponse billingSummaryResponse, PaymentMethodInfo newPaymentMethod, String amountToPay);

    void registerBankAccountChildView(BankAccountPageFragment bankAccountPageFragment);
    void registerCreditCardChildView(CreditCardPageFragment creditCardPageFragment);
    void unregisterBankAccountChildView();
    void unregisterCreditCardView();
    void continueWithBankAccount();
    void continueWithCreditCard();
    String getAmountToPay();
}
