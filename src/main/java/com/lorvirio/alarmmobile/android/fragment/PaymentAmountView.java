/*
 * Defines the contract between the payment amount screen and its presenter. Getters report the
 * billing summary, the checked choice and the typed other amount, and display and set methods push
 * amounts, dates and selections into the screen. The start methods hand the response and the
 * chosen amount to the next payment screen.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.billing.PaymentAmountPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.text.ParseException;

public interface PaymentAmountView extends AlarmView<PaymentAmountPresenter> {
    GetBillingSummaryResponse getBillingSummary();
    boolean isBalanceDueChecked();
    boolean isPastDueChecked();
    boolean isTotalChecked();
    boolean isOtherAmountChecked();
    void displayBalanceDue(String formattedDueDate, String formattedAmount);
    void displayPastDue(String formattedDueDate, String formattedAmount);
    void displayTotal(String formattedDueDate, String formattedAmount);
    void displayOtherAmountCurrencySymbol(String currencySymbol);
    String getOtherAmount();
    void startPaymentTypeView(GetBillingSummaryResponse response, String amount);
    void startOtherPaymentTypeView(GetBillingSummaryResponse response, String amount);
    void showLocalError();
    void setBalanceDueRadioButton(boolean checked);
    void setPastDueRadioButton(boolean checked);
    void setOtherAmountRadioButton(boolean checked);
    void showPastDueAlert();
    void showToastMessage(String message);
    void setContinueButtonEnabled(boolean enabled);
    /**
     * Formats a due date string for display; a ParseException reaches the caller when the input
     * cannot be parsed.
     */
    String formatDueDateUtc(String formatThis) throws ParseException;
}
