/*
 * Loads a GIF drawable resource into an ImageView with Glide, skipping the disk cache, and plays
 * the animation once when it is ready.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object DailySummaryDrawableHelper {

    fun loadActivityLevelImage(drawableResource: Int, view: ImageView?) {

        // A null view leaves nothing to load into, so the call returns before Glide is started.
        if (view == null) {
            return
        }

        Glide.with(view)
                .asGif()
                .load(drawableResource)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(object : CustomTarget<GifDrawable>() {
                    // When the request is cleared, the view keeps whatever drawable it already
                    // shows.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Do nothing
                    }

                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        view.setImageDrawable(resource)
                        // The loop count is set before start, so the animation runs a single time
                        // and does not repeat.
                        resource.setLoopCount(1)
                        resource.start()
                    }
                })
    }

}
