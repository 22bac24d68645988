/*
 * Displays one document preview image by loading the item's fileUri with Glide into the row's
 * image view.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPreviewListImageLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.bumptech.glide.Glide

class DocumentImagesPreviewViewHolder(private val binding: DocumentImagesPreviewListImageLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Bind only loads the image, because the adapter sets up click handling when it creates the
     * holder.
     */
    fun bind(item: DocumentPhotoUriFile) {
        Glide.with(binding.root.context)
            .load(item.fileUri)
            .into(binding.documentImagesPreviewListImage)
    }
}
