/*
 * Loads the watermark bitmap from a configured file path or drawable resource, and places it as a
 * StampBitmap along the bottom-left of a given height. DraggableView calls calculateWatermarkRect
 * on its first draw.
 */
package com.lorvirio.alarmmobile.graphicblender.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorvirio.alarmmobile.graphicblender.core.StampBitmap;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderConfig;

public class WatermarkImageCreator {
    private static final String TAG = WatermarkImageCreator.class.getSimpleName();

    public StampBitmap calculateWatermarkRect(int height, @NonNull Bitmap watermarkBitmap) {
        // The target height is 10% of the given height in integer math: height 1000 with a 300x50
        // bitmap gives 100px, factor 2 and rect (0,900,600,1000), keeping the aspect ratio.
        int relativeHeightPercent = 10;
        int watermarkHeight = relativeHeightPercent * height / 100;
        float watermarkScaleFactor = watermarkHeight / (float) watermarkBitmap.getHeight();
        float watermarkWidth = watermarkBitmap.getWidth() * watermarkScaleFactor;
        float watermarkHeightScaled = watermarkBitmap.getHeight() * watermarkScaleFactor;

        RectF rect = new RectF(
                0,
                height - watermarkHeightScaled,
                watermarkWidth,
                height
        );

        return new StampBitmap(watermarkBitmap, rect);
    }

    public Bitmap createWatermarkBitmap(Context context, @NonNull ImageBlenderConfig imageBlenderConfig) {
        try {
            // A file path takes priority over a resource id; if both are missing or any exception
            // is thrown the result is null, and decodeFile itself returns null for a file it
            // cannot decode.
            if (!TextUtils.isEmpty(imageBlenderConfig.getWatermarkImagePath())) {
                return BitmapFactory.decodeFile(imageBlenderConfig.getWatermarkImagePath());
            } else if (imageBlenderConfig.getWatermarkDrawableResId() != 0) {
                return getBitmapFromDrawableRes(context, imageBlenderConfig.getWatermarkDrawableResId());
            } else {
                Log.w(TAG, "Watermark image wasn't applied, since both file path and DrawableRes are missing");
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not load watermark bitmap");
            e.printStackTrace();
        }

        return null;
    }

    private Bitmap getBitmapFromDrawableRes(@NonNull Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            Log.w(TAG, "Watermark drawable generated from drawableId is null");
            return null;
        }

        // mutate gives this drawable its own state before its bounds are set and it is drawn.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        // Renders at intrinsic size; a drawable without one reports -1, which makes createBitmap
        // throw, and createWatermarkBitmap catches that and returns null.
        Bitmap bitmap = Bitmap.createBitmap(wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        wrappedDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        wrappedDrawable.draw(canvas);

        return bitmap;
    }
}
