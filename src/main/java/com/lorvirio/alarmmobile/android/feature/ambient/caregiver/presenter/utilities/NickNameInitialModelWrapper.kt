package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel

/** Provides the initial model for the care receiver's nickname, computing and storing it
 *  in the stored state when it has not been set yet. */
class NickNameInitialModelWrapper(strategyInjectorUtils: StrategyInjectorUtils) {
    private val storedState = strategyInjectorUtils.provideStoredState()
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val initialExtractor = strategyInjectorUtils.provideAmbientInitialExtractor()

    /**
     * An empty initial counts as not yet computed. The extraction is retried on every call until
     * it gives a non-empty initial, and after that the stored model is reused.
     */
    fun getNickNameInitialModel() : AmbientInitialModel {
        val initialModel = storedState.nickNameInitialModel
        if(initialModel.initial.isEmpty()){
            storedState.nickNameInitialModel =
                    initialExtractor.geInitialModel(cacheStorage.cachedCareReceiverItem?.nickName ?: "")
        }
        return storedState.nickNameInitialModel
    }
}
