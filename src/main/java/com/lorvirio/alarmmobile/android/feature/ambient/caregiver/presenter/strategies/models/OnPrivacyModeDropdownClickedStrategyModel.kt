package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyModel

/**
 * A [StrategyModel] defining a model object that is used to construct data from the onPrivacyModeDropdownClicked
 * method.
 *
 * @property isExpanded A [Boolean] indicating whether the dropdown menu is expanded or collapsed.
 * @constructor Create On privacy mode strategy model
 */
data class OnPrivacyModeDropdownClickedStrategyModel(val isExpanded: Boolean) : StrategyModel
