/*
 * Lists the calls the Nami get-started presenter makes on its screen: system name and optional
 * partner logo updates, pairing navigation, and exit.
 */
package com.lorvirio.alarmmobile.android.feature.nami.view

import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLetsGetStartedPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NamiLetsGetStartedView : AlarmView<NamiLetsGetStartedPresenter> {
    fun updateSystemName(name: String)
    fun updatePartnerBrandLogo(logo: ByteArray?)
    fun navigateToNamiPairingHostFragment(sessionCode: String, roomId: String, clientId: String, baseUrl: String, countryCode: String)
    fun goBackToMenu()
}
