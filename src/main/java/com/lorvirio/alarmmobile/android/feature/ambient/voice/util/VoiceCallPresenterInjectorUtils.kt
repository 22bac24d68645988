/*
 * Builds the voice call presenter's collaborators: an action executor that wraps the presenter,
 * and a flow collector that pairs a coroutine scope with that executor. The executor must
 * therefore be created first. It also supplies Dispatchers.Main as the main dispatcher.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceCallPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class VoiceCallPresenterInjectorUtils: VoiceInjectorUtils() {
    fun provideVoiceFlowCollector(coroutineScope: CoroutineScope,
                                  voiceFlowActionExecutor: VoiceFlowActionExecutor): VoiceFlowCollector =
        VoiceFlowCollector(coroutineScope, voiceFlowActionExecutor)

    fun provideVoiceFlowActionExecutor(voiceCallPresenter: VoiceCallPresenter): VoiceFlowActionExecutor =
        VoiceFlowActionExecutor(voiceCallPresenter)

    fun provideMainDispatcher(): MainCoroutineDispatcher {
        return Dispatchers.Main
    }
}
