package com.lorvirio.alarmmobile.core.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints and window colors used to brand the screens. The app's BrandingUtils adds to these.
 */
public class BaseBrandingUtils {
    /**
     * Colors whose luminance is below this count as dark.
     */
    private static final double DARK_LUMINANCE_LIMIT = 0.5;

    /**
     * Darkening scales the HSV value by this factor.
     */
    private static final float DARKEN_FACTOR = 0.8f;

    /**
     * Tints the image with the color (a color value, not a resource id). Does nothing for a null
     * view.
     */
    public static void setImageViewTint(ImageView imageView, int color) {
        if (imageView == null) {
            return;
        }
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    public static void setBackgroundTint(View view, int color) {
        if (view == null) {
            return;
        }
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    public static void setColorFilter(ImageView imageView, int color, PorterDuff.Mode mode) {
        if (imageView == null) {
            return;
        }
        imageView.setColorFilter(color, mode);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
    }

    public static void setToolbarColor(ActionBar actionBar, int color) {
        if (actionBar == null) {
            return;
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static boolean isColorDark(int color) {
        return ColorUtils.calculateLuminance(color) < DARK_LUMINANCE_LIMIT;
    }

    /**
     * The same color with its HSV value lowered, keeping its alpha; used for a status bar under a
     * bar of the given color.
     */
    public static int darkenHexColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= DARKEN_FACTOR;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
