package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationSelectDevicePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * In showRadioList, each item pairs an optional label with an Int, and selectedItems holds the
 * devices backing those items.
 */
interface AppSettingsMigrationSelectDeviceView : AlarmView<AppSettingsMigrationSelectDevicePresenter>,
                                                 AppSettingsMigrationViewExtension
{
    fun enableContinueButton(enable: Boolean)

    fun focusContinueButton()

    // Lets the presenter go back directly instead of moving forward through goToNextFragment.
    fun popBackStack()

    /**
     * Show radio buttons in a submission list layout.
     *
     * @param items - the radio items to show
     * @param selectedItems - the devices backing the items
     * @param selectedIndex - the initial index selected, shows as checked
     * @param onSubmission - called when a selection is submitted
     */
    fun showRadioList(items: List<Pair<String, Int>>, selectedItems: Array<PushGeoDevice>, selectedIndex: Int, onSubmission: (Any) -> Unit)

    // Shows the toolbar back button.
    fun showToolbarBackButton()
}
