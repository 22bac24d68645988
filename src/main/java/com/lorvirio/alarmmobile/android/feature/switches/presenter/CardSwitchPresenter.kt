/*
 * Declares the contract for the dashboard switches card presenter, joining the base presenter
 * lifecycle with the list adapter's on/off button callback.
 */
package com.lorvirio.alarmmobile.android.feature.switches.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.CardSwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardSwitchPresenter : AlarmPresenter<CardSwitchView, SwitchClient>,
    SwitchesRecyclerViewAdapter.ButtonClickListener {
        /**
         * Loads switches when nothing is cached; the implementation passes forceServerError on to
         * the client request.
         */
        fun onCacheEmpty(incrementalBundleTag: Bundle, clientId: Int, forceServerError: Boolean)
        fun onSeeAllClicked()
        fun shouldRefreshCard(): Boolean
}
