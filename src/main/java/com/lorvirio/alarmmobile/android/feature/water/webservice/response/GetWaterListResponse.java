/*
 * Holds the water-device lists behind a dashboard card: meter valves, meter data models, water
 * sensors and sump pumps. An instance is built empty, copied from a dashboard response, or rebuilt
 * from a scenes response that supplies fresh valves while sensors and pumps carry over from an
 * earlier instance. hasDashboardCardData decides whether the card has content. equals and hashCode
 * look only at the four lists, in the same field order.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response;

import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetWaterListResponse extends BaseResponse implements DashboardCardResponse {

    private ArrayList<WaterMeterValveItem> mWaterMeterValvesList;
    private ArrayList<MeterDataModelItem> mMeterDataModelsList;
    private ArrayList<WaterSensorItem> mWaterSensorsList;
    private ArrayList<SumpPumpItem> mSumpPumpsList;

    public GetWaterListResponse() {
        super();
    }

    /**
     * Copies the token status and three of the lists from the dashboard response. The meter data
     * model list is not set here, so it stays null.
     */
    public GetWaterListResponse(final GetDashboardResponse dashboardResponse) {
        super();

        this.setTokenStatus(dashboardResponse.getTokenStatus());
        this.setWaterMeterValvesList(dashboardResponse.getWaterMeterValveItems());
        this.setWaterSensorsList(dashboardResponse.getWaterSensorItems());
        this.setSumpPumpsList(dashboardResponse.getSumpPumpItems());
    }


    /**
     * Rebuilds from a scenes response. Sensors and pumps are kept from the earlier response when
     * one is given; otherwise they start empty.
     */
    public GetWaterListResponse(GetScenesItemsResponse response, GetWaterListResponse priorResponse) {
        super();

        this.setTokenStatus(response.getTokenStatus());
        // The valves go into a new ArrayList, so adding to or removing from this list leaves the
        // scenes response's list unchanged. The valve items themselves are shared.
        this.setWaterMeterValvesList(new ArrayList<>(response.getWaterMeterValvesList()));
        // Unlike the valves, these lists are the prior response's own objects, so a change made
        // through either response shows in both.
        this.setWaterSensorsList(priorResponse != null ? priorResponse.mWaterSensorsList : new ArrayList<>());
        this.setSumpPumpsList(priorResponse != null ? priorResponse.mSumpPumpsList : new ArrayList<>());
    }

    /**
     * Returns true when valves, sensors or pumps has at least one entry; meter data models are not
     * counted. All three lists must be non-null here, because isEmpty is called on each one.
     */
    @Override
    public boolean hasDashboardCardData() {
        return !getWaterMeterValvesList().isEmpty()
                || !getWaterSensorsList().isEmpty()
                || !getSumpPumpsList().isEmpty();
    }

    public ArrayList<WaterMeterValveItem> getWaterMeterValvesList() {
        return mWaterMeterValvesList;
    }

    public ArrayList<MeterDataModelItem> getMeterDataModelsList() {
        return mMeterDataModelsList;
    }

    public ArrayList<WaterSensorItem> getWaterSensorsList() {
        return mWaterSensorsList;
    }

    public ArrayList<SumpPumpItem> getSumpPumpsList() {
        return mSumpPumpsList;
    }

    public void setWaterMeterValvesList(ArrayList<WaterMeterValveItem> waterMeterValvesList) {
        mWaterMeterValvesList = waterMeterValvesList;
    }

    public void setMeterDataModelsList(ArrayList<MeterDataModelItem> meterDataModelLists) {
        mMeterDataModelsList = meterDataModelLists;
    }

    public void setWaterSensorsList(ArrayList<WaterSensorItem> waterSensorsList) {
        mWaterSensorsList = waterSensorsList;
    }

    public void setSumpPumpsList(ArrayList<SumpPumpItem> sumpPumpsList) {
        mSumpPumpsList = sumpPumpsList;
    }

    /**
     * Compares only the four lists, element by element through List.equals. Token status and
     * anything else held by BaseResponse does not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetWaterListResponse other = (GetWaterListResponse) o;
        if (!Objects.equals(this.mWaterMeterValvesList, other.mWaterMeterValvesList)) {
            return false;
        }
        if (!Objects.equals(this.mMeterDataModelsList, other.mMeterDataModelsList)) {
            return false;
        }
        if (!Objects.equals(this.mWaterSensorsList, other.mWaterSensorsList)) {
            return false;
        }
        if (!Objects.equals(this.mSumpPumpsList, other.mSumpPumpsList)) {
            return false;
        }
        return true;
    }

    /**
     * Folds each list's hash in with factor 31, counting a null list as 0, in the same order
     * equals checks them. For example, all four null gives 0, and only the pump list set gives
     * that list's own hash code.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash = hash * 31 + ((mWaterMeterValvesList != null) ? mWaterMeterValvesList.hashCode() : 0);
        hash = hash * 31 + ((mMeterDataModelsList != null) ? mMeterDataModelsList.hashCode() : 0);
        hash = hash * 31 + ((mWaterSensorsList != null) ? mWaterSensorsList.hashCode() : 0);
        hash = hash * 31 + ((mSumpPumpsList != null) ? mSumpPumpsList.hashCode() : 0);
        return hash;
    }

}
