/*
 * Edit text that formats a card expiry month as "MM/" while the user types. A watcher records the
 * text before each change and fixes it up afterwards: it pads a single digit above 1 to two
 * digits, rejects an invalid second digit and appends the slash. When the user deletes the slash,
 * it also drops the month's last digit. Text longer than two characters, such as the year, passes
 * through unchanged.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public class CreditCardExpDateEditText extends BrandedEditText {

    public CreditCardExpDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new CreditCardExpDateTextWatcher());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Always have the cursor positioned at the end of the string
        setSelection(getText().length());
    }

    private class CreditCardExpDateTextWatcher implements TextWatcher {

        /**
         * The whole text just before the current edit, compared in afterTextChanged to detect a
         * deleted slash.
         */
        private String mmPrevious;

        @Override
        public void beforeTextChanged(CharSequence str, int i, int i1, int i2) {
            mmPrevious = str.toString();
        }

        @Override
        public void onTextChanged(CharSequence str, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable str) {
            String text = str.toString();
            int strLength = text.length();

            // Backspace over the slash: "12/" becomes "12", and this cuts it to "1", so the slash
            // and the last digit are removed together.
            if (mmPrevious.endsWith("/") && strLength == 2 ) chopLastChar(text);
            else if ( strLength != 0 ) {
                switch (strLength) {
                case 1:
                    // If we're exactly one character we can either keep the number the user just entered or if it's
                    // bigger than 1, prepend a zero.
                    if ( text.charAt(0) > '1' ) setInput("0" + text + "/");
                    // For example, "5" becomes "05/", while "0" or "1" stays as typed to wait for
                    // a second digit.
                    break;
                case 2:
                    if ( text.charAt(0) == '0' ) {
                        // "00" is cut back to "0".
                        if ( text.charAt(1) < '1' ) {
                            chopLastChar(text);
                            break;
                        }
                    }
                    else if ( text.charAt(0) == '1' && text.charAt(1) > '2' ) {
                        chopLastChar(text);
                        break;
                    }
                    setInput(text + "/");
                    break;
                }
            }
        }

        private void chopLastChar(String text) {
            setInput(text.substring(0, text.length() - 1));
        }

        private void setInput(String text) {
            // The watcher is detached during setText so the programmatic change does not re-enter
            // afterTextChanged, then reattached.
            removeTextChangedListener(this);
            setText(text);
            addTextChangedListener(this);
        }
    }
}
