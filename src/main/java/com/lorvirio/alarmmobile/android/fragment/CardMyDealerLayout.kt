/*
 * Builds a dashboard card that shows a logo and fixed text from resources. When the card is
 * tapped, it either pushes the fragment the card supplies or falls back to PlayStoreLaunchUtils to
 * launch an app or show its store page. A header click with no fragment takes the same fallback.
 * The card never refreshes its content and draws no overlay, so init is its only setup step.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardMyDealerBinding
import com.lorvirio.alarmmobile.android.feature.mydealer.analytics.MyDealerAnalyticsFeature
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.PlayStoreLaunchUtils

@SuppressLint("ViewConstructor")
class CardMyDealerLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: MyDealerDashboardCard
) : AlarmCardLayout<MyDealerDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {
    override val contentLayoutResource = R.layout.card_my_dealer

    override val metricId: String = MyDealerAnalyticsFeature.featureName

    /**
     * Binds the inflated content view once. The click listener calls getFragmentToLaunch at tap
     * time rather than during init, so it uses whatever fragment the card returns at the moment of
     * the tap.
     */
    override fun init(content: View) {
        val binding = CardMyDealerBinding.bind(content)

        val logo: Drawable? = ContextCompat.getDrawable(this.context, R.drawable.my_dealer_logo)
        binding.logoMyDealer.setImageDrawable(logo)
        binding.textMyDealer.setText(R.string.my_dealer_card_text)

        binding.parentMydealerLayout.setOnClickListener {
            val fragmentToLaunch = dashboardCard.getFragmentToLaunch()
            if (fragmentToLaunch != null) {
                startNewFragment(fragmentToLaunch, true)
            } else {
                openMyAccountDealerPortal()
            }
        }
    }

    /**
     * This is the shared fallback for both the body tap and the header tap when there is no
     * fragment to open.
     */
    private fun openMyAccountDealerPortal() {
        PlayStoreLaunchUtils.attemptApplicationLaunchOrShowStorePage(
            "",
            this.context
        )
    }

    /**
     * The header stays enabled even when the fragment is null. onMainHeaderClicked handles that
     * case by opening the portal instead of passing null to the base class.
     */
    override fun shouldEnableHeader(fragment: AlarmFragment?): Boolean = true

    override fun onMainHeaderClicked(fragment: AlarmFragment?) {
        if (fragment == null) {
            openMyAccountDealerPortal()
        } else {
            super.onMainHeaderClicked(fragment)
        }
    }

    /**
     * The content is static, so this returns false and doRefreshCard has nothing to do.
     */
    override fun shouldRefreshCard() = false

    override fun doRefreshCard() {
        // Do nothing
    }

    override fun usesCardOverlay(): Boolean = false
}
