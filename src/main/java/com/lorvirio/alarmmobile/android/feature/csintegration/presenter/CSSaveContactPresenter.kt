/*
 * Declares the save-contact screen's presenter, bound to CSSaveContactView with a no-op
 * AlarmNoClient; CSSaveContactPresenterImpl implements it.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSSaveContactView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CSSaveContactPresenter: AlarmPresenter<CSSaveContactView, AlarmNoClient> {

    fun onActivityResultStoreContactUri(itemUri: String)

    fun onEditContactSave()

    /**
     * A false value makes the implementation remember the denial for later onStart calls.
     */
    fun onPermissionGranted(isGranted: Boolean)

    fun onSaveContactButtonClick(hasPermission: Boolean)
}
