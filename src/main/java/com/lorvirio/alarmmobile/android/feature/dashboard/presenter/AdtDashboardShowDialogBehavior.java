/*
 * Handles a tile tap by asking the dashboard view to show the dialog for that tile instead of
 * opening a feature screen.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardView;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;

public class AdtDashboardShowDialogBehavior extends AdtDashboardViewBehavior {

    public AdtDashboardShowDialogBehavior(AdtDashboardView provider) {
        super(provider);
    }

    @Override
    public void performBehavior(TilePresentableWithFragment presentable) {
        mBehaviorProvider.showDialog(presentable);
    }
}
