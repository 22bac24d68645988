/*
 * Base holder for a status string that subclasses fill in through mStatus.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

public class BaseStatusPresentable {

    protected String mStatus;

    public String getStatus(){
        return mStatus;
    }
}
