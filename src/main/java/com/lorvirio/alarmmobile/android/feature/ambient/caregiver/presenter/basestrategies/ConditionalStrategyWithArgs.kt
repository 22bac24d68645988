/*
 * Strategy with a model argument whose execution is gated by a check.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

abstract class ConditionalStrategyWithArgs<T : StrategyModel> : SimpleStrategyWithArgs<T>(){
    abstract fun canBeExecuted() : Boolean
}
