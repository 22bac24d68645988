/*
 * Builds button and dropdown backgrounds in code so their border can take a brand color chosen at
 * runtime, and tints drawable resources. Each background is a LayerDrawable of two
 * GradientDrawables. The first draws the border and fill. The second is inset one dp on some sides
 * and stroked in the surface color, so on the side left uninset its stroke paints over the first
 * layer's border. Corner radii and which side is open follow RTLUtil.isRTL(), except that passing
 * isEnabled as true forces the left-to-right layout. ONE_DP and FOUR_DP are converted to pixels
 * once, when the class loads.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

public class BrandedDrawables {

    private static final int ONE_DP = (int) ScreenUtils.dpToPixels(1);
    private static final int FOUR_DP = (int) ScreenUtils.dpToPixels(4);

    public static Drawable tintDrawable(Context context, @DrawableRes int resourceId, @ColorInt int color) {

        Drawable wrappedDrawable = ContextCompat.getDrawable(context, resourceId);

        if (wrappedDrawable != null) {
            // Drawables loaded from the same resource share constant state, so mutate keeps this
            // color filter from changing other users of the resource. SRC_IN keeps the drawable's
            // alpha shape and replaces its color.
            wrappedDrawable.mutate();

            wrappedDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
        }


        // May return null when ContextCompat cannot load the resource.
        return wrappedDrawable;
    }

    public static StateListDrawable getBackgroundButtonLeftBrandedDrawable(Context context, int brandColor, boolean isEnabled) {

        // Both layered states below share these radii, so their outlines match.
        float[] cornerRadii = getCornerRadiiValuesForLeftDrawbles(isEnabled);

        // Unbranded Disabled State

        LayerDrawable unbrandedDisabledDrawable = (LayerDrawable) getDrawable(context, com.lorvirio.alarmmobile.android.R.drawable.background_button_left_disabled_no_branding);

        // Default State

        GradientDrawable unbrandedSelectedGradientOuterDrawable = new GradientDrawable();
        unbrandedSelectedGradientOuterDrawable.setStroke(ONE_DP, getColor(context, R.color.gray_20));
        unbrandedSelectedGradientOuterDrawable.setCornerRadii(cornerRadii);
        unbrandedSelectedGradientOuterDrawable.setColor(getColor(context, R.color.background_surface));

        // This inner layer has a transparent fill, and its surface-colored stroke sits on the
        // outer edge wherever its inset is 0, hiding the gray border on that side.
        GradientDrawable unbrandedSelectedGradientUnder = new GradientDrawable();
        unbrandedSelectedGradientUnder.setStroke(ONE_DP, getColor(context, R.color.background_surface));
        unbrandedSelectedGradientUnder.setCornerRadii(cornerRadii);
        unbrandedSelectedGradientUnder.setColor(Color.TRANSPARENT);
        LayerDrawable unbrandedSelectedGradientDrawable = new LayerDrawable(new Drawable[]{unbrandedSelectedGradientOuterDrawable, unbrandedSelectedGradientUnder});

        unbrandedSelectedGradientDrawable.setLayerInset(0, 0, 0, 0, 0);
        // In left-to-right layout the right side is left open. In right-to-left layout with
        // isEnabled false, the left side is left open instead.
        if (isEnabled || !RTLUtil.isRTL()) {
            unbrandedSelectedGradientDrawable.setLayerInset(1, ONE_DP, ONE_DP, 0, ONE_DP);
        } else {
            unbrandedSelectedGradientDrawable.setLayerInset(1, 0, ONE_DP, ONE_DP, ONE_DP);
        }

        // Selected State

        GradientDrawable brandedDisabledGradientOuterDrawable = new GradientDrawable();
        // This is the layer used for state_selected; its border takes the brand color.
        brandedDisabledGradientOuterDrawable.setStroke(ONE_DP, brandColor);
        brandedDisabledGradientOuterDrawable.setCornerRadii(cornerRadii);
        brandedDisabledGradientOuterDrawable.setColor(getColor(context, R.color.background_surface));

        GradientDrawable brandedDisabledGradientUnder = new GradientDrawable();
        brandedDisabledGradientUnder.setStroke(ONE_DP, getColor(context, R.color.background_surface));
        brandedDisabledGradientUnder.setCornerRadii(cornerRadii);
        // Unlike the default state's inner layer, this one is filled with the surface color.
        brandedDisabledGradientUnder.setColor(getColor(context, R.color.background_surface));
        LayerDrawable brandedDisabledGradientDrawable = new LayerDrawable(new Drawable[]{brandedDisabledGradientOuterDrawable, brandedDisabledGradientUnder});

        brandedDisabledGradientDrawable.setLayerInset(0, 0, 0, 0, 0);
        if (isEnabled || !RTLUtil.isRTL()) {
            // A negative inset lets the inner layer reach one dp past the open side of the outer
            // layer.
            brandedDisabledGradientDrawable.setLayerInset(1, ONE_DP, ONE_DP, ONE_DP * -1, ONE_DP);
        } else {
            brandedDisabledGradientDrawable.setLayerInset(1, ONE_DP * -1, ONE_DP, ONE_DP, ONE_DP);
        }

        // StateListDrawable uses the first entry whose states match, so focused, pressed and
        // disabled win over selected. The empty state set matches everything, so it must be added
        // last.
        StateListDrawable finalBrandedDrawable = new StateListDrawable();
        // The resource must be a layer-list, or the cast above throws ClassCastException.
        finalBrandedDrawable.addState(new int[]{android.R.attr.state_focused}, unbrandedDisabledDrawable);
        finalBrandedDrawable.addState(new int[]{android.R.attr.state_pressed}, unbrandedDisabledDrawable);
        finalBrandedDrawable.addState(new int[]{-android.R.attr.state_enabled}, unbrandedDisabledDrawable);
        finalBrandedDrawable.addState(new int[]{android.R.attr.state_selected}, brandedDisabledGradientDrawable);
        finalBrandedDrawable.addState(new int[]{}, unbrandedSelectedGradientDrawable);
        return finalBrandedDrawable;
    }

    public static StateListDrawable getBackgroundButtonLeftBrandedDrawable(Context context, int brandColor) {
        // Passing false makes the corners and open side follow the layout direction.
        return getBackgroundButtonLeftBrandedDrawable(context, brandColor, false);
    }

    public static LayerDrawable getBackgroundButtonDropdownTopBrandedDrawable(Context context, int brandColor) {

        GradientDrawable gradientForeDrawableDropdown = new GradientDrawable();
        gradientForeDrawableDropdown.setStroke(ONE_DP, brandColor);

        if (RTLUtil.isRTL()) {

            // Only the leading top corner is rounded: the top-right in right-to-left layout and
            // the top-left otherwise.
            gradientForeDrawableDropdown.setCornerRadii(new float[]{0, 0, FOUR_DP, FOUR_DP, 0, 0, 0, 0});
        } else {
            gradientForeDrawableDropdown.setCornerRadii(new float[]{FOUR_DP, FOUR_DP, 0, 0, 0, 0, 0, 0});
        }

        gradientForeDrawableDropdown.setColor(ContextCompat.getColor(context, R.color.background_surface));

        GradientDrawable gradientBackDrawableDropdown = new GradientDrawable();
        gradientBackDrawableDropdown.setStroke(ONE_DP, ContextCompat.getColor(context, R.color.background_surface));
        // These are the same radii as the outer layer, so the inner stroke traces the same
        // outline.
        gradientBackDrawableDropdown.setCornerRadii(RTLUtil.isRTL() ? new float[]{0, 0, FOUR_DP, FOUR_DP, 0, 0, 0, 0} : new float[]{FOUR_DP, FOUR_DP, 0, 0, 0, 0, 0, 0});
        gradientBackDrawableDropdown.setColor(Color.TRANSPARENT);

        LayerDrawable dropdownLayerDrawable = new LayerDrawable(new Drawable[]{gradientForeDrawableDropdown, gradientBackDrawableDropdown});

        dropdownLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // The trailing side gets a zero inset, so the border stays open on that side.
        if (RTLUtil.isRTL()) {
            dropdownLayerDrawable.setLayerInset(1, 0, ONE_DP, ONE_DP, ONE_DP);
        } else {
            dropdownLayerDrawable.setLayerInset(1, ONE_DP, ONE_DP, 0, ONE_DP);
        }

        return dropdownLayerDrawable;
    }


    /**
     * GradientDrawable reads x and y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so the first array rounds the left corners and the second the right corners.
     */
    private static float[] getCornerRadiiValuesForLeftDrawbles(boolean isEnabled) {
        if (isEnabled || !RTLUtil.isRTL()) {
            return new float[]{FOUR_DP, FOUR_DP, 0, 0, 0, 0, FOUR_DP, FOUR_DP};
        } else {
            return new float[]{0, 0, FOUR_DP, FOUR_DP, FOUR_DP, FOUR_DP, 0, 0};
        }
    }


    private static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    private static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

}
