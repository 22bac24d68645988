/*
 * Declares the calls the import contact presenter makes on the dialog. They set the subtitle from
 * the contact's name and whether it has a phone, show or hide the buttons, hide the progress bar,
 * reveal the content and hand over the collected model.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel
import com.lorvirio.alarmmobile.android.feature.importcontact.presenter.ImportContactPresenter

interface ImportContactView : BaseRecyclableItemsDialogView<ImportContactPresenter, ContactInfoItem> {
    fun updateSubtitleText(hasPhone: Boolean, fullName: String)
    fun showDialogButtons()
    fun hideDialogButtons()
    fun hideProgressBar()
    fun showDialogView()
    fun setCollectedContactInfo(collectedContactInfo: ImportContactInfoModel)

}
