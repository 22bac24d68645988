/*
 * Shows an action sheet with one page per intercom reader, each holding the reader and a buzz-open
 * button. Page models are rebuilt from the reader items every time they are asked for. The view is
 * refreshed with fresh models after each update and when polling starts. Tapping an enabled button
 * sends a buzz-open request for that reader alone through the client, then closes the sheet with a
 * positive result.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.IntercomPresentableListCreatorProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class IntercomBuzzOpenActionSheetPresenter(
    applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val intercomReaderItems: List<IntercomReaderItem>,
    private val initialItemPosition: Int
) : AbstractActionSheetPresenter<IntercomClient>(applicationInstance, msaManager, requestProcessor) {

    /**
     * An anonymous object that implements the interface, so its default creator method is used.
     */
    private val intercomPresentableListCreatorProvider = object : IntercomPresentableListCreatorProvider {}

    override fun <T : BaseResponse> onUpdate(response: T?, requestListenerTag: Bundle?) {
        // The base handling runs first, then the pages are rebuilt so the shown reader states
        // match the latest data.
        super.onUpdate(response, requestListenerTag)
        view?.refresh(getActionSheetModels())
    }

    override fun onPollingStarted(requestListenerTag: Bundle?) {
        super.onPollingStarted(requestListenerTag)
        view?.refresh(getActionSheetModels())
    }

    override fun getActionSheetTitle(): Int = R.string.reader_buzz_open

    /**
     * Gives one page per presentable, in the same order. The initial page index points into this
     * list.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> =
        intercomReaderPresentables.map { intercomReaderPresentable ->
            ActionSheetModel(
                listOf(ActionSheetSimpleDeviceModel(intercomReaderPresentable)),
                listOf(with(intercomReaderPresentable) {
                    getBuzzOpenButtonModel(id, deviceStatus)
                })
            )
        }

    /**
     * This getter is recomputed on every access, which reruns the permission check. The reader
     * items are passed on as a list of ReaderItem.
     */
    private val intercomReaderPresentables: List<VimdIntercomReaderPresentable>
        get() =
            intercomPresentableListCreatorProvider.createVIMDIntercomReaderPresentableListCreator(
                mAlarmApplication,
                hasSufficientPermissions(VideoIntercomMobileDirectoryPermissionsChecker())
            )
                .createPresentableList(intercomReaderItems as List<ReaderItem>)

    // The button is only active and highlighted when the reader status is 2
    private fun getBuzzOpenButtonModel(id: Int, deviceStatus: Int): ActionSheetButtonModel =
        with(mAlarmApplication.context){
            // For example, status 2 gives white text on green with the button enabled. Any other
            // status, such as 1, gives gray_20 text on gray_40 with the button disabled.
            ActionSheetButtonModel(
                getString(R.string.reader_buzz_open),
                getButtonTextColor(this, if (deviceStatus == 2) R.color.white else com.lorvirio.alarmmobile.commonui.R.color.gray_20),
                getButtonBackgroundTint(this, if (deviceStatus == 2) R.color.green else com.lorvirio.alarmmobile.commonui.R.color.gray_40),
                deviceStatus == 2
            ) {
                // If there is no client, no request is sent, but the sheet still closes with a
                // positive result.
                client?.doBuzzOpenIntercomDevicesRequest(listOf(id))
                view?.sendPositiveResultAndDismiss(true)
            }
        }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        R.string.intercom_buzz_open_bottom_sheet_dialog to R.string.intercom_buzz_open_dialog

    /**
     * Picks the starting page among the models, one per reader presentable.
     */
    override fun getInitialPageIndex(): Int = initialItemPosition

    /**
     * This presenter is passed as the client's listener, which ties the client's callbacks to this
     * class.
     */
    override fun createClient(): IntercomClient = IntercomClientImpl(mAlarmApplication, mRequestProcessor, this)
}
