/*
 * Wraps a list of lock items plus optional on-demand code info. It is built either through the
 * setters or from one of four larger responses: dashboard, doorbell associated items, widget items
 * or scene items. Each of those constructors copies the token status and the lock list. None of
 * them sets the on-demand code info, which stays null until its setter runs. As a
 * DashboardCardResponse it reports whether there is lock data for a card.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetLocksListResponse extends BaseResponse implements DashboardCardResponse
{
    private ArrayList<LockItem> mLocksList;
    private OnDemandCodeInfo mOnDemandCodeInfo;

    //region Constructor

    public GetLocksListResponse() {}

    /**
     * The dashboard, doorbell and widget constructors keep the source list itself, so later
     * changes to that list show up here too.
     */
    public GetLocksListResponse(GetDashboardResponse dashboardData)
    {
        setTokenStatus(dashboardData.getTokenStatus());
        setLocksList(dashboardData.getLockItems());
    }

    public GetLocksListResponse(GetDoorbellAssociatedItemsResponse doorbellAssociatedItemsResponse)
    {
        setTokenStatus(doorbellAssociatedItemsResponse.getTokenStatus());
        setLocksList(doorbellAssociatedItemsResponse.getLockItemList());
    }

    public GetLocksListResponse(GetWidgetItemsResponse widgetData)
    {
        setTokenStatus(widgetData.getTokenStatus());
        setLocksList(widgetData.getLocksList());
    }

    public GetLocksListResponse(GetScenesItemsResponse sceneItemsResponse)
    {
        setTokenStatus(sceneItemsResponse.getTokenStatus());
        // Unlike the other constructors, this one copies the scene list into a fresh ArrayList, so
        // later changes to the source do not reach this response. A null scene list makes the
        // ArrayList copy constructor throw.
        setLocksList(new ArrayList<>(sceneItemsResponse.getLocksList()));
    }

    //endregion

    //region Getters/Setters

    public ArrayList<LockItem> getLocksList()
    {
        return mLocksList;
    }

    public void setLocksList(ArrayList<LockItem> pLocksList)
    {
        mLocksList = pLocksList;
    }

    public OnDemandCodeInfo getOnDemandCodeInfo()
    {
        return mOnDemandCodeInfo;
    }

    public void setOnDemandCodeInfo(OnDemandCodeInfo pOnDemandCodeInfo)
    {
        mOnDemandCodeInfo = pOnDemandCodeInfo;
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

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        GetLocksListResponse that = (GetLocksListResponse) o;

        // Objects.equals treats two nulls as equal, so an unset list or code info matches another
        // unset one.
        if (!Objects.equals(mLocksList, that.mLocksList))
        {
            return false;
        }
        return Objects.equals(mOnDemandCodeInfo, that.mOnDemandCodeInfo);
    }

    @Override
    public int hashCode()
    {
        int result = mLocksList != null ? mLocksList.hashCode() : 0;
        // Combines the two field hashes with the multiplier 31. With both fields null the result
        // is 31*0+0 = 0.
        result = 31 * result + (mOnDemandCodeInfo != null ? mOnDemandCodeInfo.hashCode() : 0);
        return result;
    }

    @Override
    public boolean hasDashboardCardData()
    {
        // Returns false for both a null list and an empty list, so only a list with at least one
        // lock counts as card data.
        return mLocksList != null && !mLocksList.isEmpty();
    }

    //endregion
}
