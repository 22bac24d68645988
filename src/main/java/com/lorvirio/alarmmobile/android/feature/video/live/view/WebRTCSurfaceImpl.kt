/*
 * A frame layout that hosts a texture-view WebRTC renderer filling its whole area. It forwards
 * surface lifecycle and first-frame events to a WebRTCSurfaceListener and resizes itself to the
 * stream's aspect ratio. init(eglBase, listener) must be called before the texture surface becomes
 * available, since callbacks read both lateinit fields. Renderer events are posted to the view's
 * message queue before they touch the listener or the layout.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import com.lorvirio.alarmmobile.android.feature.video.common.view.DynamicAspectRatioFrameLayout
import com.lorvirio.alarmmobile.android.feature.video.common.view.WebRTCTextureViewRenderer
import com.lorvirio.alarmmobile.core.util.BaseLogger
import org.webrtc.EglBase
import org.webrtc.RendererCommon

class WebRTCSurfaceImpl @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DynamicAspectRatioFrameLayout(context, attributeSet, defStyleAttr), TextureView.SurfaceTextureListener, RendererCommon.RendererEvents {

    val textureSurface = WebRTCTextureViewRenderer(context, attributeSet)
    /**
     * Set only after the first frame is reported and never reset here, even when the surface is
     * destroyed.
     */
    var hasRenderedFirstFrame = false

    private lateinit var eglBase: EglBase
    private lateinit var listener: WebRTCSurfaceListener

    /**
     * Registers this view with the renderer through setListener and adds it at full size.
     */
    init {
        textureSurface.setListener(this)
        addView(textureSurface, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * This is separate from the init block above, and it must run before any surface or renderer
     * callback arrives.
     */
    fun init(eglBase: EglBase, listener: WebRTCSurfaceListener) {
        this.eglBase = eglBase
        this.listener = listener
    }

    override fun onFirstFrameRendered() {
        post {
            BaseLogger.d("First WebRTC frame rendered")
            listener.onWebRTCSurfaceFirstFrameRendered()
            // The flag is set after the listener call, so the listener still sees false while it
            // handles the event.
            hasRenderedFirstFrame = true
        }
    }

    override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
        post {
            BaseLogger.d("WebRTCSurfaceImpl - onFrameResolutionChanged, width: $width, height: $height, rotation: $rotation")

            // Aspect ratio is taken as the reported height over the reported width
            val resolutionAspectRatio = height.toFloat() / width.toFloat()

            updateAspectRatio(resolutionAspectRatio)
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        //Required to render in `RendererCommon.RendererEvents` interface
        post {
            // The frame renderer starts only when an EGL context exists. Passing this layout as
            // the events target routes first-frame and resolution callbacks back here. The start
            // is posted, so onWebRTCSurfaceCreated runs before it.
            eglBase.eglBaseContext?.let { eglBaseContext ->
                textureSurface.initFrameRenderer(eglBaseContext, this@WebRTCSurfaceImpl)
            }
        }
        listener.onWebRTCSurfaceCreated()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // No action needed.
    }

    /**
     * Detaches from the renderer, then notifies the listener. Returning true lets TextureView
     * release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        textureSurface.setListener(null)
        listener.onWebRTCSurfaceDestroyed()
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // No action needed.
    }
}
