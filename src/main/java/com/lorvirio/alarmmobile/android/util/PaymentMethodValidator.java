/*
 * Validates bank-account and credit-card form input held in a Bundle, appends integer error codes
 * to a list the caller supplies, and returns whether that list is empty afterward. Each validator
 * reads its fields with empty-string defaults and evaluates every rule up front. It then adds
 * codes in a fixed order, so callers can map them to messages. Two more helpers report whether
 * either form has any text entered, and the expiry check is exposed for reuse.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.List;

public class PaymentMethodValidator
{
    /**
     * Codes 0 and 1 are shared by both forms; bank-account codes start at 10 and credit-card codes
     * at 20.
     */
    public static final Integer EMPTY_NICKNAME = 0;
    public static final Integer EMPTY_NAME_ON_PAYMENT_METHOD = 1;
    public static final Integer EMPTY_ROUTING_NUMBER = 10;
    public static final Integer EMPTY_ACCOUNT_NUMBER = 11;
    public static final Integer INVALID_ROUTING_NUMBER = 12;
    public static final Integer ROUTING_NUMBERS_DONT_MATCH = 13;
    public static final Integer ACCOUNT_NUMBERS_DONT_MATCH = 14;

    public static final Integer EMPTY_CREDIT_CARD_NUMBER = 20;
    public static final Integer INVALID_CREDIT_CARD_EXP_DATE = 21;
    public static final Integer INVALID_CVV_LENGTH = 22;
    public static final Integer EMPTY_ZIP = 23;

    public static boolean isBankAccountInputValid(Bundle extras, List<Integer> errors)
    {
        String name = extras.getString("nickname", "");
        String nameOnPaymentMethod = extras.getString("name_on_payment_method", "");
        String routingNumber = extras.getString("routing_number", "");
        String confirmRoutingNumber = extras.getString("confirm_routing_number", "");
        String accountNumber = extras.getString("account_number", "");
        String confirmAccountNumber = extras.getString("confirm_account_number", "");
        int achAccountType = extras.getInt("ach_account_type", 0);
        // No default is given, so a missing key reads as 0. Then any non-empty routing number
        // fails the length check: "123456789" has length 9, not 0, and gets
        // INVALID_ROUTING_NUMBER.
        int regionRoutingNumberLength = extras.getInt("routing_number_length");

        boolean isNameEmpty = name.equals("");
        boolean isNameOnPaymentMethodEmpty = nameOnPaymentMethod.equals("");
        boolean isRoutingNumberEmpty = routingNumber.equals("");
        boolean isAccountNumberEmpty = accountNumber.equals("");
        boolean isRoutingNumberValidLength = routingNumber.length() == regionRoutingNumberLength;
        boolean doAccountNumbersMatch = accountNumber.equals(confirmAccountNumber);
        boolean doRoutingNumbersMatch = routingNumber.equals(confirmRoutingNumber);
        // only account types 0 and 1 are accepted
        boolean isValidACHAccountType = achAccountType == 0
                || achAccountType == 1;

        if(isNameEmpty)
        {
            errors.add(EMPTY_NICKNAME);
        }

        if(isNameOnPaymentMethodEmpty)
        {
            errors.add(EMPTY_NAME_ON_PAYMENT_METHOD);
        }

        // At most one routing error is added, and length wins over matching. A wrong-length number
        // that also differs from its confirmation reports only INVALID_ROUTING_NUMBER.
        if(isRoutingNumberEmpty)
        {
            errors.add(EMPTY_ROUTING_NUMBER);
        }
        else if(!isRoutingNumberValidLength )
        {
            errors.add(INVALID_ROUTING_NUMBER);
        }
        else if(!doRoutingNumbersMatch)
        {
            errors.add(ROUTING_NUMBERS_DONT_MATCH);
        }

        // The account number has no length rule, only emptiness and a match with its confirmation.
        if(isAccountNumberEmpty)
        {
            errors.add(EMPTY_ACCOUNT_NUMBER);
        }
        else if(!doAccountNumbersMatch)
        {
            errors.add(ACCOUNT_NUMBERS_DONT_MATCH);
        }

        // An account type other than 0 or 1 is only logged; it adds no code and does not change
        // the result.
        if(!isValidACHAccountType)
        {
            BaseLogger.w("Invalid ACH account type detected");
        }

        // This is also false if the caller passed a list that already held entries, since the
        // whole list is tested.
        return errors.isEmpty();
    }

    public static boolean isCreditCardInputValid(Bundle extras, List<Integer> errors)
    {
        String name = extras.getString("nickname", "");
        String nameOnPaymentMethod = extras.getString("name_on_payment_method", "");
        String creditCardNumber = extras.getString("credit_card_number", "");
        String expDate = extras.getString("credit_card_exp_date", "");
        String cvv = extras.getString("cvv", "");
        String zip = extras.getString("zip", "");

        boolean isNameEmpty = name.equals("");
        boolean isNameOnPaymentMethodEmpty = nameOnPaymentMethod.equals("");
        boolean isCreditCardNumberEmpty = creditCardNumber.equals("");
        boolean isValidExpDate = isCreditCardExpDateValid(expDate);
        // An empty CVV has length 0, so it counts as invalid here rather than as a separate empty
        // error.
        boolean isCvvLengthInvalid = cvv.length() < 3 || cvv.length() > 4;
        boolean isZipEmpty = StringUtils.isNullOrEmpty(zip);

        if(isNameEmpty)
        {
            errors.add(EMPTY_NICKNAME);
        }

        if(isNameOnPaymentMethodEmpty)
        {
            errors.add(EMPTY_NAME_ON_PAYMENT_METHOD);
        }

        // Only emptiness is checked; the card number's length and digits are not.
        if(isCreditCardNumberEmpty)
        {
            errors.add(EMPTY_CREDIT_CARD_NUMBER);
        }

        if (!isValidExpDate)
        {
            errors.add(INVALID_CREDIT_CARD_EXP_DATE);
        }

        if(isCvvLengthInvalid)
        {
            errors.add(INVALID_CVV_LENGTH);
        }

        if(isZipEmpty)
        {
            errors.add(EMPTY_ZIP);
        }

        return errors.isEmpty();
    }

    public static boolean bankAccountViewHasUserInput(Bundle extras)
    {
        String nameOnPaymentMethod = extras.getString("name_on_payment_method", "");
        String routingNumber = extras.getString("routing_number", "");
        String confirmRoutingNumber = extras.getString("confirm_routing_number", "");
        String accountNumber = extras.getString("account_number", "");
        String confirmAccountNumber = extras.getString("confirm_account_number", "");

        // Nickname and account type are not considered, so a form with only a nickname counts as
        // having no input.
        return !nameOnPaymentMethod.isEmpty() || !routingNumber.isEmpty() || !confirmRoutingNumber.isEmpty()
                || !accountNumber.isEmpty() || !confirmAccountNumber.isEmpty();
    }

    public static boolean creditCardViewHasUserInput(Bundle extras)
    {
        String nameOnPaymentMethod = extras.getString("name_on_payment_method", "");
        String ccNumber = extras.getString("credit_card_number", "");
        String expDate = extras.getString("credit_card_exp_date", "");
        String cvv = extras.getString("cvv", "");
        String zip = extras.getString("zip", "");

        // Nickname is ignored here too; any one of the five card fields being non-empty is enough.
        return !nameOnPaymentMethod.isEmpty() || !ccNumber.isEmpty() || !expDate.isEmpty() || !cvv.isEmpty()
                || !zip.isEmpty();
    }

    /**
     * Checks if the user input matches the formatting of a credit card expiration date, MM/YY.
     *
     * @param expDate credit card expiration date
     * @return true if the provided input matches the expiration date format. Otherwise, false.
     */
    public static boolean isCreditCardExpDateValid(String expDate)
    {
        // Only the length and the presence of a slash are tested, so "13/99" and "1/234" both
        // pass; the month and year values are never checked.
        return !StringUtils.isNullOrEmpty(expDate)
                && expDate.length() == 5
                && expDate.contains("/");
    }

}
