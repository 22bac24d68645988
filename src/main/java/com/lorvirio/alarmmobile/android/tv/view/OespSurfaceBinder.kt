/*
 * Bridges surface lifecycle callbacks from a SynchronousSurfaceView to a
 * LivePlayerViewEventListener. Surface created and destroyed become onOespSurfaceCreated and
 * onOespSurfaceDestroyed.
 */
package com.lorvirio.alarmmobile.android.tv.view

class OespSurfaceBinder(
    private var mOpenEyePlayerViewEventListener: LivePlayerViewEventListener
) : SynchronousSurfaceView.SurfaceListener {

    override fun surfaceCreated() {
        mOpenEyePlayerViewEventListener.onOespSurfaceCreated()
    }

    override fun surfaceDestroyed() {
        mOpenEyePlayerViewEventListener.onOespSurfaceDestroyed()
    }
}
