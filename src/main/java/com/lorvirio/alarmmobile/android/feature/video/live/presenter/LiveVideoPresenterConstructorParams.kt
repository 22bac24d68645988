/*
 * Holds the constructor inputs for a live video presenter as one immutable value.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * The first eight fields match, in order, the arguments DoorbellLiveVideoPresenterImpl passes to
 * its base class, with the debouncer named controlVisibilityTimer here. isMVTUComboPlayer has no
 * counterpart in that call.
 */
data class LiveVideoPresenterConstructorParams(
    val liveVideoPresenterListener: LiveVideoPresenterListener,
    val application: AlarmApplication,
    val googleSignInManager: GoogleSignInManager,
    val shouldPlaySoundByDefault: Boolean,
    val controlVisibilityTimer: Debouncer<CameraMemberModel>,
    val currentPlayer: PersistentStreamPlayer,
    val uiThreadHandler: MVPHandler,
    val provider: StatsDependencyProvider,
    val isMVTUComboPlayer: Boolean
)
