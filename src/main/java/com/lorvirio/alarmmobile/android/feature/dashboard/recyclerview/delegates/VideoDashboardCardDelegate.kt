/*
 * Dashboard card delegate for multiple live video that routes nested activity results and
 * permission results to its presenter.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

class VideoDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<MultipleLiveVideoPresenter>
) : MvpDashboardCardDelegate<MultipleLiveVideoPresenter>(
    alarmApplication, presenterFactory
) {
    override fun onNestedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 777, the Google sign-in result, is passed on, and resultCode and data
        // are not given to the presenter.
        when (requestCode) {
            // Google sign-in request
            777 -> {
                presenter.onGoogleSignInActivityResult()
                return
            }
        }

        // Reached for every other request code, which is only logged at debug level.
        BaseLogger.d("VideoDashboardCardDelegate.onNestedActivityResult the resultCodes did not match")
    }

    /**
     * Permission results are forwarded unfiltered, whatever the request code.
     */
    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        presenter.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
