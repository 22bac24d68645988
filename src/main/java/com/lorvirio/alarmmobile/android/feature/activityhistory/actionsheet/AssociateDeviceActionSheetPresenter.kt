/*
 * Builds a single-page action sheet that lists cameras with duplicates removed, plus control items
 * (progress bar, toggle, link button), and handles camera taps by either redirecting to recordings
 * or sending an association request. Two flags hold the shared state: the toggle listener writes
 * the checked flag, and enableProgressBar and disableProgressBar write the progress flag and
 * redraw the sheet from models rebuilt by getActionSheetModels. With the toggle checked, a tap
 * sends the request through the client and shows the progress bar. onUpdate or onRequestFailed
 * then hide the bar and either redirect using the camera id from the extras bundle or show a
 * toast.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetCameraItemDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetLinkButtonDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetProgressBarDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetToggleDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.header.searchbar.AssociateDeviceActionSheetCameraFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetCameraItemModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetLinkButtonModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetProgressBarModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetToggleModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission.CanAssociateDeviceWithVideoDevicePermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission.CanAssociateDeviceWithVideoDeviceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.AssociateDeviceActionSheetClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.AssociateDeviceActionSheetClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceWithVideoDeviceRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceWithVideoDeviceResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.withCustomerId
import com.lorvirio.alarmmobile.android.view.HistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetHeaderItem
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import java.net.URLEncoder

/**
 * [AbstractActionSheetPresenter] for a device associated with video device.
 *
 * @property cameraItems List of the action sheet items
 * @property eventHistoryItem The [EventHistoryItemContract]
 * @property activityHistoryExtraProperties The [ActivityHistoryExtraProperties]
 */
