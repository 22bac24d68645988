/*
 * Builds the action sheet shown for one timeline event and carries out the action the user picks.
 * The event's source code, type id, command status and stream type, along with the customer's
 * permissions, decide which buttons are added, and the first button added gets the primary
 * colours. Each rebuild clears and refills one shared button list. The "go to recordings" loading
 * button can start a request chain through the client. Its responses arrive in onUpdate, which
 * either redirects straight to one device's recordings or swaps this sheet for a device-picking
 * sheet.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetLoadingButtonDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetLoadingButtonModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission.CanViewActivityLinkedDevicesPermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.AssociateDeviceActionSheetClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.TimelineActionSheetClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.TimelineActionSheetClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetPrimaryAssociatedVideoDeviceIdResponse
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandFragment
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.actionsheet.EnterpriseTimelineActionSheetAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorUploadWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadRequest
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewFootageFromSdReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewSvrClipsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousCamerasResponse
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SnapshotFragment
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker
import com.lorvirio.alarmmobile.android.view.HistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Every button and lookup reads the customer id, timezone id, activity flags and event item from
 * params, so one presenter serves exactly one event.
 */
class TimelineActionSheetPresenter(
        applicationInstance: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val params: TimelineActionSheetParams
) : AbstractActionSheetPresenter<TimelineActionSheetClient>(
        applicationInstance,
        msaManager,
        requestProcessor
) {
    /**
     * Set again on each rebuild that adds the loading button, so the click callback always reaches
     * the model currently on screen; null until that button has been built once.
     */
    private var loadingRecordingsModel: AssociateDeviceActionSheetLoadingButtonModel? = null

    /**
     * Shared by every build: getActionSheetButtons clears and refills this same instance, so a
     * list returned by an earlier call changes too; addButtonIfShould reads its emptiness to pick
     * primary styling.
     */
    private val buttons: ArrayList<Any> = arrayListOf()

    /**
     * The first resource id is the accessibility title for the action sheet and the second is the
     * one for the dialog, in that order.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
            R.string.accessibility_activity_action_sheet_title to R.string.accessibility_activity_action_dialog_title

    /**
     * Both the timeline and the enterprise item delegates get the same command status and
     * thumbnail URL from params, added after the base delegates.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
            super.getAdapterDelegates() + TimelineActionSheetAdapterDelegate(
                    params.eventItem.commandStatus,
                    params.thumbnailUrl
            ) + EnterpriseTimelineActionSheetAdapterDelegate(
                    params.eventItem.commandStatus,
                    params.thumbnailUrl
            )

    override fun getCustomButtonsAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
            super.getAdapterDelegates() + AssociateDeviceActionSheetLoadingButtonDelegate()

    /**
     * Passes this presenter into the client, which is how the device-id and camera requests later
     * reach onUpdate.
     */
    override fun createClient(): TimelineActionSheetClientImpl =
            TimelineActionSheetClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Exactly one model, with the event as its only item and a freshly rebuilt button list, so
     * page index 0 is the only page.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> =
            listOf(ActionSheetModel(getActionSheetItems(), getActionSheetButtons()))

    private fun getActionSheetItems(): ArrayList<EventHistoryItemContract> =
            arrayListOf(params.eventItem)

    /**
     * Button order sets styling. For example, a cancelable "C" event whose stream type is OPEN_EYE
     * gets the cancel button first, in primary colours, and the OpenEye button second, in
     * secondary colours.
     */
    private fun getActionSheetButtons(): List<Any> {
        // Clearing first lets a refresh rebuild the list without duplicating buttons from the
        // previous build.
        buttons.clear()
        with(params.eventItem) {
            // The event source code and event type id decide which media or command button is offered
            when (eventSource) {
                "A",
                "M" -> when (eventTypeId) {
                    // For sources "A" and "M", type ids 71 and 76 both lead to the clip player;
                    // any other type id adds no media button.
                    71,
                    76 -> addVideoPlayButton(this)
                    99 -> addImgPlayButton(this)
                    580 -> addSnapshotPlayButton(this)
                }
                "C" -> addCancelCommandButton(this)
                "I" -> addGoToUploadButton(this)
            }
            // Checked for every source, so an OPEN_EYE stream gets this button even when no media
            // button was added.
            addGoToOpenEyeButton(this)
            // Without the linked-devices permission, only the direct recordings button can appear;
            // with it, the loading button is offered instead, and only when the event can be
            // informed by video and SD or SVR is present.
            if (!mMsaManager.hasSufficientPermissionsForCustomerId(
                            CanViewActivityLinkedDevicesPermissionChecker(),
                            params.customerId
                    )
            ) {
                addGoToRecordingsButton(this)
            } else if (params.eventItem.associateDeviceEventInfo.canBeInformedByVideo) {
                if (params.activityFlags.hasSd || params.activityFlags.hasSvr) {
                    addLoadingRecordingsButton(buttons, this)
                }
            }
        }
        return buttons
    }

    /**
     * Primary and secondary buttons differ only in the colour resource passed to the inherited
     * helper.
     */
    private fun getTextColor(context: Context, isPrimary: Boolean): ColorStateList =
            getButtonTextColor(context,
                    if (isPrimary) R.color.action_sheet_button_timeline_primary_text else R.color.action_sheet_button_timeline_secondary_text
            )

    private fun getButtonColor(context: Context, isPrimary: Boolean): ColorStateList =
            getButtonBackgroundTint(context,
                    if (isPrimary) R.color.action_sheet_button_timeline_primary_background else R.color.action_sheet_button_timeline_secondary_background
            )

    /**
     * Shown only when SD or SVR is available and the customer can read either SD footage or SVR
     * clips; one of those permissions is enough.
     */
    private fun addGoToRecordingsButton(contract: EventHistoryItemContract) =
            addButtonIfShould(
                    (params.activityFlags.hasSd || params.activityFlags.hasSvr) &&
                            (mMsaManager.hasSufficientPermissionsForCustomerId(
                                    ViewFootageFromSdReadPermissionChecker(), params.customerId
                            ) ||
                                    mMsaManager.hasSufficientPermissionsForCustomerId(
                                            ViewSvrClipsReadPermissionChecker(), params.customerId
                                    ))
                    ,
                    R.string.action_sheet_go_to_recordings
            ) {
                // An event whose stream type is NONE is opened as SVR, so a recordings button
                // still has a stream to show.
                HistoryItem.redirectToVideoHandler(
                        contract,
                        view?.viewContext,
                        null,
                        if (contract.videoStreamType == ContinuousVideoDeviceEnum.NONE) ContinuousVideoDeviceEnum.SVR else contract.videoStreamType,
                        ActivityHistoryExtraProperties(params.customerId, false, true, true, params.timezoneId)
                )
                // Dismisses with a positive result after the redirect so the sheet does not stay
                // over the opened video screen.
                getView()?.sendPositiveResultAndDismiss(false)
            }

    /**
     * Depends only on the event's stream type; no permission is checked here.
     */
    private fun addGoToOpenEyeButton(contract: EventHistoryItemContract) = addButtonIfShould(
            contract.videoStreamType == ContinuousVideoDeviceEnum.OPEN_EYE,
            R.string.continuous_recording_view_in_openeye
    ) {
        HistoryItem.redirectToVideoHandler(
                contract,
                view?.viewContext,
                null,
                ActivityHistoryExtraProperties(params.customerId, false, true, true, params.timezoneId)
        )
        getView()?.sendPositiveResultAndDismiss(false)
    }

    private fun addGoToUploadButton(contract: EventHistoryItemContract) = addButtonIfShould(
            mMsaManager.hasSufficientPermissionsForCustomerId(
                    ImageSensorUploadWritePermissionChecker(), params.customerId
            ),
            R.string.upload_confirmation_dialog_upload_button
    ) {
        // The upload request is queued with this presenter's listener and the sheet dismisses at
        // once, without waiting for a response.
        mRequestProcessor.queueRequest(
                ImageSensorUploadRequest(
                        params.customerId,
                        contract.correlatedId
                ).apply { listener = BaseModelRequestListener(this, mAlarmApplication) })
        getView()?.sendPositiveResultAndDismiss(false)
    }

    /**
     * Offered only while the command status is CANCELABLE; other statuses add nothing.
     */
    private fun addCancelCommandButton(contract: EventHistoryItemContract) = addButtonIfShould(
            contract.commandStatus == CancelableCommandStatusEnum.CANCELABLE, R.string.cancel_command) {
        replaceFragmentAndDismiss(
                getView(),
                CancelCommandFragment.newInstance(contract.eventId, contract.deviceDescription, params.customerId)
        )
    }

    /**
     * Needs image-sensor read permission and an event that is not deleted; the same rule, with a
     * different permission, applies to the clip and snapshot buttons.
     */
    private fun addImgPlayButton(contract: EventHistoryItemContract) = addButtonIfShould(
            mMsaManager.hasSufficientPermissionsForCustomerId(
                    ImageSensorReadPermissionChecker(), params.customerId
            ) && !contract.isDeleted,
            R.string.view
    ) {
        replaceFragmentAndDismiss(
                getView(),
                ImageSensorDetailsFragmentMvp.newInstance(
                        ImageSensorDetailsFragmentMvp.buildArgumentBundle(
                                contract, view?.viewContext, params.customerId, params.timezoneId
                        )
                )
        )
    }

    private fun addVideoPlayButton(contract: EventHistoryItemContract) = addButtonIfShould(
            mMsaManager.hasSufficientPermissionsForCustomerId(
                    ViewSavedClipsPermissionsChecker(), params.customerId
            ) && !contract.isDeleted,
            R.string.play
    ) {
        // The correlated id is passed as a one-element list of strings, and the activity analytics
        // feature name is passed along.
        replaceFragmentAndDismiss(
                getView(),
                SavedClipExoPlaybackFragment.newInstance(
                        arrayListOf(contract.correlatedId.toString()),
                        true,
                        ActivityAnalyticsFeature.featureName,
                        params.customerId, params.timezoneId
                )
        )
    }

    private fun addSnapshotPlayButton(contract: EventHistoryItemContract) = addButtonIfShould(
            mMsaManager.hasSufficientPermissionsForCustomerId(
                    StoriesPermissionsChecker(), params.customerId
            ) && !contract.isDeleted,
            R.string.view
    ) {
        replaceFragmentAndDismiss(
                getView(),
                SnapshotFragment.newInstance(contract.eventId, params.customerId)
        )
    }

    /**
     * Assumes the view context is the MainActivity, whose replaceFragment swaps in the target
     * screen before the sheet closes.
     */
    private fun replaceFragmentAndDismiss(
            view: BaseActionSheetView<TimelineActionSheetClient>?,
            fragment: AlarmFragment
    ) {
        (view?.viewContext as MainActivity).replaceFragment(fragment)
        view.sendPositiveResultAndDismiss(false)
    }

    /**
     * Buttons are only created while a view context exists; with no view, nothing is added even
     * when shouldDisplay is true. The emptiness check runs before the append, so only the first
     * accepted button is primary.
     */
    private fun addButtonIfShould(shouldDisplay: Boolean, labelResId: Int, block: (View) -> Unit) {
        if (shouldDisplay) {
            view?.viewContext?.let { viewContext ->
                buttons += ActionSheetButtonModel(
                        viewContext.getString(labelResId),
                        getTextColor(viewContext, buttons.isEmpty()),
                        getButtonColor(viewContext, buttons.isEmpty()),
                        true,
                        block
                )
            }
        }
    }

    /**
     * Unlike the redirect buttons, which pass fixed false, true, true, this passes the
     * system-group selection as the second flag and its negation as the third and fourth.
     */
    private fun redirectToRecordings(contract: EventHistoryItemContract, deviceId: Int, timezoneId: String) {
        HistoryItem.redirectToRecordingsHandler(
                contract,
                deviceId,
                view?.viewContext,
                ActivityHistoryExtraProperties(
                        params.customerId,
                        mMsaManager.isSystemGroupSelected,
                        !mMsaManager.isSystemGroupSelected,
                        !mMsaManager.isSystemGroupSelected,
                        timezoneId
                )
        )

        getView()?.sendPositiveResultAndDismiss(false)
    }

    /**
     * Takes the list to append to as a parameter but uses the same emptiness rule for styling as
     * addButtonIfShould.
     */
    private fun addLoadingRecordingsButton(
            buttons: ArrayList<Any>,
            contract: EventHistoryItemContract
    ) {
        view?.viewContext?.let {
            val text = resources.getString(R.string.action_sheet_go_to_recordings)
            val textColor = getTextColor(it, buttons.isEmpty())
            val backgroundColor = getButtonColor(it, buttons.isEmpty())

            // An event generated by a video device already names its device and redirects at once.
            // For any other event, the spinner is shown, the sheet is rebuilt and the primary
            // associated video device id is requested.
            val tempCallback: (View) -> Unit = {
                if (contract.associateDeviceEventInfo.isGeneratedByVideoDevice) {
                    redirectToRecordings(contract, contract.deviceId, params.timezoneId)
                } else {
                    loadingRecordingsModel?.isSpinnerVisible = true
                    // The refresh calls getActionSheetModels, which rebuilds the buttons and
                    // replaces loadingRecordingsModel; the lines below carry the spinner state
                    // over to that new model.
                    getView()?.refresh(getActionSheetModels())
                    client?.doGetPrimaryAssociatedVideoDeviceIdRequest(params.customerId, contract.deviceId)
                }
            }

            // Read before the model is replaced. For example, after a click sets it to true, the
            // rebuild creates a fresh model with false and then restores true, so the spinner
            // keeps showing while the request is pending.
            val wasSpinnerVisible = loadingRecordingsModel?.isSpinnerVisible ?: false
            loadingRecordingsModel = AssociateDeviceActionSheetLoadingButtonModel(text, textColor, backgroundColor, false, tempCallback)
            loadingRecordingsModel?.isSpinnerVisible = wasSpinnerVisible
            loadingRecordingsModel?.let { buttons.add(it) }
        }
    }

    /**
     * The base class handles every response first; only the device-id and continuous-cameras
     * responses get extra handling here.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, data: Bundle?) {
        super.onUpdate(response, data)
        when (response) {
            is GetPrimaryAssociatedVideoDeviceIdResponse -> response.handleGetPrimaryAssociatedVideoDeviceIdResponse()
            is GetContinuousCamerasResponse -> response.handleGetContinuousCameraResponse()
        }
    }

    /**
     * An id of 0 means there is no primary associated device. In that case a cached camera list is
     * used if one exists, and only otherwise is the camera list requested.
     */
    private fun GetPrimaryAssociatedVideoDeviceIdResponse.handleGetPrimaryAssociatedVideoDeviceIdResponse() {
        if (primaryAssociatedVideoDeviceId == 0) {
            // The return inside let leaves the whole function, so a cached list stops the network
            // request below.
            mAlarmApplication.getCachedResponse(GetContinuousCamerasResponse::class.java)?.let { cachedResponse ->
                return cachedResponse.handleGetContinuousCameraResponse()
            }

            client?.doGetContinuousCamerasRequest(params.customerId, mMsaManager.isSystemGroupSelected)
        } else {
            // A non-zero id redirects to that device's recordings with the timeline event from
            // params.
            redirectToRecordings(params.eventItem, primaryAssociatedVideoDeviceId, params.timezoneId)
        }
    }

    override fun getInitialPageIndex(): Int = 0

    private fun GetContinuousCamerasResponse.handleGetContinuousCameraResponse() {
        // With exactly one camera, that camera is opened directly. Zero cameras or several cameras
        // go to the picker sheet instead.
        if (toContinuousCamerasList().size == 1) {
            redirectToRecordings(params.eventItem, toContinuousCamerasList()[0].deviceId, params.timezoneId)
        } else {
            val builder: ActionSheetFactory<AssociateDeviceActionSheetClient> = AssociateDeviceActionSheetFactory(mAlarmApplication)

            // This sheet is dismissed before the device picker is shown, so the two sheets are
            // never open together.
            getView()?.sendPositiveResultAndDismiss(false)

            (view?.viewContext as MainActivity).showFragmentDialog(
                    builder.getActionSheetDialog(AssociateDeviceActionSheetPresenter(
                            mAlarmApplication,
                            mMsaManager,
                            mRequestProcessor,
                            toContinuousCamerasList(),
                            params.eventItem,
                            ActivityHistoryExtraProperties(
                                    params.customerId,
                                    mMsaManager.isSystemGroupSelected,
                                    !mMsaManager.isSystemGroupSelected,
                                    !mMsaManager.isSystemGroupSelected,
                                    params.timezoneId
                            )
                    ))
            )
        }
    }
}
