package com.lorvirio.alarmmobile.android.feature.lights.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

import java.util.List;

/**
 * Utility class for light color and preset operations
 */
public class LightsUtils {

    /**
     * Adjust the badge color using the item
     * @param badgeView The badge view. This is the frame in which the glyph is set.
     * @param item The light item
     * @param context The context
     */
    public static void setBadgeColor(final View badgeView,
                                     final LightItem item,
                                     final Context context) {

        // Both colors are computed whatever the format. Unlike the ActionLight overload, a hex
        // string that Color.parseColor cannot read throws here instead of yielding 0.
        setBadgeColor(
                badgeView,
                item.getLightColorFormat(),
                Color.parseColor(item.getHexStringColorCode()),
                getClosestWhitePresetColor(item.getKelvinPercentage()),
                context);
    }

    /**
     * Adjust the badge color using a light action object
     * @param badgeView The badge view. This is the frame in which the glyph is set.
     * @param lightAction The light action
     * @param context The context
     */
    public static void setBadgeColor(final View badgeView,
                                     final ActionLight lightAction,
                                     final Context context) {
        final int lightColorFormat = lightAction.getLightColorFormat();
        // Parse failures and unknown formats give 0, and the same value serves as both the color
        // and the white color.
        final int parsedColor = tryParseColorValue(lightAction.getColorValue(), lightColorFormat);

        setBadgeColor(
                badgeView,
                lightColorFormat,
                parsedColor,
                parsedColor,
                context);
    }

    /**
     * Adjust the badge color using the item
     * @param badgeView The badge view. This is the frame in which the glyph is set.
     * @param lightFormat The light color format
     * @param colorInt The color value for formats 0 and 1
     * @param whiteColorInt The color value for white lights
     * @param context The context
     */
    private static void setBadgeColor(final View badgeView,
                                     int lightFormat,
                                     int colorInt,
                                     int whiteColorInt,
                                      final Context context) {
        // Format 3 uses the white color, formats 0 and 1 use colorInt, and any other format leaves
        // the badge, including its visibility, as it was.
        switch (lightFormat) {
            case 3:
                setBadgeColor(badgeView, whiteColorInt, true, context);
                break;
            case 0:
            case 1:
                setBadgeColor(badgeView, colorInt, false, context);
                break;
            default:
                // other formats leave the badge unchanged
                break;
        }
    }


