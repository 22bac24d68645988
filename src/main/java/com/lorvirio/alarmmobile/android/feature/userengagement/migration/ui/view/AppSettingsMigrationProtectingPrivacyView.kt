/*
 * Defines the view contract for the privacy explanation migration step, which displays supplied
 * text alongside navigation to the next fragment.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationProtectingPrivacyPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AppSettingsMigrationProtectingPrivacyView : AlarmView<AppSettingsMigrationProtectingPrivacyPresenter>,
                                                      AppSettingsMigrationViewExtension
{
    // The body text and the learn-more label arrive as separate strings.
    fun showProtectingPrivacyText(text: String, learnMoreText: String)
}
