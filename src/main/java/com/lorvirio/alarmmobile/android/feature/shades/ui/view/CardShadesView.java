/*
 * Declares what the dashboard shades card can be told to do. Beyond the shared shade calls, it can
 * remove the card, open the full shades screen, report a metric bundle and show or hide see-all.
 * It also takes incremental card errors.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.view;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.shades.presenter.CardShadesPresenter;
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler;

public interface CardShadesView extends ShadesView<CardShadesPresenter>, IncrementalDashboardCardErrorHandler {
    void notifyDashboardCardRemoved();

    void launchShadesFragment();

    void reportShadesMetricEventEnded(Bundle bundle);

    void showSeeAll(boolean containsAtLeastOneLight);
}
