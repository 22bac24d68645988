/*
 * Static helpers for billing screens that format and clean currency amounts, convert date and
 * card-expiry strings, mask account numbers and rebuild a PaymentMethodInfo from a Bundle.
 * getAmount runs formatCurrency and then trimCurrencySymbol. convertToPaymentMethodInfo dispatches
 * on an int type to one of two private builders, and the card builder uses getYear4digits to widen
 * the expiry year. The class keeps no state of its own; dates go through the shared BaseDateUtils
 * formats.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BillingUtils {

    public static String formatCurrency(Locale locale, String currencyCode, String amount) throws IllegalArgumentException, UnsupportedOperationException {

        String finalString = "";

        try {
            // A null or blank code falls back to USD, but an unknown code still makes
            // Currency.getInstance throw IllegalArgumentException, which is logged and rethrown.
            currencyCode = currencyCode == null || currencyCode.isBlank()
                    ? "USD"
                    : currencyCode;

            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
            numberFormat.setCurrency(currency);
            // A non-numeric amount throws NumberFormatException, a subclass of
            // IllegalArgumentException, so the catch below logs it too. For example, Locale.US,
            // "USD" and "12.5" give "$12.50".
            BigDecimal amountToBigDecimal = new BigDecimal(amount);
            finalString = numberFormat.format(amountToBigDecimal);

        } catch (IllegalArgumentException | UnsupportedOperationException ex) {
            BaseLogger.e(ex, "Failed formatting currency");
            throw ex;
        }

        return finalString;
    }

    /**
     * Unlike formatCurrency, this applies no USD default, so the code must be a valid ISO 4217
     * code.
     */
    public static String getSymbol(Locale locale, String currencyCode) throws IllegalArgumentException {
        Currency currency = Currency.getInstance(currencyCode);
        return currency.getSymbol(locale);
    }

    public static String getAmount(Locale locale, String currencyCode, String amount) throws IllegalArgumentException, UnsupportedOperationException {
        String formattedString = formatCurrency(locale, currencyCode, amount);
        // Keeps grouping and decimal separators: "$1,234.50" becomes "1,234.50".
        return trimCurrencySymbol(formattedString);
    }

    /**
     * Keeps the span from the first digit through the last digit, so symbols, spaces and signs on
     * either side are dropped. For example, "12,00 €" becomes "12,00", and a string with no digit
     * yields "".
     */
    public static String trimCurrencySymbol(String fullString) {
        String trimmedAmount = "";
        for (int i = 0; i < fullString.toCharArray().length; i++) {
            if (Character.isDigit(fullString.toCharArray()[i])) {
                trimmedAmount = fullString.substring(i);
                break;
            }
        }
        int trimmedAmountLength = trimmedAmount.toCharArray().length;
        // Scans backwards, and j is the exclusive end index, so substring(0, j) keeps the last
        // digit.
        for (int j = trimmedAmountLength; j > 0; j--) {
            if (Character.isDigit(trimmedAmount.toCharArray()[j - 1])) {
                trimmedAmount = trimmedAmount.substring(0, j);
                break;
            }
        }
        return trimmedAmount;
    }

    /**
     * The text must match GMT_PARSING_FORMAT or ParseException is thrown. The result is written
     * with GMT_DATE_FORMAT, not the parsing format. The Calendar is pinned to UTC so the
     * millisecond is subtracted from the parsed instant.
     */
    public static String subtractOneMilliSec(String date) throws ParseException, IllegalArgumentException {
        Date mDate = BaseDateUtils.GMT_PARSING_FORMAT.parse(date);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(mDate);
        calendar.add(Calendar.MILLISECOND, -1);
        mDate = calendar.getTime();
        return BaseDateUtils.GMT_DATE_FORMAT.format(mDate);
    }

    /**
     * Needs a one- or two-character month and a four-character year; "3" with "2027" gives
     * "03/27". Any other shape, or a null or empty part, gives "".
     */
    public static String formatCreditCardExpDate(String expMonth, String expYear) {
        String rval = "";
        if (!StringUtils.isNullOrEmpty(expMonth)
                && !StringUtils.isNullOrEmpty(expYear)) {

            if (expMonth.length() == 1) {
                expMonth = "0" + expMonth;
            }

            if (expMonth.length() == 2 && expYear.length() == 4) {
                rval = String.format("%1$s/%2$s", expMonth, expYear.substring(2));
            }
        }
        return rval;
    }

    public static PaymentMethodInfo convertToPaymentMethodInfo(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a bundle without a type is read as a
        // bank account. Types other than 0 and 1 yield an empty PaymentMethodInfo.
        int paymentType = bundle.getInt("payment_method_type");

        PaymentMethodInfo paymentMethodInfo;

        switch (paymentType) {
            case 0:
                paymentMethodInfo = convertToBankAccount(bundle);
                break;

            case 1:
                paymentMethodInfo = convertToCreditCard(bundle);
                break;

            default:

                paymentMethodInfo = new PaymentMethodInfo();
        }

        return paymentMethodInfo;
    }

    private static PaymentMethodInfo convertToBankAccount(Bundle bundle) {
        PaymentMethodInfo paymentMethodInfo = new PaymentMethodInfo();

        paymentMethodInfo.setPaymentMethodType(0);
        // A missing account type defaults to 0, and a missing string key leaves that field null.
        paymentMethodInfo.setAchAccountType(bundle.getInt("ach_account_type", 0));
        paymentMethodInfo.setNickname(bundle.getString("nickname"));
        paymentMethodInfo.setNameOnPaymentMethod(bundle.getString("name_on_payment_method"));
        paymentMethodInfo.setAchRoutingNumber(bundle.getString("routing_number"));
        paymentMethodInfo.setAchAccountNumber(bundle.getString("account_number"));

        return paymentMethodInfo;
    }

    private static PaymentMethodInfo convertToCreditCard(Bundle bundle) {
        PaymentMethodInfo paymentMethodInfo = new PaymentMethodInfo();

        paymentMethodInfo.setPaymentMethodType(1);
        paymentMethodInfo.setNickname(bundle.getString("nickname"));
        paymentMethodInfo.setNameOnPaymentMethod(bundle.getString("name_on_payment_method"));
        paymentMethodInfo.setCreditCardNumber(bundle.getString("credit_card_number"));

        // Expects "MM/YY". A missing key throws NullPointerException, and text without a slash
        // throws ArrayIndexOutOfBoundsException on the second token.
        String[] expDateTokens = bundle.getString("credit_card_exp_date").split("/");
        String month = expDateTokens[0];
        String year = getYear4digits(expDateTokens[1]);

        paymentMethodInfo.setCreditCardExpMonth(month);
        paymentMethodInfo.setCreditCardExpYear(year);
        paymentMethodInfo.setCvv(bundle.getString("cvv"));
        paymentMethodInfo.setCreditCardPostalCode(bundle.getString("zip"));

        return paymentMethodInfo;
    }

    /**
     * Takes the current year with its last two digits removed and appends the argument unchanged.
     * The century prefix therefore comes from the device clock, and no length check is made, so
     * "5" yields a three-digit year.
     */
    public static String getYear4digits(String year2digits) {
        String year4 = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        return year4.substring(0, year4.length() - 2) + year2digits;
    }

    /**
     * Returns the last four characters, or "" when there are fewer than four.
     */
    public static String getLast4(String number) {

        if (number.length() >= 4) {
            return number.substring(number.length() - 4);
        } else {

            return "";
        }
    }

    /**
     * When longV is true, three masked groups come before the last four; otherwise one does. A
     * number shorter than four characters leaves the final group empty.
     */
    public static String maskNumber(String num, boolean longV) {
        String last4 = getLast4(num);
        return (longV) ?
                String.format("%1$s %2$s %3$s %4$s", "••••", "••••", "••••", last4) :
                String.format("%1$s %2$s", "••••", last4);
    }

    public static String formatPaymentMethod(String nickName, String paymentInfo) {
        // Separates the nickname and the info with two spaces.
        return String.format("%1$s  %2$s", nickName, paymentInfo);
    }


    public static boolean isAmountGreaterThanZero(String amount) {
        try {
            // Non-numeric text is caught and treated as not greater than zero.
            double value = Double.valueOf(amount);
            if (Double.compare(value, 0.00) > 0) {
                return true;
            }
        } catch (NumberFormatException nfe) {
            return false;
        }
        return false;
    }

    public static String transformToDecimal(String enteredPrice) {
        // Treats the digits as cents, with the last two becoming the fraction. "$1,234" strips to
        // "1234" and becomes "12.34". Fewer than three digits, for example "5", is replaced by
        // "000", so the result is "0.00".
        String price = enteredPrice.replaceAll("[^0-9]", "");
        price = (StringUtils.isNullOrEmpty(enteredPrice)) || price.length() < 3
                ? "000" : price;
        StringBuilder stringBuilder = new StringBuilder(price);
        stringBuilder.insert(stringBuilder.length() - 2, ".");
        return stringBuilder.toString();
    }

    public static CurrencyCodeResources getCurrencyCodeResources(Context context, String currencyCode) {
        // A null or empty code, and any code other than "CAD", gets the US resources.
        if (StringUtils.isNullOrEmpty(currencyCode)) {
            return new USCurrencyCodeResources(context);
        }
        switch (currencyCode) {
            case "CAD":
                return new CanadianCurrencyCodeResources(context);
            case "USD":
            default:
                return new USCurrencyCodeResources(context);
        }
    }
}
