/*
 * Feeds a RecyclerView from a list of DocumentStorageImageFile items. ListAdapter diffs each
 * submitted list with the DiffUtil callback, and onCreateViewHolder inflates one item binding per
 * holder. onBindViewHolder then hands the item at a position, plus the one listener shared by all
 * rows, to the holder, which loads the image and wires the click.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerSelectedImageItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.SelectedImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

class DocumentImagesPickerSelectedImageAdapter(private val listener: SelectedImagesClickListener) : ListAdapter<DocumentStorageImageFile, DocumentImagesPickerSelectedImageViewHolder>(
    DocumentImagesPickerImageDiffUtilItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentImagesPickerSelectedImageViewHolder {
        val binding = DocumentImagesPickerSelectedImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentImagesPickerSelectedImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DocumentImagesPickerSelectedImageViewHolder, position: Int) {
        // getItem reads from the list last submitted to the adapter, so positions follow that
        // list.
        val currentDocumentImagesPickerImage = getItem(position)
        holder.bind(currentDocumentImagesPickerImage, listener)
    }
}
