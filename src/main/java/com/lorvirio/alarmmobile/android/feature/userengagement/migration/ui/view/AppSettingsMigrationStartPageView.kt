package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationStartPagePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AppSettingsMigrationStartPageView : AlarmView<AppSettingsMigrationStartPagePresenter>,
                                              AppSettingsMigrationViewExtension
{
    // Defaults to true, so a call with no argument enables the button; pass false to disable it.
    fun enableContinueButton(enable: Boolean = true)

    // The start page has two exits: straight to the dashboard, or into new-user setup with the
    // given data.
    fun loadDashboard()

    fun loadNewUserSetup(newUserSetupData: NewUserSetupData)

    /**
     * Show radio buttons in a submission list layout.
     *
     * @param selectedIndex - the initial index selected, shows as checked
     * @param listener - the listener fires each time a radio is clicked
     */
    fun showRadioList(selectedIndex: Int, listener: BaseRadioButtonLayout.OnRadioButtonSelectedListener)
}
