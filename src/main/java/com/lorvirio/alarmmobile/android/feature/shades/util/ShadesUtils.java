/*
 * Colors a shade seek bar by its open state through the lights helpers. When open, it uses the
 * shade progress drawable and the shade_open thumb; otherwise it uses the off drawable and the
 * common gray thumb.
 */
package com.lorvirio.alarmmobile.android.feature.shades.util;

import android.content.Context;
import android.widget.SeekBar;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightsUtils;

public class ShadesUtils {

    public static void setSeekBarColorOpenClosed(Context context, SeekBar mSeekBar, boolean isOpen) {

        LightsUtils.setSeekBarColor(context, mSeekBar, isOpen ? R.drawable.progress_shade : R.drawable.progress_off);
        LightsUtils.setSeekBarThumbColor(context, mSeekBar,
                isOpen ? R.color.shade_open : com.lorvirio.alarmmobile.commonui.R.color.button_gray);

    }
}
