/*
 * Holds a list of daily forecasts plus a display mode for a dashboard weather tile. Per-day
 * getters take a zero-based index and return a blank value, 0 or NONE_GLYPH when the list is null
 * or empty or the index is out of range. Forecast icon file names are mapped to glyph constants.
 * The tile has no click behaviors, screen or dialog, and it reports a fixed type, tile id,
 * customer id and span.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.webservice.response.WeatherForecastSummaryItem;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.util.Behavior;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;

public class WeatherPresentable implements TilePresentableWithFragment {
    /**
     * The copy constructor assigns this same list reference to the new object, so both
     * presentables share one forecast list.
     */
    private final ArrayList<WeatherForecastSummaryItem> mDailyWeatherForecasts;
    private final boolean mHideFromDrawerPeek;
    private WeatherMode mWeatherMode;

    /**
     * Copies the mode and the peek flag and shares the forecast list; changing the mode on one
     * copy later does not affect the other.
     */
    public WeatherPresentable(WeatherPresentable presentable) {
        mDailyWeatherForecasts = presentable.mDailyWeatherForecasts;
        mWeatherMode = presentable.mWeatherMode;
        mHideFromDrawerPeek = presentable.mHideFromDrawerPeek;
    }

    public WeatherPresentable(ArrayList<WeatherForecastSummaryItem> dailyWeatherForecasts, WeatherMode weatherMode, boolean hideFromDrawerPeek) {

        mDailyWeatherForecasts = dailyWeatherForecasts;
        mWeatherMode = weatherMode;
        mHideFromDrawerPeek = hideFromDrawerPeek;
    }

    public int getDaysOfForecastSummary() {
        return mDailyWeatherForecasts.size();
    }

    /**
     * For example, with three forecasts, days 0 to 2 map that day's icon name, while day 3 or -1
     * returns NONE_GLYPH.
     */
    public int getGivenDayWeatherIcon(int day) {
        if (isValidDay(day))
            return getWeatherIconDrawableRes(mDailyWeatherForecasts.get(day).getWeatherIcon());

        return GlyphConstants.NONE_GLYPH;
    }

    public String getGivenDayWeatherDate(int day) {
        // An invalid day falls back to a blank date; the description getter below does the same.
        if (isValidDay(day))
            return mDailyWeatherForecasts.get(day).getWeatherDate();

        return "";
    }

    public String getGivenDayWeatherDesc(int day) {
        if (isValidDay(day))
            return mDailyWeatherForecasts.get(day).getWeatherDesc();

        return "";
    }

    public short getGivenDayLowTemp(int day) {
        // An invalid day gives 0 for both the low and the high temperature.
        if (isValidDay(day))
            return mDailyWeatherForecasts.get(day).getMinTemp();

        return 0;
    }

    public short getGivenDayHighTemp(int day) {
        if (isValidDay(day))
            return mDailyWeatherForecasts.get(day).getMaxTemp();

        return 0;
    }

    private boolean isValidDay(int day) {
        // The null-or-empty test runs first, and the && stops evaluation there, so size() is never
        // called on a null list.
        return !CollectionUtilsKt.isNullOrEmpty(mDailyWeatherForecasts) && day >= 0 && day < getDaysOfForecastSummary();
    }

    @Override
    public int getPresentableType() {
        return 4;
    }

    @Override
    public Behavior getOnClickBehavior() {
        // All three behaviors are null, so the tile has no click, long-click or dialog-finished
        // handling in this code.
        return null;
    }

    @Override
    public Behavior getOnLongClickBehavior() { return null; }

    @Override
    public Behavior getOnDialogFinishedBehavior() { return null; }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return null;
    }

    @Override
    public DialogFragment getDialogFragment(int customerId, String presentableFragmentTag) {
        return null;
    }

    @Override
    public int getTileId() {
        // The tile id and customer id are fixed constants and do not depend on the forecasts.
        return -123;
    }

    @Override
    public int getCustomerId() {
        return -1;
    }

    @Override
    public boolean isHiddenFromPeek() {
        return mHideFromDrawerPeek;
    }

    @Override
    public int getSpan() {
        // Span is fixed at 2, and setSpan below ignores every request to change it.
        return 2;
    }

    @Override
    public void setSpan(int span) {
        //Do nothing
    }

    /**
     * Unlike the forecast list and the peek flag, the mode is mutable after construction.
     */
    public void setWeatherMode(WeatherMode mode) {
        mWeatherMode = mode;
    }

    public WeatherMode getWeatherMode() {
        return mWeatherMode;
    }

    /**
     * Each mode carries an int, and the only mode value is the one held in mWeatherMode.
     */
    public enum WeatherMode {
        NOT_SET(0),
        CURRENT_SUMMARY(1),
        FORECAST_SUMMARY(2),
        COMBINED_SUMMARY(3);

        private final int mValue;

        private WeatherMode(int value) {
            mValue = value;
        }
    }

    private int getWeatherIconDrawableRes(String icon) {
        // Icon names are matched exactly. Partly cloudy and mostly cloudy both map to
        // WEATHER_CLOUDY, while sun_partly maps to WEATHER_PARTLY_CLOUDY, and any unlisted name
        // maps to NONE_GLYPH.
        switch(icon) {
            case("sun.png"):
                return GlyphConstants.WEATHER_SUNNY;
            case("sun_partly.png"):
                return GlyphConstants.WEATHER_PARTLY_CLOUDY;
            case("cloudy_partly.png"):
                return GlyphConstants.WEATHER_CLOUDY;
            case("cloudy_mostly.png"):
                return GlyphConstants.WEATHER_CLOUDY;
            case("temperature_hot.png"):
                return GlyphConstants.WEATHER_HOT;
            case("temperature_cold.png"):
                return GlyphConstants.WEATHER_COLD;
            case("freezing_wintry_precip.png"):
                return GlyphConstants.WEATHER_WINTER_MIX;
            case("tstorms.png"):
                return GlyphConstants.WEATHER_THUNDER_STORM;
            case("snow_flurries.png"):
                return GlyphConstants.WEATHER_FLURRIES;
            case("snow_heavy.png"):
                return GlyphConstants.WEATHER_SNOW;
            case("rain_heavy.png"):
                return GlyphConstants.WEATHER_RAIN;
            case("rain_light.png"):
                return GlyphConstants.WEATHER_DRIZZLE;
            case("wind_strong_blustery.png"):
                return GlyphConstants.WEATHER_WINDY;
            case("fog.png"):
                return GlyphConstants.WEATHER_FOG;
            default:
                return GlyphConstants.NONE_GLYPH;
        }
    }
}
