/*
 * Runs strategies, picking behaviour by overload on the argument's static type: plain strategies
 * execute directly, conditional ones only when canBeExecuted returns true, and chained ones
 * otherwise run their next strategy.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

class StrategyContext {
    fun executeStrategy(strategy: SimpleStrategy) : Unit {
        strategy.execute()
    }

    fun <T : StrategyModel> executeStrategyWithArgs(strategy: SimpleStrategyWithArgs<T>, strategyModel: T) : Unit {
        strategy.strategyModel = strategyModel
        strategy.execute()
    }

    fun executeStrategy(strategy: ConditionalStrategy) : Unit {
        if(strategy.canBeExecuted()){
            strategy.execute()
        }
    }

    fun <T : StrategyModel> executeStrategyWithArgs(strategy: ConditionalStrategyWithArgs<T>,strategyModel: T) : Unit {
        // Assigned first so canBeExecuted may read the model.
        strategy.strategyModel = strategyModel
        if(strategy.canBeExecuted()){
            strategy.execute()
        }
    }

    fun executeStrategy(strategy: ChainedStrategy){
        when(strategy.canBeExecuted()){
            true ->  {strategy.execute()}
            // The fallback runs unchecked, even if it is itself conditional.
            false -> {strategy.getNextStrategy().execute()}
        }
    }
}
