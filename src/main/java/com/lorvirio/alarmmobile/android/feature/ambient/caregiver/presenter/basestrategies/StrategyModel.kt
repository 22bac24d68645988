package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

/**
 * An attribute of [SimpleStrategyWithArgs] object. Can be customized.
 */
interface StrategyModel {}
