/*
 * Declares the switches presenter contract: a device presenter tied to SwitchView and SwitchClient
 * that also handles on/off clicks from the switches list adapter.
 */
package com.lorvirio.alarmmobile.android.feature.switches.presenter

import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.presenter.BaseDevicePresenter

interface SwitchPresenter :
    BaseDevicePresenter<SwitchView, SwitchClient>,
    SwitchesRecyclerViewAdapter.ButtonClickListener
