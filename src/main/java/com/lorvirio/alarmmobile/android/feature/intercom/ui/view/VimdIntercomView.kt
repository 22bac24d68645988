/*
 * Declares the Vimd intercom screen contract on top of IntercomView. It adds options-menu control,
 * two navigation targets and one update driven by a VimdIntercomUiModel.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.view

import com.lorvirio.alarmmobile.android.feature.intercom.presenter.VimdIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiModel
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable

interface VimdIntercomView : IntercomView<VimdIntercomView, VimdIntercomPresenter, VimdIntercomReaderPresentable> {

    /**
     * The flag only decides whether the link-intercom menu item is enabled.
     */
    fun updateOptionsMenu(shouldEnableLinkIntercomMenuItem: Boolean)

    fun navigateToIntercomSettingsWebView()

    fun navigateToIntercomEnrollment()

    fun updateViewForUiModel(uiModel: VimdIntercomUiModel)

}