    /**
     * Set the inner and outer colors of the icon
     * @param component Hosting view component
     * @param color The attribute color
     * @param isWhite Is it a white attribute
     * @param context The context
     */
    public static void setBadgeColor(final View component,
                                     int color,
                                     boolean isWhite,
                                      final Context context) {
        // The badge is made visible before the background is checked, so it shows even when there
        // is no background. A background that is not a LayerDrawable makes the cast throw.
        component.setVisibility(View.VISIBLE);
        LayerDrawable shape = (LayerDrawable) component.getBackground();
        // The alpha is forced to opaque so this value compares equal to colors from
        // getClosestWhitePresetColor, which sets the same alpha.
        int whiteValue = LightItem.WHITE_PRESETS.get(2) | 0xFF000000;
        boolean isDefaultColor = isWhite && (color == whiteValue);

        // the white preset at index 2 is filled with plain white
        int fillColor = isDefaultColor ? ContextCompat.getColor(context, R.color.white) : color;

        if (shape != null) {
            // fill color
            GradientDrawable innerShape = (GradientDrawable) shape.findDrawableByLayerId(R.id.color_circle_fill);
            // mutate() gives this view its own drawable state, so the color change does not spread
            // to other views built from the same resource.
            GradientDrawable mInnerShape = (GradientDrawable) innerShape.mutate();
            if (mInnerShape != null) {
                mInnerShape.setColor(fillColor);
            }

            // border color
            GradientDrawable outerShape = (GradientDrawable) shape.findDrawableByLayerId(R.id.color_circle_border);
            GradientDrawable mOuterShape = (GradientDrawable) outerShape.mutate();
            if (mOuterShape != null) {
                // White lights get a border in the light's own color, even when the fill is
                // replaced by plain white; other lights get a black_40 border.
                int mBorderColorValue = isWhite ? color: ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_40);
                mOuterShape.setColor(mBorderColorValue);
            }
        }
    }


    /**
     * Initializing layout drawable for a preset
     * @param container The current layout
     * @param isWhite True if it is a white light, False otherwise
     * @param presets The array of presets
     */
    public static void initPresetLayout(final RelativeLayout container,
                                        boolean isWhite,
                                        final int[] presets) {
        View colorSelector = container.findViewById(R.id.light_color_preset_default_view);
        if (colorSelector != null) {
            // first view holds background colour of preset selector
            LayerDrawable presetLayout = (LayerDrawable) colorSelector.getBackground();
            if (presetLayout != null) {
                // a box with border colour and -round- center circle
                GradientDrawable centerBox = (GradientDrawable) presetLayout.findDrawableByLayerId(R.id.small_center_color);
                // presets needs at least three entries, but they are read only when the background
                // is a LayerDrawable.
                int presetColor1 = presets[0];
                int presetColor2 = presets[1];
                int presetBorderColor = presets[2];
                // Only the top alpha bit is set, so presets[0] must carry exactly this value to
                // count as the default white preset.
                int whiteDefaultPresetColor = LightItem.WHITE_PRESETS.get(2) | 0x80000000; // half alpha
                int index = isWhite && (presetColor1 == whiteDefaultPresetColor) ? 1 : 0;

                if (centerBox != null) {
                    // 1st color in general, 2nd color for the default white preset
                    int fillColor = (index == 0) ? presetColor1 : presetColor2;
                    // non-white lights take the stroke color from presets[2]
                    int borderColor = isWhite ? presetColor1 : presetBorderColor;

                    centerBox.setColor(fillColor);
                    centerBox.setStroke(ScreenUtils.dpToPixels(1.0F), borderColor);
                }
            }
        }
    }


    /**
     * Show or hide the selection view for the preset
     * @param container The current layout
     * @param isInitialPresetSelected True if the preset is intially selected, false otherwise
     */
    public static void changeSelectionForPreset(RelativeLayout container, boolean isInitialPresetSelected) {
        View view = container.findViewById(R.id.light_color_preset_selected_view);
        if (view != null) {
            view.setVisibility(isInitialPresetSelected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Try parse color value of the current light action
     * @param colorValue The color value of the light action object
     * @param lightFormat The color format of the light action object
     * @return The parsed color, or 0
     */
    private static int tryParseColorValue(final String colorValue, int lightFormat) {
        // 0 is returned for unknown formats and for unreadable values.
        int colorInt = 0;
        try {
            switch (lightFormat) {
                case 1:
                    colorInt = Color.parseColor(colorValue);
                    break;
                case 3:
                    // For format 3 the value is an integer that is mapped to a white preset the
                    // same way as a kelvin percentage.
                    int presetId = Integer.parseInt(colorValue);
                    colorInt = getClosestWhitePresetColor(presetId);
                    break;
                case 0:
                    // default gray
                    String strColor = "#888888";
                    colorInt = Color.parseColor(strColor);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // invalid color values yield 0
        }

        return colorInt;
    }

    /**
     * Gets the closest white preset color for the kelvin percentage
     *
     * @param kelvinPercentage The kelvin percentage
     * @return The color of the closest white preset
     */
    public static int getClosestWhitePresetColor(final int kelvinPercentage) {
        // Band 0 runs from 0 to 12, and band i from 25*i-12 to 25*i+12. For example, 50 falls in
        // 38..62 and picks preset 2. The bands centre on the same multiples of 25 that
        // isWhiteDimmerProgressWhitePreset matches.
        int presetColor;
        int smallest = 0;
        int biggest = 12;
        List<Integer> presets = LightItem.WHITE_PRESETS;
        int numPresets = presets.size();

        // WHITE_PRESETS must not be empty, or get(0) throws.
        presetColor = presets.get(0);
        for (int i = 0; i < numPresets; i++) {
            if (Utils.isBetween(kelvinPercentage, smallest, biggest)) {
                presetColor = LightItem.WHITE_PRESETS.get(i);
                break;
            }
            // Values below 0, or above the last band, get the last preset.
            if (i == numPresets - 1) {
                presetColor = LightItem.WHITE_PRESETS.get(i); // assigning last preset if passed over it
                break;
            }
            // incrementing ranges
            smallest = biggest + 1;
            biggest += 25;
        }

        // adding alpha value so color is not transparent
        presetColor |= 0xFF000000;

        return presetColor;
    }

    /**
     * Returns true if a color is a preset color
     * @param color The color value of the light action object
     * @param presets The list of presets
     * @return true if a color is a preset color, false otherwise
     */
    public static boolean isPreset(int color, final int[] presets) {
        return Utils.integerExistsInIntArray(color, presets);
    }


    /**
     * Returns index of dimming progress that equals to one of white presets.
     * @param progress Dimming progress corresponding to a white preset color.
     *
     * @return -1 if not found.
     */
    public static int isWhiteDimmerProgressWhitePreset(int progress) {
        for (int i = 0; i < LightItem.WHITE_PRESETS.size(); ++i) {
            // Only exact multiples of 25 within the preset count match: 50 gives 2, and 60 gives
            // -1.
            if (progress == i * 25) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The item's current hex color, format and kelvin percentage are sent unchanged; only the
     * level and on state come from the caller.
     */
    public static SingleLightCommandWithDimming buildLightCommand(final LightItem item, final int lightLevel, final boolean isLightOn) {
        return new SingleLightCommandWithDimming(item.getLightId(), lightLevel, isLightOn, item.getHexStringColorCode(), item.getLightColorFormat(), item.getKelvinPercentage());
    }

    /**
     * Utility method to return a Hex Color String from a Hex Color Code in format 0x00RRGGBB
     * @param hexCode Integer in format 0x00RRGGBB
     * @param onLight Whether the color is used for On Light
     * @return String in format RRGGBB
     */
    public static String hexColorStringFromHexColorCode(final int hexCode, final boolean onLight) {
        // Only the last six hex digits are kept, so the alpha byte never reaches the result.
        int alpha = onLight ? hexCode : (hexCode ^ 0xFF000000);
        String hex = Integer.toHexString(alpha);
        if (hex != null) {
            // Padding then keeping the last six digits gives lowercase RRGGBB: 0xFF00FF00 becomes
            // "ff00ff00" and then "00ff00", and 0x1234 becomes "001234".
            hex = "000000" + hex;
            hex = hex.substring(hex.length()-6);
        }
        return hex;
    }

    /**
     * Utility method to return a Hex Color String from a Hex Color Code in format 0x00RRGGBB
     * @param hexCode Integer in format 0x00RRGGBB
     * @return String in format #RRGGBB
     */
    public static String rawHexColorStringFromHexColorCode(final int hexCode) {
        int alpha = hexCode;
        // This uses the same padding as above, so 0x1234 gives "#001234".
        String hex = Integer.toHexString(alpha);
        if (hex != null) {
            hex = "000000" + hex;
            hex = hex.substring(hex.length()-6);
        }
        return "#" + hex;
    }

    /**
     * Utility function to change seekbar color to indicate On and Off state
     * @param context The context
     * @param seekBar The target seekbar
     * @param resourceId The resource id
     */
    public static void setSeekBarColor(Context context, SeekBar seekBar, int resourceId) {

        // The old drawable's bounds are copied onto the new one so it is drawn at the same size
        // right away, without waiting for another layout pass.
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(ContextCompat.getDrawable(context, resourceId));
        seekBar.getProgressDrawable().setBounds(bounds);
    }

    /**
     * Utility function to change seekbar color to indicate On and Off state
     * @param context The context
     * @param seekBar The target seekbar
     * @param isOn True if drawables will be set for on state, false otherwise
     */
    public static void setSeekBarColorOnOff(Context context, SeekBar seekBar, boolean isOn) {

        setSeekBarColor(context, seekBar, isOn ? R.drawable.progress : R.drawable.progress_off);

        setSeekBarThumbColor(context, seekBar, isOn ? R.color.lights_on : com.lorvirio.alarmmobile.commonui.R.color.gray_40);

    }

    /**
     * Utility function to change thumb color to indicate On and Off state
     * @param context The context
     * @param seekBar The target seekbar
     * @param color The color to change thumb to
     */
    public static void setSeekBarThumbColor(Context context, SeekBar seekBar, int color) {
        // MODULATE multiplies the thumb's own colors by the given color.
        seekBar.getThumb().setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(context, color),
                        BlendModeCompat.MODULATE)
        );
    }

    /**
     * Populate lightBrightness by lightOnState.
     *
     * @param lightItem The LightItem used to populate brightness.
     * @return The brightness to populate in the view.
     */
    public static int getDimmingValueFromLightItem(LightItem lightItem) {
        // An off light gives 0, an on light without dimming support gives full 255, and otherwise
        // the stored level is used.
        int dimmingLevel = lightItem.getLightOnState()
                ? (lightItem.getSupportsDimming()
                        ? lightItem.getLightLevel()
                        : 255)
                : 0;

        // Push buttons always report 255, even when off.
        if (lightItem.isPushButton()) {
            dimmingLevel = 255;
        }

        // The item is modified here; a result of 0 is not written back, so an off light keeps its
        // last stored level.
        if (dimmingLevel > 0) {
            lightItem.setLightLevel(dimmingLevel);
        }
        return dimmingLevel;
    }
}
