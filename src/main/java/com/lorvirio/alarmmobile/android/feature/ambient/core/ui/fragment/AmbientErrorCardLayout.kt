/*
 * Shows the current user's family-circle error message on a dashboard card and offers a button
 * that opens the login-information web view. `init` binds the views once. `shouldRefreshCard`
 * compares the cached participants response with the last one seen and stores it. `doRefreshCard`
 * then writes that stored response's error text into the bound view, so it shows nothing new
 * unless `shouldRefreshCard` has run first. Before `init`, the binding is null and updates are
 * silently skipped.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.ui.fragment

import android.annotation.SuppressLint
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientErrorCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.analytics.AmbientErrorAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dashboard.AmbientErrorDashboardCard
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class AmbientErrorCardLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AmbientErrorDashboardCard
) : AlarmCardLayout<AmbientErrorDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
) {

    /**
     * Stays null until `init` binds the content, and every later access goes through safe calls.
     */
    private var viewBinding: AmbientErrorCardBinding? = null
    /**
     * Only `shouldRefreshCard` writes this; `updateCard` reads it.
     */
    private var lastCareReceiversListResponse: GetFamilyCircleParticipantsResponse? = null

    override val metricId: String = AmbientErrorAnalyticsFeature.featureName


    override val contentLayoutResource: Int = R.layout.ambient_error_card

    override fun shouldShowHeaderArrow(): Boolean = false

    override fun usesCardOverlay(): Boolean = false

    override fun doRefreshCard() {
        updateCard()
    }

    /**
     * Example: with no cached response it returns false and keeps the old value. On the first
     * cached response it returns true. After that it returns true only when the new response is
     * not equal to the stored one, and it stores the new one either way.
     */
    override fun shouldRefreshCard(): Boolean {
        val updatedDate = getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)

        return when {
            updatedDate == null -> false

            lastCareReceiversListResponse == null -> {
                lastCareReceiversListResponse = updatedDate
                true
            }

            else -> {
                // `!=` uses the response's `equals`, so whether a change is detected depends on
                // how that type defines equality.
                val changed = lastCareReceiversListResponse != updatedDate
                lastCareReceiversListResponse = updatedDate
                changed
            }
        }
    }

    override fun init(content: View) {
        val newViewBinding = AmbientErrorCardBinding.bind(content)
        with(newViewBinding) {
            // The click handler creates a new web-view fragment on each tap, which opens the
            // login-information page.
            newViewBinding.loginInformationButton.setOnClickListener {
                val webViewFrag =
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.LOGIN_INFORMATION,
                        R.string.menu_login_information_web
                    )
                startNewFragment(webViewFrag, true)
            }
        }
        viewBinding = newViewBinding
    }

    private fun updateCard() {
        val errorMessage = lastCareReceiversListResponse?.currentUser?.errorMessage

        // A null or empty message leaves whatever text is already in the view.
        if (errorMessage?.isNotEmpty() == true) {
            viewBinding?.errorMsg?.text = errorMessage
        }
    }

}
