/*
 * Sets out the presenter for the contact import dialog. It is tied to ImportContactView and
 * AlarmNoClient, and it also receives resolved contact data through ContactDataResultCallback.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactDataResultCallback
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.ImportContactView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * The presenter behind [ImportContactView]'s contact import functionality.
 */
interface ImportContactPresenter :
    BaseRecyclableItemsDialogPresenter<ImportContactView, AlarmNoClient>, ContactDataResultCallback {
    /**
     * The implementation resolves this URI on a background thread, and only if no contact has been
     * retrieved yet.
     */
    fun onContactSelected(selectedContactUri: String)
    /**
     * A null argument changes no selection, but the implementation still pushes the collected data
     * to the view.
     */
    fun onContactInfoClicked(importContactItemPresentable: ClickableRecyclableListItemPresentable<ContactInfoItem>?)
}
