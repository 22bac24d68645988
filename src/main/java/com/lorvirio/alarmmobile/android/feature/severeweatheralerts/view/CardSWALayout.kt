/*
 * Draws the severe weather alert dashboard card and serves as the view half of its presenter pair.
 * The base card layout gets its presenter from the SWADashboardCard passed in, and that presenter
 * then drives this class through the CardSWAView calls. init binds the content view, styles the
 * frame and header glyph, and sends taps on the silence status row back to the presenter. Each UI
 * update goes through the nullable binding, so view calls that arrive before init has bound the
 * content change nothing.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import android.annotation.SuppressLint
import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSevereWeatherAlertsBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.analytics.SevereWeatherAlertsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenter
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardSWALayout(activity: BaseAlarmFragmentActivity,
                    dashboardHost: DashboardFragmentHost,
                    alarmApplication: AlarmApplication,
                    dashboardCard: SWADashboardCard) :
    AlarmMvpCardLayout<SWAClient, CardSWAView, CardSWAPresenter, SWADashboardCard>(
        activity, dashboardHost, alarmApplication, dashboardCard),
    CardSWAView {

    companion object {
        private val ADT_DASHBOARD_FRAGMENT_TAG = AdtDashboardFragment::class.java.canonicalName ?: ""
    }

    //region Member

    private var cardSWABinding: CardSevereWeatherAlertsBinding? = null

    /**
     * The base card is told that an icon exists through hasCardIcon, and this drawable is the one
     * it uses.
     */
    override fun getCardIcon(): Int = R.drawable.icn_w_severe

    override val contentLayoutResource: Int
        get() = R.layout.card_severe_weather_alerts


    /**
     * Analytics events for this card are filed under the severe weather alerts feature name.
     */
    override val metricId = SevereWeatherAlertsAnalyticsFeature.featureName

    //endregion

    //region Override Variables and Methods
    override fun init(content: View) {
        // Both styling calls use safe calls on the base class's stub binding, so they are skipped
        // rather than failing when that binding is absent.
        dashboardCardStubBinding?.cardFrameLayout?.setBackgroundColor(getColor(R.color.swa_card_background))
        dashboardCardStubBinding?.cardMainLayer?.cardArrow?.setImageDrawable(getDrawable(com.lorvirio.alarmmobile.commonui.R.drawable.icn_chevron_right))
        // Kept so the later CardSWAView calls can reach the card's views; it stays null until init
        // runs.
        cardSWABinding = CardSevereWeatherAlertsBinding.bind(content)
        // Context is nullable here, so the header glyph is tinted only when a context is
        // available.
        context?.let { context ->
            setGlyphTintColor(cardHeaderIconBinding?.cardHeaderIcon, ContextCompat.getColor(context, R.color.swa_icon)) }
        // Setting a click listener also makes the container clickable, so taps reach the presenter
        // until it calls toggleClickableStatusBar(false).
        cardSWABinding?.silenceStatusContainer?.setOnClickListener { presenter.onClickSilenceStatusContainer() }
    }

    /**
     * The presenter alone decides whether a refresh is needed.
     */
    override fun shouldRefreshCard(): Boolean = presenter.shouldRefreshCard()

    override fun hasCardIcon(): Boolean = true

    override fun usesCardOverlay(): Boolean = false

    /**
     * The card is also the presenter factory, so the presenter is built with the strings and
     * managers the card chooses.
     */
    override fun createPresenter(): CardSWAPresenter = dashboardCard.createPresenter(alarmApplication)

    /**
     * The base refresh runs first, and only then is the presenter told, so it always reacts after
     * the layout's own refresh work.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun getListenerTag(): String? = super.getListenerTag()
    //endregion

    //region CardSWA Override Methods

    override fun updateWarningText(warningText: String) {
        cardSWABinding?.swaCardWarning?.text = warningText
    }

    /**
     * Focusability follows clickability, so a status row that cannot be tapped also cannot be
     * focused.
     */
    override fun toggleClickableStatusBar(status: Boolean) {
        cardSWABinding?.silenceStatusContainer?.let {
            it.isClickable = status
            it.isFocusable = status
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden progress bar takes no space in the card.
     */
    override fun showSWAProgressBar(show: Boolean) {
        cardSWABinding?.swaCardProgressBar?.let {
            it.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * The three confirmation dialogs share one builder and differ only in the number given to
     * GenericDialogInfo and in their title, message and positive-button strings.
     */
    override fun showSilenceConfirmationDialog() {
        val info = GenericDialogInfo(this, 1990)
        showFragmentDialog(
            DialogFactory.buildGenericDialogWithTitle(info, R.string.silence_alert,
                R.string.silence_alert_confirmation, R.string.silence, R.string.generic_dialog_cancel_button_negative))
    }

    override fun showPauseConfirmationDialog() {
        val info = GenericDialogInfo(this, 1991)
        showFragmentDialog(
            DialogFactory.buildGenericDialogWithTitle(info, R.string.pause_alerts,
                R.string.pause_alert_confirmation, R.string.pause, R.string.generic_dialog_cancel_button_negative))
    }

    override fun showEnableAlertsConfirmationDialog() {
        val info = GenericDialogInfo(this, 1992)
        showFragmentDialog(
            DialogFactory.buildGenericDialogWithTitle(info, R.string.enable_alerts,
                R.string.enable_alert_confirmation, R.string.enable, R.string.generic_dialog_cancel_button_negative))
    }

    override fun updateStatusBarText(text: String) {
            cardSWABinding?.silenceStatusText?.text = text
    }

    /**
     * Like the other toggles, true shows the icon and false removes it from layout.
     */
    override fun toggleSilenceIcon(status: Boolean) {
        cardSWABinding?.silenceIcon?.let {
            it.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    override fun toggleMuteIcon(status: Boolean) {
        cardSWABinding?.muteIcon?.let {
            it.visibility = if (status) View.VISIBLE else View.GONE
        }
    }

    //endregion
}
