/*
 * Number picker whose selection divider is tinted with the app's accent colour. The constructor
 * reads that colour from the application's branding manager, except in the layout editor. brand()
 * then scans NumberPicker's declared fields by reflection and replaces the "mSelectionDivider"
 * drawable with a white divider multiplied by the colour. If no field has that name, the loop ends
 * and the picker keeps its own divider.
 */
package com.lorvirio.alarmmobile.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.lang.reflect.Field;

public class ColoredNumberPicker extends NumberPicker {

    private int mBrandingColor;

    @SuppressLint("NewApi")
    public ColoredNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In edit mode the application context is not cast, so mBrandingColor keeps its default
        // value.
        if (!isInEditMode()) {
            mBrandingColor = ((AlarmMobile) context.getApplicationContext()).getBrandingManager().getAccentColor(context);
        }
        brand(context);
    }

    public void brand(Context context) {
        final Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();

        for (Field field : numberPickerFields) {
            // For modifying the selector wheel
            if (field.getName().equals("mSelectionDivider")) {
                final Drawable selectionDrawable = ContextCompat.getDrawable(context, R.drawable.np_numberpicker_selection_divider_white);

                // getDrawable may return null; in that case null is still written into the field
                // below.
                if (selectionDrawable != null) {
                    selectionDrawable.setColorFilter(mBrandingColor, PorterDuff.Mode.MULTIPLY);
                }

                field.setAccessible(true);
                try {
                    // A failed write is logged, not thrown, so construction still completes.
                    field.set(this, selectionDrawable);
                } catch (Exception e) {
                    BaseLogger.e(e, "Set resource for mSelectionDivider failed");
                }

                break;
            }
        }
    }
}
