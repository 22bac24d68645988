/*
 * Shows each page of a PDF as one item in a RecyclerView. The adapter reports a page count fixed
 * at construction and inflates one page binding per holder. On bind, each holder renders the page
 * at its position from the adapter's uri, scaled to pageWidth, through pdfToBitmap, and puts the
 * bitmap into the page image view.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.HomeDocumentPreviewPageBinding
import com.lorvirio.alarmmobile.android.util.pdfToBitmap

class HomeDocumentPreviewAdapter(private val pagesCount: Int, val uri: Uri, val pageWidth: Int) :
    RecyclerView.Adapter<HomeDocumentPreviewAdapter.PdfPageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
        val binding = HomeDocumentPreviewPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PdfPageViewHolder(binding)
    }

    /**
     * The count is taken from the constructor and is not read from the PDF, so bound positions run
     * from 0 to pagesCount - 1.
     */
    override fun getItemCount(): Int = pagesCount

    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Declared inner so that bind can read the adapter's uri and pageWidth.
     */
    inner class PdfPageViewHolder(private val binding: HomeDocumentPreviewPageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The list position is used as the page index, so item 0 shows the first page. The
            // bitmap is handed to the lambda and is not returned.
            uri.pdfToBitmap(binding.root.context, position, pageWidth) {
                binding.pageView.setImageBitmap(it)
            }
        }
    }
}
