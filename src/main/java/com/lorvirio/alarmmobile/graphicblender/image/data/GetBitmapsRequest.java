/*
 * Downloads a list of image URLs one after another on the thread that runs it, blocking on each
 * Glide load. It first reports a placeholder container for every index. Then, for each URL, it
 * reports either the full bitmap plus a thumbnail scaled to the overlay image height, or a
 * failure, in which case it removes that URL from the list. All results reach the listener through
 * the dispatcher, and an interrupt stops the whole remaining loop.
 */
package com.lorvirio.alarmmobile.graphicblender.image.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.lorvirio.alarmmobile.graphicblender.R;
import com.lorvirio.alarmmobile.graphicblender.image.model.BitmapContainer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

class GetBitmapsRequest implements Runnable {

    private static final String TAG = "GetBitmapsRequest";

    private final Context applicationContext;
    private final List<String> urlList;
    private final Headers headers;
    private final GetBitmapsListenerDispatcher dispatcher;

    private final int thumbnailHeight;

    GetBitmapsRequest(Context applicationContext, List<String> urlList, Map<String, String> headers,
            GetBitmapsListenerDispatcher dispatcher) {
        this.applicationContext = applicationContext;
        this.urlList = urlList;
        this.dispatcher = dispatcher;

        // Headers are built once here and sent with every URL's request.
        this.headers = generateHeaders(headers);

        this.thumbnailHeight =
                applicationContext.getResources().getDimensionPixelSize(R.dimen.overlay_image_height);
    }

    @Override
    public void run() {
        try {
            List<BitmapContainer> initList = new ArrayList<>();
            for (int i = 0; i < urlList.size(); i++) {
                // Placeholders carry only the index; a null bitmap is what the view holder shows
                // as loading.
                initList.add(new BitmapContainer(i, null, null, null));
            }
            dispatcher.onInit(initList);

            // Important: Use a for loop instead of a foreach loop to loop around the index
            for (int i = 0; i < urlList.size(); i++) {
                String url = urlList.get(i);
                try {
                    Bitmap bitmap = Glide.with(this.applicationContext)
                            .asBitmap()
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .load(new GlideUrl(url, headers))
                            .submit()
                            .get();

                    // The width keeps the aspect ratio at a fixed height. For example, a 1000x500
                    // bitmap with a 200 px thumbnail height gives a factor of 0.4 and a width of
                    // 400, truncated by the cast.
                    float scaleFactor = ((float) thumbnailHeight) / bitmap.getHeight();
                    int thumbnailWidth = (int) (scaleFactor * bitmap.getWidth());

                    Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, thumbnailWidth,
                            thumbnailHeight, false);

                    this.dispatcher.onResourceReady(
                            new BitmapContainer(i, bitmap, thumbnailBitmap, url));
                } catch (ExecutionException e) {
                    Log.e(TAG, "Download failed for " + url);
                    e.printStackTrace();
                    dispatcher.onLoadFailed(i);
                    // The list shrinks, so later URLs move down one index. With [a, b, c] and b
                    // failing, onLoadFailed(1) is sent, and c is then loaded and reported with
                    // position 1.
                    urlList.remove(i);
                    // Decrease i so we don't skip elements
                    i--;
                }
            }
        } catch (InterruptedException e) {
            // This catch sits outside the loop, so an interrupt abandons all URLs not yet loaded
            // without sending any failure callback.
            Log.w(TAG, "GetBitmapsRequest interrupted");
            e.printStackTrace();
        }
    }

    private Headers generateHeaders(Map<String, String> headers) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        return builder.build();
    }


}
