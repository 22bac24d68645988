/*
 * Holds power outage data as a center point, a percent and a radius, each a plain value with its
 * own accessor. The primitives default to 0 until their setters run, so an unset response reads as
 * radius 0 and percent 0 at latitude and longitude 0.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class GetPowerOutageDataResponse extends BaseResponse
{
    private double mLatitude;
    private double mLongitude;
    private int mPercent;
    private int mRadius;

    public double getLatitude()
    {
        return mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    public int getPercent()
    {
        return mPercent;
    }

    public int getRadius()
    {
        return mRadius;
    }

    public void setLatitude(double pLatitude)
    {
        mLatitude = pLatitude;
    }

    public void setLongitude(double pLongitude)
    {
        mLongitude = pLongitude;
    }

    public void setPercent(int pPercent)
    {
        mPercent = pPercent;
    }

    public void setRadius(int pRadius)
    {
        mRadius = pRadius;
    }
}
