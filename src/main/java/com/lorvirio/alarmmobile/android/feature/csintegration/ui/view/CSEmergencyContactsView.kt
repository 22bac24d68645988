/*
 * Contract the presenter uses to drive the emergency contacts screen: drawing the list, drag mode
 * and waiting state, dialogs, limit toasts, the contacts permission request, and opening the view
 * or edit screens. Some members are callbacks the view answers itself rather than display
 * commands.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSEmergencyContactsPresenter
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CSEmergencyContactsView : AlarmView<CSEmergencyContactsPresenter> {

    fun showContactsView(presentableList: List<UpdatablePresentable>)

    fun showWarningDialog()

    fun onWarningDialogConfirmClick()

    fun onWarningDialogDismiss()

    fun showAddContactDialog(isEcvContact: Boolean)

    fun showDraggableStateViews()

    fun hideDraggableStateViews()

    fun handleResponseError()

    fun showWaitingResponseViews()

    fun showResponseReceivedViews()

    fun requestPermission()

    /**
     * The fragment's implementation passes the contact straight to the presenter's onContactFound.
     */
    fun onContactResolved(contactFound: CSContact)

    fun startCSIntegrationViewContactFragment(contact: CSContact)

    fun startCSIntegrationEditContactFragment(contact: CSContact?, isEcvContact: Boolean)

    fun showContactsMaxLimitToast(maxNumberOfContacts: Int)

    fun showEcvContactsMaxLimitToast(maxNumberOfECVContacts: Int)

    fun showContactsMinLimitToast(minNumberOfContacts: Int)

    fun showEcvContactsMinLimitToast(minNumberOfContacts: Int)

    fun moveContactInAdapter(fromPosition: Int, toPosition: Int)

    fun hideMenuButtons();
}
