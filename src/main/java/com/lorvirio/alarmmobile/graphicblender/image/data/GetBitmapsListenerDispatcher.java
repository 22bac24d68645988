/*
 * Moves GetBitmapsListener callbacks from the download thread onto the given Handler's thread by
 * posting each one as a Runnable. The listener is read when the Runnable runs, not when it is
 * posted. Clearing it therefore also drops callbacks that are already queued.
 */
package com.lorvirio.alarmmobile.graphicblender.image.data;

import android.os.Handler;

import com.lorvirio.alarmmobile.graphicblender.image.model.BitmapContainer;

import java.util.List;

class GetBitmapsListenerDispatcher {

    private final Handler handler;
    private GetBitmapsListener listener;

    GetBitmapsListenerDispatcher(Handler handler, GetBitmapsListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Called on cancel; after this, every pending or future post does nothing.
     */
    void removeListener() {
        this.listener = null;
    }

    void onInit(final List<BitmapContainer> bitmapContainers) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInit(bitmapContainers);
                }
            }
        });
    }

    void onResourceReady(final BitmapContainer bitmapContainer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResourceReady(bitmapContainer);
                }
            }
        });
    }

    void onLoadFailed(final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFailed(position);
                }
            }
        });
    }

}
