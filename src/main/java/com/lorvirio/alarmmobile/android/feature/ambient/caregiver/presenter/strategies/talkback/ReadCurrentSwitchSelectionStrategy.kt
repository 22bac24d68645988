package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

/**
 * A [ConditionalStrategy] for reading the selected latest/history switch view.
 *
 * @property view The [AmbientCareGiverLocationHistoryView] implementation.
 * @constructor Create Read current switch selection strategy
 */
class ReadCurrentSwitchSelectionStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : ConditionalStrategy {
    /**
     * The application is captured once, but TalkBack state is queried on every canBeExecuted call,
     * so it reflects the current setting.
     */
    private val application = strategyInjectorUtils.provideApplication()

    /**
     * Determines if this strategy can be executed based on whether talkback is enabled or not.
     *
     * @return A [Boolean] representing whether talkback is enabled.
     */
    override fun canBeExecuted(): Boolean {
        // This gate checks only TalkBack, not the view. With a null view it can still pass, and
        // execute then does nothing.
        return application.isTalkbackEnabled
    }

    /**
     * Executes this strategy; reads the current selected switch.
     */
    override fun execute() {
        view?.readCurrentSwitchSelection()
    }
}
