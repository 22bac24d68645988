/*
 * Carries the fence list read from the reply to the all-fences request.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetAllFencesForCustomerResponse extends BaseResponse {
    /**
     * Stays null until setGeoFencesList runs, which the shown parser does only on meeting a "gfl"
     * node. The getter returns this same list object.
     */
    private ArrayList<GeoFenceItem> mGeoFencesList;

    public ArrayList<GeoFenceItem> getGeoFencesList() {
        return mGeoFencesList;
    }

    public void setGeoFencesList(ArrayList<GeoFenceItem> geoFencesList) {
        mGeoFencesList = geoFencesList;
    }
}
