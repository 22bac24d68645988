/*
 * Holds the list of event history items returned by a web service call, alongside the shared
 * response fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetEventHistoryResponse extends BaseResponse
{
    //region Private Members

    private ArrayList<EventHistoryItem> mHistoryItems;

    //endregion

    //region Getters/Setters

    public ArrayList<EventHistoryItem> getHistoryItems()
    {
        return mHistoryItems;
    }

    public void setHistoryItems(ArrayList<EventHistoryItem> pHistoryItems)
    {
        mHistoryItems = pHistoryItems;
    }

    //endregion

    //region Overrides

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        // An exact class match is required, so a subclass instance never equals this type even
        // when it holds the same list.
        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }

        GetEventHistoryResponse that = (GetEventHistoryResponse) o;

        // Equality rests only on the item list, and two null lists count as equal; inherited
        // fields such as token status are not compared.
        return mHistoryItems != null ? mHistoryItems.equals(that.mHistoryItems) : that.mHistoryItems == null;
    }

    @Override
    public int hashCode()
    {
        return mHistoryItems != null ? mHistoryItems.hashCode() : 0;
    }

    //endregion
}
