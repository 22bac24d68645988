/*
 * View contract for the temperature sensors dashboard card. It takes the sensor items for its
 * adapter, can remove itself, ends the metrics event tied to a bundle and handles incremental card
 * errors through its parent interface.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenter;
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

public interface CardTemperatureSensorsView extends AlarmView<CardTemperatureSensorsPresenter>, IncrementalDashboardCardErrorHandler {
    void setTemperatureSensorsAdapter(List<RemoteTemperatureSensorItem> items);

    void removeCard();
    void reportTemperatureSensorsMetricEventEnded(Bundle metricsTag);
}
