/*
 * Checks payment-method input held in a Bundle and tells a PaymentMethodView which fields are
 * wrong. The public method reads the type and sends bank accounts and credit cards to separate
 * checkers. Each checker asks PaymentMethodValidator to fill a list of error codes, then turns
 * each code in that list into a show call on the view. Each method returns true when the input is
 * invalid, and the public method also returns true for an unknown type.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.PaymentMethodView;

import java.util.ArrayList;

public class PaymentMethodHelper
{
    /** Update view with error messages if payment method is invalid */
    public static boolean updateViewIfPaymentMethodIsInvalid(PaymentMethodView view, Bundle args)
    {
        // Bundle.getInt returns 0 for a missing key, so a Bundle with no type is checked as a bank
        // account.
        int paymentMethodType = args.getInt("payment_method_type");
        // 0 is a bank account, 1 is a credit card
        if (paymentMethodType == 0)
        {
            return updateViewIfInvalidBankAccountInput(view, args);
        }
        else if (paymentMethodType == 1)
        {
            return updateViewIfInvalidCreditCard(view, args);
        }
        else
        {
            // Any other type counts as invalid, but nothing is shown on the view.
            return true;
        }
    }

    private static boolean updateViewIfInvalidBankAccountInput(PaymentMethodView view, Bundle args)
    {
        ArrayList<Integer> errors = new ArrayList<>();
        // The validator fills errors as it checks. The list is read only when the validator
        // reports the input invalid.
        boolean isPaymentMethodInvalid = !PaymentMethodValidator.isBankAccountInputValid(args, errors);

        if (isPaymentMethodInvalid)
        {
            // Each code makes its own call, so two empty fields show two messages. A code with no
            // branch here shows nothing.
            for (Integer error : errors)
            {
                if (error == PaymentMethodValidator.EMPTY_NICKNAME)
                {
                    view.showBankAccountNicknameIsEmpty();
                }
                else if (error == PaymentMethodValidator.EMPTY_NAME_ON_PAYMENT_METHOD)
                {
                    view.showBankAccountAccountHolderIsEmpty();
                }
                else if (error == PaymentMethodValidator.EMPTY_ROUTING_NUMBER)
                {
                    view.showBankAccountRoutingNumberIsEmpty();
                }
                else if (error == PaymentMethodValidator.EMPTY_ACCOUNT_NUMBER)
                {
                    view.showBankAccountAccountNumberIsEmpty();
                }
                else if (error == PaymentMethodValidator.INVALID_ROUTING_NUMBER)
                {
                    view.showBankAccountRoutingNumberIsInvalid();
                }
                else if (error == PaymentMethodValidator.ROUTING_NUMBERS_DONT_MATCH)
                {
                    view.showBankAccountRoutingNumbersDontMatch();
                }
                else if (error == PaymentMethodValidator.ACCOUNT_NUMBERS_DONT_MATCH)
                {
                    view.showBankAccountAccountNumbersDontMatch();
                }
            }
        }

        // Returns true for invalid input, which matches the meaning of the public method's result.
        return isPaymentMethodInvalid;
    }

    private static boolean updateViewIfInvalidCreditCard(PaymentMethodView view, Bundle args)
    {
        ArrayList<Integer> errors = new ArrayList<>();
        // Follows the same steps as the bank-account check, but card number, expiry, CVV and ZIP
        // codes all lead to one shared message.
        boolean isCreditCardInvalid = !PaymentMethodValidator.isCreditCardInputValid(args, errors);

        if (isCreditCardInvalid)
        {
            for (Integer error : errors)
            {
                if (error == PaymentMethodValidator.EMPTY_NICKNAME)
                {
                    view.showCreditCardNicknameIsEmpty();
                }
                else if (error == PaymentMethodValidator.EMPTY_NAME_ON_PAYMENT_METHOD)
                {
                    view.showEmptyCreditCardNameOnCardIsEmpty();
                }
                else if (error == PaymentMethodValidator.EMPTY_CREDIT_CARD_NUMBER
                        || error == PaymentMethodValidator.INVALID_CREDIT_CARD_EXP_DATE
                        || error == PaymentMethodValidator.INVALID_CVV_LENGTH
                        || error == PaymentMethodValidator.EMPTY_ZIP)
                {
                    // All card detail errors share one generic message
                    view.showCreditCardIsInvalid();
                }
            }
        }

        // Returns true when invalid. If the list holds only codes with no branch, the method still
        // returns true but the view shows nothing.
        return isCreditCardInvalid;
    }
}
