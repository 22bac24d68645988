/*
 * Carries the digital locker items from a web service response in one list, stored and returned as
 * the same reference without copying or null handling.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.List;

public class GetDigitalLockerResponse extends BaseResponse
{
    private List<DigitalLockerItem> mItemList;

    /**
     * @return the mItemList
     */
    public List<DigitalLockerItem> getItemList()
    {
	return mItemList;
    }

    /**
     * @param mItemList the mItemList to set
     */
    public void setItemList(List<DigitalLockerItem> mItemList)
    {
	this.mItemList = mItemList;
    }

}
