/*
 * Shows camera rules in armed, disarmed and disabled sections, lets the user select rules in each
 * section, and sends arm, disarm or resume requests through the client. A single state flow drives
 * the screen: values written to it are collected in the view scope that onViewCreated starts, then
 * dispatched to fetching, locking or rendering steps. Each rules response rebuilds the three
 * lists, and each selection change replaces one list with an updated copy. Action requests first
 * set Polling to lock the sections; on success they refetch the rules, and on failure they return
 * to UiUpdated and show an error.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.database.CameraArmingPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetState
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toArmedRules
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toDisArmedRules
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toDisableRules
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toRvmRules
import com.lorvirio.alarmmobile.android.feature.cameraarming.mappers.toSelectedRulesId
import com.lorvirio.alarmmobile.android.feature.cameraarming.util.allowResumingDisarmedRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CameraArmingView
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleState
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.toUiModel
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The preference adapter defaults to one built from the application context, but a caller may pass
 * its own.
 */
class CameraArmingPresenterImpl(
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val cameraArmingPreferenceAdapter: CameraArmingPreferenceAdapter = CameraArmingPreferenceAdapter(
        alarmApplication.context
    )
) : AlarmPresenterImpl<CameraArmingView, CameraArmingClient>(alarmApplication, multiSystemAccessManager, requestProcessor),
    CameraArmingPresenter {
    /**
     * Set from the latest rules response when any rule has OverQuota status; it controls the clip
     * limit notice and is passed with every section update.
     */
    private var clipLimitReached = false

    /**
     * Selection lives in each rule's isSelected flag, so these lists hold both the server data and
     * the user's current selection until the next response replaces them.
     */
    private var armedRules: List<RvmRule> = ArrayList()
    private var disarmedRules: List<RvmRule> = ArrayList()
    private var disabledRules: List<RvmRule> = ArrayList()

    /**
     * Null until the first onStart. As a StateFlow, it emits nothing when assigned the value it
     * already holds, so repeating a state does not run its handler again.
     */
    private val presenterState = MutableStateFlow<CameraArmingPresenterState?>(null)

    override fun onViewCreated() {
        super.onViewCreated()

        // Collection runs in viewScope, so state changes are handled only while that scope lives;
        // if viewScope is null, nothing is collected.
        viewScope?.launch {
            observeStateEvents()
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // A refresh goes through the state, so the collector both shows loading and starts the
        // fetch.
        presenterState.value = CameraArmingPresenterState.FetchingData
    }

    override fun onStart() {
        super.onStart()

        // Null means this is the first start, so it triggers the initial fetch. UiUpdated would
        // not re-emit, so updateUi is called directly to redraw a recreated view. Loading or
        // polling states are left to finish.
        when (presenterState.value) {
            null -> presenterState.value = CameraArmingPresenterState.FetchingData
            is CameraArmingPresenterState.UiUpdated -> updateUi()
            else -> Unit
        }
    }

    /**
     * Only the list for the given section changes, and only that section is redrawn.
     */
    override fun onRuleChecked(state: RvmRuleState, selectedRule: RvmRule, checked: Boolean) {
        when (state) {
            RvmRuleState.ARMED -> {
                armedRules = updateSingleItemSelection(selectedRule, armedRules, checked)
                updateRulesSection(armedRules, RvmRuleState.ARMED)
            }

            RvmRuleState.DISARMED -> {
                disarmedRules = updateSingleItemSelection(selectedRule, disarmedRules, checked)
                updateRulesSection(disarmedRules, RvmRuleState.DISARMED)
            }

            RvmRuleState.DISABLED -> {
                disabledRules = updateSingleItemSelection(selectedRule, disabledRules, checked)
                updateRulesSection(disabledRules, RvmRuleState.DISABLED)
            }
        }
    }

    override fun onSelectAllRulesClicked(state: RvmRuleState) {
        when (state) {
            RvmRuleState.ARMED -> {
                armedRules = updateAllRulesSelection(armedRules)
                updateRulesSection(armedRules, RvmRuleState.ARMED)
            }

            RvmRuleState.DISARMED -> {
                disarmedRules = updateAllRulesSelection(disarmedRules)
                updateRulesSection(disarmedRules, RvmRuleState.DISARMED)
            }

            RvmRuleState.DISABLED -> {
                disabledRules = updateAllRulesSelection(disabledRules)
                updateRulesSection(disabledRules, RvmRuleState.DISABLED)
            }
        }
    }

    override fun onRuleButtonClicked(state: RvmRuleState) {
        when (state) {
            // The integer is passed to the view as it stands.
            RvmRuleState.ARMED -> view?.showBottomSheet(
                CameraArmingActionSheetState.ONLY_ALLOW_DISARMING,
                19242
            )

            RvmRuleState.DISARMED -> {
                view?.showBottomSheet(
                    if (disarmedRules.allowResumingDisarmedRule()) {
                        CameraArmingActionSheetState.ALLOW_ARMING_AND_DISARMING
                    } else {
                        CameraArmingActionSheetState.ONLY_ALLOW_DISARMING
                    }, 19243
                )
            }

            // Disabled rules are armed at once without a sheet; Polling is set before the request
            // so the sections are locked while it runs.
            RvmRuleState.DISABLED -> {
                presenterState.value = CameraArmingPresenterState.Polling
                val selectedRules = disabledRules.toSelectedRulesId()
                presenterScope.launch {
                    client?.doArmRulesRequest(selectedRules)?.also {
                        rvmRulesStateChangeResponseHandler(it)
                    }
                }
            }
        }
    }

    override fun onFeatureInfoDismissed() {
        cameraArmingPreferenceAdapter.setInfoCardDismissedPref(true)
        view?.removeFeatureInfo()
    }

    /**
     * Clears both progress indicators and then draws the info card unless it was dismissed. When
     * all three lists are empty, it shows the no-rules message and returns before drawing the clip
     * limit notice or any section.
     */
    private fun updateUi() {
        view?.apply {
            hideLoading()
            stopPolling()
        }


        if (!cameraArmingPreferenceAdapter.isInfoCardDismissed) {
            view?.showFeatureInfo()
        }

        if (!areRulesAvailableToDisplay()) {
            view?.showNoRulesAddedInfo()
            return
        }

        if (clipLimitReached) {
            view?.showClipLimit()
        }

        updateRulesSection(armedRules, RvmRuleState.ARMED)
        updateRulesSection(disarmedRules, RvmRuleState.DISARMED)
        updateRulesSection(disabledRules, RvmRuleState.DISABLED)
    }

    /**
     * Redraws every section with enabled false, keeping the current selection, so rules cannot be
     * changed while a request is pending.
     */
    private fun disableUserInteraction() {
        updateRulesSection(armedRules, RvmRuleState.ARMED, false)
        updateRulesSection(disarmedRules, RvmRuleState.DISARMED, false)
        updateRulesSection(disabledRules, RvmRuleState.DISABLED, false)
    }

    private fun handleGetRulesArmingStateResponse(response: GetRulesArmingStateResponse) {
        val rvmResponse = response.toRvmRules()
        // For example, if one of five rules is OverQuota, the flag is true for all three sections.
        clipLimitReached = rvmResponse.any { it.status is RuleArmingStatus.OverQuota }
        armedRules = rvmResponse.toArmedRules()
        disarmedRules = rvmResponse.toDisArmedRules()
        disabledRules = rvmResponse.toDisableRules()
        // The collector reacts to UiUpdated by calling updateUi, which draws the new lists.
        presenterState.value = CameraArmingPresenterState.UiUpdated
    }

    private fun rvmRulesStateChangeResponseHandler(response: BaseResponse) {
        // On failure, UiUpdated re-enables the sections with their lists and selection unchanged.
        // On success, the rules are refetched so the sections show the server's new states.
        if (!response.isSuccess) {
            presenterState.value = CameraArmingPresenterState.UiUpdated
            view?.showRuleStateChangeError()
            return
        }
        fetchData()
    }

    override fun disarmRules(state: RvmRuleState, duration: Int) {
        presenterState.value = CameraArmingPresenterState.Polling
        // A state of ARMED takes the armed selection; any other state takes the disarmed
        // selection. The duration is passed to the client as given.
        val selectedRules = if (state == RvmRuleState.ARMED) {
            armedRules.toSelectedRulesId()
        } else {
            disarmedRules.toSelectedRulesId()
        }


        presenterScope.launch {

            client?.doDisarmRulesRequest(duration, selectedRules)?.also {
                rvmRulesStateChangeResponseHandler(it)
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Only rules responses are routed through the state as UiUpdateAvailable, and they are
        // handled the same way as fetched ones; other responses go only to the superclass.
        if (response is GetRulesArmingStateResponse) {
            presenterState.value = CameraArmingPresenterState.UiUpdateAvailable(response)
        }
    }

    override fun resumeRules(state: RvmRuleState) {
        presenterState.value = CameraArmingPresenterState.Polling
        // A state of DISARMED takes the disarmed selection; any other state takes the disabled
        // selection.
        val selectedRules = if (state == RvmRuleState.DISARMED) {
            disarmedRules.toSelectedRulesId()
        } else {
            disabledRules.toSelectedRulesId()
        }

        presenterScope.launch {
            client?.doArmRulesRequest(selectedRules)?.also {
                rvmRulesStateChangeResponseHandler(it)
            }
        }
    }

    private fun updateRulesSection(
        rules: List<RvmRule>,
        ruleState: RvmRuleState,
        enabled: Boolean = true,
    ) {
        // A null UI model removes the section from the view; otherwise the section is drawn with
        // the clip limit flag.
        rules.toUiModel(ruleState, enabled)?.also {
            view?.updateRules(it, ruleState, clipLimitReached)
        } ?: view?.removeRules(ruleState)
    }

    /**
     * This does not change the state itself; the response handler sets UiUpdated once a response
     * arrives.
     */
    private fun fetchData() {
        presenterScope.launch {
            client?.doGetRulesArmingStateRequest()?.also {
                handleGetRulesArmingStateResponse(it)
            }
        }
    }

    /**
     * Declared on CoroutineScope so that launchIn uses the caller's scope, and collection stops
     * when that scope ends.
     */
    private fun CoroutineScope.observeStateEvents() {
        presenterState
            .onEach(::handleStateUpdateEvents)
            .launchIn(this@observeStateEvents)
    }

    private fun handleStateUpdateEvents(updateState: CameraArmingPresenterState?) {
        when (updateState) {
            // Loading is shown before the request starts, and updateUi hides it later.
            CameraArmingPresenterState.FetchingData -> {
                view?.showLoading()
                fetchData()
            }

            CameraArmingPresenterState.Polling -> {
                view?.showPolling()
                disableUserInteraction()
            }

            is CameraArmingPresenterState.UiUpdateAvailable -> {
                handleGetRulesArmingStateResponse(updateState.response)
            }

            CameraArmingPresenterState.UiUpdated -> {
                updateUi()
            }

            else -> Unit
        }
    }

    // Selects every rule unless all are already selected, in which case the selection is cleared.
    private fun updateAllRulesSelection(rules: List<RvmRule>): List<RvmRule> {
        // For example, [selected, unselected] becomes two selected rules, [selected, selected]
        // becomes two cleared rules, and an empty list stays empty.
        return if (rules.any { !it.isSelected }) {
            rules.map { it.copy(isSelected = true) }
        } else {
            rules.map { it.copy(isSelected = false) }
        }
    }

    private fun updateSingleItemSelection(
        rule: RvmRule,
        rules: List<RvmRule>,
        checked: Boolean
    ): List<RvmRule> {
        // Every rule whose ruleId matches takes the checked value and the others are kept as they
        // are; with no match, the content stays the same.
        return rules.map { currentRule ->
            if (currentRule.ruleId == rule.ruleId) {
                currentRule.copy(
                    isSelected = checked
                )
            } else {
                currentRule
            }
        }
    }

    private fun areRulesAvailableToDisplay() =
        armedRules.isNotEmpty() || disarmedRules.isNotEmpty() || disabledRules.isNotEmpty()

    /**
     * Builds the client from the application and request processor, and passes this presenter to
     * it.
     */
    override fun createClient(): CameraArmingClientImpl =
        CameraArmingClientImpl(mAlarmApplication, mRequestProcessor, this)
}
