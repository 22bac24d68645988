/*
 * Binds one list row for either a remote temperature sensor or a thermostat. The row shows a name,
 * a tinted glyph, the temperature, the humidity, an offline message, a pulse animation while an
 * update command is pending, and an accessibility description. Both update overloads run in the
 * same order: start margin, name, offline or normal layout, humidity through HumidityViewAdapter,
 * temperature text, polling, then the content description. The description must come last because
 * it reads the text already placed in the name, humidity and temperature views.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.HumidityViewAdapter;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimationWrapper;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class TemperatureSensorViewHolder extends RecyclerView.ViewHolder implements HumidityView {

    /**
     * Passed to setMarginStart, which takes pixels, so the indent is 24 px regardless of screen
     * density.
     */
    private final int INDENTED_START_MARGIN = 24;

    private final LinearLayout mView;
    private final ImageView mDeviceGlyph;
    private final TextView mDeviceDescription;
    private final ImageView mHumidityGlyph;
    private final TextView mHumidity;
    private final TextView mTemperature;
    private final TextView mOfflineDescription;
    /**
     * One animation wrapper per row; setupPolling starts or clears it on every update.
     */
    private final ProgressPulseAnimationWrapper mProgressPulseAnimation;

    public TemperatureSensorViewHolder(final LinearLayout v) {
        super(v);
        mView = v;
        mDeviceGlyph = v.findViewById(R.id.rts_glyph);
        mDeviceDescription = v.findViewById(R.id.rts_name);
        mHumidityGlyph = v.findViewById(R.id.rts_humidity_glyph);
        mHumidity = v.findViewById(R.id.rts_humidity);
        mTemperature = v.findViewById(R.id.rts_temp);
        mOfflineDescription = v.findViewById(R.id.rts_offline);
        mProgressPulseAnimation = new ProgressPulseAnimationWrapper();
    }

    public void update(final RemoteTemperatureSensorItem item, final boolean isSelected, final boolean isIndented) {
        // Indentation needs both the caller's flag and a paired sensor. Otherwise the margin is
        // reset to 0.
        if (isIndented && item.isPaired()) {
            setupIndentedMargin(INDENTED_START_MARGIN);
        } else {
            setupIndentedMargin(0);
        }

        mDeviceDescription.setText(item.getName());

        // Unable to communicate with sensor.  Show warning.
        if (item.isInMalfunction()) {
            showOfflineLayout();
        } else {
            // A reachable sensor flagged by ThermostatUtils keeps the red warning glyph. Otherwise
            // the sensor icon is set before tinting, which replaces any warning icon left from an
            // earlier bind.
            if (ThermostatUtils.shouldShowWarning(item)) {
                showWarningLayout();
            } else {
                mDeviceGlyph.setImageResource(R.drawable.icn_remote_temperature);
                showDefaultLayout(isSelected);
            }

            // Humidity and temperature are refreshed only when the sensor is reachable; in the
            // offline branch showOfflineLayout hides those views instead.
            setupHumidityDescription(item.getSupportsHumidityDisplay(), item.getHumidity());
            setupTemperatureDescription(ThermostatUtils.shouldShowTemperature(item),
                    item.getCurrentTempConverted(),
                    item.getStepValue());
        }

        // Polling is applied in both branches, so an offline row still pulses while an update
        // command is outstanding.
        setupPolling(item.getUpdateCommandWasSent());

        setupContentDescription(item.getSupportsHumidityDisplay(), item.isInMalfunction());
    }

    /**
     * Thermostat rows are never indented and have no separate warning state: they are either
     * offline or shown with the thermostat icon.
     */
    public void update(final ThermostatItem item, final boolean isSelected) {
        setupIndentedMargin(0);
        mDeviceDescription.setText(item.getName());

        if (item.getIsInMalfunction()) {
            showOfflineLayout();
        } else {
            mDeviceGlyph.setImageResource(R.drawable.icn_thermostat);
            showDefaultLayout(isSelected);

            setupHumidityDescription(item.getHumidityDisplayValueSupported(), item.getHumidityDisplayValue());
            // Inside this branch the malfunction flag is false, so this argument is true and the
            // formatted temperature is always shown.
            setupTemperatureDescription(!item.getIsInMalfunction(),
                                        item.getCurrentTemperature(),
                                        item.getTemperatureStepValue());
        }

        setupPolling(item.getUpdateCommandWasSent());

        setupContentDescription(item.getHumidityDisplayValueSupported(), item.getIsInMalfunction());
    }

    /**
     * Selected rows tint the glyph with the branding accent, others with the primary icon color.
     * The temperature text goes back to the primary text color, clearing the red set by
     * showWarningLayout.
     */
    private void showDefaultLayout(final boolean isSelected) {
        if (isSelected) {
            BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(R.color.branding_accent));
        } else {
            BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.icon_primary));
        }

        mTemperature.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.text_primary));
    }

    /**
     * Only the icon and colors change here; visibility is left to setupTemperatureDescription,
     * which runs after this in the same update.
     */
    private void showWarningLayout() {
        mDeviceGlyph.setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning);
        BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red));

        mTemperature.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red));
    }

    /**
     * Uses the same warning icon as showWarningLayout but tinted orange, and hides humidity and
     * temperature so only the name and offline text remain.
     */
    private void showOfflineLayout() {
        mOfflineDescription.setVisibility(View.VISIBLE);
        mHumidityGlyph.setVisibility(View.GONE);
        mHumidity.setVisibility(View.GONE);
        mTemperature.setVisibility(View.GONE);
        mDeviceGlyph.setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning);
        BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.alert_orange));
    }

    /**
     * The cast assumes the glyph sits in a LinearLayout. Any failure, such as a
     * ClassCastException, is logged and the previous margin stays in place.
     */
    private void setupIndentedMargin(final int indentedMargin) {
        try {
            final LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) mDeviceGlyph.getLayoutParams();
            iconLayoutParams.setMarginStart(indentedMargin);
            mDeviceGlyph.setLayoutParams(iconLayoutParams);
        } catch (Exception e) {
            BaseLogger.e(e, "Unable to update margins for remote temperature sensor view holder");
        }
    }

    /**
     * A new adapter is built on each bind and given this row as its HumidityView, whose show and
     * hide methods below set the humidity glyph and value.
     */
    private void setupHumidityDescription(final boolean isHumiditySupported, final int humidity) {
        final HumidityViewAdapter humidityViewAdapter = new HumidityViewAdapter(this, itemView.getContext());
        humidityViewAdapter.display(isHumiditySupported, humidity);
    }

    /**
     * Undoes showOfflineLayout's visibility first. Then either the step-formatted value or, when
     * the temperature is hidden, the double dash fills the placeholder of x_degrees.
     */
    private void setupTemperatureDescription(final boolean shouldShowTemperature, final double temperature, final double stepValue) {
        mOfflineDescription.setVisibility(View.GONE);
        mTemperature.setVisibility(View.VISIBLE);

        if (shouldShowTemperature) {
            mTemperature.setText(String.format(getString(R.string.x_degrees), ThermostatUtils.formatSetpointWithStepValue(temperature, stepValue)));
        } else {
            mTemperature.setText(String.format(getString(R.string.x_degrees), getString(R.string.double_dash)));
        }
    }

    /**
     * The four views pulse together, including views that may be hidden, such as the offline text
     * on a reachable row.
     */
    private void setupPolling(final boolean shouldPoll) {
        if (shouldPoll) {
            mProgressPulseAnimation.startPolling(new View[]{mHumidityGlyph, mHumidity, mTemperature, mOfflineDescription});
        } else {
            mProgressPulseAnimation.clearPolling(true);
        }
    }

    /**
     * Offline takes precedence over humidity support: an offline sensor is described by name only,
     * since its humidity and temperature text may be stale.
     */
    private void setupContentDescription(final boolean isHumiditySupported, final boolean isOffline) {
        String description;

        if (isOffline) {
            description = itemView.getContext().getResources().getString(R.string.accessibility_temperature_sensor_offline,
                                                                          mDeviceDescription.getText());
        } else if (isHumiditySupported) {
            description = itemView.getContext().getResources().getString(R.string.temperature_sensor_humidity_and_temperature_content_description,
                                                                         mDeviceDescription.getText(),
                                                                         mHumidity.getText(),
                                                                         mTemperature.getText());
        } else {
            description = itemView.getContext().getResources().getString(R.string.temperature_sensor_temperature_only_content_description,
                                                                         mDeviceDescription.getText(),
                                                                         mTemperature.getText());
        }

        mView.setContentDescription(description);
    }

    /**
     * Colors and strings resolve through the row's own context.
     */
    private int getColor(final int colorId) {
        return ContextCompat.getColor(itemView.getContext(), colorId);
    }

    private String getString(final int stringId) {
        return itemView.getContext().getResources().getString(stringId);
    }

    /**
     * Callbacks for HumidityViewAdapter through the HumidityView interface.
     */
    @Override
    public void showHumidityGlyph() {
        mHumidityGlyph.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHumidityGlyph() {
        mHumidityGlyph.setVisibility(View.GONE);
    }

    @Override
    public void showHumidityValue(final String humidityValue) {
        mHumidity.setVisibility(View.VISIBLE);
        mHumidity.setText(humidityValue);
    }

    @Override
    public void hideHumidityValue() {
        mHumidity.setVisibility(View.GONE);
    }
}
