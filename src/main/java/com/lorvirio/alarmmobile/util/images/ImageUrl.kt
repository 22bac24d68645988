/*
 * Wraps a Glide URL with a customer-specific cache key and a cache-enabled flag, and hands itself
 * to ImageLoader to start drawable, bitmap or file downloads. The public constructor takes headers
 * and a customer id. The companion factories use the private constructors, so their instances keep
 * customerId at 0, and only getGenericThumbnailUrl can set isCacheEnabled.
 */
package com.lorvirio.alarmmobile.util.images

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

class ImageUrl : GlideUrl {

    /**
     * Readable by callers, but set only in the constructors.
     */
    var isCacheEnabled: Boolean = false
        private set
    /**
     * Stays 0 for every instance built by a companion factory.
     */
    private var customerId: Int = 0

    constructor(url: String, headers: Headers, customerId: Int, isCacheEnabled: Boolean) :
            super(url, headers) {
        this.customerId = customerId
        this.isCacheEnabled = isCacheEnabled
    }

    private constructor(url: String, isCacheEnabled: Boolean) : super(url) {
        this.isCacheEnabled = isCacheEnabled
    }

    private constructor(url: String) : super(url)

    // The customer id is appended so cached entries are kept per customer
    override fun getCacheKey(): String {
        // For a base key K and customer 42 the result is K42, while a factory-made URL yields K0.
        return super.getCacheKey().plus(customerId)
    }

    /**
     * Each download method opens an ImageLoader request for the given host and loads this object
     * into it, so the overridden cache key applies.
     */
    fun downloadDrawableWith(fragment: Fragment): ImageLoader.DrawableImageLoader =
        ImageLoader.downloadDrawableWith(fragment).load(this)

    fun downloadDrawableWith(context: Context): ImageLoader.DrawableImageLoader =
        ImageLoader.downloadDrawableWith(context).load(this)

    fun downloadBitmapWith(context: Context): ImageLoader.BitmapImageLoader =
        ImageLoader.downloadBitmapWith(context).load(this)

    fun downloadFileWith(context: Context): ImageLoader.FileImageLoader =
        ImageLoader.downloadFileWith(context).load(this)

    companion object {
        fun getLiveVideoFrameUrl(url: String): ImageUrl = ImageUrl(url)

        fun getSavedClipThumbnailUrl(url: String): ImageUrl = ImageUrl(url)

        @JvmStatic
        fun getGenericThumbnailUrl(url: String, isCacheEnabled: Boolean): ImageUrl =
            ImageUrl(url, isCacheEnabled)

        @JvmStatic
        fun getCameraModelImage(url: String): ImageUrl = ImageUrl(url)

        fun getGenericImage(url: String): ImageUrl = ImageUrl(url)
    }
}
