/*
 * Feeds a list of document photos into RecyclerView rows and diffs each new list with
 * DocumentPhotoUriFileDiffUtilItemCallback. Each row created here gets an accessibility label
 * built from the title, and a tap on it reports its position to the callback. Drawing the preview
 * is left to the view holder's bind.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.R.string
import com.lorvirio.alarmmobile.android.databinding.PhotoSettingImageLayoutBinding

class PhotoSettingAdapter(
    private val callback: PhotoSettingItemCallback,
    private val hasPermissionToClick: Boolean,
    private val title: String
) : ListAdapter<DocumentPhotoUriFile, PhotoSettingImageViewHolder>(
    DocumentPhotoUriFileDiffUtilItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSettingImageViewHolder {
        val binding = PhotoSettingImageLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val vh = PhotoSettingImageViewHolder(binding)
        // The label depends only on the title, so it is set once per created holder rather than on
        // every bind.
        binding.root.contentDescription = parent.context.getString(
            string.accessibility_document_image_label,
            title
        )
        binding.root.setOnClickListener {
            // The position is read when the tap happens, so it follows rows moved by later list
            // updates; it can be RecyclerView.NO_POSITION while a row is being removed.
            callback.onItemClicked(vh.bindingAdapterPosition)
        }
        return vh
    }

    override fun onBindViewHolder(holder: PhotoSettingImageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
