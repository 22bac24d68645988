/*
 * Holds a list of integer radius values from a power outage radii call. The list is stored and
 * returned by reference, with no copying or null checks.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetPowerOutageRadiiResponse extends BaseResponse
{
    private ArrayList<Integer> mRadiusList;

    public ArrayList<Integer> getRadiusList()
    {
        return mRadiusList;
    }

    public void setRadiusList(ArrayList<Integer> pRadiusList)
    {
        mRadiusList = pRadiusList;
    }
}
