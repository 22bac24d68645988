/*
 * Holds one image tile. The constructor tints the tile's shape background once, and bind switches
 * between a progress bar and the thumbnail depending on whether the full bitmap has arrived. A
 * click reaches the selection listener only once the image is loaded.
 */
package com.lorvirio.alarmmobile.graphicblender.image.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.graphicblender.R;
import com.lorvirio.alarmmobile.graphicblender.image.model.BitmapContainer;

class ImageViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final ProgressBar progressBar;

    ImageViewHolder(View itemView, int backgroundColor) {
        super(itemView);

        // Configure the image background color
        ConstraintLayout layout = itemView.findViewById(R.id.parent_layout);
        // The cast assumes the layout's background is a shape drawable; any other drawable type
        // throws ClassCastException here.
        GradientDrawable layoutBackground = (GradientDrawable) layout.getBackground();
        layoutBackground.setColor(backgroundColor);

        imageView = itemView.findViewById(R.id.image_image_view);
        progressBar = itemView.findViewById(R.id.image_progress_bar);
    }

    void bind(final BitmapContainer bitmapContainer, final ImageAdapter.ImageSelectedListener listener) {
        // Show loading progress
        if (bitmapContainer.getBitmap() == null) {
            // A click listener left from a previously bound item is not cleared. It cannot fire
            // while the image view is GONE, and the next loaded bind replaces it.
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        // Show loaded image
        else {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // The full bitmap only decides visibility; the smaller thumbnail is what gets drawn.
            imageView.setImageBitmap(bitmapContainer.getThumbnailBitmap());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onImageSelected(bitmapContainer);
                }
            });
        }
    }
}
