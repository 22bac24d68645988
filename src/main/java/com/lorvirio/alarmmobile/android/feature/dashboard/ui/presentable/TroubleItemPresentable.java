/*
 * Wraps a trouble item as a list row, passing its description, device id and condition type
 * through, and deciding whether the row shows an arrow.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;

public class TroubleItemPresentable implements RecyclableListItemPresentable {

    private final TroubleItem mTroubleItem;
    public TroubleItemPresentable(TroubleItem troubleItem){

        mTroubleItem = troubleItem;
    }
    @Override
    public String getPrimaryText() {
        return mTroubleItem.getTroubleDescription();
    }

    public boolean shouldArrowBeVisible() {
        // The arrow shows when the trouble is actionable or is an AC failure condition, so an AC
        // failure gets an arrow even when it is not actionable.
        if(isActionable() || isACFailure()) return true;
        return false;
    }

    public int getDeviceId(){
        return mTroubleItem.getDeviceId();
    }

    public int getTroubleType(){
        return mTroubleItem.getTroubleConditionType();
    }

    public boolean isActionable(){
        return mTroubleItem.isActionable();
    }
    public boolean isACFailure(){
        return mTroubleItem.isACFailureTroubleCondition();
    }
}
