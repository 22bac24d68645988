/*
 * Shows a dashboard card with a panic message and a close button, with no header, header arrow,
 * shadow or overlay. PanicMessageDashboardCard builds it, and it passes itself as the view to
 * PanicMessageCardPresenterImpl. The close button reports to presenter.onDismiss, and each refresh
 * reports to presenter.updateCalled. The presenter sends text back through setMessageText and asks
 * for removal through removeCard. The view binding is set in init, so view calls made before then
 * change nothing.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import android.annotation.SuppressLint
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.StandalonePanicMessagesLayoutBinding
import com.lorvirio.alarmmobile.android.feature.standalonepanic.analytics.PanicMessagesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClient
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.PanicMessageCardPresenter
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.PanicMessageCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.PanicMessageCardView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Lint's ViewConstructor check is suppressed because this view takes app objects in its
 * constructor and is made in code by PanicMessageDashboardCard.createLayout.
 */
@SuppressLint("ViewConstructor")
class PanicMessageCardLayout(activity: BaseAlarmFragmentActivity,
                             dashboardHost: DashboardFragmentHost,
                             alarmApplication: AlarmApplication,
                             dashboardCard: PanicMessageDashboardCard
) : AlarmMvpCardLayout<PanicMessageClient, PanicMessageCardView, PanicMessageCardPresenter, PanicMessageDashboardCard>(
        activity, dashboardHost, alarmApplication, dashboardCard), PanicMessageCardView {

    /**
     * Null until init binds the inflated content; every use goes through safe calls, so
     * setMessageText before init is a no-op.
     */
    private var panicMessageCardBinding: StandalonePanicMessagesLayoutBinding? = null

    override val contentLayoutResource: Int
        get() = R.layout.standalone_panic_messages_layout

    override val metricId: String
        get() = PanicMessagesAnalyticsFeature.featureName

    override fun shouldShowHeaderArrow(): Boolean {
        return false
    }

    override fun shouldShowCardHeader(): Boolean {
        return false
    }

    override fun init(content: View) {
        panicMessageCardBinding = StandalonePanicMessagesLayoutBinding.bind(content)
        panicMessageCardBinding
                ?.panicMessagesCloseButton
                ?.setOnClickListener { presenter.onDismiss() }
        setButtonFade(panicMessageCardBinding?.panicMessagesCloseButton)
        hideCardShadow()
    }

    /**
     * The base refresh runs first, and only then is the presenter told of the refresh.
     */
    public override fun doRefresh() {
        super.doRefresh()
        presenter.updateCalled()
    }

    /**
     * Returns true unconditionally, unlike StandalonePanicCardLayout, which asks its presenter.
     */
    override fun shouldRefreshCard(): Boolean {
        return true
    }

    /**
     * The shown text is the result StringUtils builds from the raw message and the confirm_alarm
     * colour, not the plain message itself.
     */
    override fun setMessageText(message: String) {
        panicMessageCardBinding
                ?.panicMessagesText
                ?.text = StringUtils.setForegroundTextToPatternMatchingText(message, getColor(R.color.confirm_alarm))
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun createPresenter(): PanicMessageCardPresenter {
        return PanicMessageCardPresenterImpl(alarmApplication)
    }

    override fun removeCard() {
        notifyCardRemoved()
    }
}
