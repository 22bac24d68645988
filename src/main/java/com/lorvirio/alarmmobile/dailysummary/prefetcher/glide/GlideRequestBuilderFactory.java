/*
 * Builds a Glide bitmap request for one resource string, with the same placeholder drawable while
 * loading, on a null resource and on error.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.dailysummary.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilderFactory {
    public RequestBuilder<Bitmap> makeGlideRequestBuilder(RequestManager requestManager, String resource) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.video_placeholder) // while loading
                .fallback(R.drawable.video_placeholder)    // if resource is null
                .error(R.drawable.video_placeholder);      // error
        // asBitmap fixes the result type to Bitmap, matching the RequestListener<Bitmap> the
        // prefetcher attaches before preloading.
        return requestManager.asBitmap()
                .load(resource)
                .apply(requestOptions);
    }
}
