/*
 * Forwards Noonlight card callbacks to a NoonlightCardPresenter from MvpDashboardCardDelegate:
 * notification permission results, location settings results and finished dialogs. Unlike the
 * tag-checked delegates, it passes finished dialogs to the presenter without comparing targetCard.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.google.android.gms.location.LocationSettingsStates

internal class NoonlightDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<NoonlightCardPresenter>
) : MvpDashboardCardDelegate<NoonlightCardPresenter>(alarmApplication, presenterFactory) {

    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 1001 is handled, and results for any other code are dropped.
        when (requestCode) {
            // Notification permission request
            1001 -> {
                NotificationPermissionHelper.onRequestNotificationPermissionResult(
                    permissions, grantResults, presenter
                )
            }
        }
    }

    override fun onActivityResultReceived(activityResult: ActivityResult) {
        // Three things must hold before the presenter hears of a location mode change: the result
        // carries data, the result code is RESULT_OK, and LocationSettingsStates.fromIntent finds
        // settings states in that data.
        activityResult.data?.let {
            if(activityResult.resultCode == Activity.RESULT_OK) {
                LocationSettingsStates.fromIntent(it)?.let {
                    presenter.onLocationModeChanged()
                }
            }
        }
    }

    /**
     * Called when a dialog that is being tracked by the view is finished.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        // Only the request code and result code are passed on; the intent and targetCard are not
        // forwarded.
        presenter.onDialogFinished(requestCode, resultCode)
    }
}
