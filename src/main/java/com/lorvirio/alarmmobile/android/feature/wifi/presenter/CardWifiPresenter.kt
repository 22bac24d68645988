/*
 * Presenter contract for the Wi-Fi card, which binds CardWifiView and CardWifiClient and also
 * handles card clicks.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presenter

import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClient
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.CardWifiView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardWifiPresenter: AlarmPresenter<CardWifiView, CardWifiClient>, WifiCardClickListener
