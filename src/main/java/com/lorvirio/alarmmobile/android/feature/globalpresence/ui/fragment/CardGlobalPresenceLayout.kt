/*
 * Shows a dashboard card with the property's current mode as a tinted icon and a label, using the
 * MVP pattern of its base card class. The presenter created here drives the card through the view
 * methods. setCardToLoading hides the content behind a progress bar. Each mode setter fills the
 * icon and text through setCardData, then restores the content and the click handler. A tap on the
 * loaded card goes to the presenter, and startGlobalPresenceWebviewFragment opens the settings web
 * view. init must run first, because every view update goes through the binding it stores and does
 * nothing while that binding is null.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardGlobalPresenceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.globalpresence.analytics.GlobalPresenceAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.globalpresence.client.GlobalPresenceClient
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.CardGlobalPresencePresenter
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.CardGlobalPresencePresenterImpl
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.CardGlobalPresenceView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardGlobalPresenceLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: GlobalPresenceDashboardCard
) : AlarmMvpCardLayout<GlobalPresenceClient, CardGlobalPresenceView, CardGlobalPresencePresenter, GlobalPresenceDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
), CardGlobalPresenceView {

    /**
     * Set once in init from the inflated content view.
     */
    private var viewBinding: CardGlobalPresenceLayoutBinding? = null

    override fun init(content: View) {
        viewBinding = CardGlobalPresenceLayoutBinding.bind(content)

        viewBinding?.root?.let {
            // The root gets the press highlight, so the whole card behaves like one button.
            setButtonDim(it, CommonUiR.color.touch_highlight_color)
        }
    }

    /**
     * Paints the view with color while a press is held and clears it to transparent on release or
     * cancel, but only while the view is clickable. Returning false leaves the event unconsumed,
     * so the view's own click handling still receives it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setButtonDim(view: View, color: Int) {
        view.setOnTouchListener { v, event ->
            if (v.isClickable) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> v.setBackgroundColor(ContextCompat.getColor(v.context, color))
                    MotionEvent.ACTION_UP -> v.setBackgroundColor(Color.TRANSPARENT)
                    MotionEvent.ACTION_CANCEL -> v.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            false
        }
    }

    override fun doRefreshCard() {
        // The base class refreshes first, and only then is the presenter notified.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun setCardToHome() {
        setCardData(R.drawable.icn_mode_home, R.color.thermostat_home, R.string.thermostat_home)
    }

    override fun setCardToAway() {
        setCardData(R.drawable.icn_mode_away, R.color.thermostat_away, R.string.thermostat_away)
    }

    override fun setCardToSleep() {
        setCardData(R.drawable.icn_mode_sleep, R.color.thermostat_sleep, R.string.thermostat_sleep)
    }

    override fun setCardToUnknown() {
        // Unknown has no mode colour, so it uses the shared warning icon with the plain label
        // colour.
        setCardData(CommonUiR.drawable.icn_warning, R.color.text_label_color, R.string.property_status_unknown)
    }

    /**
     * Shows the globalPresenceCardCarrot arrow, the icon and the text, hides the progress bar, and
     * sends root clicks to the presenter. It is reached after every mode setter through
     * setCardData.
     */
    fun setCardToFinishedLoading() {
        viewBinding?.let {
            it.globalPresenceCardCarrot.visibility = View.VISIBLE
            it.globalPresenceCardModeIcon.visibility = View.VISIBLE
            it.globalPresenceCardModeText.visibility = View.VISIBLE
            it.globalPresenceCardProgressBar.visibility = View.GONE

            it.root.setOnClickListener {
                presenter.globalPresenceCardClicked()
            }
        }
    }

    override fun setCardToLoading() {
        viewBinding?.let {
            it.globalPresenceCardCarrot.visibility = View.GONE
            it.globalPresenceCardModeIcon.visibility = View.GONE
            it.globalPresenceCardModeText.visibility = View.GONE
            it.globalPresenceCardProgressBar.visibility = View.VISIBLE

            // An empty listener replaces the presenter click, so taps while loading do nothing.
            // The root stays clickable, so the setButtonDim highlight still appears.
            it.root.setOnClickListener { }
        }
    }

    /**
     * Opens the presence state settings web view, titled with the status_settings string.
     */
    override fun startGlobalPresenceWebviewFragment() {
        val emberWebViewFragment =
            EmberWebViewFragment
                .newInstance(WebViewItemEnum.PRESENCE_STATE_SETTINGS, R.string.status_settings)

        startNewFragment(emberWebViewFragment, true)
    }

    /**
     * Sets the icon image, tints it with colorText and sets the label. For example, setCardToAway
     * passes icn_mode_away, thermostat_away and the thermostat_away string.
     * setCardToFinishedLoading is called even when the binding is null, and in that case it also
     * does nothing.
     */
    private fun setCardData(drawable: Int, colorText: Int, stringRes: Int) {
        viewBinding?.let {
            it.globalPresenceCardModeIcon.setImageResource(drawable)
            it.globalPresenceCardModeIcon.setTint(colorText)
            it.globalPresenceCardModeText.setText(stringRes)
        }

        setCardToFinishedLoading()
    }

    override fun startMetricReporting() {
        reportMetricEventStarted()
    }

    override fun stopMetricReporting() {
        // Closes the metric event opened by startMetricReporting, tagged with
        // incrementalBundleTag().
        reportMetricEventEnded(incrementalBundleTag())
    }

    override fun shouldRefreshCard() = true

    override val contentLayoutResource = R.layout.card_global_presence_layout

    override val metricId = GlobalPresenceAnalyticsFeature.featureName

    override fun createPresenter(): CardGlobalPresencePresenter = CardGlobalPresencePresenterImpl(alarmApplication)

    /**
     * Opts out of both the card overlay and the standard card header.
     */
    override fun usesCardOverlay() = false

    override fun shouldShowCardHeader() = false
}
