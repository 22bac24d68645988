/*
 * Sets the contract the payment verification presenter uses to read input from and update a screen
 * that reviews a payment before it is sent. Getters expose the payment being verified and the
 * user's current choices; the other methods toggle sections, show dialogs and errors, and move on
 * to the confirmation screen.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.billing.PaymentVerificationPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

/**
 * Extends AlarmView with the presenter type, linking one view type to one presenter type.
 */
public interface PaymentVerificationView extends AlarmView<PaymentVerificationPresenter>
{
    GetBillingSummaryResponse getBillingSummary();
    PaymentMethodInfo getSelectedPaymentMethodInfo();
    String getAmountToPay();
    boolean isSavePayMethodForFutureChecked();
    String getAccountNicknameInput();
    boolean isAutoPaySwitchOn();

    /**
     * Lets the presenter lock the auto-pay switch; the fragment's terms dialog handler re-enables
     * it.
     */
    void setAutoPaySwitchEnabled(final boolean isEnabled);
    void setAutoPaySwitchChecked(final boolean isChecked);
    void setSavePaymentMethodCheckBox(final boolean isChecked);
    void showOptionToSaveNewPayment(final boolean show);

    void showOptionToEnrollInAutoPay();
    void hideOptionToEnrollInAutoPay();
    void showPaymentMethodNicknameContainerView();
    void hidePaymentMethodNicknameContainerView();

    void showPaymentMethodNicknameIsEmpty();
    void hideAllInvalidInputMessages();

    void displayAmount(final String amount);
    void displayCreditCardInfo(final String creditCardInfo);
    void displayBankAccountInfo(final String bankAccountInfo);

    void displayPaymentAuthorization();
    void showReplacePaymentMethodDialog();
    void showTermsAndConditionsDialog(final String message);
    void showProcessingPaymentDialog();
    void showErrorFromServer(final String message);
    void showLocalError();
    void showProgressDialog();
    void dismissActiveProgressDialog();

    /**
     * Carries everything the confirmation screen shows, including whether the payment method was
     * saved and under which nickname.
     */
    void startPaymentConfirmationView(final boolean isAutoPayOn,
                                      final String amountPaid,
                                      final String paymentDate,
                                      final String customerNumber,
                                      final PaymentMethodInfo paymentMethod,
                                      final boolean isPaymentMethodSaved,
                                      final String accountNickname);

    /**
     * Enables or disables the confirm button, such as to block a second submit while a payment
     * runs.
     */
    void setConfirmPaymentButtonEnabled(boolean enable);
}
