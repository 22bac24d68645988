package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Locale;

/**
 * Edit text that keeps its content formatted as a currency amount for the locale and currency code
 * given to setCurrency. The formatting watcher is attached only in setCurrency, so text typed
 * before that call is not reformatted.
 */
public class CurrencyAmountEditText extends BrandedEditText {

    private Locale mLocale;
    private String mCurrencyCode;
    private OnErrorListener mListener;

    public CurrencyAmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the locale and currency code that the value of the user-inputted text will be formatted to
     * and resets the amount to zero.
     *
     * @param locale      A Locale object representing the geographical, political, or cultural region
     * @param currencyCode  The ISO-4217 code of the currency
     * @param listener    Notified when the amount can't be formatted; may be null
     */
    public void setCurrency(final Locale locale, final String currencyCode, OnErrorListener listener) {
        mLocale = locale;
        mCurrencyCode = currencyCode;
        mListener = listener;
        // The cursor is hidden because onSelectionChanged always forces it to the end.
        setCursorVisible(false);
        // Formats zero before the watcher is attached, so this first setText does not trigger the
        // watcher.
        setAmount("0.00");
        addTextChangedListener(new CurrencyAmountTextWatcher());
    }

    public String getAmount() {
        return BillingUtils.transformToDecimal(getText().toString());
    }

    /**
     * Given a decimal amount, sets the text to the formatted string
     *
     * @param decimalAmount  A decimal string of the amount to format (ie: 123.45)
     */
    public void setAmount(String decimalAmount) {
        BaseLogger.i("Decimal amount start: " + decimalAmount);
        try {
            // Any exception from formatting lands in the catch below, including one raised when
            // setCurrency has not set the locale and code yet.
            String result = BillingUtils.getAmount(mLocale, mCurrencyCode, decimalAmount);
            setText(result);
            BaseLogger.i("Formatted amount: " + result);
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError();
                setText("0.00");
                BaseLogger.e(e, "Failed to format currency amount");
            }
        }
        BaseLogger.i("Decimal amount end: " + getAmount());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Pins the cursor to the end on every selection change, so typed digits always extend the
        // amount and the middle of the text can't be edited.
        setSelection(getText().length());
    }

    private class CurrencyAmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Turns the formatted text, with the user's edit applied, back into a plain decimal
            // string before reformatting it.
            String decimalValue = BillingUtils.transformToDecimal(s.toString());
            // The watcher is detached while setAmount rewrites the text. Without this, setText
            // would fire afterTextChanged again and re-enter formatting endlessly.
            removeTextChangedListener(this);
            setAmount(decimalValue);
            addTextChangedListener(this);
        }
    }

    public interface OnErrorListener {
        void onError();
    }
}
