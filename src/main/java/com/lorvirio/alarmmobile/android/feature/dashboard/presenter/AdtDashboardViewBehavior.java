/*
 * Base for tile behaviors that act on the dashboard view, fixing the provider to AdtDashboardView
 * and the input to tiles that carry a fragment.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardView;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;

public abstract class AdtDashboardViewBehavior extends BaseDevicePresentableBehavior<AdtDashboardView, TilePresentableWithFragment> {

    public AdtDashboardViewBehavior(AdtDashboardView provider) {
        super(provider);
    }

}
