package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

/**
 * A [ConditionalStrategy] for updating TalkBack that there are no [LocationEvent]s.
 *
 * @property view The [AmbientCareGiverLocationHistoryView] implementation.
 * @constructor Create Update TalkBack with no location info strategy
 */
class UpdateTalkBackWithNoLocationInfoStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : ConditionalStrategy {
    private val application = strategyInjectorUtils.provideApplication()
    /**
     * The selected-day flag is read at execute time, so it matches the day selected when TalkBack
     * is updated.
     */
    private val storedState = strategyInjectorUtils.provideStoredState()

    /**
     * Determines if this strategy can be executed based on whether talkback is enabled or not.
     *
     * @return A [Boolean] representing whether talkback is enabled.
     */
    override fun canBeExecuted(): Boolean {
        // This gates on TalkBack alone, like the other TalkBack strategies.
        return application.isTalkbackEnabled
    }

    /**
     * Executes this strategy; updates TalkBack that there are no locations.
     */
    override fun execute() {
        // Only the today flag is passed, with no events or nickname. A null view or null actions
        // skips the update.
        view?.getTalkBackActions()?.updateTalkBackWithNoLocationInfo(
            isToday = storedState.isSelectedDayToday
        )
    }
}
