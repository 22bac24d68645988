package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.WeatherPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.TimeZone;

/**
 * One weather pager page that shows today's weather, a multi-day forecast row, or both, depending
 * on the presentable's weather mode.
 */
public class WeatherPresentablePagerPage extends PresentablePagerPage<WeatherPresentable> {

    private LinearLayout mTodayWeatherView;
    private ImageView mTodayIcon;
    private TextView mTodayHigh;
    private TextView mTodayLow;
    private TextView mTodayDesc;
    private LinearLayout mForecastSummaryView;
    private String mDegreeString;

    public WeatherPresentablePagerPage(WeatherPresentable perspective,
                                       Context context,
                                       PagingStateAdapter pagingStateAdapter, int layout) {
        super(perspective, context, pagingStateAdapter, layout);
    }

    @Override
    protected void init() {
        super.init();
        mTodayIcon = (ImageView) mView.findViewById(R.id.card_weather_image);
        mTodayHigh = (TextView) mView.findViewById(R.id.card_weather_temperature_high);
        mTodayLow = (TextView) mView.findViewById(R.id.card_weather_temperature_low);
        mTodayDesc = (TextView) mView.findViewById(R.id.card_weather_description);
        mTodayWeatherView = (LinearLayout) mView.findViewById(R.id.card_weather_details_layout);

        mForecastSummaryView = (LinearLayout) mView.findViewById(R.id.weather_forecast_summary);
    }

    @Override
    protected void initContextResources(Context ctx) {
        // Cached here and used as the degree format for today's high and low.
        mDegreeString = ctx.getString(R.string.x_degrees);
    }

    /**
     * Refreshes the UI to reflect the new state held within {@code weatherPresentable} by overriding the super version,
     * checking the weather mode enum to determine what state the UI should be in, then filling the appropriate view
     * with data.
     *
     * @param weatherPresentable Model that stores the current weather state
     */
    @Override
    public void refresh(WeatherPresentable weatherPresentable) {
        super.refresh(weatherPresentable);

        // Each refresh rebuilds the views for the current mode. Any mode not listed leaves all
        // views as they are.
        switch (weatherPresentable.getWeatherMode()) {
            case CURRENT_SUMMARY:
                updateTodaysWeather(weatherPresentable);
                hideForecastSummary();
                break;
            case FORECAST_SUMMARY:
                updateForecastSummary(weatherPresentable);
                hideTodaysWeather();
                break;
            case COMBINED_SUMMARY:
                updateTodaysWeather(weatherPresentable);
                updateForecastSummary(weatherPresentable);
                break;
            default:
                break;
        }
    }

    private void hideTodaysWeather() {
        mTodayWeatherView.setVisibility(View.GONE);

    }

    /**
     * Hides the container for the forecast summary.
     */
    private void hideForecastSummary() {
        mForecastSummaryView.setVisibility(View.GONE);

    }

    /**
     * Updates the UI to reflect the new state held within {@code weatherPresentable} by filling the today's weather
     * view with data.
     *
     * @param weatherPresentable Model that stores the current weather state
     */
    private void updateTodaysWeather(WeatherPresentable weatherPresentable) {
        // Index 0 is today. Both temperatures include the unit through mDegreeString.
        String high = ThermostatUtils.formatTemperature(weatherPresentable.getGivenDayHighTemp(0), true, mDegreeString);
        String low = ThermostatUtils.formatTemperature(weatherPresentable.getGivenDayLowTemp(0), true, mDegreeString);
        String desc = weatherPresentable.getGivenDayWeatherDesc(0);

        mTodayIcon.setImageResource(weatherPresentable.getGivenDayWeatherIcon(0));
        mTodayHigh.setText(high);
        mTodayLow.setText(low);
        mTodayDesc.setText(desc);
        mTodayWeatherView.setVisibility(View.VISIBLE);

        // Gives TalkBack one sentence combining "today", the description, the high and the low.
        mTodayWeatherView.setContentDescription(getPage().getContext().getString(
                R.string.accessibility_weather_summary_text,
                getPage().getResources().getString(R.string.time_frame_today),
                desc,
                high,
                low));
    }

