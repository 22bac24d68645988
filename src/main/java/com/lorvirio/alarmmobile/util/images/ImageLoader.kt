package com.lorvirio.alarmmobile.util.images

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.util.files.copyFile
import com.lorvirio.alarmmobile.util.files.saveFileToStream
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.io.IOException
import java.security.MessageDigest

import org.apache.commons.lang3.exception.ExceptionUtils

/**
 * R is the resource type Glide loads, S is the value handed to OnCompleteListener, and T is the
 * concrete subclass, so that chained builder calls return the subclass type. The unchecked casts
 * to T hold because each subclass passes itself as T.
 */
sealed class ImageLoader<R, S, T : ImageLoader<R, S, T>>
private constructor(protected val requestBuilder: RequestBuilder<R>) : RequestListener<R> {

    init {
        // Registered here, so every builder given to a subclass reports to that subclass's
        // onLoadFailed and onResourceReady overrides through the forwarding listener.
        requestBuilder.listener(ImageLoaderRequestListener())
    }

    /**
     * The [OnCompleteListener] to notify on a completed image loading operation.
     *
     * @see [onComplete]
     */
    protected var onCompleteListener: OnCompleteListener<S>? = null
        /**
         * Only onComplete can set the listener. When it is null, completion goes unreported.
         */
        private set

    /**
     * Set the [OnCompleteListener]. It will be called either when the image is loaded or if image
     * loading has failed.
     *
     * @param listener the `OnCompleteListener` to notify on image loading completion.
     */
    @Suppress("UNCHECKED_CAST")
    fun onComplete(listener: OnCompleteListener<S>): T =
        apply { onCompleteListener = listener } as T

    /**
     * Start loading an image from the given [url].
     */
    @Suppress("UNCHECKED_CAST")
    open fun load(url: ImageUrl): T = apply { requestBuilder.load(url) } as T

    class DrawableImageLoader(requestBuilder: RequestBuilder<Drawable>) :
        ImageLoader<Drawable, Boolean, DrawableImageLoader>(requestBuilder) {
        /**
         * A list of views that represent the "loading" state of image loading. Part of the
         * implementation for the [into] function.
         *
         * @see [into]
         */
        private var loadingViews: Array<out View>? = null

        /**
         * A list of views that represent the "displaying" state of image loading. Part of the
         * implementation for the [into] function.
         *
         * @see [into]
         */
        private var displayingViews: Array<out View>? = null

        /**
         * The visibility to set to [loadingViews] once the image loading has finished.
         *
         * @see [loadingViews]
         */
        private var notVisibleValue = View.GONE

        /**
         * Set [loadingViews] to show while the image is loading. After the image finishes
         * loading, the views will be set to [notVisibleValue], which is `GONE`.
         *
         * @see [notVisibleValue]
         */
        @Suppress("unused")
        fun loadingViews(vararg loadingViews: View) = apply { this.loadingViews = loadingViews }

        /**
         * Animate the image once it's been loaded
         *
         * @return This [DrawableImageLoader] for chaining
         */
        fun crossFade(): DrawableImageLoader =
            apply { requestBuilder.transition(DrawableTransitionOptions.withCrossFade()) }

        /** Add a placeholder image to show while it's loading */
        @Suppress("unused")
        fun placeholder(@DrawableRes resId: Int) =
            apply { requestBuilder.apply(RequestOptions.placeholderOf(resId)) }

        /** Set an image to show if loading fails */
        @Suppress("unused")
        fun error(@DrawableRes errorResId: Int): DrawableImageLoader =
            apply { requestBuilder.apply(RequestOptions.errorOf(errorResId)) }

        /** Transform an image so that it's less bright */
        fun darken(): DrawableImageLoader =
            apply { requestBuilder.apply(RequestOptions.bitmapTransform(DarkenTransformation())) }

        /**
         * Set the image to be loading or not loading. Calling this will set the visibility to any
         * [loadingViews], and the opposite visibility to any [displayingViews]
         */
        private fun setLoading(loading: Boolean) {
            // Loading views are VISIBLE while loading, and displaying views take the opposite
            // state. After loading ends, the hidden group uses notVisibleValue (GONE).
            loadingViews?.forEach { it.visibility = if (loading) View.VISIBLE else notVisibleValue }
            displayingViews?.forEach {
                it.visibility = if (loading) notVisibleValue else View.VISIBLE
            }
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide go on to show the error drawable, if one is set, on the
            // target.
            setLoading(false)
            onCompleteListener?.onComplete(false)
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide still put the drawable into the view.
            setLoading(false)
            onCompleteListener?.onComplete(true)
            return false
        }

        /**
         * Calls super.load first so that the URL is the model. The cache option then applies to
         * this request only. NONE affects only the disk cache, not the memory cache.
         */
        override fun load(url: ImageUrl): DrawableImageLoader {
            super.load(url)
            // Cache on disk only if the URL allows it
            requestBuilder.apply(
                RequestOptions.diskCacheStrategyOf(
                    if (url.isCacheEnabled) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE
                )
            )
            return this
        }

        fun into(view: ImageView) {
            // This must come before into(). Glide can call onResourceReady synchronously from its
            // memory cache, and that sets loading back to false. Swapping the two lines could
            // leave the loading views showing.
            setLoading(true)
            requestBuilder.into(view)
        }
    }

    class BitmapImageLoader(requestBuilder: RequestBuilder<Bitmap>) :
        ImageLoader<Bitmap, Boolean, BitmapImageLoader>(requestBuilder) {

        /** Animate the image once it's been loaded */
        @Suppress("unused")
        fun crossFade() =
            apply { requestBuilder.transition(BitmapTransitionOptions.withCrossFade()) }

        /**
         * Crop the loaded image
         *
         * @param cropXStartPercentage The horizontal start of the crop, e.x. 0.1 is 10%
         * @param cropYStartPercentage The vertical start of the crop
         * @param cropWidthPercentage The width of the crop
         * @param cropHeightPercentage The height of the crop
         */
        fun crop(
            cropXStartPercentage: Double,
            cropYStartPercentage: Double,
            cropWidthPercentage: Double,
            cropHeightPercentage: Double
        ) =
            apply {
                requestBuilder.apply(
                    RequestOptions.bitmapTransform(
                        CropTransformation(
                            cropXStartPercentage,
                            cropYStartPercentage,
                            cropWidthPercentage,
                            cropHeightPercentage
                        )
                    )
                )
            }

        override fun onLoadFailed(
            exception: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            // Log the causes of the exception (if not null)
            if (exception != null) {
                // causes holds only the direct causes. Full stack traces are logged only for
                // rootCauses below.
                for (cause in exception.causes) {
                    BaseLogger.w("GlideException high-level cause: $cause")
                }

                // Log the stack trace for each root cause
                for (rootCause in exception.rootCauses) {
                    BaseLogger.w("GlideException stack trace: ${ExceptionUtils.getStackTrace(rootCause)}")
                }
            } else {
                // Failure is still reported to the listener when no exception is given.
                BaseLogger.w("BitmapImageLoader#onLoadFailed() called, but without a GlideException")
            }
            onCompleteListener?.onComplete(false)
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            onCompleteListener?.onComplete(true)
            return false
        }

        override fun load(url: ImageUrl): BitmapImageLoader {
            super.load(url)
            // Cache on disk only if the URL allows it
            requestBuilder.apply(
                RequestOptions.diskCacheStrategyOf(
                    if (url.isCacheEnabled) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE
                )
            )
            return this
        }

        fun <Y : Target<Bitmap>> into(context: Context, target: Y) {
            // Glide requires into(Target) on the main thread. Posting to the main looper lets
            // callers start the load from any thread, but the request starts asynchronously.
            Handler(context.mainLooper).post { requestBuilder.into(target) }
        }
    }

    class FileImageLoader(requestBuilder: RequestBuilder<File>) :
        ImageLoader<File, Int, FileImageLoader>(requestBuilder) {

        override fun onLoadFailed(
            exception: GlideException?,
            model: Any,
            target: Target<File>,
            isFirstResource: Boolean
        ): Boolean {
            // 2 is the failure code, the same value reported when saving to Pictures fails.
            onCompleteListener?.onComplete(2)
            return false
        }

        override fun onResourceReady(
            resource: File,
            model: Any,
            target: Target<File>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Completion is not reported here. SaveFileTarget reports it after the copy or save,
            // so the listener's result reflects the file operation rather than the download alone.
            return false
        }

        fun into(file: File?, context: Context?) {
            requestBuilder.into(SaveFileTarget(file, context))
        }

        /**
         * A [CustomTarget] that saves the downloaded image to the given [file], or to `Pictures` if
         * no file is given
         */
        private inner class SaveFileTarget(private val file: File?, private val context: Context?) :
            CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // Saves to Pictures only when no file is given and a context exists. When both
                // file and context are null, nothing is written and no result is reported.
                if (shouldSaveImage()) saveImageToExternalStorage(resource) else copyFile(resource)
            }

            /** Returns whether the image file should be saved, or if it should be copied to [file] */
            private fun shouldSaveImage() = file == null && context != null

            /** Copy [imageFile] to [file] */
            private fun copyFile(imageFile: File) {
                file?.also {
                    // The Int result of copyFile is passed unchanged to the listener.
                    val copyResult = copyFile(imageFile, it)
                    onCompleteListener?.onComplete(copyResult)
                }
            }

            /** Save the image to `Pictures` */
            @Suppress("DEPRECATION")
            private fun saveImageToExternalStorage(imageFile: File) {
                // RELATIVE_PATH and IS_PENDING, which are used below, exist only from Android 10
                // (API 29).
                if (BaseVersionUtils.isVersionAtLeast10()) {
                    try {
                        // Checked inside the try so that context is smart-cast to non-null for the
                        // rest of the block.
                        if (context == null) {
                            BaseLogger.w("Context is null")
                            return
                        }
                        // Set up a resolver and write ContentValues about the image
                        val resolver = context.contentResolver
                        val image =
                            ContentValues().apply {
                                put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.nameWithoutExtension)
                                put(
                                    MediaStore.Images.Media.MIME_TYPE,
                                    "image/${imageFile.extension}"
                                )
                                // This will place the photo in the Pictures folder
                                put(
                                    MediaStore.MediaColumns.RELATIVE_PATH,
                                    Environment.DIRECTORY_PICTURES
                                )
                                // While IS_PENDING is true, the new entry is hidden from other
                                // apps until it is cleared after the write.
                                put(MediaStore.Images.Media.IS_PENDING, true)
                            }

                        // Gather the URI for this image
                        val uri =
                            resolver.insert(
                                MediaStore.Images.Media.getContentUri("external_primary"),
                                image
                            )

                        // insert returns null if the entry cannot be created. The stream copy is
                        // then skipped and 2 is reported. use closes both streams even if the copy
                        // throws. Success (0) requires the later update that clears IS_PENDING to
                        // change at least one row. If an IOException is thrown, it is logged and
                        // 2 is reported.
                        if (uri != null) {
                            // Open a stream to the URI
                            resolver.openInputStream(Uri.fromFile(imageFile)).use { inputStream ->
                                resolver.openOutputStream(uri).use { outputStream ->
                                    if (inputStream != null && outputStream != null) {
                                        // Save imageFile to outputStream
                                        saveFileToStream(inputStream, outputStream)
                                    }
                                }
                            }
                        }

                        // Notify the system that it can now show it
                        image.apply { put(MediaStore.Images.Media.IS_PENDING, false) }

                        // Since file is null, there's nothing to copy and the OnCompleteListener
                        // can handle it
                        onCompleteListener?.onComplete(
                            if (uri != null && resolver.update(uri, image, null, null) > 0)
                                0
                            else 2
                        )
                    } catch (e: IOException) {
                        // Exit early
                        BaseLogger.e(e, "IOException thrown while downloading image file")
                        onCompleteListener?.onComplete(2)
                    }
                } else {
                    // Copy to [file] for devices below Android 10
                    copyFile(imageFile)
                }
            }

            /**
             * This target holds no view, so there is no placeholder to release.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
                // Necessary, but nothing is needed here for this implementation
            }
        }
    }

    /**
     * The [RequestListener] that will handle the request's result. Necessary so it can call
     * subclasses' [ImageLoader.onLoadFailed] and [ImageLoader.onResourceReady] implementations.
     */
    private inner class ImageLoaderRequestListener : RequestListener<R> {
        /**
         * Forwards to the outer loader so each subclass's override handles the result, including
         * its return value.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<R>?,
            isFirstResource: Boolean
        ) =
            this@ImageLoader.onLoadFailed(e, model, target, isFirstResource)

        override fun onResourceReady(
            resource: R,
            model: Any?,
            target: Target<R>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ) =
            this@ImageLoader.onResourceReady(resource, model, target, dataSource, isFirstResource)
    }

    /** The simple [Transformation] to crop a [Bitmap] using [cropBitmap] */
    private class CropTransformation(
        private val cropXStartPercentage: Double,
        private val cropYStartPercentage: Double,
        private val cropWidthPercentage: Double,
        private val cropHeightPercentage: Double,
    ) : BitmapTransformation() {
        /**
         * outWidth and outHeight are ignored. The crop depends only on the four fractions of the
         * source bitmap, for example 0.1 = 10%.
         */
        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap = cropBitmap(
            toTransform,
            cropXStartPercentage,
            cropYStartPercentage,
            cropWidthPercentage,
            cropHeightPercentage
        )

        /**
         * Glide folds these bytes into the cache key of transformed resources. equals and hashCode
         * must stay consistent with this key.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(
                "crop$cropXStartPercentage,$cropYStartPercentage,$cropWidthPercentage,$cropHeightPercentage"
                    .toByteArray()
            )
        }

        override fun equals(other: Any?): Boolean =
            other is CropTransformation &&
                other.cropXStartPercentage == cropXStartPercentage &&
                other.cropYStartPercentage == cropYStartPercentage &&
                other.cropWidthPercentage == cropWidthPercentage &&
                other.cropHeightPercentage == cropHeightPercentage

        /**
         * This is derived from the crop fractions, which equals compares. Equal
         * objects must share a hash code.
         */
        override fun hashCode(): Int =
            31 * 3062416 + listOf(
                cropXStartPercentage,
                cropYStartPercentage,
                cropWidthPercentage,
                cropHeightPercentage
            ).hashCode()
    }

    /** The simple [Transformation] to darken a [Bitmap] using [darkenBitmap] */
    private class DarkenTransformation : BitmapTransformation() {
        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap = darkenBitmap(toTransform)

        /**
         * This key must differ from other transformations' keys so their cached results are not
         * mixed.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("darken".toByteArray())
        }

        override fun equals(other: Any?): Boolean = other is DarkenTransformation

        /**
         * This is a constant, because equals treats every DarkenTransformation as equal.
         */
        override fun hashCode(): Int = -1338968417
    }

    /** The listener for when the image load operation is complete */
    interface OnCompleteListener<S> {
        fun onComplete(result: S)
    }

    companion object {
        /** Load an image using a [Drawable] */
        fun downloadDrawableWith(fragment: Fragment): DrawableImageLoader {
            // Binding to the fragment makes Glide pause and cancel the request with the fragment's
            // lifecycle.
            return DrawableImageLoader(Glide.with(fragment).asDrawable())
        }

        /** Load an image using a [Drawable] */
        fun downloadDrawableWith(context: Context): DrawableImageLoader {
            return DrawableImageLoader(Glide.with(context).asDrawable())
        }

        /** Load an image using a [Bitmap] */
        fun downloadBitmapWith(context: Context): BitmapImageLoader {
            // Using asBitmap makes the result a Bitmap even when the source is animated.
            return BitmapImageLoader(Glide.with(context).asBitmap())
        }

        /**
         * Download an image using a [File]. This is just like using a [Drawable] but you will get a
         * [File] as the result.
         *
         * The target is given through [FileImageLoader.into]: if a file is given, the downloaded
         * image is copied to it. If no file is given but a context is, the image is saved to
         * `Pictures` on Android 10+ devices.
         *
         * The [OnCompleteListener] receives `0` on success and `2` on failure when saving to
         * `Pictures`, or the result of the copy otherwise.
         */
        fun downloadFileWith(context: Context): FileImageLoader =
            FileImageLoader(Glide.with(context).downloadOnly())

        /** Clear [view]'s image */
        @JvmStatic
        fun clear(fragment: Fragment, view: View) = Glide.with(fragment).clear(view)

        /** Clear [view]'s image */
        @JvmStatic
        fun clear(context: Context, view: View) = Glide.with(context).clear(view)

        /** Clear the cache used to load the images */
        @JvmStatic
        fun clearCache(context: Context) {
            // Glide requires clearDiskCache off the main thread and clearMemory on it, so the two
            // run on different threads. Neither one waits for the other.
            Thread { Glide.get(context).clearDiskCache() }.start()
            Handler(context.mainLooper).post { Glide.get(context).clearMemory() }
        }
    }
}
