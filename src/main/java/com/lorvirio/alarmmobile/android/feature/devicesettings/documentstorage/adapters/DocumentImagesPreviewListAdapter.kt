/*
 * Feeds a RecyclerView of document image previews from a list of DocumentPhotoUriFile items,
 * diffed by its DiffUtil callback. A tap on a row sends the row's current adapter position to the
 * PhotoSettingItemCallback, and binding passes the item to the holder, which loads the image.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPreviewListImageLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFileDiffUtilItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback

class DocumentImagesPreviewListAdapter(private val callback: PhotoSettingItemCallback): ListAdapter<DocumentPhotoUriFile, DocumentImagesPreviewViewHolder>(
    DocumentPhotoUriFileDiffUtilItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentImagesPreviewViewHolder {
        val binding = DocumentImagesPreviewListImageLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = DocumentImagesPreviewViewHolder(binding)
        // Set once per holder at creation, the listener reads bindingAdapterPosition at tap time,
        // so the position stays correct after rows move. It may be RecyclerView.NO_POSITION (-1)
        // if the holder is no longer bound.
        binding.root.setOnClickListener { callback.onItemClicked(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: DocumentImagesPreviewViewHolder, position: Int) {
        val currentDocumentImage = getItem(position)
        holder.bind(currentDocumentImage)
    }
}
