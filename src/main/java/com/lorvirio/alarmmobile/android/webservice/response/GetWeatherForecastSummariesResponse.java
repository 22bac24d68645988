/*
 * Holds weather forecast summaries, a zip value and a temperature unit. As a DashboardCardResponse
 * it reports whether any forecast exists to show. It is built either through setters or from a
 * dashboard response. In the dashboard case, the forecasts and zip come from the dashboard's
 * nested weather response.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetWeatherForecastSummariesResponse extends BaseResponse implements DashboardCardResponse
{
    //region Private Members

    private ArrayList<WeatherForecastSummaryItem> mForecasts;
    private String mZip;
    private int mTemperatureUnit;

    //endregion

    //region Constructors

    public GetWeatherForecastSummariesResponse()
    {

    }

    /**
     * Copies the token status from the dashboard, then reads the nested weather response for each
     * field. The temperature unit is not copied and keeps its int default of 0.
     */
    public GetWeatherForecastSummariesResponse(GetDashboardResponse dashboardData)
    {
        setTokenStatus(dashboardData.getTokenStatus());
        // A missing nested response gives an empty forecast list rather than null, which makes
        // hasDashboardCardData return false.
        setForecasts(dashboardData.getGetWeatherForecastSummariesResponse() != null ? dashboardData.getGetWeatherForecastSummariesResponse().getForecasts() : new ArrayList<>());
        // Likewise falls back to an empty zip when there is no nested response.
        setZip(dashboardData.getGetWeatherForecastSummariesResponse() != null ? dashboardData.getGetWeatherForecastSummariesResponse().getZip() : "");
    }

    //endregion

    //region Getters/Setters

    public ArrayList<WeatherForecastSummaryItem> getForecasts()
    {
        return mForecasts;
    }

    @Override
    public boolean hasDashboardCardData()
    {
        // A null list and an empty list both mean there is no card data.
        return mForecasts != null && !mForecasts.isEmpty();
    }

    public void setForecasts(ArrayList<WeatherForecastSummaryItem> forecasts)
    {
        mForecasts = forecasts;
    }

    public String getZip()
    {
        return mZip;
    }

    public void setZip(String pZip)
    {
        mZip = pZip;
    }

    public void setTemperatureUnit(final int pTemperatureUnit)
    {
        mTemperatureUnit = pTemperatureUnit;
    }

    //endregion

    //region Overrides

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final GetWeatherForecastSummariesResponse that = (GetWeatherForecastSummariesResponse) o;

        // The unit is compared directly as an int. The nullable forecasts and zip then go through
        // Objects.equals, which treats two nulls as equal.
        if (mTemperatureUnit != that.mTemperatureUnit)
        {
            return false;
        }
        if (!Objects.equals(mForecasts, that.mForecasts))
        {
            return false;
        }
        return Objects.equals(mZip, that.mZip);
    }

    @Override
    public int hashCode()
    {
        int result = mForecasts != null ? mForecasts.hashCode() : 0;
        result = 31 * result + (mZip != null ? mZip.hashCode() : 0);
        // Example: forecasts null, zip null and unit 1 give 0, then 31*0+0 = 0, then 31*0+1 = 1.
        result = 31 * result + mTemperatureUnit;
        return result;
    }

    //endregion
}
