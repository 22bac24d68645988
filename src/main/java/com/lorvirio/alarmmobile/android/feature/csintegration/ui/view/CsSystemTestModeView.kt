/*
 * Lists the calls the presenter makes on the test mode screen: progress display, dialogs,
 * accessibility announcements and switching between the on and off layouts.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import java.util.ArrayList

interface CsSystemTestModeView : AlarmView<CsSystemTestModePresenter> {
    fun showConfirmDialog()
    fun showProgress()
    fun hideProgress()
    fun handleResponseError(errorMessage: String?)
    fun informTestModeUpdate(testModeOn: Boolean)
    fun showProgressAfterConfirming()
    fun showProgressAfterPressingStop()
    fun showTurnOnOffSystemFailureDialog(testModeOn: Boolean)
    /**
     * The defaults let callers leave out the arguments their state doesn't use, for example only
     * testModeOn and onTestUntil for the on state. Overrides inherit these defaults.
     */
    fun showTestModeOnOffLayout(
        testModeOn: Boolean,
        durations: ArrayList<Int> = ArrayList(),
        selectedPosition: Int = 0,
        onTestUntil: String = ""
    )
}
