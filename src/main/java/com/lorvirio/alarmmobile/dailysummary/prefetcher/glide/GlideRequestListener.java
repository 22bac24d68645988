/*
 * Relays each Glide request outcome to the owning prefetcher, treating failure and success alike
 * as one finished request; the callback that brings the shared count to zero triggers the finished
 * notification.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideRequestListener implements RequestListener<Bitmap> {
    private final GlidePrefetcher mGlidePrefetcher;

    GlideRequestListener(GlidePrefetcher glidePrefetcher) {
        mGlidePrefetcher = glidePrefetcher;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        delegateResponse();
        // Returning false lets Glide continue its normal target handling instead of consuming the
        // event.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        delegateResponse();
        return false;
    }

    private void delegateResponse() {
        // decrementAndGet is atomic, so only one callback sees exactly zero.
        if (mGlidePrefetcher.reduceRequestCount() == 0) {
            mGlidePrefetcher.notifyRequestsFinished();
        }
    }
}
