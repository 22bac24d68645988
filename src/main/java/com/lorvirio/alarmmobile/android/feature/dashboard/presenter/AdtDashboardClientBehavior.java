/*
 * Base for dashboard tile behaviors that act through the DashboardClient, such as sending device
 * commands, on any tile presentable.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClient;
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;

public abstract class AdtDashboardClientBehavior extends BaseDevicePresentableBehavior<DashboardClient, TilePresentable> {

    public AdtDashboardClientBehavior(DashboardClient provider) {
        super(provider);
    }

}
