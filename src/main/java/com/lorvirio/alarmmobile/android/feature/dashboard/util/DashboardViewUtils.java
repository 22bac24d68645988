/*
 * Adds a dashboard card's layout to a container only when the card exists and its permission
 * checker passes. The layout is created, finished against the lifecycle owner, tagged, then
 * attached.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard;
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

/**
 * Utilities for use with and by the dashboard.
 */

public class DashboardViewUtils
{
  /**
   * Views modified outside of CardLayout#finishInflate(LifecycleOwner) need to call it to ensure that they are observing
   * the proper models.
   */
    public static void addCardToLayoutIfShould(DashboardCard card, ViewGroup container, MainActivity mainActivity,
                                               AlarmApplication alarmApplication, LifecycleOwner lifecycleOwner,
                                               IMultiSystemAccessManager multiSystemAccessManager)
    {
        // The check uses a newly built MultiSystemAccessManager; the manager passed in goes only
        // to createLayout.
        MultiSystemAccessManager permissionManager = new MultiSystemAccessManager();
        // A null card or failed check adds nothing and reports nothing.
        if (card != null && permissionManager.hasSufficientPermissions(card.getPermissionsChecker()))
        {
          AlarmCardLayout cardLayout = card.createLayout(mainActivity, mainActivity, alarmApplication, multiSystemAccessManager);
          cardLayout.finishInflate(lifecycleOwner);
          // Copies the card's tag onto the view added to the container.
          cardLayout.setTag(card.getTag());
          container.addView(cardLayout);
        }
    }
}
