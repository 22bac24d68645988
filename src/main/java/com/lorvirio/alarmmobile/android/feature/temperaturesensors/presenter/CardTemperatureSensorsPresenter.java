package com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.client.CardTemperatureSensorsClient;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface CardTemperatureSensorsPresenter extends AlarmPresenter<CardTemperatureSensorsView, CardTemperatureSensorsClient> {

    /**
     * Used by the card fragment's pull-to-refresh callback to see if the card data needs to be
     * refreshed.
     *
     * @return true if the data cache has no response or does not equal the last response seen.
     */
    boolean shouldRefreshCard();

    /**
     * Asks the client for a fresh list for the selected customer. The throbber and cancel flags
     * are passed through unchanged.
     */
    void onCacheEmpty(boolean showThrobber, boolean canCancel, Bundle metricsTag);
}
