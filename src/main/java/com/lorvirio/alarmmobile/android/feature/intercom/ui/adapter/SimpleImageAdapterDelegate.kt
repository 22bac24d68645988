/*
 * Base adapter delegate for image-with-description rows. Subclasses inherit a view holder inflated
 * from the SimpleImageWithDescription binding that scales images with FIT_CENTER, and they supply
 * the diffing and binding.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.SimpleImageWithDescriptionBinding
import com.lorvirio.alarmmobile.android.feature.common.view.SimpleImageRecyclerViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

abstract class SimpleImageAdapterDelegate<M : Any, VH : RecyclerView.ViewHolder>(
    modelClass: Class<out M>
) : AdapterDelegate<M, VH>(modelClass) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
        return SimpleImageRecyclerViewHolder(
            SimpleImageWithDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            ImageView.ScaleType.FIT_CENTER
        )
    }
}
