/*
 * A dashboard card shows the intercom state chosen by CardIntercomPresenter and sends user actions
 * back to it. The four panels are connecting, not connected (enroll or retry), a pager of
 * connected readers, and recipient limit. init must run before any show method, because it fills
 * the lateinit binding and panel fields and gives the connected panel's pager and indicator to the
 * base card. Each show method makes its own panel visible and hides the other three. Card taps,
 * overlay taps and button presses go to the presenter, which then calls back for the overlay, the
 * action sheet, navigation or a spoken confirmation.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.annotation.SuppressLint
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardIntercomLayoutBinding
import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.IntercomBuzzOpenActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.IntercomBuzzOpenActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.analytics.IntercomAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment.IntercomEnrollmentGetStartedFragment
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.CardReaderOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.ReaderPagerAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.ReaderPagerPage
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The only constructor takes app objects rather than the (Context, AttributeSet) pair, so the view
 * cannot be inflated from XML and the lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardIntercomLayout(activity: BaseAlarmFragmentActivity,
                         dashboardHost: DashboardFragmentHost,
                         alarmApplication: AlarmApplication,
                         multiSystemAccessManager: IMultiSystemAccessManager,
                         dashboardCard: IntercomDashboardCard)
    : AlarmMvpCardLayout<IntercomClient, CardIntercomView, CardIntercomPresenter, IntercomDashboardCard>(
        activity,
        dashboardHost,
        alarmApplication,
        dashboardCard,
        multiSystemAccessManager
), CardIntercomView, CardClickListener<Int>, CardReaderOverlayAdapter.ReaderOverlayClickListener {

    /**
     * These five fields are set in init; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardIntercomLayoutBinding
    private lateinit var notConnectedLayout: View
    private lateinit var connectedLayout: View
    private lateinit var connectingLayout: View
    private lateinit var recipientLimitLayout: View

    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    /**
     * Inside apply the names notConnectedLayout and the rest resolve to the nested bindings, so
     * the qualified this is needed to store each root on this class instead.
     */
    override fun init(content: View) {
        binding = CardIntercomLayoutBinding.bind(content).apply {
            this@CardIntercomLayout.notConnectedLayout = notConnectedLayout.root
            this@CardIntercomLayout.connectingLayout = connectingLayout.root
            this@CardIntercomLayout.connectedLayout = connectedLayout.root
            this@CardIntercomLayout.recipientLimitLayout = recipientLimitLayout.root
        }
        // These base card fields are what initViewPager2 and the page indicator use, so they must
        // point into the connected panel before a connected layout is shown.
        viewPager2 = binding.connectedLayout.deviceItemPager
        pageIconLayout = binding.connectedLayout.deviceItemIndicatorLayout
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // The presenter is told only after the base refresh has finished, and is skipped while it
        // is still null.
        presenter?.doRefreshCalled()
    }

    override fun createPresenter(): CardIntercomPresenter {
        return dashboardCard.createPresenter(alarmApplication)
    }

    /**
     * The caller chooses whether the description shows by passing a View visibility constant, for
     * example View.GONE to show only the spinner panel.
     */
    override fun showConnectingLayout(resId: Int, visibility: Int) {
        binding.connectingLayout.loadingDescription.text = getString(resId)
        binding.connectingLayout.loadingDescription.visibility = visibility

        connectingLayout.visibility = View.VISIBLE
        notConnectedLayout.visibility = View.GONE
        connectedLayout.visibility = View.GONE
        recipientLimitLayout.visibility = View.GONE
    }

    /**
     * The enroll and error layouts share one button and icon, so whichever of the two ran last
     * sets the icon and the click action.
     */
    override fun showEnrollLayout(resId: Int, descriptionResId: Int, visibility: Int) {
        binding.notConnectedLayout.connectButtonText.text = getString(resId)
        binding.notConnectedLayout.connectInvitationDescription.text = getString(descriptionResId)
        binding.notConnectedLayout.connectInvitationDescription.visibility = visibility
        binding.notConnectedLayout.connectAccountButtonIcon.setImageDrawable(getDrawable(R.drawable.icn_user_add))
        binding.notConnectedLayout.connectAccountButton.setOnClickListener {
            presenter.onEnrollClicked()
        }

        connectingLayout.visibility = View.GONE
        notConnectedLayout.visibility = View.VISIBLE
        connectedLayout.visibility = View.GONE
        recipientLimitLayout.visibility = View.GONE
    }

    /**
     * The web enrollment page opens as a new fragment on the back stack, with the card's tag and
     * the flow-clearing flag passed through unchanged.
     */
    override fun navigateToEnrollment(webViewItem: WebViewItemEnum, isCommercial: Boolean, shouldClearFlow: Boolean) {
        startNewFragment(
            fragment = EmberWebViewFragment.newInstance(
                webViewItem,
                R.string.intercom_title,
                isCommercial,
                dashboardCard.getTag(),
                shouldClearFlow,
                false,
                ""
            ),
            addToBackStack = true
        )
    }

    /**
     * Native enrollment starts at its get-started screen, also on the back stack so Back returns
     * to the dashboard.
     */
    override fun navigateToNativeEnrollment() {
        startNewFragment(
            IntercomEnrollmentGetStartedFragment.newInstance(),
            addToBackStack = true
        )
    }

    /**
     * The pager is rebuilt only when the number of readers changes. With 3 pages shown and 3
     * readers arriving, the pages are refreshed in place and the current position stays. With 4
     * readers, or with no adapter yet (itemCount is null), a new adapter is built.
     */
    override fun showBMXConnectedLayout(presentableList: List<ButterflyMXIntercomReaderPresentable>) {
        connectingLayout.visibility = View.GONE
        notConnectedLayout.visibility = View.GONE
        connectedLayout.visibility = View.VISIBLE
        recipientLimitLayout.visibility = View.GONE
        viewPager2?.adapter?.itemCount?.also {
            // The return leaves the method, so initViewPager2 is not called and the existing
            // adapter stays.
            if (it == presentableList.size) {
                (viewPager2?.adapter as? ReaderPagerAdapter<ButterflyMXIntercomReaderPresentable>)?.refreshPages(presentableList)
                return
            }
        }
        initViewPager2(ReaderPagerAdapter(presentableList, this))
    }

    /**
     * This uses the same size-only reuse rule as the ButterflyMX list, so switching between the
     * two reader types with equal counts refreshes rather than replaces the adapter.
     */
    override fun showConnectedIntercomsLayout(presentableList: List<VimdIntercomReaderPresentable>) {
        connectingLayout.visibility = View.GONE
        notConnectedLayout.visibility = View.GONE
        connectedLayout.visibility = View.VISIBLE
        recipientLimitLayout.visibility = View.GONE
        viewPager2?.adapter?.itemCount?.also {
            if (it == presentableList.size) {
                (viewPager2?.adapter as? ReaderPagerAdapter<VimdIntercomReaderPresentable>)?.refreshPages(presentableList)
                return
            }
        }
        initViewPager2(ReaderPagerAdapter(presentableList, this))
    }

    override fun showErrorLayout(resId: Int, descriptionResId: Int, visibility: Int) {
        binding.notConnectedLayout.connectButtonText.text = getString(resId)
        binding.notConnectedLayout.connectInvitationDescription.text = getString(descriptionResId)
        binding.notConnectedLayout.connectInvitationDescription.visibility = visibility
        // The error state reuses the enroll panel, with a refresh icon and a retry action in place
        // of enroll.
        binding.notConnectedLayout.connectAccountButtonIcon.setImageDrawable(getDrawable(R.drawable.icn_refresh))
        binding.notConnectedLayout.connectAccountButton.setOnClickListener {
            presenter.onRetryClicked()
        }

        connectingLayout.visibility = View.GONE
        notConnectedLayout.visibility = View.VISIBLE
        connectedLayout.visibility = View.GONE
        recipientLimitLayout.visibility = View.GONE
    }

    /**
     * Only the panel is switched here; none of its text is set by this method.
     */
    override fun showHasReachedRecipientLimit() {
        connectingLayout.visibility = View.GONE
        notConnectedLayout.visibility = View.GONE
        connectedLayout.visibility = View.GONE
        recipientLimitLayout.visibility = View.VISIBLE

    }

    /**
     * The overlay is filled from a new adapter bound to cardOverlay, with this card as the
     * listener for title and button taps. If cardOverlay is null, nothing is shown.
     */
    override fun showCardOverlay(
        deviceItemIndex: Int,
        deviceName: CharSequence,
        page: Int,
        buttons: List<CardReaderOverlayAdapter.ReaderCardButton>
    ) {
        cardOverlay?.apply {
            CardReaderOverlayAdapter(
                this,
                this@CardIntercomLayout.context,
                deviceName,
                page,
                deviceItemIndex,
                buttons,
            ).apply {
                setClickListener(this@CardIntercomLayout)
            }.update()
            showOverlay()
        }
    }

    /**
     * The overlay is closed before the progress indicator appears, so the two never show at once.
     */
    override fun showSendingCommand() {
        hideOverlay()
        showProgressIndicator(false)
    }

    override fun speakBuzzOpenCommand(deviceName: CharSequence) {
        // The device name fills the placeholder in the string resource, for example producing the
        // sent message for a reader called "Lobby" before speak is called.
        val messageStr = String.format(getString(R.string.reader_buzz_open_command_sent), deviceName)
        speak(messageStr)
    }

    /**
     * The page used is the one currently showing in the pager, and position comes from the tap. If
     * the pager or adapter is missing, or the adapter is not a ReaderPagerAdapter, the tap is
     * ignored.
     */
    override fun cardClicked(position: Int) {
        viewPager2?.apply {
            val pagerAdapter = adapter as? ReaderPagerAdapter<*>
            pagerAdapter?.also {
                // getPageForItem is cast to ReaderPagerPage so that the device id and name can be
                // read for the presenter.
                val page = it.getPageForItem(this@CardIntercomLayout.context, currentItem) as ReaderPagerPage<*>
                presenter.onCardClicked(
                    hasSufficientPermissions(ActionSheetPermissionChecker()),
                    page.getDeviceId(),
                    page.getName(),
                    position,
                    currentItem
                )
            }
        }
    }

    /**
     * This must match CardIntercomLayoutBinding, which init binds against the content view.
     */
    override val contentLayoutResource: Int = R.layout.card_intercom_layout

    /**
     * Tapping the overlay title closes it without telling the presenter.
     */
    override fun onOverlayTitleClick() {
        hideOverlay()
    }

    override fun onReaderOverlayButtonClick(
        buttonIndex: Int,
        deviceName: CharSequence,
        deviceIndex: Int,
        page: Int
    ) {
        // The presenter receives the button, device and page together and decides what the button
        // does.
        presenter.onOverlayButtonClick(buttonIndex, deviceName, deviceIndex, page)
    }

    override fun showBMXLogo() {
        // The logo is made visible here and never hidden by this class, so it stays for the life
        // of the view.
        binding.notConnectedLayout.logoImage.visibility = View.VISIBLE
    }

    override fun showActionSheet(
        intercomReaderItems: List<IntercomReaderItem>,
        startingIndex: Int
    ) {
        // Each call builds a fresh sheet presenter and RequestProcessor, which starts on the
        // reader at startingIndex within intercomReaderItems.
        showFragmentDialog(
            IntercomBuzzOpenActionSheetFactory(alarmApplication, listenerTag, 1)
                .getActionSheetDialog(
                    IntercomBuzzOpenActionSheetPresenter(
                        alarmApplication,
                        multiSystemAccessManager,
                        RequestProcessor(),
                        intercomReaderItems,
                        startingIndex
                    )
                )
        )
    }

    /**
     * Returning true lets showCardOverlay find a cardOverlay to fill.
     */
    override fun usesCardOverlay(): Boolean = true

    /**
     * Card metrics are reported under the intercom analytics feature name.
     */
    override val metricId: String get() = IntercomAnalyticsFeature.featureName

    /**
     * Metric reporting starts through an incremental card request; stopMetricReporting ends it
     * with the event for incrementalBundleTag, so the two are called as a pair.
     */
    override fun startMetricReporting() {
        super.makeIncrementalCardRequest()
    }

    override fun stopMetricReporting() {
        reportMetricEventEnded(incrementalBundleTag())
    }

    companion object
}
