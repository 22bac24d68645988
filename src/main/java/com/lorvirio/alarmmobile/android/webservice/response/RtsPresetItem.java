/*
 * Holds a setpoint type and a semicolon-separated selection string, plus a parsed integer list
 * kept in step with that string. Setting the string reparses it at once, so after setSelectedRts
 * the list matches the last string set. Before that call the list is null.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;

public class RtsPresetItem {
    private int setpointType;
    private String selectedRts;
    private ArrayList<Integer> selectedRtsList;

    public int getSetpointType() {
        return setpointType;
    }

    public void setSetpointType(int setpointType) {
        this.setpointType = setpointType;
    }

    public String getSelectedRts() {
        return selectedRts;
    }

    public void setSelectedRts(String selectedRts) {
        this.selectedRts = selectedRts;
        parseSelectedRts();
    }

    public ArrayList<Integer> getSelectedRtsList() {
        return selectedRtsList;
    }

    /**
     * Rebuilds the list from scratch on each call. Null or empty text gives an empty list, and
     * "2;5" gives [2, 5]. Each token must be integer text, or Integer.parseInt throws.
     */
    private void parseSelectedRts() {
        selectedRtsList = new ArrayList<Integer>();

        if(StringUtils.isNullOrEmpty(getSelectedRts())){
            return;
        }

        String[] selectedRtsArray = this.getSelectedRts().split(";");
        for(String rtsString : selectedRtsArray){
            selectedRtsList.add(Integer.parseInt(rtsString));
        }
    }
}
