package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnPrivacyModeDropdownClickedStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

/**
 * [SimpleStrategyWithArgs] that collapses or expands the privacy mode banner when its dropdown has been clicked.
 *
 * @param view the callback view triggered to update the location history UI component.
 */
class OnPrivacyModeDropdownClickedStrategy(
    private var view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategyWithArgs<OnPrivacyModeDropdownClickedStrategyModel>() {

    override fun execute() {
        // isExpanded is the state before the click: an expanded banner collapses and a collapsed
        // one expands. Nothing happens when the view or its banner actions are null.
        view?.getPrivacyModeBannerViewActions()?.let { privacyModeBannerViewActions ->
            if (strategyModel.isExpanded) {
                privacyModeBannerViewActions.collapsePrivacyModeBanner()
            } else {
                privacyModeBannerViewActions.expandPrivacyModeBanner()
            }
        }
    }
}
