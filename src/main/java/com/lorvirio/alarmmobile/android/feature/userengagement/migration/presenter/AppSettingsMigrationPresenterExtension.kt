/*
 * Adds to each migration-page presenter the hooks for receiving the shared flow controller and
 * moving forward.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController

interface AppSettingsMigrationPresenterExtension {

    fun setFlowController(flowController: AppSettingsMigrationFlowController)

    fun continueButtonPressed()
}
