/*
 * Adapts four larger responses (dashboard, doorbell-associated items, widget items and scenes)
 * into one garage-door list response by copying each source's token status and garage door list.
 * Equality, hashing and the dashboard-card check depend only on that list.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.response;

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetGarageDoorsListResponse extends BaseResponse
    implements DashboardCardResponse {

    /**
     * May be null when built with the no-argument constructor and never set.
     */
    private ArrayList<GarageDoorItem> mGarageDoorsList;

    public GetGarageDoorsListResponse() {
    }

    public GetGarageDoorsListResponse(GetDashboardResponse response){
        super();
        this.setTokenStatus(response.getTokenStatus());
        setGarageDoorsList(response.getGarageDoorItems());
    }

    /**
     * This and the dashboard and widget constructors store whatever list their source getter
     * returns.
     */
    public GetGarageDoorsListResponse(GetDoorbellAssociatedItemsResponse response) {
        super();
        this.setTokenStatus(response.getTokenStatus());
        setGarageDoorsList(response.getGarageDoorItemList());
    }

    public GetGarageDoorsListResponse(GetWidgetItemsResponse response) {
        super();
        this.setTokenStatus(response.getTokenStatus());
        setGarageDoorsList(response.getGarageDoorsList());
    }

    public GetGarageDoorsListResponse(GetScenesItemsResponse response) {
        super();
        this.setTokenStatus(response.getTokenStatus());
        // Copies the scenes list into a new ArrayList, so this response holds its own list rather
        // than the source's.
        setGarageDoorsList(new ArrayList<>(response.getGarageDoorsList()));
    }

    public ArrayList<GarageDoorItem> getGarageDoorsList() {
        return mGarageDoorsList;
    }

    public void setGarageDoorsList(ArrayList<GarageDoorItem> garageDoorsList) {
        this.mGarageDoorsList = garageDoorsList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The getClass check means a subclass instance is never equal to this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetGarageDoorsListResponse that = (GetGarageDoorsListResponse) obj;
        // Token status and any other BaseResponse state are ignored, so two responses with equal
        // lists are equal.
        return Objects.equals(mGarageDoorsList, that.mGarageDoorsList);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null list hashes to 0, like Objects.equals treating two nulls as
        // equal.
        return mGarageDoorsList != null ? mGarageDoorsList.hashCode() : 0;
    }

    @Override
    public boolean hasDashboardCardData() {
        // A null or empty list both count as no card data.
        return (mGarageDoorsList != null && !mGarageDoorsList.isEmpty());
    }
}
