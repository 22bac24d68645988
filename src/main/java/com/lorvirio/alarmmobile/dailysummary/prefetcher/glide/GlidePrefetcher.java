package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GlidePrefetcher {
    private final AtomicInteger mRequestsCount = new AtomicInteger(0);
    private final RequestManager mRequestManager;
    private final GlideRequestListener mGlideRequestListener = new GlideRequestListener(this);
    private final GlideRequestBuilderFactory mGlideRequestBuilderFactory = new GlideRequestBuilderFactory();
    private GlidePrefetchListener mGlidePrefetchListener;

    public GlidePrefetcher(Context context) {
        mRequestManager = Glide.with(context);
    }

    public void prefetch(List<String> uris, GlidePrefetchListener glidePrefetchListener) {

        // Replaces any earlier listener, so only the latest one is notified.
        mGlidePrefetchListener = glidePrefetchListener;
        // The count is raised before any request starts, so an early callback cannot reach zero too
        // soon. Requests still pending from an earlier prefetch stay counted.
        mRequestsCount.addAndGet(uris.size());
        if (!uris.isEmpty()) {
            for (String uri : uris) {
                mGlideRequestBuilderFactory.makeGlideRequestBuilder(mRequestManager, uri)
                        .listener(mGlideRequestListener)
                        .preload();
            }
        } else if (mRequestsCount.get() == 0) {
            // With no requests pending, no Glide callback will come, so notify right away.
            notifyRequestsFinished();
        }
    }

    /**
     * Atomic decrement: only the caller that sees 0 sends the notification.
     */
    int reduceRequestCount() {
        return mRequestsCount.decrementAndGet();
    }

    void notifyRequestsFinished() {
        if (mGlidePrefetchListener != null) {
            mGlidePrefetchListener.onPrefetchFinished();
        }
    }
}
