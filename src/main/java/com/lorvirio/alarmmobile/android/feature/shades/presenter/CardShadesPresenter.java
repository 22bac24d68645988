package com.lorvirio.alarmmobile.android.feature.shades.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.shades.client.ShadesClient;
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.CardShadesView;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Dashboard card presenter; slider and button events arrive through SeekBarChangeListener.
 */
public interface CardShadesPresenter extends AlarmPresenter<CardShadesView, ShadesClient>,
        SeekBarDeviceStateAdapter.SeekBarChangeListener<ShadePresentable> {

    /**
     * Send a request to refresh the card shades list data.
     */
    void doShadesListRequest(Bundle instanceId, boolean useCache);

    /**
     * Does nothing without a view; otherwise logs analytics and opens the full shades screen.
     */
    void seeAllButtonClicked();

    /**
     * @return true if the cached card data differs from the data last shown, false if data is the same.
     */
    boolean shouldRefreshCard();
}
