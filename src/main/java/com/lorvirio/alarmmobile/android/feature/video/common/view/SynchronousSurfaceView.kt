/*
 * Hosts a video rendering view, backed by either a surface-based or a texture-based wrapper,
 * inside an aspect-ratio frame layout, with a horizontal overlay row for camera name and date-time
 * text laid over it. Surface creation and destruction from either backend arrive through the
 * matching callback methods and are forwarded to one SurfaceListener as the same two calls.
 * Callers supply the overlay TextViews themselves, and the text setters return null until the
 * matching view has been installed. The overlay row starts hidden and stays so until its
 * visibility is set explicitly.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class SynchronousSurfaceView : DynamicAspectRatioFrameLayout, SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener {

    interface SurfaceListener {
        fun surfaceCreated()
        fun surfaceDestroyed()
    }

    /**
     * Gets the same two calls from both backends; while null, surface events are silently dropped.
     */
    var surfaceListener: SurfaceListener? = null

    private lateinit var renderWrapper: RenderWrapper
    private lateinit var streamDateTimeLinearLayout: LinearLayout
    /**
     * Null until setOnScreenDateTimeTextView runs, and updateOnScreenDateTime returns null while
     * it is.
     */
    private var onScreenDateTime: TextView? = null
    private var cameraNameTextView: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * Passing true selects the texture-backed wrapper; the other constructors always use the
     * surface-backed one.
     */
    constructor(context: Context, useTextureView: Boolean) : super(context) {
        init(context, useTextureView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context, useTextureView: Boolean = false) {
        createRenderWrapper(useTextureView)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        // Added before the overlay row, so the row, added later, draws on top of the video.
        addView(renderWrapper.getView(), params)

        streamDateTimeLinearLayout = LinearLayout(context).apply {
            // Hidden until setOnScreenDateTimeVisibility is called.
            visibility = GONE
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }
        addView(streamDateTimeLinearLayout)
    }

    private fun createRenderWrapper(useTextureView: Boolean) {
        renderWrapper = if (useTextureView) {
            RenderWrapper.TextureViewWrapper()
        } else {
            RenderWrapper.SurfaceViewWrapper()
        }
        renderWrapper.createSurfaceView(context)
        // Passing this view works for either backend because it implements both callback
        // interfaces.
        renderWrapper.setCallback(this)
    }

    fun setOnScreenCameraNameTextView(textView: TextView) {
        // Views join the row in call order, so calling this before setOnScreenDateTimeTextView
        // puts the name first; calling it twice keeps both views but only the last one is updated.
        streamDateTimeLinearLayout.addView(textView)
        cameraNameTextView = textView
    }

    fun setOnScreenCameraName(cameraName: String) : TextView? {
        return if (cameraNameTextView != null) {
            cameraNameTextView!!.apply {
                text = cameraName
            }
        } else {
            null
        }
    }

    fun setOnScreenDateTimeTextView(textView: TextView) {
        onScreenDateTime = textView.apply {
            // Screen readers skip this view, so the changing time is not reported to them.
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
        streamDateTimeLinearLayout.addView(textView)
    }

    fun removeOnScreenDisplay() : LinearLayout {
        // The fields still hold the removed TextViews, so the update methods keep returning them
        // rather than null.
        streamDateTimeLinearLayout.removeAllViews()
        streamDateTimeLinearLayout.visibility = GONE
        return streamDateTimeLinearLayout
    }

    fun updateOnScreenDateTime(streamDateString: String) : TextView? {
        return if (onScreenDateTime != null) {
            onScreenDateTime!!.apply {
                text = streamDateString
            }
        } else {
            null
        }
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    fun setOnScreenDateTimeVisibility(visibility: Int) : LinearLayout {
        streamDateTimeLinearLayout.apply {
            setVisibility(visibility)
        }
        return streamDateTimeLinearLayout
    }


    fun getSurface() : Surface {
        return renderWrapper.getSurface()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceListener?.surfaceCreated()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // not used
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceListener?.surfaceDestroyed()
    }

    fun removeSurfaceListener() {
        surfaceListener = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceListener?.surfaceCreated()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // not used
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceListener?.surfaceDestroyed()
        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // not used
    }

    /**
     * Returns whichever view the wrapper created, which is not necessarily a TextureView.
     */
    fun getTextureView(): View {
        return renderWrapper.getView()
    }
}
