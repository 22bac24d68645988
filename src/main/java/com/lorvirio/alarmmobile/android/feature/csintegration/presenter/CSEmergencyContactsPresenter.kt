package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSEmergencyContactsView
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactDataResultCallback
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Also receives contact lookup results through ContactDataResultCallback. Implementations must
 * handle both the menu and list events below and those callbacks.
 */
interface CSEmergencyContactsPresenter : AlarmPresenter<CSEmergencyContactsView, CSEmergencyContactsClient>,
    ContactDataResultCallback {

    /**
     * Initializes the options menu based on whenever the contacts have been changed
     */
    fun onInitOptionsMenu()

    /**
     * Called whenever the options menu is opened
     */
    fun onPrepareOptionsMenu()

    /**
     * Called when an item of the list is clicked
     */
    fun onCsItemPresentableClick(presentable: UpdatablePresentable)

    /**
     * Callback from the EditContactsDialogFragment with the results that need to be reflected in
     * the view
     */
    fun onAddContactDialogFinished(requestId: Int, resultCode: Int, isPrimaryContact: Boolean)

    /**
     * Callback from the WarningDialogFragment dialog button selected
     * using [WarningDialogFragment.WARNING_DIALOG_ID]
     */
    fun onWarningDialogFinished(warningDialogId: Int, selectedButton: Int)

    /**
     * Called when the fragment view attempts to perform a pop or detects a back arrow click
     */
    fun onBackArrowOrButtonClick(presentableList: List<UpdatablePresentable>): Boolean

    /**
     * Invoked by the save button
     */
    fun onSaveMenuItemClick(requestData: List<UpdatablePresentable>)

    /**
     * Invoked by the sort menu item
     */
    fun onSortMenuItemClick()

    /**
     * Called when the item at [from] is moved to [to]
     */
    fun checkForSwappingContactsAction(items: List<UpdatablePresentable>, from: Int, to: Int)

    /**
     * Receives the view's current list of presentables. The list may hold headers and add-contact
     * entries as well as contacts.
     */
    fun onSaveAdapterList(items: List<UpdatablePresentable>)

    fun onRefreshAdapterList(items: List<UpdatablePresentable>)

    fun onContactFound(contact: CSContact)

    /**
     * The query is passed as a plain string. The contract does not say how an empty query is
     * treated.
     */
    fun resolveContacts(query: String)
}
