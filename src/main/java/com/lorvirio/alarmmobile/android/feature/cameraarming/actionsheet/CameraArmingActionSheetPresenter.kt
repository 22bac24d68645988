/*
 * Builds the content of a camera-arming action sheet from a CameraArmingActionSheetState fixed at
 * construction. The state picks the title, the adapter delegate, the initial rows and whether
 * disarm times are fetched. For the clip-limit and arming-only states, the rows from
 * getActionSheetModels are final. For the two disarm-capable states, the sheet first shows one
 * loading row, and onViewCreated starts a coroutine fetch whose response replaces the rows through
 * the view's refresh. Each row's click handler passes a numeric result to sendResultAndDismiss, or
 * dismisses with no result when the duration is null.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingBottomSheetItem
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingDuration
import com.lorvirio.alarmmobile.android.feature.cameraarming.util.RvmDateTimeHelper
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetPossibleDisarmTimesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

/**
 * The state is read-only, so each state-driven choice gives the same answer for the presenter's
 * whole life. The default dateTimeHelper is built from the application context and formats the
 * "until" times shown on duration rows.
 */
class CameraArmingActionSheetPresenter(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val actionSheetState: CameraArmingActionSheetState,
    private val dateTimeHelper: RvmDateTimeHelper = RvmDateTimeHelper(context = application.context)
) : AbstractActionSheetPresenter<CameraArmingClient>(application, msaManager, requestProcessor) {

    override fun getAccessibilityTitlePair() =
        Pair(
            R.string.accessibility_camera_arming_action_sheet_title,
            R.string.accessibility_camera_arming_dialog_title
        )

    override fun getActionSheetTitle(): Int {
        // Only the clip-limit state has its own title; the other three states share the dashboard
        // card title.
        return if (actionSheetState == CameraArmingActionSheetState.CLIP_LIMIT_REACHED) {
            R.string.camera_arming_clip_limit_title
        } else {
            R.string.camera_arming_dashboard_card_title
        }
    }

    override fun onViewCreated() {
        // The base setup runs first, and only disarm-capable states start a fetch.
        super.onViewCreated()
        if (shouldFetchPossibleDisarmTime()) {
            getPossibleDisarmTimes()
        }
    }

    override fun createClient(): CameraArmingClientImpl {
        // The client receives this presenter as its third argument.
        return CameraArmingClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    /**
     * getActionSheetModels always returns exactly one model, so index 0 is the only page.
     */
    override fun getInitialPageIndex() = 0

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // The loading branch in else covers ONLY_ALLOW_DISARMING and ALLOW_ARMING_AND_DISARMING.
        // It has no spacer, because it is replaced once the fetch returns.
        val bottomSheetItems = when (actionSheetState) {
            CameraArmingActionSheetState.CLIP_LIMIT_REACHED -> {
                listOf(
                    ActionSheetSingleTextModel(
                        name = R.string.camera_arming_clip_limit_reached_message
                    )
                )
            }
            CameraArmingActionSheetState.ONLY_ALLOW_ARMING -> {
                listOf(
                    CameraArmingBottomSheetItem(
                        disarmDuration = CameraArmingDuration.RESUME,
                        disarmUntil = "",
                        onClick = { resumeArmingSchedules() }
                    ),
                    // Adding the below item to provide space between the BottomSheetItem and the
                    // bottom of the BottomSheetDialog view
                    bottomSheetSpacerItem
                )
            }
            else -> {
                // This placeholder stays on screen if no response arrives, since nothing else
                // replaces it.
                listOf(CameraArmingBottomSheetItem(disarmDuration = null, disarmUntil = "", isLoadingItem = true))
            }
        }
        return listOf(
            ActionSheetModel(
                bottomSheetItems
            )
        )
    }

    private fun refreshSheetWithContent(possibleDisarmTimes: GetPossibleDisarmTimesResponse) {
        // Rebuild the sheet content from the fetched disarm times.
        val bottomSheetItemsToAdd = getBottomSheetItemsFromDisarmTimes(possibleDisarmTimes.disarmTimes)
        val newModel = ActionSheetModel(bottomSheetItemsToAdd)
        // Replaces the whole list with a single model, matching the single page from
        // getInitialPageIndex.
        getView()?.refresh(listOf(newModel))
    }

    /**
     * Worked example: in ALLOW_ARMING_AND_DISARMING with two times, this yields two duration rows,
     * then resume, then turn off, then the spacer, for five rows. ONLY_ALLOW_DISARMING drops the
     * resume row, leaving four.
     */
    private fun getBottomSheetItemsFromDisarmTimes(possibleDisarmTimes: List<Int>): MutableList<CameraArmingBottomSheetItem> =
        when (actionSheetState) {
            CameraArmingActionSheetState.CLIP_LIMIT_REACHED,
            CameraArmingActionSheetState.ONLY_ALLOW_ARMING -> {
                // This is not reached from getPossibleDisarmTimes, because
                // shouldFetchPossibleDisarmTime is false for these states. If it were reached, the
                // result would hold only the spacer.
                BaseLogger.w("Attempted on building the disarmed times list for an invalid action sheet state")
                mutableListOf()
            }
            CameraArmingActionSheetState.ONLY_ALLOW_DISARMING -> {

                val disarmTimesList = toActionSheetMapper(
                    possibleDisarmTimes
                )
                // Add turn off option
                disarmTimesList.apply {
                    add(
                        CameraArmingBottomSheetItem(
                            disarmDuration = CameraArmingDuration.TURN_OFF,
                            disarmUntil = "",
                            onClick = { turnOffArmingSchedules() }
                        )
                    )
                }
            }
            CameraArmingActionSheetState.ALLOW_ARMING_AND_DISARMING -> {
                val disarmTimesList = toActionSheetMapper(
                    possibleDisarmTimes
                )
                // Add turn off and resume options
                disarmTimesList.apply {
                    add(
                        CameraArmingBottomSheetItem(
                            disarmDuration = CameraArmingDuration.RESUME,
                            disarmUntil = "",
                            onClick = { resumeArmingSchedules() }
                        )
                    )
                    add(
                        CameraArmingBottomSheetItem(
                            disarmDuration = CameraArmingDuration.TURN_OFF,
                            disarmUntil = "",
                            onClick = { turnOffArmingSchedules() }
                        )
                    )
                }
            }
        }.apply {
            // Adding the below item to provide space between the BottomSheetItem and the
            // bottom of the BottomSheetDialog view
            add(bottomSheetSpacerItem)
        }


    private fun getPossibleDisarmTimes() {
        // If presenterScope, the client or the response is null, no refresh happens and the
        // loading row remains.
        presenterScope?.launch {
            getClient()?.doGetPossibleDisarmTimesRequest()?.let { possibleDisarmTimes ->
                refreshSheetWithContent(possibleDisarmTimes)
            }
        }
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        // The delegate must match the model types: the clip-limit sheet holds an
        // ActionSheetSingleTextModel, while every other sheet holds CameraArmingBottomSheetItem
        // rows.
        return if (actionSheetState == CameraArmingActionSheetState.CLIP_LIMIT_REACHED) {
            listOf(CameraArmingActionSheetMessageAdapterDelegate())
        } else {
            listOf(CameraArmingBottomSheetItemAdapterDelegate())
        }
    }

    /**
     * Keeps the response order. fromValue may yield null for a minute value; that row is still
     * shown, and tapping it only dismisses the sheet. Each "until" time is computed once here,
     * relative to when the response arrived.
     */
    private fun toActionSheetMapper(
        possibleDisarmTimes: List<Int>
    ) = possibleDisarmTimes.map { disarmTime ->
        val disarmDuration = CameraArmingDuration.fromValue(disarmTime)
        CameraArmingBottomSheetItem(
            disarmDuration = disarmDuration,
            disarmUntil = calculateDisarmUntilTime(disarmTime),
            onClick = {
                disarmForDuration(disarmDuration)
            }
        )
    }.toMutableList()


    private fun disarmForDuration(
        duration: CameraArmingDuration?
    ) {
        // A null duration closes the sheet without sending any result.
        if (duration == null) {
            BaseLogger.w("Invalid duration received for disarming command, dismissing bottom sheet.")
            getView()?.dismiss()
            return
        }
        // The disarm command ID is the base command ID offset by the duration in minutes.
        val selectedDuration = duration.valueInMin + 19200
        getView()?.sendResultAndDismiss(selectedDuration, false)
    }

    private fun resumeArmingSchedules() {
        // Resume and turn off send fixed values, and every result from this presenter passes false
        // as the second argument.
        getView()?.sendResultAndDismiss(19100, false)
    }

    private fun turnOffArmingSchedules() {
        getView()?.sendResultAndDismiss(19200, false)
    }

    private fun calculateDisarmUntilTime(disarmDurationMins: Int): String {
        val currentTimeMillis = System.currentTimeMillis()
        // Worked example: 90 minutes becomes 5,400,000 ms, which is added to the current time and
        // formatted by provideTime.
        val disarmDurationMinsInMillis = disarmDurationMins.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        val disarmUntilTimeMillis = currentTimeMillis + disarmDurationMinsInMillis
        return dateTimeHelper.provideTime(disarmUntilTimeMillis)
    }


    private fun shouldFetchPossibleDisarmTime(): Boolean {
        // The when has no else branch and lists every enum value, so adding a state makes this
        // return fail to compile until the new state is handled.
        return when (actionSheetState) {
            CameraArmingActionSheetState.CLIP_LIMIT_REACHED,
            CameraArmingActionSheetState.ONLY_ALLOW_ARMING -> {
                // We should show the action sheet with the correct content in these cases.
                // For the 'resume' action, the time is not required
                // For the 'clip limit' action, there are no times
                false
            }
            CameraArmingActionSheetState.ONLY_ALLOW_DISARMING,
            CameraArmingActionSheetState.ALLOW_ARMING_AND_DISARMING -> {
                // We need to fetch the possible times in this case.
                true
            }
        }
    }

    companion object {
        /**
         * Every list ends with this one shared instance.
         */
        private val bottomSheetSpacerItem = CameraArmingBottomSheetItem(
            disarmDuration = null,
            disarmUntil = ""
        )

    }
}
