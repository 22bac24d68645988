/*
 * Carries the customer's cars and car issues, whether parsed from GetCarsList or adapted from a
 * dashboard response. Through DashboardCardResponse, it tells the dashboard whether there are cars
 * to show.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetCarsListResponse extends BaseResponse implements DashboardCardResponse
{
    private ArrayList<CarItem> mCarsList;
    private ArrayList<CarIssueItem> mCarIssueItemList;


    public GetCarsListResponse()
    {
    }

    /**
     * Adapts a dashboard reply into this type. It copies the token status and car items, so code
     * that expects a cars-list response can use dashboard data.
     */
    public GetCarsListResponse(GetDashboardResponse dashboardResponse)
    {
        setTokenStatus(dashboardResponse.getTokenStatus());
        setCarsList(dashboardResponse.getCarItems());

        // The dashboard response carries no car issues, so start with an empty list.
        setCarIssueItemList(new ArrayList<CarIssueItem>());
    }

    public ArrayList<CarItem> getCarsList()
    {
        return mCarsList;
    }

    public void setCarsList(ArrayList<CarItem> carsList)
    {
        mCarsList = carsList;
    }

    public void setCarIssueItemList(ArrayList<CarIssueItem> carIssueItems)
    {
        mCarIssueItemList = carIssueItems;
    }

    @Override
    public boolean hasDashboardCardData()
    {
        // This is false when no cars list was set and also when the list is empty. For example, a
        // dashboard reply with zero car items gives false.
        return mCarsList != null && !mCarsList.isEmpty();
    }
}
