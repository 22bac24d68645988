/*
 * Opens the dashboard edit screen when the edit entry is tapped; the presentable itself is
 * ignored, and the view is held directly rather than through the shared provider base class.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.EditDashboardPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardView;
import com.lorvirio.alarmmobile.util.Behavior;

public class AdtEditDashboardClickBehavior implements Behavior<EditDashboardPresentable> {

    private final AdtDashboardView mView;

    public AdtEditDashboardClickBehavior(AdtDashboardView presenter) {
        mView = presenter;
    }

    @Override
    public void performBehavior(EditDashboardPresentable presentable) {
        mView.showEditDashboard();
    }
}
