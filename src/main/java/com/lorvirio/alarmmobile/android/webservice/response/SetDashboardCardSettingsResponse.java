/*
 * Command response for setting dashboard card settings, carrying the resulting list of dashboard
 * card items.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

import java.util.ArrayList;

public class SetDashboardCardSettingsResponse extends BaseCommandResponse {

    /**
     * Holds the list reference given to the setter as is, and stays null until set.
     */
    private ArrayList<DashboardCardListItem> mDashboardCardSettingsList;

    public ArrayList<DashboardCardListItem> getDashboardCardSettingsList() {
        return mDashboardCardSettingsList;
    }

    public void setDashboardCardSettingsList(ArrayList<DashboardCardListItem> dashboardCardSettingsList) {
        this.mDashboardCardSettingsList = dashboardCardSettingsList;
    }
}
