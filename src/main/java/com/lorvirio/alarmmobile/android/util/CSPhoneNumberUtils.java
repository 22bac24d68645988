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
     * On failure a message is appended, so the builder must be non-null. Length and characters are
     * checked on the input as given, so "12-345" fails; callers pass the stripped number.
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
        //reject anything but digits after an optional leading '+'
        if (!number.matches("\\+?\\d+"))
        {
            errorMsgBuilder.append(context.getString(R.string.cs_valid_phone_number_characters));
            return false;
        }

        //otherwise it's valid
        return true;
    }

}
