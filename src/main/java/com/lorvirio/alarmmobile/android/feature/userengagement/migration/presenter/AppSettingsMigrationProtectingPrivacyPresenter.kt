/*
 * Declares the privacy page's contract: it combines a view and a client with the flow-controller
 * hooks, and adds a deny action alongside the inherited continue action.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationProtectingPrivacyClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationProtectingPrivacyView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AppSettingsMigrationProtectingPrivacyPresenter :
    AlarmPresenter<AppSettingsMigrationProtectingPrivacyView, AppSettingsMigrationProtectingPrivacyClient>,
    AppSettingsMigrationPresenterExtension {

    fun denyPermissionButtonPressed()
}
