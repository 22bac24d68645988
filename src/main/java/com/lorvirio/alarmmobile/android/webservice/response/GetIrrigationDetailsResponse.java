/*
 * Carries the list of irrigation controllers for a response. The list is either filled through the
 * setter or built from dashboard data. The dashboard constructor copies the token status and keeps
 * the dashboard's own controller list reference, so both objects share one list.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetIrrigationDetailsResponse extends BaseResponse
{
    // <editor-fold desc="Private Members">

    private ArrayList<IrrigationControllerItem> mIrrigationControllerList;

    // </editor-fold>

    // <editor-fold desc="Constructors">

    public GetIrrigationDetailsResponse() {}

    /**
     * Needs a non-null dashboardData, because the first getter call on it would throw.
     */
    public GetIrrigationDetailsResponse(GetDashboardResponse dashboardData)
    {
        setTokenStatus(dashboardData.getTokenStatus());
        setIrrigationControllerList(dashboardData.getIrrigationControllerItems());
    }

    // </editor-fold>

    // <editor-fold desc="Getters/Setters">

    public ArrayList<IrrigationControllerItem> getIrrigationControllerList()
    {
        return mIrrigationControllerList;
    }

    public void setIrrigationControllerList(final ArrayList<IrrigationControllerItem> pIrrigationControllerList)
    {
        this.mIrrigationControllerList = pIrrigationControllerList;
    }

    // </editor-fold>

    // <editor-fold desc="Overrides">

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Uses instanceof rather than an exact class check, so a subclass instance can compare
        // equal to this class when the lists match.
        if (!(o instanceof GetIrrigationDetailsResponse))
        {
            return false;
        }

        GetIrrigationDetailsResponse that = (GetIrrigationDetailsResponse) o;

        return mIrrigationControllerList != null ? mIrrigationControllerList.equals(that.mIrrigationControllerList) : that.mIrrigationControllerList == null;
    }

    @Override
    public int hashCode()
    {
        // A null list hashes to 0, which keeps hashCode in line with equals treating two null
        // lists as equal.
        return mIrrigationControllerList != null ? mIrrigationControllerList.hashCode() : 0;
    }

    // </editor-fold>
}
