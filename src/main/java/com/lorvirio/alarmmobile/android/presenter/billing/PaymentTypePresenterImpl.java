/*
 * Fills the choose-payment-method screen with the nickname and masked number of the method saved
 * in the billing summary. On Continue, it routes either to verification with that saved method or
 * to entering another method. It keeps no state of its own: the summary and the amount both come
 * from the view.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.PaymentTypeView;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class PaymentTypePresenterImpl extends AlarmPresenterImpl<PaymentTypeView, AlarmNoClient> implements PaymentTypePresenter {

    public PaymentTypePresenterImpl(AlarmApplication application) {
        super(application);
    }

    @Override
    public void updatePaymentTypeView() {
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
        int paymentMethodType = billingSummary.getPaymentMethodInfo().getPaymentMethodType();
        String nickname = billingSummary.getPaymentMethodInfo().getNickname();

        // Payment method type 0 is a bank account (ACH), 1 is a credit card
        String number = "";
        if (paymentMethodType == 0) {
            number = billingSummary.getPaymentMethodInfo().getAchAccountNumber();
        } else if (paymentMethodType == 1) {
            number = billingSummary.getPaymentMethodInfo().getCreditCardNumber();
        }

        getView().showPaymentMethodOnRecord(nickname, BillingUtils.maskNumber(number, false));
    }

    @Override
    public void continueButtonClicked() {
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
        String amountToPay = getView().getAmountToPay();

        // If neither option is checked, nothing happens. The saved path passes the summary's own
        // method info as the selection, and verification compares that selection against the
        // summary to decide whether the method is on record.
        if (getView().isPaymentMethodOnRecordChecked()) {
            getView().startPaymentVerificationView(billingSummary, billingSummary.getPaymentMethodInfo(), amountToPay);
        } else if (getView().isOtherPaymentMethodChecked()) {
            getView().startOtherPaymentTypeView(billingSummary, amountToPay);
        }
    }

    @Override
    protected AlarmNoClient createClient() {
        return new AlarmNoClientImpl();
    }
}
