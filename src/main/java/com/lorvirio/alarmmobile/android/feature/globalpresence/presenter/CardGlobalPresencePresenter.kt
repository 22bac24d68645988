/*
 * Declares the card presenter contract, which binds the card view to the global presence client.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import com.lorvirio.alarmmobile.android.feature.globalpresence.client.GlobalPresenceClient
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.CardGlobalPresenceView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for the Global Presence Card  Interactions
 */
interface CardGlobalPresencePresenter : AlarmPresenter<CardGlobalPresenceView, GlobalPresenceClient> {
    /**
     * Handles a tap on the card; the implementation opens the global presence webview fragment.
     */
    fun globalPresenceCardClicked()
}
