/*
 * Puts a profile photo into an `ImageView`. An empty URL sets the placeholder directly and skips
 * Glide. Otherwise Glide loads the URL with the given headers, sized to the view's current
 * dimensions, showing the placeholder while it loads and cross-fading the result in. A listener
 * hands each successfully loaded drawable to `onDrawableReady` and then lets Glide display it as
 * usual.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.usecases

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LoadProfilePhotoUseCase {

    fun run(
        profilePhotoUrl: String,
        placeholder: Drawable?,
        profilePhotoView: ImageView,
        headers: Map<String, String>? = emptyMap(),
        onDrawableReady: ((Drawable) -> Unit) = { _ -> }
    ) {
        if (profilePhotoUrl.isEmpty()) {
            profilePhotoView.setImageDrawable(placeholder)
        } else {
            with(Glide.with(profilePhotoView.context)) {
                // The width and height are read at call time, so they reflect the view's size at
                // that moment.
                load(GlideUrl(profilePhotoUrl) { headers })
                    .override(profilePhotoView.width, profilePhotoView.height)
                    .placeholder(placeholder)

            }.also {
                // `it` is the request builder returned by the `with` block; the transition,
                // listener and target are added to it here.
                it.transition(DrawableTransitionOptions.withCrossFade()).listener(object :
                    RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A null resource is not passed on, so the callback only ever receives a
                        // real drawable.
                        resource?.let(onDrawableReady)
                        // Returning false leaves it to Glide to set the drawable on the view; the
                        // callback only observes it.
                        return false
                    }

                    // Returning false on failure lets Glide handle the error as usual;
                    // `onDrawableReady` is not called.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean = false
                }).into(profilePhotoView)
            }
        }

    }

}
