/*
 * Holds the activity items parsed from a GetWellnessActivityData reply, along with the base
 * response data.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * Holds the response from GetWellnessActivity request.
 */
public class GetWellnessActivityResponse extends BaseResponse {
    /**
     * Stays null unless the parser met the list tag, so a reply without that tag gives null rather
     * than an empty list.
     */
    private ArrayList<WellnessActivityItem> activityList;

    public ArrayList<WellnessActivityItem> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<WellnessActivityItem> wellnessActivityItemList) {
        // Keeps the caller's list reference; no copy is made.
        this.activityList = wellnessActivityItemList;
    }
}
