/*
 * Holds the list of ShadeItem objects for a shades reply. A parser can fill it through
 * setShadesList, or it can be built from a dashboard or scenes response. Equality and hashCode
 * depend only on the list, and hasDashboardCardData reports whether there is any shade to show.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.response;

import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetShadesListResponse extends BaseResponse implements DashboardCardResponse {

    private ArrayList<ShadeItem> mShadeList;

    /**
     * Leaves the list null until setShadesList is called. Until then hasDashboardCardData returns
     * false and hashCode returns 0.
     */
    public GetShadesListResponse() {

    }

    public GetShadesListResponse(GetDashboardResponse response) {
        this.mShadeList = response.getShadeItems();
    }

    public GetShadesListResponse(GetScenesItemsResponse response) {
        // Copies into a new ArrayList, so later adds or removes on this list do not touch the
        // scenes response's list object.
        this.mShadeList = new ArrayList<>(response.getShadesList());
    }

    public void setShadesList(ArrayList<ShadeItem> shadeList) {
        mShadeList = shadeList;
    }

    public ArrayList<ShadeItem> getShadesList() {
        return mShadeList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetShadesListResponse that = (GetShadesListResponse) o;
        return Objects.equals(mShadeList, that.mShadeList);
    }

    @Override
    public int hashCode() {
        return mShadeList != null ? mShadeList.hashCode() : 0;
    }

    @Override
    public boolean hasDashboardCardData() {
        // A null list and an empty list both count as having no card data.
        return mShadeList != null && !mShadeList.isEmpty();
    }
}
