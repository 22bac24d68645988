/*
 * An EditText that only passes its context and attributes to the AppCompat base and adds nothing
 * else.
 */
package com.lorvirio.alarmmobile.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BrandedEditText extends AppCompatEditText {

    public BrandedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
