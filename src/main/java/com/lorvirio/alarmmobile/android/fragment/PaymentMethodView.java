package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

/**
 * A screen that edits a bank account or credit card, told which of its entries are wrong
 * (PaymentMethodHelper checks them).
 */
public interface PaymentMethodView {

    void showBankAccountNicknameIsEmpty();

    void showBankAccountAccountHolderIsEmpty();

    void showBankAccountRoutingNumberIsEmpty();

    void showBankAccountAccountNumberIsEmpty();

    void showBankAccountRoutingNumberIsInvalid();

    void showBankAccountRoutingNumbersDontMatch();

    void showBankAccountAccountNumbersDontMatch();

    void showCreditCardNicknameIsEmpty();

    void showEmptyCreditCardNameOnCardIsEmpty();

    void showCreditCardIsInvalid();

    void hideAllInvalidInputMessages();

    /** The entered payment method; the presenters hand it to PaymentMethodHelper. */
    Bundle getNewPaymentMethod();
}
