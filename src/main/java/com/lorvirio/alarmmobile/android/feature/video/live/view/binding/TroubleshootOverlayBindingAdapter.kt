/*
 * Resolves the views of a troubleshoot overlay from whichever of three bindings the layout
 * provides: the non-MVTU layout, the MVTU layout or the MVTU grid layout. Each shared view is
 * taken from the first non-null binding in that order. The buttons also depend on isCompact when
 * the non-MVTU binding is present.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class TroubleshootOverlayBindingAdapter(private val parent: View,
                                        isMVTUComboPlayer: Boolean,
                                        private val isCompact: Boolean) {

    /**
     * Any of these three bindings may be null; the properties below are computed once, at
     * construction, from whichever bindings exist.
     */
    private val troubleshootOverlayWrapperBinding =
        LayoutDisplayUIProvider.provideNonMvtuLiveTroubleshootBinding(parent)

    private val troubleshootOverlayMvtuBinding =
        LayoutDisplayUIProvider.provideMvtuLiveTroubleshootBinding(parent, isMVTUComboPlayer)

    private val troubleshootOverlayMvtuGridBinding =
        LayoutDisplayUIProvider.provideMvtuGridLiveTroubleshootBinding(parent, isMVTUComboPlayer)

    val tvInfo: AlarmTextView? =
        listOfNotNull(
            troubleshootOverlayWrapperBinding?.tvInfo,
            troubleshootOverlayMvtuBinding?.infoTextview,
            troubleshootOverlayMvtuGridBinding?.infoTextview,
        ).firstOrNull()

    val liveVideoCantConnectCameraName: AlarmTextView? =
        listOfNotNull(
            troubleshootOverlayWrapperBinding?.liveVideoCantConnectCameraName,
            troubleshootOverlayMvtuBinding?.troubleshootCantConnectTextview,
            troubleshootOverlayMvtuGridBinding?.troubleshootCantConnectTextview,
        ).firstOrNull()


    val container: ConstraintLayout? =
        listOfNotNull(
            troubleshootOverlayWrapperBinding?.troubleshootOverlayContainer,
            troubleshootOverlayMvtuBinding?.troubleshootOverlayContainer,
            troubleshootOverlayMvtuGridBinding?.troubleshootOverlayContainer,
        ).firstOrNull()

    /**
     * Only the non-MVTU layout has a button row, so this is null for the MVTU layouts.
     */
    val llButtons: LinearLayout? = troubleshootOverlayWrapperBinding?.llButtons

    /**
     * Re-evaluated on each call. With the non-MVTU binding, isCompact picks the small or the
     * full-size button; only if that yields null does it fall back to the MVTU help button, then
     * to the grid one.
     */
    fun troubleshootButton(): View? =
        troubleshootOverlayWrapperBinding?.let {
            if (isCompact) troubleshootOverlayWrapperBinding.liveTroubleshoot
            else troubleshootOverlayWrapperBinding.btnLiveTroubleshoot
        } ?: listOfNotNull(
            troubleshootOverlayMvtuBinding?.helpButton,
            troubleshootOverlayMvtuGridBinding?.helpButton
        ).firstOrNull()

    /**
     * Same selection as troubleshootButton, using the retry views and the MVTU refresh buttons.
     */
    fun retryButton(): View? =
        troubleshootOverlayWrapperBinding?.let {
            if (isCompact) troubleshootOverlayWrapperBinding.liveRetry
            else troubleshootOverlayWrapperBinding.btnLiveRetry
        } ?: listOfNotNull(
            troubleshootOverlayMvtuBinding?.refreshButton,
            troubleshootOverlayMvtuGridBinding?.refreshButton
        ).firstOrNull()

}
