package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.NicknameStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * A [ConditionalStrategyWithArgs] for updating the TalkBack with new [LocationEvent]s.
 *
 * @property view The [AmbientCareGiverLocationHistoryView] implementation for this strategy.
 * @constructor Create Update TalkBack with locations strategy
 */
class UpdateTalkBackWithLocationsStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : ConditionalStrategyWithArgs<NicknameStrategyModel>() {

    private val application: AlarmApplication = strategyInjectorUtils.provideApplication()
    /**
     * Only the stored-state holder is captured here. The events and the today flag are read when
     * execute runs.
     */
    private val storedState = strategyInjectorUtils.provideStoredState()

    /**
     * Determines if this strategy can be executed based on whether or not TalkBack is enabled.
     *
     * @return A [Boolean] representing whether or not TalkBack is enabled.
     */
    override fun canBeExecuted(): Boolean {
        // This gates on TalkBack alone. Whether any location events exist does not affect it.
        return application.isTalkbackEnabled
    }

    /**
     * Executes this strategy; updates TalkBack with the new [LocationEvent]s.
     */
    override fun execute() {
        // The safe calls make this a no-op if the view is null or getTalkBackActions() returns
        // null. The nickname comes from the model; the events and the today flag come from stored
        // state.
        view?.getTalkBackActions()?.updateTalkBackWithLocations(
            careReceiverNickname = strategyModel.nickName,
            locations = storedState.currentLocationEvents,
            isToday = storedState.isSelectedDayToday
        )
    }
}
