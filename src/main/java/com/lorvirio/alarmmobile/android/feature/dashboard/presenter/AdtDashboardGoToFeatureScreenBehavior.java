/*
 * Handles a tile tap by asking the dashboard view to open the feature screen for that tile,
 * passing the presentable along unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardView;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;

public class AdtDashboardGoToFeatureScreenBehavior extends AdtDashboardViewBehavior {

    public AdtDashboardGoToFeatureScreenBehavior(AdtDashboardView provider) {
        super(provider);
    }

    @Override
    public void performBehavior(TilePresentableWithFragment presentable) {
        mBehaviorProvider.goToFeatureScreen(presentable);
    }
}
