/*
 * Wraps an inflated phone number text field so callers can read, write, lock and flag errors on it
 * without touching the inner views. The constructor looks up the two views, and every other method
 * works through them.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.views;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.textfield.TextInputLayout;

public class PhoneNumberInputLayout extends LinearLayout {

    private TextInputLayout mPhoneNumberLayout;
    private EditText mPhoneNumberEdit;

    public PhoneNumberInputLayout(final Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout to this LinearLayout and returns
        // it, so both inner views are found among its children.
        final View phoneNumberInput = View.inflate(context, R.layout.phone_number_text_input_layout, this);
        mPhoneNumberEdit = (EditText) phoneNumberInput.findViewById(R.id.phone_number_edit_text);
        mPhoneNumberLayout = (TextInputLayout) phoneNumberInput.findViewById(R.id.phone_number_text_input_layout);
    }

    /**
     * Both the TextInputLayout and the inner EditText lose focus and click handling.
     */
    public void setIsReadOnly() {
        mPhoneNumberLayout.setFocusable(false);
        mPhoneNumberLayout.setClickable(false);
        mPhoneNumberEdit.setFocusable(false);
        mPhoneNumberEdit.setClickable(false);
    }

    public String getText() {
        // Leading and trailing whitespace is stripped, so an entry of "  555 " yields "555" and a
        // blank field yields an empty string.
        return mPhoneNumberEdit.getText().toString().trim();
    }

    public void setText(final String text) {
        mPhoneNumberEdit.setText(text);
    }

    public void setErrorEnabled(final boolean errorEnabled) {
        mPhoneNumberLayout.setErrorEnabled(errorEnabled);

    }

    public void setError(final String message) {
        mPhoneNumberLayout.setError(message);
    }
}
