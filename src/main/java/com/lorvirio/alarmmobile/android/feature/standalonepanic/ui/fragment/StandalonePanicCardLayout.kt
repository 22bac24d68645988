/*
 * Shows the panic button card: a grid of panic buttons that are pressed and held, with a progress
 * bar and a prompt text. StandalonePanicDashboardCard builds it, and
 * StandalonePanicCardPresenterImpl drives it. The presenter decides whether to refresh, is told of
 * each refresh, supplies the panic items through showPanicItems and receives the item from a
 * finished hold animation. startCountdownFragment opens the countdown for a given item. init must
 * run first, since it creates the binding and the LocalPanicHelper that builds the buttons.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import android.annotation.SuppressLint
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PanicButtonContentLayoutBinding
import com.lorvirio.alarmmobile.android.feature.standalonepanic.analytics.StandalonePanicAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.StandalonePanicCardPresenter
import com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter.StandalonePanicCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.StandalonePanicCardView
import com.lorvirio.alarmmobile.android.fragment.PanicAlarmCountDownFragment
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Lint's ViewConstructor check is suppressed because this view takes app objects in its
 * constructor and is made in code by StandalonePanicDashboardCard.createLayout.
 */
@SuppressLint("ViewConstructor")
class StandalonePanicCardLayout(activity: BaseAlarmFragmentActivity,
                                dashboardHost: DashboardFragmentHost,
                                alarmApplication: AlarmApplication,
                                dashboardCard: StandalonePanicDashboardCard
) : AlarmMvpCardLayout<AlarmNoClient, StandalonePanicCardView, StandalonePanicCardPresenter, StandalonePanicDashboardCard>(
        activity, dashboardHost, alarmApplication, dashboardCard), StandalonePanicCardView {

    private var panicCardBinding: PanicButtonContentLayoutBinding? = null

    /**
     * Created in init from the view's context; it builds the button views and reports when the
     * hold animation ends.
     */
    private lateinit var localPanicHelper: LocalPanicHelper

    override fun shouldShowHeaderArrow(): Boolean {
        return false
    }

    override val contentLayoutResource: Int
        get() = R.layout.panic_button_content_layout

    override val metricId: String
        get() = StandalonePanicAnalyticsFeature.featureName

    /**
     * Unlike the panic message card, which always refreshes, this card asks the presenter each
     * time.
     */
    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    /**
     * The base refresh runs before the presenter is told.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun init(content: View) {
        panicCardBinding = PanicButtonContentLayoutBinding.bind(content)
        localPanicHelper = LocalPanicHelper(context)
        panicCardBinding
                ?.footerContentSeparator
                ?.visibility = View.GONE
        // Standalone apps get the standalone prompt wording. Either wording is formatted with the
        // selected customer unit description from a freshly made MultiSystemAccessManager.
        panicCardBinding
                ?.cardSecurityPressHoldText
                ?.text = getString(if (LocalPanicHelper.run { alarmApplication.isStandalone() }) R.string.panic_button_press_hold_initiate_standalone else R.string.panic_button_press_hold_initiate, MultiSystemAccessManager().selectedCustomerUnitDescription)
        // The helper passes the last touched item when the hold progress animation ends, and the
        // item goes straight to the presenter.
        localPanicHelper.setPanicProgressBarAnimEndListener(object : LocalPanicHelper.PanicProgressBarAnimEndListener {
            override fun onPanicProgressBarAnimFinished(lastTouchedPanicItem: PanicItem) {
                presenter.onPanicProgressBarAnimFinished(lastTouchedPanicItem)
            }
        })
    }

    /**
     * Before init the binding is null and the whole block is skipped, so buttons are never built
     * before localPanicHelper exists.
     */
    override fun showPanicItems(panicItems: ArrayList<PanicItem>) {
        panicCardBinding
                ?.customArrangeTableLayout
                ?.customArrangeTableLayout
                ?.apply {
                    // Clearing first keeps repeated calls from stacking a second set of buttons;
                    // an empty item list leaves the table empty.
                    removeAllViews()
                    val panicButtons: ArrayList<View> = buildPanicButtonViews(panicItems)
                    if (panicButtons.isNotEmpty()) {
                        addViews(panicButtons, 4)
                    }
                }
    }

    /**
     * The helper gets the card's progress bar and prompt text, either of which is null without a
     * binding, plus the same standalone check used for the prompt wording.
     */
    private fun buildPanicButtonViews(list: ArrayList<PanicItem>): ArrayList<View> {
        return localPanicHelper.buildPanicButtonViews(list,
                panicCardBinding?.cardSecurityPanicButtonProgressBar,
                panicCardBinding?.cardSecurityPressHoldText,
                LocalPanicHelper.run { alarmApplication.isStandalone() })
    }

    override fun createPresenter(): StandalonePanicCardPresenterImpl {
        return StandalonePanicCardPresenterImpl(alarmApplication)
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * Builds the countdown fragment for the item the user held and hands it to the host through
     * startNewFragment.
     */
    override fun startCountdownFragment(lastTouchedPanicItem: PanicItem) {
        val fragment = PanicAlarmCountDownFragment.newInstance(lastTouchedPanicItem, 1, getString(R.string.system), false, false)
        startNewFragment(fragment, true)
    }
}
