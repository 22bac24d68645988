/*
 * Strategy carrying a lateinit model, which StrategyContext assigns before execution.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

abstract class SimpleStrategyWithArgs<T : StrategyModel> : SimpleStrategy {
    lateinit var strategyModel : T
}
