/*
 * Holds the trip list returned by GetAllTrips, together with the id of the device those trips
 * belong to.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetAllTripsResponse extends BaseResponse
{
    /**
     * This is null until setTripList is called. The getter returns this same list.
     */
    private ArrayList<TripItem> mTripList;
    /**
     * This is zero until setDeviceId runs. GetAllTripsRequest.doParseXml sets it right after
     * parsing.
     */
    private int mDeviceId;

    public GetAllTripsResponse()
    {
    }

    public ArrayList<TripItem> getTripList()
    {
        return mTripList;
    }

    public void setTripList(ArrayList<TripItem> tripList)
    {
        mTripList = tripList;
    }

    public int getDeviceId()
    {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId)
    {
        mDeviceId = deviceId;
    }
}
