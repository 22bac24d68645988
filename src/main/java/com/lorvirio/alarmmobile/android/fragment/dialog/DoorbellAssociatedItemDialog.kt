/*
 * Builds and runs a polling multi-state dialog for whichever kind of device is tied to a doorbell
 * call: lights, readers, ButterflyMX readers, garage doors, locks or partitions. newInstance picks
 * the title and button strings from the item type, then packs them, the item list and the type
 * itself into the fragment arguments. onCreateDialog reads that type back into currentItem. Every
 * override then branches on currentItem to choose polling ids, map desired states, decide which
 * web-service requests count as updates, and turn responses into item lists. Until onCreateDialog
 * runs, currentItem is 0, so each of those overrides takes its fallback branch.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Dialog that lets the user control a device associated with a doorbell call.
 */
class DoorbellAssociatedItemDialog : MultiStateItemPollDialog() {
    /**
     * Only newInstance is public here. The two private builders only pick string resources and
     * have no side effects beyond logging.
     */
    companion object {
        /**
         * @param parameters see [Parameters]
         * @return A [DoorbellAssociatedItemDialog]
         */
        fun newInstance(parameters: Parameters): MultiStateItemPollDialog {
            // build dialog strings
            val dialogStrings = makeDialogArgs(parameters.itemType, parameters.getSecuritySystemListResponse)

            // Dialog uses ArrayList, we need to copy the data provided
            val itemArrayList = ArrayList(parameters.itemList)

            // copy over data into a bundle
            val arguments = MultiStateItemPollDialog.getDialogArguments(
                parameters.listener, itemArrayList, ArrayList(), parameters.requestCode, dialogStrings.titleRes,
                -1, dialogStrings.neutralRes, dialogStrings.negativeRes,
                dialogStrings.positiveRes, parameters.isCancelable, parameters.stackButtons, parameters.extraArgs
            )
            // Stored alongside the base arguments so that onCreateDialog can restore currentItem,
            // including when the fragment is re-created from its saved arguments.
            arguments.putInt("EXTRA_ITEM_TYPE", parameters.itemType)

            // create a new dialog and set its arguments
            val dialog = DoorbellAssociatedItemDialog()
            // The arguments are attached before the dialog is returned, so the caller never sees
            // an instance without its item type.
            dialog.arguments = arguments
            return dialog
        }

        /**
         * Builds the partition buttons from the first arming-state item's valid options. A null
         * response or an empty item list keeps the defaults below and only logs the problem.
         */
        private fun buildDialogArgsForPartition(getSecuritySystemListResponse: GetSecuritySystemListResponse?): DialogArgs {
            // Defaults for all these
            var titleRes = R.string.doorbell_call_arming_dialog_select_partition
            // These defaults are used as-is when there is no usable response, so all three arming
            // buttons get real labels in that case.
            var neutralRes = R.string.arming_dialog_disarm
            var negativeRes = R.string.arming_button_arm_stay
            var positiveRes = R.string.arming_button_arm_away

            if (getSecuritySystemListResponse == null) {
                // fall back to the default strings
                BaseLogger.e("GetSecuritySystemListResponse is found to be null")
            } else if (getSecuritySystemListResponse.armingStateItems.isNullOrEmpty()) {
                BaseLogger.e("ArmingStateItems list is found to be null or empty")
            } else {
                // Correctly read states
                neutralRes = com.lorvirio.alarmmobile.commonui.R.string.empty_string
                negativeRes = com.lorvirio.alarmmobile.commonui.R.string.empty_string
                positiveRes = com.lorvirio.alarmmobile.commonui.R.string.empty_string

                // Only the first entry of armingStateItems is read, even when the response holds
                // several. For example, options {DISARM, ARM_AWAY} give labels to neutral and
                // positive, while negative stays as the empty string.
                for (item in getSecuritySystemListResponse.armingStateItems.first().armingStatesWithValidOptions) {
                    when (item.armingState) {
                        ArmingStateEnum.DISARM -> neutralRes = R.string.arming_dialog_disarm
                        ArmingStateEnum.ARM_STAY -> negativeRes = R.string.arming_button_arm_stay
                        ArmingStateEnum.ARM_AWAY -> {
                            // For an EBS communicator panel the positive button reads plain "arm"
                            // instead of "arm away". Otherwise the away label is kept.
                            positiveRes = if (SecurityUtils.isPanelEbsCommunicator(getSecuritySystemListResponse)) {
                                R.string.arming_button_arm
                            } else {
                                R.string.arming_button_arm_away
                            }
                        }

                        else -> {
                            // do nothing here.
                        }
                    }
                }
            }


            // The title is the same in every branch; only the three button labels change.
            return DialogArgs(titleRes, neutralRes, negativeRes, positiveRes)
        }

        /**
         * Picks the title and button string resources for the given item type of a [DoorbellAssociatedItemDialog]
         */
        private fun makeDialogArgs(
            itemType: Int,
            getSecuritySystemListResponse: GetSecuritySystemListResponse?
        ): DialogArgs {
            // Maps an item type to its title and its neutral, negative and positive labels. For
            // example, type 108 gives cancel, an empty negative label and buzz open. Any type
            // without a branch gets -1 for all four values.
            return when (itemType) {
                // lights
                28 -> DialogArgs(
                    R.string.doorbell_call_lights_dialog_select_light,
                    com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel,
                    R.string.lights_turn_on_device_name,
                    R.string.lights_turn_off_device_name
                )

                // readers
                73 -> DialogArgs(
                    R.string.doorbell_call_readers_select_door,
                    R.string.reader_buzz_open,
                    R.string.lock,
                    R.string.unlock
                )

                // ButterflyMX readers
                108 -> DialogArgs(
                    R.string.doorbell_call_readers_select_door,
                    com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel,
                    com.lorvirio.alarmmobile.commonui.R.string.empty_string,
                    R.string.reader_buzz_open
                )

                // garage doors
                36 -> DialogArgs(
                    R.string.doorbell_call_garage_select_garage_door,
                    com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel,
                    R.string.close,
                    R.string.open_command
                )

                // locks
                21 -> DialogArgs(
                    R.string.locks_select_lock,
                    com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel,
                    R.string.lock,
                    R.string.unlock
                )

                // partitions
                18 -> buildDialogArgsForPartition(getSecuritySystemListResponse)

                else -> DialogArgs(
                    -1,
                    -1,
                    -1,
                    -1
                )
            }
        }
    }

