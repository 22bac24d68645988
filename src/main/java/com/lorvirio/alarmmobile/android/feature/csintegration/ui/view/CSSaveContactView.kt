/*
 * Contract between the save-contact screen and its presenter: the presenter decides the flow and
 * calls these methods to set the station name, toggle the button, request permission, open the
 * contacts app or close the screen.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSSaveContactPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import java.util.ArrayList

interface CSSaveContactView : AlarmView<CSSaveContactPresenter> {
    fun updateMSName(name: String)
    fun showSaveContactActivity(callerIDMappings: ArrayList<CallerIDPhoneMapping>)
    /**
     * The saved URI lets the view edit that contact, and the mappings fill in its phone numbers.
     */
    fun showEditContactActivity(savedContactUri: String, callerIDMappings: ArrayList<CallerIDPhoneMapping>)
    fun requestReadContactsPermission()
    fun updateUiBasedOnContactPermission()
    fun enableSaveContactButton(enable: Boolean)
    fun finishSaveContactFragment()
}
