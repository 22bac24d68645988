/*
 * Holds the list of meter items from a power meter list call, kept and returned by reference, and
 * defines no equals or hashCode of its own.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetPowerMeterListResponse extends BaseResponse
{
    //region Private Members

    private ArrayList<MeterListItem> mMeterList;

    //endregion

    //region Getters/Setters

    public ArrayList<MeterListItem> getMeterList()
    {
        return mMeterList;
    }

    public void setMeterList(ArrayList<MeterListItem> meterList)
    {
        mMeterList = meterList;
    }

    //endregion
}
