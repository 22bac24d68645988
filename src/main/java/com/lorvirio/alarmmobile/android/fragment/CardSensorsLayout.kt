/*
 * Dashboard card that lists sensor statuses, drawing from whatever sensor list response its
 * delegate last stored. The constructor picks an incremental or non-incremental delegate, and init
 * builds the card body and a tabbed footer. Responses to GetSensorStatusItemListRequest reach
 * doHandleUpdate and are stored on the delegate. A response with dashboard data then flows through
 * doRefreshCard into updateUi, while one without it removes the card. The first three sensors fill
 * the body and the rest go to the footer, which is hidden when nothing is left. init must run
 * before updateUi, showIncrementalRetryButton or onRequestFailed, because those read lateinit
 * views that only init assigns.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSensorsBinding
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils
import com.lorvirio.alarmmobile.android.feature.security.view.IncrementalSensorsResponseDelegate
import com.lorvirio.alarmmobile.android.feature.security.view.NonIncrementalSensorsResponseDelegate
import com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView
import com.lorvirio.alarmmobile.android.feature.sensor.analytics.SensorsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.android.view.SensorsCardFooter
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardSensorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: SensorsDashboardCard
) : AlarmCardLayout<SensorsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {

    /**
     * Chosen once, from dashboardCard.supportsIncrementalLoad. It holds the last sensor list
     * response and supplies the partition list that updateUi reads.
     */
    private val sensorsResponseDelegate: SensorsResponseDelegate
    private lateinit var contentSensors: SensorStatusView
    private lateinit var cardFooterLayout: CardFooterLayout
    private lateinit var sensorsCardFooter: SensorsCardFooter

    init {
        sensorsResponseDelegate = if(dashboardCard.supportsIncrementalLoad) {
            IncrementalSensorsResponseDelegate(alarmApplication)
        } else {
            NonIncrementalSensorsResponseDelegate(alarmApplication)
        }
    }

    override val contentLayoutResource: Int
        get() = R.layout.card_sensors

    override fun init(content: View) {
        contentSensors = CardSensorsBinding.bind(content).root

        sensorsResponseDelegate.init()

        // This local shadows the lateinit property, which is only assigned at the end of init, so
        // the footer is built and wired through the local.
        val cardFooterLayout = CardFooterLayout(context, true)
        sensorsCardFooter = SensorsCardFooter(cardFooterLayout.context, cardFooterLayout.footerHeaderLayout)

        // The footer opens on the tab that footerController has stored under this class, so the
        // selection is keyed by CardSensorsLayout rather than by this instance.
        cardFooterLayout.setUpWithFooter(sensorsCardFooter, footerController.getSelectedTabbedFooterTab(
            CardSensorsLayout::class.java))
        cardFooterLayout.setFooterTabClickListener(object : CardFooterLayout.FooterTabClickListener {

            override fun onTabClick(tab: Int) {
                // Tapping the tab that is already selected clears the stored selection, and any
                // other tab replaces it.
                if (selectedTab == tab) {
                    footerController.removeSelectedTabbedFooterTab(CardSensorsLayout::class.java);
                } else {
                    footerController.setSelectedTabbedFooterTab(CardSensorsLayout::class.java, tab);
                }
            }

            override fun getSelectedTab(): Int {
                return footerController.getSelectedTabbedFooterTab(CardSensorsLayout::class.java);
            }
        })

        // If cardContainer is null the footer is never added to a parent, yet it is still shown
        // and kept in the property.
        cardContainer?.addView(cardFooterLayout)
        cardFooterLayout.showFooter()
        this.cardFooterLayout = cardFooterLayout
    }

    override fun shouldRefreshCard(): Boolean = sensorsResponseDelegate.shouldRefreshCard()

    override fun doRefreshCard() {
        // A null response and a null sensor list both become an empty list through orEmpty, so
        // nothing is redrawn unless at least one sensor is present.
        if (sensorsResponseDelegate.lastSensorListResponse?.sensors.orEmpty().isEmpty().not()) {
            activity.runOnUiThread { updateUi() }
            // Non-incremental cards report to the debouncer here, and incremental ones do so in
            // doHandleUpdate, so one response reports from only one of these paths.
            if(dashboardCard.supportsIncrementalLoad.not()) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override val metricId: String get() = SensorsAnalyticsFeature.featureName

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        // The request is made for the selected customer, and forceServerFailure is passed through
        // from the card.
        GetSensorStatusItemListRequest(
                alarmApplication.selectedCustomerId,
                true,
                true,
                dashboardCard.forceServerFailure
        ).run {
            listener = BaseModelRequestListener(this, alarmApplication, incrementalBundleTag())
            queueRequest(this)
        }
    }

    fun updateUi() {
        val partitionList = sensorsResponseDelegate.getAssociatedPartitionItemList()
        val lastSensorResponse = sensorsResponseDelegate.lastSensorListResponse

        // Either value may still be null before the first response arrives, and then the views are
        // left untouched.
        if (partitionList == null || lastSensorResponse == null) {
            return
        }

        val all = lastSensorResponse.getOpenClosedAndSAMEnabledSensors(false)

        // An empty list leaves whatever was drawn before in place.
        if (all.isNotEmpty()) {
            // The first three sensors go in the card body, the rest in the footer
            val firstThree = all.take(3)
            // With 5 sensors the body shows sensors 1 to 3 and the footer shows 4 and 5. With 2
            // sensors, remaining is empty and the footer is hidden.
            val remaining = all.drop(3)

            val contentPresentables = AdtArmingViewUtils.getSensorStatusPresentables(firstThree, uberPollingManager)

            contentSensors.setSensorsUI(contentPresentables, partitionList, null)

            if (remaining.isEmpty()) cardFooterLayout.hideFooter()
            else {
                cardFooterLayout.showFooter()
                val footerPresentables = AdtArmingViewUtils.getSensorStatusPresentables(remaining, uberPollingManager)
                sensorsCardFooter.updateUi(footerPresentables, partitionList)
            }

            ensureCardContentIsVisible()
        }
    }

    /**
     * Only the sensor status request's canonical class name is treated as relevant.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean =
            requestClass == GetSensorStatusItemListRequest::class.java.canonicalName

    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        // Responses of any other type are ignored.
        if(response is GetSensorStatusItemListResponse) {
            // The response is stored before the branch, so the delegate keeps it even when the
            // card is removed.
            sensorsResponseDelegate.lastSensorListResponse = response
            if (response.hasDashboardCardData()) {
                doRefreshCard()
                reportMetricEventEnded(bundle)
            } else {
                notifyCardRemoved()
            }

            // The incremental path reports only while attached, which also covers the case where
            // doRefreshCard drew nothing.
            if(dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override fun usesCardOverlay(): Boolean = false

    override fun shouldShowHeaderArrow(): Boolean = false

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        // The footer is hidden only when showRetryButton reports that it showed the button.
        if (super.showRetryButton()) {
            cardFooterLayout.hideFooter()
        }
    }

    /**
     * Every failure takes the same retry path, whatever the exception is, including null.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        showIncrementalRetryButton()
    }
}
