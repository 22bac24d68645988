/*
 * Holds the car location points of one trip route, as a plain container filled by the route
 * parser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetTripRouteResponse extends BaseResponse
{
    /**
     * This is null until setCarLocationList is called. The getter hands back this same list
     * object.
     */
    private ArrayList<CarLocationItem> mCarLocationList;

    public GetTripRouteResponse()
    {
    }

    public ArrayList<CarLocationItem> getCarLocationList()
    {
        return mCarLocationList;
    }

    public void setCarLocationList(ArrayList<CarLocationItem> carLocationList)
    {
        mCarLocationList = carLocationList;
    }
}
