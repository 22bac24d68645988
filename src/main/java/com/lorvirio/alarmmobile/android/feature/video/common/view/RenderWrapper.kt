/*
 * Wraps the two Android views a video stream can be drawn into, SurfaceView and TextureView,
 * behind one interface that hands out the view and its Surface and hooks up a listener.
 * createSurfaceView must run first, because each subclass keeps its view in a lateinit field.
 * SurfaceViewWrapper passes everything to the SurfaceHolder. TextureViewWrapper caches a Surface
 * built from the view's SurfaceTexture and keeps it in step with the texture's lifecycle.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import com.lorvirio.alarmmobile.core.util.BaseLogger

sealed class RenderWrapper {
    abstract fun createSurfaceView(context: Context)
    abstract fun getView(): View
    abstract fun getSurface(): Surface
    abstract fun setCallback(listener: SynchronousSurfaceView)

    class SurfaceViewWrapper : RenderWrapper() {
        private lateinit var renderer: SurfaceView

        override fun createSurfaceView(context: Context) {
            renderer = SurfaceView(context)
        }

        override fun getView(): SurfaceView {
            return renderer
        }

        override fun getSurface() = renderer.holder.surface

        override fun setCallback(listener: SynchronousSurfaceView) {
            // The listener is passed straight to the holder as a callback; holder callbacks add up
            // rather than replace each other.
            renderer.holder.addCallback(listener)
        }
    }

    class TextureViewWrapper : RenderWrapper() {
        private lateinit var renderer: TextureView
        /**
         * Cached Surface, built lazily in getSurface or when the texture becomes available, and
         * released when the texture is destroyed.
         */
        private var surface: Surface? = null

        override fun createSurfaceView(context: Context) {
            renderer = TextureView(context)
        }

        override fun getView(): TextureView {
            return renderer
        }

        override fun getSurface(): Surface {
            surface?.let { return it }
            // Without an initialized and available TextureView no Surface can be built, so an
            // uncached one from getDummySurface is returned and the next call tries again.
            return if (this::renderer.isInitialized && renderer.isAvailable) {
                val surfaceTexture = renderer.surfaceTexture
                Surface(surfaceTexture).also {
                    surface = it
                }
            } else {
                getDummySurface()
            }
        }

        private fun getDummySurface(): Surface {
            BaseLogger.e("TextureViewWrapper: Surface and Renderer instance fields are not valid/initialized when calling getSurface()")
            // A new 1x1 SurfaceTexture backs the returned Surface; nothing caches it, so each such
            // call creates another.
            val surfaceTexture = SurfaceTexture(0)
            surfaceTexture.setDefaultBufferSize(1, 1)
            return Surface(surfaceTexture)
        }

        override fun setCallback(listener: SynchronousSurfaceView) {
            // Assigning the listener replaces any earlier one, because a TextureView holds a
            // single SurfaceTextureListener.
            this.renderer.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    // A Surface cached from a previous texture is released before one is built for
                    // the new texture.
                    this@TextureViewWrapper.surface?.release()
                    this@TextureViewWrapper.surface = Surface(surfaceTexture)
                    listener.onSurfaceTextureAvailable(surfaceTexture, width, height)
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    listener.onSurfaceTextureSizeChanged(surface, width, height)
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // The listener runs first so it can still use the cached Surface; its result
                    // goes back to TextureView, where true lets the view release the
                    // SurfaceTexture.
                    val result = listener.onSurfaceTextureDestroyed(surface)
                    this@TextureViewWrapper.surface?.release()
                    this@TextureViewWrapper.surface = null
                    return result
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                    listener.onSurfaceTextureUpdated(surface)
                }
            }
        }
    }
}
