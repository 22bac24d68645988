package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

/**
 * A [ConditionalStrategyWithArgs] for reading the selected location info.
 *
 * @property view The [AmbientCareGiverLocationHistoryView] implementation.
 * @constructor Create Read selected location info strategy
 */
class ReadSelectedLocationInfoStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : ConditionalStrategyWithArgs<UpdateLocationEventModel>() {

    /**
     * TalkBack state is read from this application each time canBeExecuted runs, not cached at
     * construction.
     */
    private val application = strategyInjectorUtils.provideApplication()

    /**
     * Determines if this strategy can be executed based on whether talkback is enabled or not.
     *
     * @return A [Boolean] representing whether talkback is enabled.
     */
    override fun canBeExecuted(): Boolean {
        // The model is not checked here, so this returns true whenever TalkBack is on, even if the
        // location event is null.
        return application.isTalkbackEnabled
    }

    /**
     * Executes this strategy; reads the selected [LocationEvent].
     */
    override fun execute() {
        // The model's locationEvent is nullable. A null event means nothing is read aloud.
        strategyModel.locationEvent?.let {
            // Reading happens only when both the event and the view are non-null.
            view?.readSelectedLocationInfo(it)
        }
    }
}
