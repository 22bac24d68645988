/*
 * Presents the migration wizard's opening page, where the user picks how to proceed from a radio
 * list. The chosen MigrationStartPageOptions value gates the Continue button. Choosing
 * SETUP_AS_NEW either opens New User Setup, or reports the phone as a fresh device and opens the
 * dashboard. Any other choice advances the shared flow controller to its next fragment. The flow
 * controller must be set before the description or the buttons are used.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrateAppSettings
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrationStartPageOptions
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationStartPageView
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.NewUserSetupPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AppSettingsMigrationStartPagePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val deviceName: String = BaseVersionUtils.getPhoneDescription()
) : AlarmPresenterImpl<AppSettingsMigrationStartPageView, AppSettingsMigrationClient>(application, msaManager, requestProcessor),
    AppSettingsMigrationStartPagePresenter {

    override fun onResume() {
        super.onResume()
        getView()?.let {
            // Enum comparison goes by declaration order, so NOT_SET and any option declared before
            // it keep Continue disabled.
            if (lastSelection <= MigrationStartPageOptions.NOT_SET) {
                it.enableContinueButton(false)
            }
        }
    }

    /**
     * Starts as NOT_SET and is set by the radio callback. It is reset to NOT_SET when advancing to
     * the next page, so a later return starts with Continue disabled.
     */
    private var lastSelection: MigrationStartPageOptions = MigrationStartPageOptions.NOT_SET

    private lateinit var flowController: AppSettingsMigrationFlowController

    override fun createClient() = AppSettingsMigrationClientImpl(mAlarmApplication, mRequestProcessor, this)
    /**
     * Uses the variant of the welcome text that mentions analytics when the flow controller says
     * the privacy screen will be shown.
     */
    override fun getPageDescription(): Int = if (flowController.shouldShowPrivacyScreen()) {
        R.string.app_setting_migration_welcome_back_description_with_analytics
    }
    else {
        R.string.app_setting_migration_welcome_back_description
    }

    override fun continueButtonPressed() {
        if (lastSelection == MigrationStartPageOptions.SETUP_AS_NEW) {
            setupAsNewDeviceContinueClicked()
        }
        else{
            lastSelection = MigrationStartPageOptions.NOT_SET
            flowController.goToNextPage()
            getView()?.goToNextFragment(flowController.getFragment())
        }
    }

    override fun loadRadioButtonsLayoutData() {
        // The current choice's id preselects an option; each tap stores the new option and enables
        // Continue.
        getView()?.showRadioList(lastSelection.id) {

            lastSelection = it as MigrationStartPageOptions
            getView()?.enableContinueButton()
        }
    }

    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    // Starts New User Setup when permitted and its data is present; otherwise reports the new device and opens the dashboard
    private fun setupAsNewDeviceContinueClicked() {
        if (mMsaManager.hasSufficientPermissions(NewUserSetupPermissionChecker())) {
            flowController.newUserSetupData?.also {
                getView()?.loadNewUserSetup(it)
                // This return leaves the whole method, so on this path no migration request is
                // sent and the dashboard is not opened.
                return
            } ?: BaseLogger.e("AppSettingsMigration trying to start New User Setup wizard with null NUSData. This should never be null.")
        }
        // The report uses the customer id selected in the application and deviceName, which
        // defaults to the phone description from BaseVersionUtils.
        getClient()?.sendMigrationSettingsRequest(
            mAlarmApplication.selectedCustomerId,
            MigrateAppSettings(false, false, deviceName, "", false, true, "")
        )
        getView()?.loadDashboard()
    }
}
