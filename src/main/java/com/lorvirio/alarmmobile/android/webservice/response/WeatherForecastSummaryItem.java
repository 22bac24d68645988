/*
 * Holds one forecast summary entry: an icon, a description and a date as strings, and minimum and
 * maximum temperatures as shorts. It has plain getters and setters and value equality, so two
 * items with the same five fields compare equal and hash alike.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.Objects;

public class WeatherForecastSummaryItem
{
    private String mWeatherIcon;
    private String mWeatherDesc;
    private short mMinTemp;
    private short mMaxTemp;
    private String mWeatherDate;

    public String getWeatherIcon()
    {
        return mWeatherIcon;
    }

    public void setWeatherIcon(final String weatherIcon)
    {
        this.mWeatherIcon = weatherIcon;
    }

    public String getWeatherDesc()
    {
        return mWeatherDesc;
    }

    public void setWeatherDesc(final String weatherDesc)
    {
        this.mWeatherDesc = weatherDesc;
    }

    public short getMinTemp()
    {
        return mMinTemp;
    }

    public void setMinTemp(final short minTemp)
    {
        this.mMinTemp = minTemp;
    }

    public short getMaxTemp()
    {
        return mMaxTemp;
    }

    public void setMaxTemp(final short maxTemp)
    {
        this.mMaxTemp = maxTemp;
    }

    public String getWeatherDate()
    {
        return mWeatherDate;
    }

    public void setWeatherDate(final String weatherDate)
    {
        this.mWeatherDate = weatherDate;
    }

    /**
     * Compares the two temperature primitives first, then the strings with Objects.equals, so two
     * null fields count as equal and a null field never equals a non-null one.
     */
    @SuppressWarnings("SimplifiableIfStatement")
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

        WeatherForecastSummaryItem that = (WeatherForecastSummaryItem) o;

        if (mMinTemp != that.mMinTemp)
        {
            return false;
        }
        if (mMaxTemp != that.mMaxTemp)
        {
            return false;
        }
        if (!Objects.equals(mWeatherIcon, that.mWeatherIcon))
        {
            return false;
        }
        if (!Objects.equals(mWeatherDesc, that.mWeatherDesc))
        {
            return false;
        }
        return Objects.equals(mWeatherDate, that.mWeatherDate);
    }

    @Override
    public int hashCode()
    {
        // Combines the same five fields that equals compares, multiplying by 31 at each step, with
        // a null string adding 0. Example: icon, description and date null, minimum -5 and maximum
        // 10 gives 0, 0, -5, 31*-5+10 = -145, then 31*-145 = -4495.
        int result = mWeatherIcon != null ? mWeatherIcon.hashCode() : 0;
        result = 31 * result + (mWeatherDesc != null ? mWeatherDesc.hashCode() : 0);
        result = 31 * result + (int) mMinTemp;
        result = 31 * result + (int) mMaxTemp;
        result = 31 * result + (mWeatherDate != null ? mWeatherDate.hashCode() : 0);
        return result;
    }
}
