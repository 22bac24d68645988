/*
 * Binds one RecyclerView row that shows a description text and a remotely loaded image with a
 * loading spinner. The image scale type is fixed once, at construction. For an empty URL,
 * loadImage hides both the spinner and the image. Otherwise it shows both, starts an asynchronous
 * download that cross-fades into the image view, and on completion hides the spinner and sets a
 * dark- or light-theme background.
 */
package com.lorvirio.alarmmobile.android.feature.common.view

import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.SimpleImageWithDescriptionBinding
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.images.ImageUrl

class SimpleImageRecyclerViewHolder(val binding: SimpleImageWithDescriptionBinding, type: ImageView.ScaleType)
    : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.simpleImage.scaleType = type
    }

    fun loadDescription(description: String) {
        binding.description.text = description
    }

    fun loadImage(imageUrl: String) {
        // An empty URL skips the download and hides both views, so the row shows neither an image
        // nor a spinner.
        if (imageUrl.isEmpty()) {
            binding.loadingSpinner.visibility = View.GONE
            binding.simpleImage.visibility = View.GONE

            return
        }

        binding.loadingSpinner.visibility = View.VISIBLE
        binding.simpleImage.visibility = View.VISIBLE

        ImageUrl.getGenericImage(imageUrl)
            .downloadDrawableWith(itemView.context)
            .onComplete(object : ImageLoader.OnCompleteListener<Boolean> {
                // This runs whatever the Boolean result is, so the spinner is hidden and the
                // background is set even when the load does not succeed.
                override fun onComplete(result: Boolean) {
                    binding.loadingSpinner.visibility = View.GONE
                    binding.simpleImage.background = if (DarkThemeUtils.runIsDarkThemeActive(itemView.context.resources))
                        AppCompatResources.getDrawable(itemView.context, R.drawable.background_simple_image_dark_mode)
                    else
                        AppCompatResources.getDrawable(itemView.context, R.drawable.background_simple_image)
                }
            })
            .crossFade()
            .into(binding.simpleImage)
    }

    fun setImageContentDescription(@StringRes stringResId: Int) {
        binding.simpleImage.contentDescription = itemView.context.getString(stringResId)
    }
}