    /**
     * Holds the four string resource ids in the order the constructor arguments expect: title,
     * neutral, negative, positive.
     */
    private data class DialogArgs(
        val titleRes: Int,
        val neutralRes: Int,
        val negativeRes: Int,
        val positiveRes: Int
    )

    /**
     * Carries everything newInstance needs. getSecuritySystemListResponse is read only when
     * itemType is 18; for other types it can be null.
     */
    data class Parameters(
        val itemType: Int,
        val requestCode: Int,
        val listener: DialogListener,
        val itemList: List<Parcelable>,
        val isCancelable: Boolean,
        val stackButtons: Boolean,
        val extraArgs: Bundle?,
        val getSecuritySystemListResponse: GetSecuritySystemListResponse?
    )

    // item type of the entries shown in this dialog
    private var currentItem = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the arguments are missing or lack the key, the type is 0. No branch in this class
        // matches 0, so polling ids come back empty, the desired state is 0 and no update counts
        // as relevant.
        currentItem = arguments?.getInt("EXTRA_ITEM_TYPE") ?: 0

        // currentItem is set before delegating, so any override reached while the base class
        // builds the dialog already sees the right type.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun getPollingIds(): Set<Int> {
        return getPollingIdsForType(currentItem)
    }

    override fun getDesiredState(desiredState: Int): Int {
        return getDesiredStateForType(currentItem, desiredState)
    }

    /**
     * The dialog type is simply the stored item type, so it matches the value newInstance was
     * given.
     */
    override fun getDialogType(): Int {
        return currentItem
    }

    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        // The incoming request's canonical class name is compared with each known request class.
        // An update counts only when that request belongs to the current type. A null or unknown
        // name goes to the else branch and gives false.
        return when (requestClassName) {
            LightsListRequest::class.java.canonicalName -> currentItem == 28
            ReadersListRequest::class.java.canonicalName -> currentItem == 73
            // Readers accept both the list request and the buzz-open request, so a buzz-open
            // result also refreshes a reader dialog.
            BuzzOpenReaderRequest::class.java.canonicalName -> currentItem == 73
            GarageDoorsListRequest::class.java.canonicalName -> currentItem == 36
            LocksListRequest::class.java.canonicalName -> currentItem == 21
            SecuritySystemListRequest::class.java.canonicalName -> currentItem == 18
            GetButterflyMXReadersListRequest::class.java.canonicalName -> currentItem == 108

            else -> false
        }
    }

    /**
     * The branch is chosen by the response's runtime class, and the first matching check wins. A
     * null or unrecognized response gives a new empty list. extraData is never read.
     */
    override fun <T : BaseResponse?> getMultiStateItemList(response: T, @Suppress("UNUSED_PARAMETER") extraData: Bundle): java.util.ArrayList<out MultiStateItem> {
        return when (response) {
            is GetLightsListResponse -> ArrayList(response.lightsList)

            is GetButterflyMXReadersListResponse -> response.readerItems

            is GetReadersListResponse -> response.readerItems

            is GetGarageDoorsListResponse -> response.garageDoorsList

            is GetLocksListResponse -> response.locksList

            is GetSecuritySystemListResponse -> response.armingStateItems

            else -> ArrayList()
        }
    }

    /**
     * Each type asks the application's polling manager for the ids it is currently polling.
     * Readers (73) go through AccessControlUtils instead of the manager directly. Any type without
     * a branch gets an empty HashSet.
     */
    private fun getPollingIdsForType(type: Int): Set<Int> {
        return when (type) {
            73 -> {
                AccessControlUtils.getPollingIds(getAlarmApplication().uberPollingManager)
            }

            108 -> {
                getAlarmApplication().uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds()
            }

            36 -> {
                getAlarmApplication().uberPollingManager.pollingGarageDoorIds
            }

            21 -> {
                getAlarmApplication().uberPollingManager.getPollingLockIds()
            }

            18 -> {
                getAlarmApplication().uberPollingManager.getPollingPartitionIds()
            }

            else -> HashSet()
        }
    }

    /**
     * Turns the requested state into the state to poll for by asking the polling manager for the
     * current type. Readers go through AccessControlUtils, which also accounts for buzz-open.
     * Types without a branch return 0.
     */
    private fun getDesiredStateForType(type: Int, desiredState: Int): Int {
        return when (type) {
            73 -> {
                // The helper's result is converted with toInt to fit this method's Int return
                // type.
                AccessControlUtils.getDesiredReaderStateIncludingBuzzOpen(getAlarmApplication().uberPollingManager, desiredState).toInt()
            }

            36 -> {
                getAlarmApplication().uberPollingManager.getDesiredGarageDoorState(desiredState)
            }

            21 -> {
                getAlarmApplication().uberPollingManager.getDesiredLockState(desiredState)
            }

            18 -> {
                getAlarmApplication().uberPollingManager.getDesiredPartitionState(desiredState)
            }

            108 -> {
                // ButterflyMX readers always return this fixed value, whatever desiredState was
                // passed in.
                123 // Buzz to open
            }

            else -> 0
        }
    }
}
