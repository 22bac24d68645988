/*
 * Defines what the smart arming presenter may ask of its screen. Most calls come in wake-up and
 * goodnight pairs that toggle, show, fill or recolor one rule row. The rest handle page-level
 * text, loading, refresh, read-only state, click wiring and errors.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.view

import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SmartArmingView : AlarmView<SmartArmingPresenter> {

    fun enableWakeUpRule(enabled: Boolean)
    fun enableGoodnightRule(enabled: Boolean)
    fun showWakeUpCreateRuleButton(show: Boolean)
    fun showGoodnightCreateRuleButton(show: Boolean)
    fun showWakeUpRuleToggleButton(show: Boolean)
    fun showGoodnightRuleToggleButton(show: Boolean)

    fun launchWakeUpRuleConfigWebView()
    fun launchGoodnightRuleConfigWebView()

    fun updatePageDescription(text: String)
    fun updateWakeUpRuleScheduledViews(
            ruleTitle: String,
            scheduledDescription: String,
            ruleIconDrawableRes: Int,
            isVisible: Boolean
    )
    fun updateWakeupRuleSensorViews(
            sensorDescription: String,
            ruleSensorIconDrawableRes: Int,
            isVisible: Boolean
    )
    fun updateGoodnightRuleScheduledViews(
            ruleTitle: String,
            scheduledDescription: String,
            ruleIconDrawableRes: Int,
            isVisible: Boolean
    )
    fun updateGoodnightRuleSensorViews(
            sensorDescription: String,
            ruleSensorIconDrawableRes: Int,
            isVisible: Boolean
    )

    /**
     * Blocks user changes to both rules; click wiring set up later may make them interactive
     * again.
     */
    fun makeRulesReadOnly()

    fun clearSwipeToRefreshView()

    fun showLoading()
    fun hideLoading()

    /**
     * Wires rule taps and switch toggles back to the presenter.
     */
    fun setupRulesClickEvents()
    /**
     * isWakeUpRule selects the row, and false means the goodnight row.
     */
    fun toggleRuleTextColor(isWakeUpRule: Boolean, newTextColor: Int)
    fun showOverlappingTimesError(message: String)
}
