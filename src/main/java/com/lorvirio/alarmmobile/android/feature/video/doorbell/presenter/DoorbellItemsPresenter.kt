package com.lorvirio.alarmmobile.android.feature.video.doorbell.presenter

import com.lorvirio.alarmmobile.android.feature.video.doorbell.client.DoorbellItemsClient
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.DoorbellItemsView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import java.util.ArrayList

/**
 * Receives doorbell call screen events for associated devices (readers, locks, lights, arming,
 * garage doors, intercom) and drives them through DoorbellItemsClient.
 */
interface DoorbellItemsPresenter : AlarmPresenter<DoorbellItemsView, DoorbellItemsClient> {

    fun onShowingCallButtons()

    fun onOpenSettingsClicked()

    fun onPopupButtonClicked(type: Int, deviceId: Int)

    fun onBuzzOpenClickedForReadersDialog(readerId: Int)

    fun onBMXIntercomBuzzOpenClickedForReadersDialog(readerId: Int)

    fun onUnlockClickedForReadersDialog(readerIds: ArrayList<Int>)

    fun onUnlockLocksClickedForLocksDialog(locksIds: ArrayList<Int>)

    fun onLockLocksClickedForLocksDialog(locksIds: ArrayList<Int>)

    fun onLockClickedForReadersDialog(readerIds: ArrayList<Int>)

    fun onTurnLightsOffClickedForLightsDialog(deviceIds: ArrayList<Int>)

    fun onTurnLightsOnClickedForLightsDialog(deviceIds: ArrayList<Int>)

    fun onSystemOverviewClicked()

    fun onArmAwayClickedForArmingDialog(armingIds: ArrayList<Int>)

    fun onDisarmClickedForArmingDialog(armingIds: ArrayList<Int>)

    fun onArmStayClickedForArmingDialog(armingIds: ArrayList<Int>)

    fun onCloseGarageDoorsClickedForGarageDoorsDialog(doorIds: ArrayList<Int>)

    fun onOpenGarageDoorsClickedForGarageDoorsDialog(doorIds: ArrayList<Int>)

    /**
     * The call id is supplied by the caller rather than read here.
     */
    fun onIntercomBuzzButtonClicked(deviceId: Int, callId: Long)

    fun stateOfChargeButtonClicked(deviceId: Int)

    fun showSocButton(deviceId: Int)

    /**
     * Takes the partition ids to disarm first, then the type and ids of the items to open, and
     * whether the open is a buzz.
     */
    fun disarmThenOpenTheSelectedItems(
            selectedPartitionIDs: ArrayList<Int>,
            type: Int,
            itemsIDs: ArrayList<Int>,
            isBuzz: Boolean
    )

    fun troubleItemActionSheetGoToSettingsButtonClicked(troubleItem: CameraMemberModel)

    fun recordNowDialogOkButtonClicked(macAddress: String)

    /**
     * The items of the given type are opened together; for readers (type 73) isBuzz sends a
     * buzz-open for the first id instead of opening all of them.
     */
    fun openTheSelectedItems(type: Int, itemsIDs: ArrayList<Int>, isBuzz: Boolean)

    fun updateDoorbellAssociatedReaderItemsForIntercom()

    fun updateDoorbellAssociatedItems()
}
