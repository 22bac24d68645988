/*
 * Shows thermostat temperatures either as one enlarged reading or as an auto-mode pair of primary
 * and secondary values. init inflates the layout into this view once and caches its text views.
 * updateView then picks which container is visible from whether the second value is null, and
 * fills in the text.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;

public class AdtThermostatTemperatureView extends LinearLayout {

    private LinearLayout mAutoModeDisplay;
    private TextView mPrimarySetTemp;
    private TextView mSecondarySetTemp;
    private TextView mSingleSetTemp;
    private TextView mSingleTempDegree;
    private FrameLayout mSingleTemperatureDisplay;

    public AdtThermostatTemperatureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        final View view = View.inflate(context, R.layout.thermostat_presentable_temperature_display, this);

        mAutoModeDisplay = view.findViewById(R.id.auto_mode_layout);

        // Each container holds its own set_temperature child, so the lookup is scoped to that
        // container; searching from the root would return the first match for all three.
        final View primaryTemperatureContainer = view.findViewById(R.id.primary_temperature);
        mPrimarySetTemp = primaryTemperatureContainer.findViewById(R.id.set_temperature);

        final View secondaryTemperatureContainer = view.findViewById(R.id.secondary_temperature);
        mSecondarySetTemp = secondaryTemperatureContainer.findViewById(R.id.set_temperature);

        mSingleTemperatureDisplay = view.findViewById(R.id.single_temperature);
        mSingleSetTemp = mSingleTemperatureDisplay.findViewById(R.id.set_temperature);
        // Only the single reading and its degree sign are enlarged to 20sp; the auto-mode pair
        // keeps the layout's size.
        mSingleSetTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        mSingleTempDegree = mSingleTemperatureDisplay.findViewById(R.id.temperature_degree);
        mSingleTempDegree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    /**
     * The combination of inputs into this method determines the layout to render.
     *
     * @param firstTemperature the temperature rendered if there is only one temperature, or the
     *                         temperature in the primary portion of the view
     * @param secondTemperature The secondary temperature, leave null for no secondary temperature
     */
    public void updateView(final CharSequence firstTemperature, final CharSequence secondTemperature) {
        // A null second value selects single mode. For example, ("72", null) shows 72 with the
        // degree sign, while (null, null) shows the double-dash placeholder without it.
        if (secondTemperature == null) {
            showSingleTemperatureDisplay();
            if (firstTemperature == null) {
                mSingleSetTemp.setText(getResources().getString(R.string.double_dash));
                // This hide must come after showSingleTemperatureDisplay, which makes the degree
                // sign visible again on every call.
                mSingleTempDegree.setVisibility(GONE);
            } else {
                mSingleSetTemp.setText(firstTemperature);
            }
        } else {
            showAutoTemperatureDisplay();
            mPrimarySetTemp.setText(firstTemperature);
            mSecondarySetTemp.setText(secondTemperature);
        }
    }


    private void showAutoTemperatureDisplay() {
        mAutoModeDisplay.setVisibility(VISIBLE);
        mSingleTemperatureDisplay.setVisibility(GONE);
    }

    /**
     * Re-showing the degree sign undoes an earlier null-temperature call that hid it.
     */
    private void showSingleTemperatureDisplay() {
        mAutoModeDisplay.setVisibility(GONE);
        mSingleTemperatureDisplay.setVisibility(VISIBLE);
        mSingleTempDegree.setVisibility(VISIBLE);
    }
}
