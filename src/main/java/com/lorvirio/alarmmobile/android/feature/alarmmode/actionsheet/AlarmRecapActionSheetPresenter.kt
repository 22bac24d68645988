/*
 * Presents the alarm recap action sheet by holding one recap response and building the sheet's
 * content list and buttons from it. The sheet is rebuilt whenever a new recap response arrives.
 * onStart falls back to a cached recap when the held response has no summary items. onUpdate
 * either swaps in a successful non-empty response or flags that no recap data came, and both paths
 * refresh the view with freshly built models. Content, adapter delegates and dismissal all read
 * the same mutable response field, plus the openedThumbnail flag set when an event opens a clip or
 * image screen.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.hasContinuousRecordingOrSvr
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2ActivityResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmRecapClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmRecapClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui.PostAlarmAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * The response passed in may have no summary items, in which case the sheet shows a loading item
 * until onStart or onUpdate supplies recap data.
 */
class AlarmRecapActionSheetPresenter(
    applicationInstance: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var response: GetAlarmRecapInfoResponse,
    private val shownFromDashboard: Boolean,
    private val activityHistoryFiltersPreferencesAdapter: SavedFiltersProvider = ActivityHistoryFiltersPreferencesAdapterHolder.adapter,
) : AbstractActionSheetPresenter<AlarmRecapClient>(applicationInstance, msaManager, requestProcessor),
    SelectableEventHistoryTimelinePresenter {

    override fun getActionSheetTitle(): Int = R.string.alarm_recap_text

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return R.string.accessibility_alarm_recap_action_sheet_title to
            R.string.accessibility_alarm_recap_action_dialog_title
    }

    /**
     * Set by onUpdate when a response failed or had no summary items; getActionSheetContent uses
     * it to choose the no-info item over the loading item.
     */
    private var noAlarmInfoOnUpdate = false

    /**
     * Set when a tapped event opened a clip or image screen; onActionSheetDismissed reads it to
     * skip dismissing the recap, then resets it to false.
     */
    private var openedThumbnail = false
    /**
     * Computed once at construction for the customer selected at that moment, and not recomputed
     * afterwards.
     */
    val hasContinuousRecordingOrSvr = msaManager.hasContinuousRecordingOrSvr(msaManager.selectedCustomerId)

    /**
     * Before history is shown, clears the cached event history response and resets the saved
     * filters to collapsed, with no event types and no date range; the cast requires the view
     * context to be a MainActivity.
     */
    fun onButtonClicked() {
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2ActivityResponse::class.java)
        activityHistoryFiltersPreferencesAdapter.apply {
            allItemsExpanded = false
            clearEventTypes()
            clearDateRange()
        }
        ((view?.viewContext) as MainActivity).showHistory()
        view?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The cached recap is consulted only when the held response is empty, and it goes through
        // onUpdate exactly like a freshly received response.
        if (response.alarmRecapInfo.summaryItems.isEmpty()) {
            mAlarmApplication.getCachedResponse(GetAlarmRecapInfoResponse::class.java)?.let {
                onUpdate(it, null)
            }
        }
    }

    /**
     * Responses of other types get only the base handling. A failed or empty recap leaves the held
     * response unchanged and just sets the flag, so the no-info item appears only if the held
     * response is itself empty.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        (response as? GetAlarmRecapInfoResponse)?.let {
            if (!it.isSuccess || it.alarmRecapInfo.summaryItems.isEmpty()) {
                noAlarmInfoOnUpdate = true
                view?.refresh(getActionSheetModels())
            } else {
                noAlarmInfoOnUpdate = false
                // The qualified this is needed because the lambda's response parameter shadows the
                // field of the same name.
                this@AlarmRecapActionSheetPresenter.response = it
                view?.refresh(getActionSheetModels())
            }
        }
    }

    /**
     * Only a failed recap request closes the sheet, with a negative result; failures of other
     * requests get just the base handling.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        super.onRequestFailed(request, exception)
        if (request is GetAlarmRecapInfoRequest) {
            view?.sendNegativeResultAndDismiss(false)
        }
    }

    override fun shouldEnableDelay(): Boolean = true

    /**
     * Passes this presenter to the client together with the application and request processor.
     */
    override fun createClient(): AlarmRecapClient = AlarmRecapClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> = customAdapterDelegates

    /**
     * Built afresh on every read, so the list reflects the response held when getAdapterDelegates
     * is called; summary and event delegates are always present.
     */
    private val customAdapterDelegates: List<AdapterDelegate<out Any, *>>
        get() {
            val delegates = mutableListOf<AdapterDelegate<out Any, *>>()
            delegates.add(AlarmRecapSummaryAdapterDelegate())
            delegates.add(AlarmRecapActivityAdapterDelegate(mAlarmApplication, mMsaManager, this))

            // From the dashboard, the history button delegate is added as well; the loading and
            // no-info delegates are added whenever the held response has no summary items.
            if (shownFromDashboard) {
                delegates.add(AlarmRecapActivityButtonAdapterDelegate())
            }
            if (response.alarmRecapInfo.summaryItems.isEmpty()) {
                delegates.add(AlarmRecapLoadingAdapterDelegate())
                delegates.add(AlarmRecapNoInfoAdapterDelegate())
            }

            return delegates
        }

    /**
     * The recap is reported as dismissed, and its cached response cleared, only when recap data
     * exists and no event screen was opened; the flag is reset either way so the next dismissal is
     * judged afresh.
     */
    override fun onActionSheetDismissed() {
        if (!openedThumbnail && response.alarmRecapInfo.summaryItems.isNotEmpty()) {
            client?.dismissAlarmRecap(response.alarmRecapInfo.alarmId)
            mAlarmApplication.clearCachedResponse(GetAlarmRecapInfoResponse::class.java)
        }
        openedThumbnail = false
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(ActionSheetModel(getActionSheetContent(), getActionSheetButtons()))
    }

    /**
     * Content order is summary items, then event history items, then a loading or no-info item
     * when there are no summary items, and finally the history button when the sheet is shown from
     * the dashboard.
     */
    private fun getActionSheetContent(): List<Any> {
        val content: MutableList<Any> = mutableListOf()

        // With three summary items and some events, index 0 gets the first flag and index 2 the
        // second; with no events, the second flag is false for every item.
        content.addAll(
            response.alarmRecapInfo.summaryItems.mapIndexed { index, summaryItem ->
                AlarmRecapSummaryAdapterItem(
                    summaryItem,
                    index == 0,
                    index == response.alarmRecapInfo.summaryItems.lastIndex && response.alarmRecapInfo.eventHistoryItems.isNotEmpty()
                )
            },
        )
        content.addAll(response.alarmRecapInfo.eventHistoryItems)
        if (response.alarmRecapInfo.summaryItems.isEmpty()) {
            if (!noAlarmInfoOnUpdate) {
                // Show the loading item while no recap data has arrived yet.
                content.add(AlarmRecapLoadingItem(true))
            } else {
                // Once an update brought no recap data, replace the
                // loading item with the no recap data available item.
                content.remove(AlarmRecapLoadingItem(true))
                content.add(AlarmRecapNoInfoItem(true))
            }
        }

        if (shownFromDashboard) {
            content.add(AlarmRecapActivityButtonItem { onButtonClicked() })
        }

        return content
    }

    /**
     * The feedback button, when shown, comes before the dismiss button, which is always added
     * last.
     */
    private fun getActionSheetButtons(): List<ActionSheetButtonModel> {
        val buttonModels = ArrayList<ActionSheetButtonModel>()

        if (response.shouldShowPostAlarmAnalytics(msaManager)) {
            addPostAlarmAnalyticsButton(buttonModels)
        }

        addDismissButton(buttonModels)

        return buttonModels
    }

    /**
     * Nothing is added without a view context, so the sheet then has no dismiss button.
     */
    private fun addDismissButton(buttonModels: ArrayList<ActionSheetButtonModel>) {
        view?.viewContext?.let {
            buttonModels.add(
                ActionSheetButtonModel(
                    it.getString(R.string.alarm_recap_dismiss),
                    getButtonTextColor(it, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                    getButtonBackgroundTint(it, com.lorvirio.alarmmobile.commonui.R.color.gray_10),
                    true,
                ) {
                    view?.dismiss()
                },
            )
        }
    }

    /**
     * The sheet is dismissed before the feedback screen opens; alarm id and start date are read
     * from the response held at tap time, not at build time.
     */
    private fun addPostAlarmAnalyticsButton(buttonModels: ArrayList<ActionSheetButtonModel>) {
        view?.viewContext?.let {
            buttonModels.add(
                ActionSheetButtonModel(
                    it.getString(R.string.alarm_recap_give_feedback),
                    getButtonTextColor(it, R.color.white),
                    getButtonBackgroundTint(it, R.color.adc_accent_uiblue),
                    true,
                ) {
                    view?.dismiss()

                    val alarmId = response.alarmRecapInfo.alarmId
                    val alarmStartDateUtc = response.alarmRecapInfo.alarmStartDateUtc

                    view?.startNewFragment(
                        PostAlarmAnalyticsFragment.newInstance(alarmId, alarmStartDateUtc),
                        true,
                    )
                },
            )
        }
    }

    /**
     * Events with no type id, or a type other than the listed ones, are ignored. Both handled
     * cases set openedThumbnail before sending the result so a later onActionSheetDismissed skips
     * dismissing the recap.
     */
    override fun onEventSelected(eventHistoryItem: EventHistoryItemContract, eventThumbnailUrl: ImageUrl?) {
        eventHistoryItem.eventTypeId?.let {
            when (it) {
                // Video clip events
                71, 76 -> {
                    openedThumbnail = true
                    // The clip is identified by the event's correlated id, passed as a one-element
                    // list.
                    val savedClipFragment = SavedClipExoPlaybackFragment.newInstance(
                        arrayListOf(eventHistoryItem.correlatedId.toString()),
                        true,
                        ActivityAnalyticsFeature.featureName,
                    )
                    view?.startNewFragment(savedClipFragment, true)
                    view?.sendPositiveResultAndDismiss(false)
                }

                // Image sensor events
                99 -> {
                    openedThumbnail = true
                    // The time zone is read from AlarmDateUtils at tap time, and the view context
                    // passed here may be null.
                    val imageSensorFragment = ImageSensorDetailsFragmentMvp.newInstance(
                        ImageSensorDetailsFragmentMvp.buildArgumentBundle(
                            eventHistoryItem,
                            view?.viewContext,
                            msaManager.selectedCustomerId,
                            AlarmDateUtils.getTimeZone().id,
                        ),
                    )
                    view?.startNewFragment(imageSensorFragment, true)
                    view?.sendPositiveResultAndDismiss(false)
                }

                else -> {
                }
            }
        }
    }

    /**
     * The sheet always opens on page 0.
     */
    override fun getInitialPageIndex(): Int = 0
}
