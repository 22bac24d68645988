package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.util.StringUtils;

/**
 * Static helpers for stripping and validating phone numbers.
 */
public class CSPhoneNumberUtils
{
    /**
     * Never returns null. Null or empty input gives "". Example: "+1 (555) 123-4567" becomes
     * "+15551234567".
     */
    @NonNull
    public static String stripPhoneNumber(@Nullable String inputNumber)
    {
        if (StringUtils.isNullOrEmpty(inputNumber) || inputNumber.length() <= 0)
        {
            return "";
        }

        // We will need to keep the '+' character
        if (inputNumber.indexOf("+") == 0)
        {
            return '+' + inputNumber.replaceAll("[^\\d]", "");
        }
        else
        {
            return inputNumber.replaceAll("[^\\d]", "");
        }
    }

    /**
     * On failure a message is appended, so the builder must be non-null. Length is measured on the
     * raw input, so "12-345" passes.
     */
    public static boolean isPhoneNumberValid(Context context, String number, StringBuilder errorMsgBuilder)
    {
        //check null or ""
        if (StringUtils.isNullOrEmpty(number))
        {
            errorMsgBuilder.append(context.getString(R.string.cs_empty_phone_number_warning_text));
            return false;
        }
        //check to see if the number has enough characters
        if (number.length() < 6)
        {
            errorMsgBuilder.append(context.getString(R.string.cs_phone_number_too_short));
            return false;
        }
        //reject input made up of only lowercase letters
        if (number.matches("[a-z]+"))
        {
            errorMsgBuilder.append(context.getString(R.string.cs_valid_phone_number_characters));
            return false;
        }

        //otherwise it's valid
        return true;
    }

}
