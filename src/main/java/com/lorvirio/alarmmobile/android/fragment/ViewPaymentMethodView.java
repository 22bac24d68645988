/*
 * Contract the payment method presenter uses to drive its screen. The display methods fill in bank
 * or card details, and the switch and dialog methods reflect auto-pay state and progress.
 * startNextView moves on to editing, and getBillingSummaryResponse hands the presenter the data it
 * works from.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.billing.ViewPaymentMethodPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface ViewPaymentMethodView extends AlarmView<ViewPaymentMethodPresenter> {

    void displayBankAccountInfo(String nickname, String bankAccountNumber);

    void displayCreditCardInfo(
            String nickname,
            String creditCardNumber,
            String nameOnCard,
            String expDate);

    void setAutoPaySwitchEnabled(boolean enabled);

    void setAutoPaySwitchChecked(boolean enabled);

    void showAutoPayProgressDialog();

    void dismissAutoPayProgressDialog();

    void showTermsAndConditionsDialog(String termsAndConditionsText);

    void showErrorFromServer(String errorMessage);

    void startNextView();

    GetBillingSummaryResponse getBillingSummaryResponse();
}
