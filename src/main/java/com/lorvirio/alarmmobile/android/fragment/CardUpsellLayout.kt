/*
 * Upsell-offer dashboard card built on CardBaseMessageLayout. It tracks three cached responses:
 * the dismissal, the offer details and the offer id. shouldRefreshCard checks them in that order,
 * compares each with the last one seen, and returns at the first change. doRefreshCard then shows
 * the dismissal result if a dismissal has been seen, and otherwise draws the offer details.
 * Details and dismissal responses arriving through doHandleUpdate are stored in the same fields
 * and applied at once. The dismiss action opens a reason dialog, and learn more opens a web view
 * for the current messageId.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.eventmessage.fragment.CardBaseMessageLayout
import com.lorvirio.alarmmobile.android.feature.upsell.analytics.UpsellAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.upsell.webservice.UpsellOfferIdResponse
import com.lorvirio.alarmmobile.android.webservice.request.DismissUpsellOfferRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetUpsellOfferDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.response.DismissUpsellOfferResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetUpsellOfferDetailsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

@SuppressLint("ViewConstructor")
class CardUpsellLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: UpsellDashboardCard
) : CardBaseMessageLayout<UpsellDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    /**
     * Read from the cache on each access. It is -1 when no offer-id response is cached, the same
     * value invalidateMessage writes.
     */
    override val updatedMessageId: Int
        get() = getCachedResponse(UpsellOfferIdResponse::class.java)?.upsellOfferId ?: -1

    override val metricId: String get() = UpsellAnalyticsFeature.featureName

    /**
     * These hold the last response seen of each type, and shouldRefreshCard compares against them
     * with !=, that is, with equals.
     */
    private var lastUpsellOfferIdResponse: UpsellOfferIdResponse? = null
    private var lastGetUpsellOfferDetailsResponse: GetUpsellOfferDetailsResponse? = null
    private var lastDismissUpsellOfferResponse: DismissUpsellOfferResponse? = null

    override fun shouldRefreshCard(): Boolean {
        // A changed dismissal returns at once, so a changed details response in the same cache is
        // picked up on a later call.
        getCachedResponse(DismissUpsellOfferResponse::class.java)?.let { dismissUpsellOfferResponse ->
            if (lastDismissUpsellOfferResponse != dismissUpsellOfferResponse) {
                lastDismissUpsellOfferResponse = dismissUpsellOfferResponse
                return true
            }
        }

        getCachedResponse(GetUpsellOfferDetailsResponse::class.java)?.let { getUpsellOfferDetailsResponse ->
            if (lastGetUpsellOfferDetailsResponse != getUpsellOfferDetailsResponse) {
                lastGetUpsellOfferDetailsResponse = getUpsellOfferDetailsResponse
                return true
            }
        }

        // The result is true when no id response was seen before or when the cached one differs.
        // It is stored either way, so a second call with the same response returns false.
        getCachedResponse(UpsellOfferIdResponse::class.java)?.let { upsellOfferIdResponse ->
            val isAlreadyShown = lastUpsellOfferIdResponse?.let { lastUpsellOfferIdResponse ->
                lastUpsellOfferIdResponse != upsellOfferIdResponse
            } ?: true
            lastUpsellOfferIdResponse = upsellOfferIdResponse
            return isAlreadyShown
        }

        // Reached only when neither the dismissal nor the details changed and no id response is
        // cached.
        return false
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // Once any dismissal response is stored, it takes precedence here and the stored details
        // are not redrawn by this method.
        lastDismissUpsellOfferResponse?.let { dismissEvent(it.isSuccess) } ?: lastGetUpsellOfferDetailsResponse?.let {
            updateView(it.upsellOfferItem)
        }
    }

    override fun isUpdateRelevant(requestClass: String): Boolean =
            GetUpsellOfferDetailsRequest::class.java.canonicalName == requestClass ||
                    DismissUpsellOfferRequest::class.java.canonicalName == requestClass

    override fun <T: BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        if(response is GetUpsellOfferDetailsResponse) {
            lastGetUpsellOfferDetailsResponse = response
            updateView(response.upsellOfferItem)

            // The dismissal branch below never reports to the debouncer; only details do, and only
            // while attached.
            if(isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        } else if (response is DismissUpsellOfferResponse) {
            lastDismissUpsellOfferResponse = response
            dismissEvent(response.isSuccess)
        }
    }

    override fun dismissClicked() {
        val text = getString(R.string.upsell_dismiss_dialog_title) +
                "\n${getString(R.string.upsell_dismiss_dialog_body)}"
        val spanText = SpannableString(text)
        // The span starts just after the first newline, so the body text is drawn at 60% size
        // below the full-size title.
        spanText.setSpan(
                RelativeSizeSpan(0.6f),
                text.indexOf("\n") + 1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The first reason is preselected, so the dialog opens with a choice already made.
        val fragment = AlarmDialogFragmentNew.Builder(this, 10021)
                .title(spanText)
                .singleChoiceItems(listOf(
                        getString(R.string.upsell_dismiss_dialog_not_relevant),
                        getString(R.string.upsell_dismiss_dialog_not_interested)))
                .setSelectedSingleChoiceItem(0)
                .positiveButton(R.string.tfa_dialog_submit)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .build() as AlarmDialogFragmentNew
        showFragmentDialog(fragment)
    }

    override fun learnMoreClicked() {
        // The current messageId is passed as a string to identify the offer page.
        WebViewBasicFragment.newInstance(
                WebViewItemEnum.UPSELL_OFFER_DETAIL,
                messageId.toString(),
                R.string.nav_discover).also {
            startNewFragment(it, true)
        }
    }

    override fun sendMessageDetailsRequest() {
        // Unlike the sensors card request, this listener is created without a bundle tag.
        GetUpsellOfferDetailsRequest(selectedCustomerId, messageId).run {
            listener = BaseModelRequestListener(this, alarmApplication)
            queueRequest(this)
        }
    }

    override fun invalidateMessage() {
        // The cached object is changed in place, so updatedMessageId reads -1 afterwards. If no id
        // response is cached, nothing is written.
        super.invalidateMessage()
        getCachedResponse(UpsellOfferIdResponse::class.java)?.let {
            it.upsellOfferId = -1
        }
    }
}
