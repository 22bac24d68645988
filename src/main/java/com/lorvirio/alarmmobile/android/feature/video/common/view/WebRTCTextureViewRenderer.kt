package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView

import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.ThreadUtils
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class WebRTCTextureViewRenderer(context: Context,
                                attrs: AttributeSet?) : TextureView(context, attrs), VideoSink, TextureView.SurfaceTextureListener {

    private val eglRenderer: EglRenderer = EglRenderer("TextureViewRenderer")
    private var surfaceWrapperListener: SurfaceTextureListener? = null
    private var rendererEvents: RendererCommon.RendererEvents? = null
    private var rotatedFrameWidth = 0
    private var rotatedFrameHeight = 0
    private var frameRotation = 0
    private var isFirstFrameRendered = false

    init {
        // This view claims its own texture listener slot, which it needs to create the EGL
        // surface. Outside code must use setListener instead, or rendering never starts.
        surfaceTextureListener = this
    }

    /**
     * Set a listener to be notified of changes to this View's underlying Surface.
     */
    fun setListener(listener: SurfaceTextureListener?) {
        surfaceWrapperListener = listener
    }

    override fun onFrame(videoFrame: VideoFrame) {
        eglRenderer.onFrame(videoFrame)
        updateFrameData(videoFrame)
    }

    private fun updateFrameData(frame: VideoFrame) {
        if (!isFirstFrameRendered) {
            // Frames that arrive before initFrameRenderer don't consume the first-frame event,
            // because the flag is set only once events exist.
            rendererEvents?.let {
                it.onFirstFrameRendered()
                isFirstFrameRendered = true
            }
        }

        // Check if resolution or rotation has changed.
        if (frame.rotatedWidth != rotatedFrameWidth || frame.rotatedHeight != rotatedFrameHeight || frame.rotation != frameRotation) {
            rotatedFrameWidth = frame.rotatedWidth
            rotatedFrameHeight = frame.rotatedHeight
            frameRotation = frame.rotation
            // The fields start at 0, so the first non-empty frame always reports its size here.
            rendererEvents?.onFrameResolutionChanged(rotatedFrameWidth, rotatedFrameHeight, frameRotation)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // There is no guard for a zero height, which yields Infinity or NaN rather than an
        // exception. For example, 1920x1080 gives 1.78.
        val layoutAspectRatio = (right - left) / (bottom - top).toFloat()
        eglRenderer.setLayoutAspectRatio(layoutAspectRatio)
    }

    /**
     * Initialize the renderer on the main thread, sharing resources with `sharedContext`.
     * Frames are drawn on the EGLSurface with a [GlRectDrawer].
     */
    fun initFrameRenderer(sharedContext: EglBase.Context, rendererEvents: RendererCommon.RendererEvents) {
        // This must run on the main thread; otherwise the call fails.
        ThreadUtils.checkIsOnMainThread()
        // Clearing the cached size makes the first frame after re-init report its resolution
        // again.
        resetFrameData()
        this.rendererEvents = rendererEvents
        eglRenderer.init(sharedContext, EglBase.CONFIG_PLAIN, GlRectDrawer())
    }

    /**
     * This method is called by the TextureView's SurfaceTexture when the texture is ready to be used for rendering.
     * See [SurfaceTextureListener]
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        eglRenderer.createEglSurface(surfaceTexture)
        surfaceWrapperListener?.onSurfaceTextureAvailable(surfaceTexture, width, height)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // not used
    }

    /**
     * Invoked when the specified SurfaceTexture is about to be destroyed. If returns true, no rendering should happen inside the surface texture after this method is invoked.
     * If returns false, the client needs to call [SurfaceTexture.release]. Most applications should
     * return true.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // The next surface gets a fresh first-frame event and resolution report.
        isFirstFrameRendered = false
        resetFrameData()
        // The wrapper listener is told only after the EGL surface has been released, from the
        // release callback.
        eglRenderer.releaseEglSurface {
            surfaceWrapperListener?.onSurfaceTextureDestroyed(surfaceTexture)
        }

        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // not used
    }

    /**
     * Releases the renderer and the surface texture when the view is detached.
     */
    override fun onDetachedFromWindow() {
        // The renderer is released before its SurfaceTexture so it stops drawing into it first.
        eglRenderer.release()
        surfaceTexture?.release()
        isFirstFrameRendered = false
        super.onDetachedFromWindow()
    }

    private fun resetFrameData() {
        rotatedFrameWidth = 0
        rotatedFrameHeight = 0
        frameRotation = 0
    }

    companion object
}
