/*
 * Declares what the add/edit payment method screen with auto-pay offers its presenter: results for
 * the save and auto-pay steps, dialog prompts, control of the auto-pay switches, the launch
 * arguments, tab selection and registration of the two page fragments, together with the members
 * of PaymentMethodView.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface AddEditPaymentMethodWithSetAutoPayView extends AlarmView<AddEditPaymentMethodWithSetAutoPayPresenter>, PaymentMethodView {
    void displayAddEditPaymentMethodAndSetAutoPaySucceeded();

    void displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(String errorMessage);

    void displayAddEditPaymentMethodAndSetAutoPayFailed(String errorMessage);

    void displayAddEditPaymentMethodFailed(String errorMessage);

    void displayAddEditPaymentMethodSucceeded();

    boolean autoPaySwitchTouched(boolean isChecked, int paymentMethodType);

    /**
     * paymentMethodType 0 targets the bank account page and 1 the credit card page.
     */
    void setAutoPaySwitchEnabled(boolean isEnabled, int paymentMethodType);

    void showTermsAndConditionsDialog(String authorizationTermsText, Bundle paymentMethod);

    void handleErrorFromServer(String errorMessage, Bundle args);

    void showReplacePaymentMethodDialog(Bundle paymentMethod);

    void showOnePaymentMethodOnlyDialog();

    void showUnSavedChangesDialog();

    void showProgressDialog();

    void dismissActiveProgressDialog();

    GetBillingSummaryResponse getBillingSummary();

    int getUserAction();

    /**
     * In the fragment, tabIndex is the page index, 0 for credit card and 1 for bank account, the
     * reverse of the payment method type numbering.
     */
    void selectTab(int tabIndex);

    /**
     * The fragment's page references stay null until these calls, so registration must come before
     * any call that reaches a page.
     */
    void registerBankAccountChildView(BankAccountWithSetAutoPayPageFragment client);

    void registerCreditCardChildView(CreditCardWithSetAutoPayPageFragment client);

    void unregisterBankAccountChildView();

    void unregisterCreditCardView();
}