    private void updateForecastSummary(WeatherPresentable weatherPresentable) {
        // A forecast of 0 or 1 days hides the row entirely. Two or more days are needed.
        if (weatherPresentable.getDaysOfForecastSummary() < 2) {
            mForecastSummaryView.setVisibility(View.GONE);
            return;
        }

        // Old columns are removed first, otherwise each refresh would append another full set.
        mForecastSummaryView.removeAllViews();
        mForecastSummaryView.setVisibility(View.VISIBLE);

        createForecastColumns(getPage().getContext(), weatherPresentable, mForecastSummaryView, true);
    }

    /**
     * Generates a view for each weather column that should be viewable.
     *
     * @param ctx                Context used to create views
     * @param weatherPresentable Model to obtain weather data
     * @param container          The container into which newly generated views will be placed
     * @param showUnit           If true, show degrees symbol with temperature
     */
    private void createForecastColumns(Context ctx, WeatherPresentable weatherPresentable,
                                       LinearLayout container, boolean showUnit) {
        // The weight sum equals the day count and every column has weight 1 and width 0, so
        // columns share the width equally. For example, 5 days give each column 1/5.
        mForecastSummaryView.setWeightSum(weatherPresentable.getDaysOfForecastSummary());
        // The time zone is read once and shared by every column, so all dates are parsed in the
        // same zone.
        TimeZone tz = AlarmDateUtils.getTimeZone();

        for (int i = 0; i < weatherPresentable.getDaysOfForecastSummary(); i++) {
            // Inflated without attaching, so the layout params can be replaced before addView.
            View innerContainer = LayoutInflater.from(ctx).inflate(R.layout.adt_weather_summary_day_column, container, false);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            innerContainer.setLayoutParams(param);

            initWeatherColumn(ctx, weatherPresentable, i, innerContainer, showUnit, tz);
            container.addView(innerContainer);
        }
    }

    /**
     * Initializes the weather forecast column
     *
     * @param ctx                Context for strings
     * @param weatherPresentable Model to obtain weather data
     * @param index              Index of the forecast to be shown
     * @param innerContainer     The view of the weather forecast column
     * @param showUnit           If true, show degrees symbol with temperature
     * @param forecastTimeZone   Time zone used to parse the forecast dates
     */
    private void initWeatherColumn(Context ctx, WeatherPresentable weatherPresentable, int index, View innerContainer,
                                   boolean showUnit, TimeZone forecastTimeZone) {

        ImageView icon = (ImageView) innerContainer.findViewById(R.id.card_weather_column_icon);
        icon.setImageResource(weatherPresentable.getGivenDayWeatherIcon(index));

        TextView day = (TextView) innerContainer.findViewById(R.id.card_weather_column_day);
        TextView high = (TextView) innerContainer.findViewById(R.id.card_weather_column_high);
        TextView low = (TextView) innerContainer.findViewById(R.id.card_weather_column_low);

        // The date is parsed in the forecast time zone. Both the short and full day names come
        // from this instant.
        long date = BaseDateUtils.parseXmlDateWithTimeZone(weatherPresentable.getGivenDayWeatherDate(index), forecastTimeZone).getTime();
        // Unlike today's values, these are formatted from resources, and showUnit decides whether
        // the degree sign appears.
        String highString = ThermostatUtils.formatTemperature(weatherPresentable.getGivenDayHighTemp(index), showUnit, ctx.getResources());
        String lowString = ThermostatUtils.formatTemperature(weatherPresentable.getGivenDayLowTemp(index), showUnit, ctx.getResources());

        day.setText(AlarmDateUtils.getDayOfWeekFormatted(ctx, date));
        high.setText(highString);
        low.setText(lowString);

        // Uses the full weekday name for TalkBack, while the visible label uses the formatted
        // short form.
        innerContainer.setContentDescription(ctx.getString(R.string.accessibility_weather_column_text,
                AlarmDateUtils.getFullDayOfWeekFormatted(ctx, date),
                weatherPresentable.getGivenDayWeatherDesc(index),
                highString,
                lowString));
    }
}
