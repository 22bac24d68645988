/*
 * Toggles a light from its dashboard tile by flipping the on state of the held LightItem and
 * sending it through the dashboard client under the tile's customer id.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClient;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;

public class AdtDashboardSendLightCommandBehavior extends AdtDashboardClientBehavior {

    private final LightItem mLightItem;

    public AdtDashboardSendLightCommandBehavior(DashboardClient provider, LightItem lightItem) {
        super(provider);
        mLightItem = lightItem;
    }

    @Override
    public void performBehavior(TilePresentable presentable) {

        boolean on = mLightItem.getLightOnState();
        if(!on) {
            // A dimmable light at level 0 would switch on with no brightness, so turning it on
            // first raises the level to 100; turning off leaves the level alone.
            if(mLightItem.getSupportsDimming() && mLightItem.getLightLevel() == 0) {
                mLightItem.setLightLevel(100);
            }
        }
        mLightItem.setLightOnState(!on);

        mBehaviorProvider.doTurnLightOnOffWithDimming(presentable.getCustomerId(), mLightItem);
    }
}
