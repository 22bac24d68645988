/*
 * Contract for the how-to screen's view, which its presenter can ask to move on to the Noonlight
 * button screen.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.presenter.HowToUsePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface HowToUseView : AlarmView<HowToUsePresenter> {
    fun goToNoonlightButtonFragment()
}
