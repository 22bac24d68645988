/*
 * Runs the summary page shown after push and geofence settings are migrated to a new phone. On
 * resume, until a migration response has arrived, it fetches a Firebase token, shows a progress
 * bar and sends one migration request built from the flow controller's choices. Later resumes only
 * redraw the summary. The response arrives through onUpdate, which can only narrow the
 * controller's push and geo success flags, may save a geofence password and start the location
 * service, then redraws. setFlowController must run before onResume or onUpdate, because both read
 * the lateinit controller.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.util.FCMBlockingTokenUpdateListener
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrateAppSettings
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationSummaryPageView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse
import com.lorvirio.alarmmobile.android.notifications.firebase.FireBaseTokenHandler
import com.lorvirio.alarmmobile.android.notifications.firebase.FirebaseTokenHandlerImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Every collaborator except the application has a default, so callers may pass only the
 * application.
 */
class AppSettingsMigrationSummaryPagePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val fireBaseTokenHandler: FireBaseTokenHandler = FirebaseTokenHandlerImpl
) : AlarmPresenterImpl<AppSettingsMigrationSummaryPageView, AppSettingsMigrationClient>(application, msaManager, requestProcessor),
    AppSettingsMigrationSummaryPagePresenter {

    /**
     * The client is built from the inherited application and request processor, and is handed this
     * presenter.
     */
    override fun createClient(): AppSettingsMigrationClient {
        return AppSettingsMigrationClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Reading this before setFlowController has run throws UninitializedPropertyAccessException.
     */
    private lateinit var flowController: AppSettingsMigrationFlowController

    /**
     * Set by the first MigrateAppSettingsResponse and never cleared, so the request is not sent
     * again once a result is in.
     */
    private var receivedResponse = false

    override fun onResume() {
        super.onResume()

        // A resume that happens before the response arrives starts another token fetch and sends
        // the request again.
        if(!receivedResponse) {
            fireBaseTokenHandler.updateFirebaseToken(FCMBlockingTokenUpdateListener { firebaseToken ->
                var token = firebaseToken

                //If for some reason we don't have the firebase token, disable push notifications
                if (token.isNullOrEmpty()) {
                    // A null or empty token marks push as failed, and an empty string is sent so
                    // the request still carries the geo and device settings.
                    flowController.pushSucceeded = false
                    token = ""
                }

                view?.showProgressBar(true)
                    ?: BaseLogger.e("getView() for AppSettingsPresenterImpl was null")

                // Copied into a local so the null check smart-casts the inherited property.
                val client = client

                if (client != null) {
                    // migratePush is true only when push succeeded earlier in the flow and the
                    // token is non-empty; a missing token always sends false.
                    client.sendMigrationSettingsRequest(
                        mAlarmApplication.selectedCustomerId,
                        MigrateAppSettings(
                            migratePush = flowController.pushSucceeded && token.isNotEmpty(),
                            migrateGeo = flowController.geoSucceeded,
                            deviceName = flowController.newPhoneDeviceName,
                            oldDeviceId = flowController.getSelectedPushGeoDevice().deviceId,
                            removeOldSettings = flowController.removeDevice,
                            optOutFromMigration = false,
                            devicePushToken = token
                        )
                    )
                } else {
                    BaseLogger.e("getClient() for AppSettingsPresenterImpl was null")
                }
            })
        } else {
            updateSummaryPage()
        }
    }

    override fun <T : BaseResponse?> onUpdate(baseResponse: T, bundle: Bundle?) {
        // Other response types are ignored and leave receivedResponse false.
        if (baseResponse is MigrateAppSettingsResponse) {
            receivedResponse = true

            // A missing push section leaves the flag as it was; a present one can turn true into
            // false but never false into true.
            baseResponse.migratePushNotificationResponse?.let { migratePushNotificationResponse ->
                flowController.pushSucceeded = flowController.pushSucceeded && migratePushNotificationResponse.migrationSucceeded
            }

            baseResponse.migrateGeoDeviceResponse?.let { migrateGeoDeviceResponse ->
                //save the geofence password and start our geofencing service if present
                val view = view

                // The password is saved and the location service started only when a non-empty
                // password came back and the view can enable location; the geo flag below is
                // updated either way.
                if (!baseResponse.migrateGeoDeviceResponse?.password.isNullOrEmpty() && view is LocationServiceEnabler) {
                    view.saveGeoFencePassword(baseResponse.migrateGeoDeviceResponse?.password!!)
                    view.startLocationService()
                }

                flowController.geoSucceeded = flowController.geoSucceeded && migrateGeoDeviceResponse.migrationSucceeded
            }

            updateSummaryPage()
        }
    }

    override fun continueButtonPressed() {
        // Nothing is sent here; the view alone leaves the summary page.
        view?.loadDashboard()
    }

    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    /**
     * Called both after a response and on later resumes, so the page can be redrawn from the
     * controller's flags at any time.
     */
    private fun updateSummaryPage() {
        view?.let { summaryView ->
            summaryView.showProgressBar(false)

            // Summary items are shown or hidden before the success or failure content is chosen.
            summaryView.setSummaryItemsVisibility(
                flowController.getSelectedDeviceType(),
                flowController.shouldShowPrivacyScreen(),
                flowController.shouldShowMicPermissionPage()
            )

            val inAppAnalyticsEnabled = flowController.isInAppAnalyticsEnabled(mAlarmApplication.context)

            if (flowController.isMigrationSuccess()) {
                summaryView.showSummarySuccess(
                    inAppAnalyticsEnabled,
                    flowController.shouldShowMicPermissionPage()
                )
            } else {
                // The failure layout gets each flag, so a partial result such as push true and geo
                // false can be shown item by item.
                summaryView.showSummaryFailure(
                    flowController.pushSucceeded,
                    flowController.geoSucceeded,
                    inAppAnalyticsEnabled,
                    flowController.microphonePermissionSucceeded
                )
            }

        }
    }

}
