/*
 * Drives the smart-arming screen. At start it shows a cached rules response, fetches fresh rules
 * when the application says the cache should be refreshed, and redraws the wake-up and goodnight
 * views from each successful rules response. Toggle taps send rule-state updates through the
 * client. Their responses come back through onUpdate, which reloads the rules and shows the error
 * whenever an error message is present. Permission checkers decide which rule sections are visible
 * and whether rules can be edited. onViewLoaded locks the rules until a rules response unlocks
 * them.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.RuleTextColors
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingScheduledPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingScheduledWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingSensorBasedPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingView
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class SmartArmingPresenterImpl(
        application: AlarmApplication,
        private val ruleTextColors: RuleTextColors,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()) : AlarmPresenterImpl<SmartArmingView, SmartArmingClient>(application, msaManager, requestProcessor), SmartArmingPresenter {

    /**
     * Holds the last response passed to handleSmartArmingResponse, null included.
     */
    private var smartArmingResponse: GetSmartArmingRulesResponse? = null

    /**
     * Passes this presenter as the client listener, so request results arrive in onUpdate.
     */
    override fun createClient(): SmartArmingClient {
        return SmartArmingClientImpl(mAlarmApplication, requestProcessor = mRequestProcessor, listener = this)
    }

    override fun onStart() {
        super.onStart()

        // A cached response is drawn right away. If a refresh is also due, both happen, so the
        // cached rules stay on screen while loading is shown.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetSmartArmingRulesResponse::class.java)
        if (cachedResponse != null) {
            handleSmartArmingResponse(cachedResponse)
        }
        if (mAlarmApplication.shouldRefreshCachedResponse(GetSmartArmingRulesResponse::class.java)) {
            view?.showLoading()
            doRefreshCalled()
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Failed rules responses are ignored, which leaves the current views as they are.
        // Update-state responses are passed on whether or not they succeeded.
        if (response is GetSmartArmingRulesResponse && response.isSuccess) {
            handleSmartArmingResponse(response)
        } else if (response is UpdateSmartArmingRuleStateResponse) {
            handleUpdateRuleStateResponse(response)
        }
    }

    /**
     * Does nothing when no client exists. The response is handled in onUpdate.
     */
    override fun doRefreshCalled() {
        client?.doGetSmartArmingRulesRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * No listener is given, so the result reaches handleUpdateRuleStateResponse through onUpdate.
     * Nothing is redrawn on success.
     */
    override fun onWakeUpToggleButtonClicked(enable: Boolean) {
        client?.doUpdateRuleStateRequest(mAlarmApplication.selectedCustomerId, isWakeUpRule = true, enableRule = enable)
    }

    override fun onGoodnightToggleButtonClicked(enable: Boolean) {
        client?.doUpdateRuleStateRequest(mAlarmApplication.selectedCustomerId, isWakeUpRule = false, enableRule = enable)
    }

    override fun onWakeUpRuleClicked() {
        view?.launchWakeUpRuleConfigWebView()
    }

    override fun onGoodnightRuleClicked() {
        view?.launchGoodnightRuleConfigWebView()
    }

    /**
     * The screen starts read-only. handleSmartArmingResponse unlocks the rules only if the write
     * check passes.
     */
    override fun onViewLoaded() {
        view?.makeRulesReadOnly()
    }

    /**
     * A null response is stored but draws nothing, so the loading and swipe-to-refresh indicators
     * stay as they are.
     */
    private fun handleSmartArmingResponse(smartArmingResponse: GetSmartArmingRulesResponse?) {

        this.smartArmingResponse = smartArmingResponse
        smartArmingResponse?.let { response ->
            view?.updatePageDescription(response.description)
            // Disarm rules sort first, so the wake-up views are filled before the goodnight views.
            // Each rule writes to the views of its own kind, so a later rule of the same kind
            // overwrites an earlier one.
            response.smartArmingRules.sortedWith(SmartArmingRuleDisarmComparator()).forEach {
                updateRulesViews(it, it.isDisarm)
            }
            // Without write permission on scheduled smart arming the rules become read-only. With
            // it, click events are wired up.
            makeRulesReadOnlyIfShould(!hasSufficientPermissions(SmartArmingScheduledWritePermissionChecker()))
            view?.hideLoading()
            view?.clearSwipeToRefreshView()
        }
    }

    /**
     * A null or empty error message counts as success and changes nothing. Otherwise the rules are
     * fetched again, the views are redrawn when that response arrives, and the error is shown.
     */
    private fun handleUpdateRuleStateResponse(response: UpdateSmartArmingRuleStateResponse) {
        response.errorMessage?.let { errorMessage ->
            if (errorMessage.isNotEmpty()) {
                doRefreshCalled()
                view?.showOverlappingTimesError(errorMessage)
            }
        }
    }

    /**
     * disarm selects the wake-up views, otherwise the goodnight views. Example: a default rule
     * with isDisarm true shows the wake-up create button, hides its toggle and gets the secondary
     * text color.
     */
    private fun updateRulesViews(smartArmingRuleItem: SmartArmingRuleItem, disarm: Boolean) {

        val textColor =
                if (smartArmingRuleItem.isDefaultRule) ruleTextColors.secondaryColor
                else ruleTextColors.primaryColor

        if (disarm) {
            view?.showWakeUpCreateRuleButton(smartArmingRuleItem.isDefaultRule)
            view?.showWakeUpRuleToggleButton(!smartArmingRuleItem.isDefaultRule)
            view?.enableWakeUpRule(smartArmingRuleItem.isEnabled)
            // When the scheduled permission check fails, the scheduled views are hidden, not
            // skipped.
            view?.updateWakeUpRuleScheduledViews(
                ruleTitle = smartArmingRuleItem.header,
                scheduledDescription = smartArmingRuleItem.ruleDescription,
                ruleIconDrawableRes = getImage(smartArmingRuleItem.ruleDescriptionIcon),
                isVisible = hasSufficientPermissions(SmartArmingScheduledPermissionChecker())
            )
            // A blank sensor description leaves the sensor views untouched, whatever they showed
            // before.
            if (smartArmingRuleItem.ruleSensorActivityDescription.isNotBlank()) {
                view?.updateWakeupRuleSensorViews(
                    sensorDescription = smartArmingRuleItem.ruleSensorActivityDescription,
                    ruleSensorIconDrawableRes = getImage(smartArmingRuleItem.ruleSensorIcon),
                    isVisible = hasSufficientPermissions(SmartArmingSensorBasedPermissionChecker())
                )
            }
        } else {
            view?.showGoodnightCreateRuleButton(smartArmingRuleItem.isDefaultRule)
            view?.showGoodnightRuleToggleButton(!smartArmingRuleItem.isDefaultRule)
            view?.enableGoodnightRule(smartArmingRuleItem.isEnabled)
            view?.updateGoodnightRuleScheduledViews(
                ruleTitle = smartArmingRuleItem.header,
                scheduledDescription = smartArmingRuleItem.ruleDescription,
                ruleIconDrawableRes = getImage(smartArmingRuleItem.ruleDescriptionIcon),
                isVisible = hasSufficientPermissions(SmartArmingScheduledPermissionChecker())
            )
            if (smartArmingRuleItem.ruleSensorActivityDescription.isNotBlank()) {
                view?.updateGoodnightRuleSensorViews(
                    sensorDescription = smartArmingRuleItem.ruleSensorActivityDescription,
                    ruleSensorIconDrawableRes = getImage(smartArmingRuleItem.ruleSensorIcon),
                    isVisible = hasSufficientPermissions(SmartArmingSensorBasedPermissionChecker())
                )
            }
        }

        view?.toggleRuleTextColor(disarm, textColor)
    }

    /**
     * Turns the backend's icon number into a drawable resource, first through
     * BackendImagesEnum.fromInt and then through BackendImagesEnumPresentable.
     */
    private fun getImage(imageResource: Int): Int {
        return BackendImagesEnumPresentable.image(BackendImagesEnum.fromInt(imageResource))
    }

    /**
     * The two branches are exclusive, and nothing happens when no view is attached.
     */
    private fun makeRulesReadOnlyIfShould(readOnly: Boolean) {
        view?.apply {
            if (readOnly)
                makeRulesReadOnly()
            else
                setupRulesClickEvents()
        }
    }
}
