/*
 * Shows a preview for one document file, choosing by its MIME type. PDFs go through pdfToBitmap
 * and show the resulting bitmap, or the no-preview view when that result is null. Text types show
 * only the no-preview view. Every other type, including an unknown one, is loaded into the image
 * view with Glide.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.PhotoSettingImageLayoutBinding
import com.lorvirio.alarmmobile.android.util.getMimeType
import com.lorvirio.alarmmobile.android.util.pdfToBitmap
import com.bumptech.glide.Glide

class PhotoSettingImageViewHolder(
    private val binding: PhotoSettingImageLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(photo: DocumentPhotoUriFile) {
        val fileUri = photo.fileUri
        val context = binding.root.context
        val mimeType = fileUri.getMimeType(context)
        // Both views are reset first because holders are recycled and may still show the
        // no-preview state left by an earlier row.
        binding.photoSettingImage.visibility = View.VISIBLE
        binding.photoSettingNoPreview.visibility = View.GONE
        if(mimeType!=null) {
            // contains matches anywhere in the type string, so "application/pdf" takes this
            // branch, and any type with "pdf" in it is checked before the text test.
            if (mimeType.contains("pdf")) {
                // The result comes back through this lambda, which switches to the no-preview view
                // when it gets null.
                photo.fileUri.pdfToBitmap(binding.root.context, 0, null) {
                    if(it!=null) {
                        binding.photoSettingImage.setImageBitmap(it)
                    }
                    else {
                        binding.photoSettingImage.visibility = View.GONE
                        binding.photoSettingNoPreview.visibility = View.VISIBLE
                    }
                }
            }
            else if(mimeType.contains("text")){
                binding.photoSettingImage.visibility = View.GONE
                binding.photoSettingNoPreview.visibility = View.VISIBLE
            }
            else {
                Glide.with(binding.root.context)
                    .load(photo.fileUri)
                    .into(binding.photoSettingImage)
            }
        }
        else {
            Glide.with(binding.root.context)
                .load(photo.fileUri)
                .into(binding.photoSettingImage)
        }
    }
}
