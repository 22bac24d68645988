/*
 * Declares the screen contract for the ButterflyMX intercom view, tying it to BMXIntercomPresenter
 * and ButterflyMXIntercomReaderPresentable rows. It adds an empty state, shortcut checks, argument
 * clearing and button refresh to IntercomView.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.view

import com.lorvirio.alarmmobile.android.feature.intercom.presenter.BMXIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails

interface BMXIntercomView: IntercomView<BMXIntercomView, BMXIntercomPresenter, ButterflyMXIntercomReaderPresentable> {

    fun showNoDevicesLayout()

    fun validateShortcutAction(shortcut: NoOpenCloseDeviceShortcutDetails)

    fun clearArguments()

    /**
     * Takes only request ids; the reader rows themselves arrive through updateView.
     */
    fun updateCommandButtons(buzzOpenRequestIds: List<Int>)

    fun updateView(readers: List<ButterflyMXIntercomReaderPresentable>)
}
