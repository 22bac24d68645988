/*
 * Feeds a RecyclerView with image tiles backed by a mutable list of BitmapContainer. It reads a
 * theme color once and passes it to every view holder it creates. Binding hands each container and
 * the selection listener to ImageViewHolder, which shows either a spinner or the thumbnail.
 * Callers fill or change the list returned by getImages and must notify the adapter themselves.
 */
package com.lorvirio.alarmmobile.graphicblender.image.adapter;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.graphicblender.R;
import com.lorvirio.alarmmobile.graphicblender.image.model.BitmapContainer;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    public interface ImageSelectedListener {
        void onImageSelected(BitmapContainer bitmapContainer);
    }

    private final List<BitmapContainer> images = new ArrayList<>();
    private final ImageSelectedListener imageSelectedListener;
    private final int imageBackgroundColor;

    public ImageAdapter(Resources.Theme theme, ImageSelectedListener imageSelectedListener) {
        this.imageSelectedListener = imageSelectedListener;

        // Get attributes from our theme
        TypedArray styledAttrs = theme.obtainStyledAttributes(new int[] {
                R.attr.blenderOverlayImageBackgroundColor});

        // Parse relevant types and store their values
        imageBackgroundColor = styledAttrs.getInt(0, Color.TRANSPARENT);
        // The TypedArray must be recycled after reading and is not touched after this.
        styledAttrs.recycle();

        // Stable ids let RecyclerView keep holders across dataset changes. getItemId takes them
        // from each container's position, so positions must be unique within the list.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overlay_image_item, parent, false), imageBackgroundColor);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(images.get(position), imageSelectedListener);
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the image's position in the original list
        return images.get(position).getPosition();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Returns the live backing list rather than a copy, so edits made through it change what the
     * adapter shows.
     */
    public List<BitmapContainer> getImages() {
        return images;
    }
}
