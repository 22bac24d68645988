/*
 * Shows one selected image in a picker row and reports taps on it to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerSelectedImageItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.SelectedImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.bumptech.glide.Glide

class DocumentImagesPickerSelectedImageViewHolder(private val binding: DocumentImagesPickerSelectedImageItemBinding) : RecyclerView.ViewHolder(
    binding.root
) {
    fun bind(
        documentStorageImageFile: DocumentStorageImageFile,
        listener: SelectedImagesClickListener
    ) {
        // Glide loads the image from the item's uri asynchronously, tied to the context of the
        // row's view.
        Glide.with(binding.root.context)
            .load(documentStorageImageFile.uri)
            .into(binding.documentImagesPickerImageView)
        // The click listener is reset on every bind so that a recycled row reports the item it now
        // shows, not an earlier one.
        binding.documentImagesPickerImageView.setOnClickListener {
            listener.onSelectedImageClick(documentStorageImageFile)
        }
    }
}
