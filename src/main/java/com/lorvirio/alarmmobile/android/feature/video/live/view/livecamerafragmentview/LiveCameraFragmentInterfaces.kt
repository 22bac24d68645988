package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Consolidates a number of interfaces used in [LiveCameraFragmentView].
 */
data class LiveCameraFragmentInterfaces(
    val delegate: LiveCameraFragmentViewDelegate,
    val dialogDisplayer: DialogDisplayer,
    val snackbarController: SnackbarController,
    val mvpHandler: MVPHandler,
    val cardVideoView: CardVideoView?
)
