/*
 * AppCompatSpinner whose background is tinted with the action-bar icon color and whose dropdown
 * opens 10 dp below its default position; both constructors apply the same setup.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

public class BrandedSpinner extends AppCompatSpinner {

    /**
     * Computed once when the class is loaded and truncated to whole pixels.
     */
    private final static int DROPDOWN_VERTICAL_OFFSET = (int)ScreenUtils.dpToPixels(10);

    public BrandedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrandedSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // SRC_ATOP keeps the background's shape and alpha while replacing its color; getBackground
        // must return a drawable here.
        getBackground().setColorFilter(ContextCompat.getColor(context, R.color.action_bar_icon_color), PorterDuff.Mode.SRC_ATOP);
        setDropDownVerticalOffset(DROPDOWN_VERTICAL_OFFSET);
    }
}
