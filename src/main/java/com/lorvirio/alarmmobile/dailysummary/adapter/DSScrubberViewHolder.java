/*
 * Holds one scrubber card and fills its thumbnail and progress bar from a DSEvent. A full bind
 * picks the thumbnail source and sets the click handler, while a partial bind only moves the
 * progress bar.
 */
package com.lorvirio.alarmmobile.dailysummary.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.dailysummary.R;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlideRequestBuilderFactory;
import com.lorvirio.alarmmobile.dailysummary.view.DSProgressBar;
import com.bumptech.glide.Glide;

class DSScrubberViewHolder extends RecyclerView.ViewHolder {

  private final ImageView mThumbnail;
  private final DSProgressBar mProgressBar;

  private final DSScrubberAdapter.OnItemClicked mItemClicked;
  private final GlideRequestBuilderFactory mGlideRequestBuilderFactory;

  DSScrubberViewHolder(View itemView, DSScrubberAdapter.OnItemClicked clickHandler, GlideRequestBuilderFactory glideRequestBuilderFactory) {
    super(itemView);

    mThumbnail = itemView.findViewById(R.id.thumbNail);
    mProgressBar = itemView.findViewById(R.id.progressBar);
    this.mItemClicked = clickHandler;
    this.mGlideRequestBuilderFactory = glideRequestBuilderFactory;
  }

  void updateProgress(final DSEvent dsEvent) {
    mProgressBar.setProgress(dsEvent.getProgress());
  }

  void bindEvent(final DSEvent dsEvent) {
    // Cancels any Glide load still aimed at this recycled ImageView, so an image requested for an
    // earlier event cannot land on this one.
    Glide.with(itemView.getContext()).clear(mThumbnail);
    // Source order: a ready bitmap wins, then a valid thumbnail URL loaded through the shared
    // request factory, and otherwise a plain black fill.
    if (dsEvent.getThumbBitmap() == null) {
      if (URLUtil.isValidUrl(dsEvent.getThumbUrl())) {
        mGlideRequestBuilderFactory.makeGlideRequestBuilder(
                Glide.with(itemView.getContext()), dsEvent.getThumbUrl()).into(mThumbnail);
      }
      else {
        mThumbnail.setImageDrawable(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.default_black)));
      }
    }
    else {
      mThumbnail.setImageBitmap(dsEvent.getThumbBitmap());
    }

    mProgressBar.setProgress(dsEvent.getProgress());

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position is read when the click happens rather than captured at bind time, so it
        // follows later moves within the adapter.
        mItemClicked.onItemClick(getBindingAdapterPosition());
      }
    });
  }
}
