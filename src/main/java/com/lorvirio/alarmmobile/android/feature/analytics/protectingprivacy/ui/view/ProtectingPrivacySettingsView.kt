/*
 * View contract for the privacy settings screen, tied to its presenter type and exposing a single
 * setup call.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view

import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter.ProtectingPrivacySettingsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ProtectingPrivacySettingsView : AlarmView<ProtectingPrivacySettingsPresenter> {

    fun setupView()
}
