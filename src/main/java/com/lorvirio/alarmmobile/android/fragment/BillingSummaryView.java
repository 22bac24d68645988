/*
 * Contract between the billing summary presenter and its screen. It covers error reporting,
 * revealing the cards, the balance, payment method and auto-pay display, dismissing progress, and
 * a date-formatting helper that uses the view's context.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.text.ParseException;

public interface BillingSummaryView extends AlarmView<BillingSummaryPresenter> {
    void showErrorFromServer(String errorMsg);
    void showLocalError();
    void showCardViews();

    void displayBalanceDue(String amount, String date);
    void displayBalancePastDue(String amount, String date);

    void displayCreditCardInfo(String cardHolderName, String lastFour);
    void displayBankAccountInfo(String bankName, String lastFour);
    void showPaymentSettingsCard();
    void showNoPaymentMethodCard();
    void hideEditPaymentMethodCards();

    void displayAutoPayOn(String nextPaymentDate);
    void displayAutoPayOff(String nextPaymentDate);
    void hideAutoPayDate();
    void showAutoPayDate();

    void dismissProgressIndicator();

    /**
     * May throw ParseException for a date it cannot parse, and implementers need not catch it.
     */
    String formatDueDateUtc(String dueDate) throws ParseException;
}