class AssociateDeviceActionSheetPresenter(
    applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var cameraItems: List<ContinuousCamera>,
    private val eventHistoryItem: EventHistoryItemContract,
    private val activityHistoryExtraProperties: ActivityHistoryExtraProperties,
) : AbstractActionSheetPresenter<AssociateDeviceActionSheetClient>(
    applicationInstance,
    msaManager,
    requestProcessor,
) {

    /**
     * While true, onCameraClick ignores taps and generateControlItems puts the progress bar model
     * first; only enableProgressBar sets it and only disableProgressBar clears it.
     */
    private var associateDeviceActionSheetProgressBarEnabled = false
    /**
     * Written only by the toggle's listener; read back when the toggle model is rebuilt so a
     * refresh keeps the checked state, and read by onCameraClick to choose between an association
     * request and a plain redirect.
     */
    private var associateDeviceActionSheetToggleChecked = false

    /**
     * @inheritDoc
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_activity_action_sheet_title,
            R.string.accessibility_activity_action_dialog_title
        )
    }

    /**
     * @inheritDoc
     */
    override fun getActionSheetTitle() = R.string.activity_history_select_camera

    /**
     * @inheritDoc
     */
    override fun getInitialPageIndex() = 0

    /**
     * Creates the list of action sheet models.
     *
     * @return The created [ActionSheetModel]
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Returns exactly one page, which is why getInitialPageIndex returns 0; each call rebuilds
        // items and buttons from the current flags, and the progress bar refreshes depend on that.
        return listOf(
            ActionSheetModel(
                actionSheetItems = generateCustomItems(),
                actionSheetButtons = generateControlItems(),
                actionSheetHeaderItem = ActionSheetHeaderItem.SearchBarItem(AssociateDeviceActionSheetCameraFilter()),
            ),
        )
    }

    /**
     * Keeps the first camera for each deviceId in list order, e.g. deviceIds 5, 7, 5 give two
     * items (5 and 7); each item's listener captures its camera's deviceId and passes it to
     * onCameraClick.
     */
    fun generateCustomItems(): List<AssociateDeviceActionSheetCameraItemModel> {
        // we need to remove duplicates cameras
        val uniqueCameraItems =
            cameraItems.distinctBy { it.deviceId }.map { camera ->
                AssociateDeviceActionSheetCameraItemModel(
                    cameraName = camera.name,
                    onClickListener = View.OnClickListener { onCameraClick(camera.deviceId) },
                )
            }
        return uniqueCameraItems
    }

    /**
     * We need to add `PROGRESS BAR ITEM`, `TOGGLE`, and `DEVICE LINK ITEM`
     * to control items in the ACTION SHEET.
     */
    private fun generateControlItems(): List<AssociateDeviceActionSheetPresentable> {
        // Both the toggle and the link button depend on this value: the event must be eligible to
        // be linked and the customer must pass the read permission checker, and && skips the
        // permission check for ineligible events.
        val hasPermissionsToAssociateDeviceWithVideoDevice = eventHistoryItem.associateDeviceEventInfo.isEligibleToBeLinked && mMsaManager
            .hasSufficientPermissionsForCustomerId(
                CanAssociateDeviceWithVideoDevicePermissionChecker(),
                activityHistoryExtraProperties.customerId,
            )

        // listOfNotNull drops items whose takeIf returned null, so the order stays progress bar,
        // toggle, link button with absent ones removed; e.g. progress off and permitted gives
        // toggle then link button. The models are still built (including the write permission
        // check) before takeIf discards them.
        return listOfNotNull(
            getAssociateDeviceActionSheetProgressBarModel().takeIf { associateDeviceActionSheetProgressBarEnabled },
            getAssociateDeviceActionSheetToggleModel()
                .takeIf { hasPermissionsToAssociateDeviceWithVideoDevice },
            getAssociateDeviceActionSheetLinkButtonModel()
                .takeIf { hasPermissionsToAssociateDeviceWithVideoDevice },
        )
    }

    /**
     * Handles the camera item click.
     *
     * @param deviceId The linked device ID to redirect to.
     */
    fun onCameraClick(deviceId: Int) {
        // Branch order matters: the progress check comes first, so taps during an in-flight
        // request do nothing even when the toggle is checked.
        when {
            // Make action sheet as non selectable while progress bar is showing.
            associateDeviceActionSheetProgressBarEnabled -> Unit
            // If the toggle is checked, make a request to associate the device and recording
            // event to the camera item that was clicked.
            associateDeviceActionSheetToggleChecked -> {
                // Sends the event's own device id together with the tapped camera id; the outcome
                // arrives later through onUpdate or onRequestFailed.
                client?.doAssociateDeviceWithVideoDeviceRequest(
                    activityHistoryExtraProperties.customerId,
                    eventHistoryItem.deviceId,
                    deviceId,
                )
                // Showing the progress bar blocks further taps until a response or failure calls
                // disableProgressBar.
                enableProgressBar()
            }
            // Provide only redirect action if the toggle is NOT checked.
            else -> redirectToRecordings(
                eventHistoryItem = eventHistoryItem,
                associatedVideoDeviceId = deviceId,
            )
        }
    }

    /**
     * Get the model for associate device action sheet toggle item.
     *
     * @return [AssociateDeviceActionSheetToggleModel].
     */
    private fun getAssociateDeviceActionSheetToggleModel(): AssociateDeviceActionSheetToggleModel {
        // The write permission result is passed into the toggle model; it is separate from the
        // eligibility and read-permission check in generateControlItems, which decides whether the
        // toggle appears at all.
        val hasPermissionsToAssociateDeviceWithVideoDeviceWritePermission = mMsaManager
            .hasSufficientPermissionsForCustomerId(
                CanAssociateDeviceWithVideoDeviceWritePermissionChecker(),
                activityHistoryExtraProperties.customerId,
            )

        // Only records the new state and does not refresh, so toggling alone does not redraw the
        // sheet; the next rebuild reads the flag back into the model.
        val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            associateDeviceActionSheetToggleChecked = isChecked
        }
        // Passing the current flag keeps the toggle's checked state across the rebuilds done by
        // enableProgressBar and disableProgressBar.
        return AssociateDeviceActionSheetToggleModel(
            resources.getString(R.string.activity_history_associate_camera),
            resources.getString(R.string.activity_history_associate_camera_subtext),
            associateDeviceActionSheetToggleChecked,
            hasPermissionsToAssociateDeviceWithVideoDeviceWritePermission,
            onCheckedChangeListener,
        )
    }

    /**
     * Included in the sheet only under the same condition as the toggle; a tap dismisses the sheet
     * and opens the camera linking web view.
     */
    private fun getAssociateDeviceActionSheetLinkButtonModel(): AssociateDeviceActionSheetLinkButtonModel {
        val associateDeviceActionSheetLinkButtonClickListener = View.OnClickListener {
            redirectToAssociateDeviceSettingsPage()
        }
        return AssociateDeviceActionSheetLinkButtonModel(
            resources.getString(R.string.activity_history_manage_camera_linking),
            associateDeviceActionSheetLinkButtonClickListener,
        )
    }

    private fun getAssociateDeviceActionSheetProgressBarModel() =
        AssociateDeviceActionSheetProgressBarModel()

    /**
     * refresh rebuilds every model from actionSheetModels, which reads the flag set just above. If
     * there is no view, the flag still changes but nothing is redrawn.
     */
    private fun enableProgressBar() {
        associateDeviceActionSheetProgressBarEnabled = true
        view?.refresh(
            getActionSheetModels(),
        )
    }

    /**
     * Counterpart of enableProgressBar: clearing the flag and refreshing removes the progress item
     * and makes camera taps active again; called from both the response and the failure paths.
     */
    private fun disableProgressBar() {
        associateDeviceActionSheetProgressBarEnabled = false
        view?.refresh(
            getActionSheetModels(),
        )
    }

    /**
     * @inheritDoc
     */
    override fun createClient(): AssociateDeviceActionSheetClientImpl {
        // Hands this presenter to the client along with the application and request processor.
        return AssociateDeviceActionSheetClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    /**
     * @inheritDoc
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        // Adds the camera item delegate to the base delegates so
        // AssociateDeviceActionSheetCameraItemModel entries can be rendered.
        return super.getAdapterDelegates() + listOf(AssociateDeviceActionSheetCameraItemDelegate())
    }

    /**
     * @inheritDoc
     */
    override fun getCustomButtonsAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        // Adds one delegate for each control model type that generateControlItems can produce.
        return super.getAdapterDelegates() +
            listOf(
                AssociateDeviceActionSheetToggleDelegate(),
                AssociateDeviceActionSheetLinkButtonDelegate(),
                AssociateDeviceActionSheetProgressBarDelegate(),
            )
    }

    /**
     * Redirect to recordings.
     *
     * @param eventHistoryItem The [EventHistoryItemContract]
     * @param associatedVideoDeviceId The associated video device id
     */
    fun redirectToRecordings(
        eventHistoryItem: EventHistoryItemContract,
        associatedVideoDeviceId: Int,
    ) {
        // Passes view?.viewContext, which is null when no view is attached.
        HistoryItem.redirectToRecordingsHandler(
            eventHistoryItem,
            associatedVideoDeviceId,
            view?.viewContext,
            activityHistoryExtraProperties,
        )
        // Closes the sheet once the redirect has been issued.
        view?.sendPositiveResultAndDismiss(false)
    }

    /**
     * Redirect to `manage video device association` screen.
     * This screen is shown in an Ember web view.
     */
    private fun redirectToAssociateDeviceSettingsPage() {
        // Dismisses the sheet before pushing the web view fragment.
        view?.sendPositiveResultAndDismiss(false)

        // The argument is "[]," plus the UTF-8 URL-encoded device description plus "," plus the
        // device id; e.g. description "Front Door" and id 12 give "[],Front+Door,12", and any
        // comma in the description becomes %2C.
        view?.startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.MANAGE_CAMERA_LINKING,
                "[]," +
                    URLEncoder.encode(
                        eventHistoryItem.deviceDescription,
                        "UTF-8",
                    ) +
                    "," + eventHistoryItem.deviceId,
                R.string.activity_history_associated_devices,
            )
                .withCustomerId(activityHistoryExtraProperties.customerId),
            true,
        )
    }

    /**
     * @inheritDoc
     */
    override fun <T : BaseResponse?> onUpdate(result: T, extras: Bundle?) {
        // Base handling runs first; only AssociateDeviceWithVideoDeviceResponse gets extra
        // handling here, and other results fall through the when.
        super.onUpdate(result, extras)

        when (result) {
            is AssociateDeviceWithVideoDeviceResponse -> {
                handleAssociateDeviceWithVideoDeviceResponse(result, extras)
            }
        }
    }

    /**
     * @inheritDoc
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T?, exception: HttpException?) {
        // Base handling runs first; only a failed association request shows the toast and hides
        // the progress bar.
        super.onRequestFailed(request, exception)

        when (request) {
            is AssociateDeviceWithVideoDeviceRequest -> {
                handleAssociateDeviceWithVideoDeviceRequestFailed()
            }
        }
    }

    private fun handleAssociateDeviceWithVideoDeviceResponse(
        result: AssociateDeviceWithVideoDeviceResponse,
        extras: Bundle?,
    ) {
        // Hides the progress bar before checking success, so both outcomes restore tapping; the
        // failure path then calls disableProgressBar a second time.
        this.disableProgressBar()

        // Returning the Unit result of the failure handler skips the redirect for unsuccessful
        // responses.
        if (!result.isSuccess) return handleAssociateDeviceWithVideoDeviceRequestFailed()

        // -1 acts as the missing-value default: no redirect happens when extras is null, the key
        // is absent or the stored value is -1; otherwise that id becomes the associated video
        // device id.
        extras?.getInt("SELECTED_CAMERA_IDENTIFIER", -1)?.takeIf { it != -1 }?.let {
            this.redirectToRecordings(
                eventHistoryItem,
                it,
            )
        }
    }

    /**
     * Reached both from a failed request and from a response whose isSuccess is false; shows a
     * long toast and then hides the progress bar.
     */
    private fun handleAssociateDeviceWithVideoDeviceRequestFailed() {
        Toast.makeText(
            view?.viewContext,
            R.string.activity_history_manage_camera_linking_request_failed,
            Toast.LENGTH_LONG,
        ).show()

        this.disableProgressBar()
    }
}
