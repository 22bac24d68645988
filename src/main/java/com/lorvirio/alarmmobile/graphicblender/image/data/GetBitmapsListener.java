/*
 * Callbacks for a batch bitmap load: placeholders first, then per-index success or failure.
 */
package com.lorvirio.alarmmobile.graphicblender.image.data;

import com.lorvirio.alarmmobile.graphicblender.image.model.BitmapContainer;

import java.util.List;

public interface GetBitmapsListener {

    void onInit(List<BitmapContainer> bitmapContainers);

    void onResourceReady(BitmapContainer bitmapContainer);

    void onLoadFailed(int position);
}
