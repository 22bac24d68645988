/*
 * Presents an action sheet with one page per access control reader, and each page shows the
 * reader's device model and buttons to lock, unlock or buzz it open. Reader items become
 * ReaderPresentables through the presentable list creator, and the reader's device status and the
 * user's write permissions decide which buttons each page gets. A button tap sends the matching
 * request through the ReaderClient from createClient, shows a confirmation snackbar and dismisses
 * the sheet. Pages are rebuilt from the constructor's items when polling starts, and from the
 * response's readers whenever a GetReadersListResponse arrives.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClientImpl
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * readerItems is the starting page list, and currentItemIndex is returned unchanged by
 * getInitialPageIndex to choose the first page shown; it is not checked against the list size
 * here.
 */
class AccessControlActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val readerItems: ArrayList<ReaderItem>,
    private val currentItemIndex: Int
) : AbstractActionSheetPresenter<ReaderClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * Uses the readers given to the constructor, while onUpdate calls the overload with freshly
     * fetched readers instead.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> = getActionSheetModels(readerItems)

    private fun getActionSheetModels(readerItems: ArrayList<ReaderItem>): List<ActionSheetModel> {
        // This write check is made once per rebuild and feeds both the presentable params and the
        // list creator. The button checks further down are made separately for each reader.
        val hasSufficientPermissions =
            mMsaManager.hasSufficientPermissions(AccessControlWritePermissionChecker())

        // view may be null here, so the context passed on for reader resources can be null.
        val resources = ItemResourceUtils.getReaderResources(view?.viewContext)
        val presentableParams = PresentableParams(
            hasSufficientPermissions,
            null,
            null,
            null,
            resources,
            false,
            null,
            false
        )

        // Each presentable that comes back becomes one page, and that page's buttons come from the
        // presentable's device status, reader id and description.
        return PresentableFactoryUtils.getReaderPresentableListCreator(
            alarmApplication,
            hasSufficientPermissions
        ).createPresentableList(readerItems, presentableParams)
            .map { item ->
                val buttons = getActionSheetFeatureSpecificButtonModels(
                    item.deviceStatus.toInt(),
                    item.item.id,
                    item.deviceDescription
                )

                // The device area of each page holds exactly one model wrapping the presentable.
                ActionSheetModel(getActionSheetItems(item), buttons)
            }
    }

    override fun getAccessibilityTitlePair() =
        Pair(R.string.accessibility_access_control_action_sheet_title, R.string.accessibility_access_control_action_dialog_title)

    /**
     * The sheet opens on the page at the index the caller supplied.
     */
    override fun getInitialPageIndex(): Int = currentItemIndex

    override fun createClient(): ReaderClient = ReaderClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // The base handling runs first. After it, only a readers list response rebuilds the pages,
        // and it uses that response's readers rather than the constructor's list.
        super.onUpdate(response, bundle)

        if (response is GetReadersListResponse) {
            view?.refresh(getActionSheetModels(response.readerItems))
        }
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        // Pages are built from the constructor's readers here, not from any list received later
        // through onUpdate.
        view?.refresh(getActionSheetModels())
    }

    private fun sendOpenCloseRequest(
        operation: Int,
        readerId: Int,
        deviceDescription: String,
        @StringRes messageResId: Int
    ) {
        // client is nullable, so without one no request is sent, yet the snackbar and dismissal
        // below still run. operation is 2 when it comes from the lock button and 3 when it comes
        // from the unlock button.
        client?.sendOpenClose(alarmApplication.selectedCustomerId, readerId, operation)
        view?.run {
            displayConfirmationSnackbar(messageResId, deviceDescription)
            sendPositiveResultAndDismiss(true)
        }
    }

    private fun sendBuzzRequest(
        readerId: Int,
        deviceDescription: String,
        @StringRes messageResId: Int
    ) {
        // Buzz open calls its own client method and takes no operation code, unlike lock and
        // unlock.
        client?.buzzOpen(alarmApplication.selectedCustomerId, readerId)
        view?.run {
            displayConfirmationSnackbar(messageResId, deviceDescription)
            sendPositiveResultAndDismiss(true)
        }
    }

    private fun getActionSheetItems(presentable: ReaderPresentable): List<Any> {
        return listOf(ActionSheetSimpleDeviceModel(presentable))
    }

    /**
     * Buzz open uses the same unlocked background colour as the unlock button and announces
     * "opening" for accessibility.
     */
    private fun createOpenButtonModel(context: Context, readerId: Int, deviceDescription: String) =
        ActionSheetButtonModel(
            text = context.getString(R.string.reader_buzz_open),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(context, R.color.reader_unlocked),
            isEnabled = true,
            listener = {
                sendBuzzRequest(readerId, deviceDescription, R.string.accessibility_opening)
            }
        )

    private fun createLockButtonModel(
        context: Context,
        readerId: Int,
        deviceDescription: String
    ) = ActionSheetButtonModel(
        text = context.getString(R.string.reader_lock),
        textColor = getButtonTextColor(context, android.R.color.white),
        backgroundTint = getButtonBackgroundTint(context, R.color.reader_locked),
        isEnabled = true,
        listener = {
            sendOpenCloseRequest(2, readerId, deviceDescription, R.string.accessibility_locking)
        }
    )

    private fun createUnlockButtonModel(
        context: Context,
        readerId: Int,
        deviceDescription: String
    ) = ActionSheetButtonModel(
        text = context.getString(R.string.reader_unlock),
        textColor = getButtonTextColor(context, android.R.color.white),
        backgroundTint = getButtonBackgroundTint(context, R.color.reader_unlocked),
        isEnabled = true,
        listener = {
            sendOpenCloseRequest(3, readerId, deviceDescription, R.string.accessibility_unlocking)
        }
    )

    /**
     * Returns no buttons when there is no view or no view context. Buttons appear in the order
     * they are added, for example: status 0 gives Lock then Buzz open; status 2 or 3523 gives Buzz
     * open then Unlock; status 3 gives Lock only; status 1000001 gives Lock, Buzz open, Unlock.
     * Any other status gives an empty list, and each button is also dropped when its permission
     * check fails.
     */
    private fun getActionSheetFeatureSpecificButtonModels(
        deviceStatus: Int,
        readerId: Int,
        deviceDescription: String
    ): List<ActionSheetButtonModel> {
        return view?.viewContext?.let { context ->
            mutableListOf<ActionSheetButtonModel>().apply {
                // The buttons offered depend on the reader's current device status
                when (deviceStatus) {
                    0 -> {
                        // Lock and unlock require the doors write permission, while buzz open
                        // requires the general access control write permission.
                        if (hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())) {
                            add(createLockButtonModel(context, readerId, deviceDescription))
                        }

                        if (hasSufficientPermissions(AccessControlWritePermissionChecker())) {
                            add(createOpenButtonModel(context, readerId, deviceDescription))
                        }

                    }
                    2, 3523 -> {
                        if (hasSufficientPermissions(AccessControlWritePermissionChecker())) {
                            add(createOpenButtonModel(context, readerId, deviceDescription))
                        }

                        if (hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())) {
                            add(createUnlockButtonModel(context, readerId, deviceDescription))
                        }
                    }
                    3 -> {
                        if (hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())) {
                            add(createLockButtonModel(context, readerId, deviceDescription))
                        }
                    }
                    1000001 -> {
                        // The doors check is stored because both Lock and Unlock depend on it.
                        // This keeps Lock before Buzz open and Unlock after it.
                        val canWriteDoors = hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())

                        if (canWriteDoors) {
                            add(createLockButtonModel(context, readerId, deviceDescription))
                        }

                        if (hasSufficientPermissions(AccessControlWritePermissionChecker())) {
                            add(createOpenButtonModel(context, readerId, deviceDescription))
                        }

                        if (canWriteDoors) {
                            add(createUnlockButtonModel(context, readerId, deviceDescription))
                        }
                    }
                }
            }
        } ?: listOf()
    }
}
