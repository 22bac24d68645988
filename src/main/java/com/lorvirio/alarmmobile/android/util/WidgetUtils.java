/*
 * Builds and pushes RemoteViews for scene home-screen widgets, drawing each one as either enabled
 * or disabled. updateWidgetUi is the entry point. It sends an ACTIVE widget that is not flagged
 * for disabling to enableWidget, and every other widget to disableWidget. Each path inflates a
 * fresh RemoteViews from a layout picked by widget size and hands it to AppWidgetManager under the
 * widget's id. The enabled path works out a light and a dark icon color, then maps them to
 * progress-bar layouts and cancel-button drawables through chains of color comparisons that fall
 * back to black. The disabled path shows a warning glyph, a message for the widget's state and,
 * when logged out, a login tap target.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.WidgetRequestServiceReceiver;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidget;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidgetLayoutEnum;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidgetStateEnum;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent;

public class WidgetUtils {

    /**
     * Draws the active state. Day/night styling is applied first; when dark theme is off, a later
     * block overwrites the tints and the cancel background with light-mode values, so that block
     * must stay after the day/night setup for the light values to win.
     */
    private static void enableWidget(Context context, SceneWidget widget) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), getResourceForWidgetLayout(widget.getLayout()));

        updateViews.setViewVisibility(R.id.widget_scene_image, View.VISIBLE);
        updateViews.setImageViewResource(R.id.widget_scene_image, GlyphConstantsConverter.GlyphConstantFromName(widget.getImage()));
        // The light color is parsed outside the try below, so an unparseable getImageColor string
        // throws IllegalArgumentException out of this method instead of reaching the fallback.
        final int sceneIconLightColor = Color.parseColor(widget.getImageColor());
        int sceneIconDarkColor;
        try {
            // Only a failure to parse the dark-mode color is caught; the dark color is then
            // derived from the light one.
            sceneIconDarkColor = Color.parseColor(widget.getImageDarkModeColor());
        } catch (IllegalArgumentException e) {
            BaseLogger.i(e, e.getMessage());
            // Fallback to comparing the icon color with its equivalent dark mode counterpart.
            int[] actionSetColors = context.getResources().getIntArray(R.array.action_icon_colors);
            // The code treats -1 as "not found". Any other index is reused in the dark-mode array,
            // so the two resource arrays must list their colors in the same order. Example: a
            // light color at position 2 of action_icon_colors takes position 2 of
            // action_icon_dark_mode_colors.
            int actionSetColorIndex = ActionsUtils.getPositionByActionSetColor(actionSetColors, sceneIconLightColor);
            int[] actionSetDarkColors = context.getResources().getIntArray(R.array.action_icon_dark_mode_colors);
            if (actionSetColorIndex == -1) {
                // Unrecognized icon color: use the black dark mode color
                sceneIconDarkColor = ContextCompat.getColor(context, R.color.action_icon_black_dark);
            } else {
                sceneIconDarkColor = actionSetDarkColors[actionSetColorIndex];
            }
        }

        // The day/night drawable needs both colors to match the same hue's pair. For example, red
        // light with a custom dark color falls through to the black day/night circle.
        final int cancelButtonDrawable = getDrawableForDayNightCancelAction(context, sceneIconLightColor, sceneIconDarkColor);
        // setInt with the method name "setImageResource" invokes that method on the remote
        // ImageView, which is how a RemoteViews sets an image by resource id here.
        updateViews.setInt(R.id.widget_cancel_button_background, "setImageResource", cancelButtonDrawable);

        // The cancel control starts hidden on every enabled render, including re-renders.
        updateViews.setViewVisibility(R.id.cancel_widget_request, View.GONE);

        PendingIntent activateSceneIntent =
                WidgetRequestServiceReceiver.getExecuteWidgetPendingIntent(context, widget);
        // A tap anywhere on the root layout fires the execute intent for this widget.
        updateViews.setOnClickPendingIntent(R.id.widget_layout, activateSceneIntent);
        updateViews.setTextViewText(R.id.widget_text, widget.getSceneName());

        updateViews.setViewVisibility(R.id.progress_bar_container, View.VISIBLE);
        // Rebuilds the progress container's children, so this must run after the container is made
        // visible above.
        inflateNewProgressBarLayout(context, updateViews, sceneIconLightColor, sceneIconDarkColor);

        // Light-theme override: white tints on the circle, rectangle, icon and close glyph, and
        // the non-day/night cancel drawable replacing the one set earlier.
        if (!DarkThemeUtils.isDarkThemeEnabled()) {
            final int whiteColor = ContextCompat.getColor(context, android.R.color.white);
            updateViews.setInt(R.id.widget_white_circle, "setColorFilter", whiteColor);
            updateViews.setInt(R.id.widget_rectangle, "setColorFilter", whiteColor);
            updateViews.setInt(R.id.widget_scene_image, "setColorFilter", whiteColor);
            final int cancelButtonNormalDrawable = getDrawableForCancelAction(context, sceneIconLightColor);
            updateViews.setInt(R.id.widget_cancel_button_background, "setImageResource", cancelButtonNormalDrawable);
            updateViews.setInt(R.id.icon_close, "setColorFilter", whiteColor);
            updateViews.setTextColor(R.id.widget_text, ContextCompat.getColor(context, R.color.widget_text_color));
        }

        // Pushes the complete view set for this widget id; nothing from a previous render is kept
        // beyond what these RemoteViews contain.
        manager.updateAppWidget(widget.getWidgetId(), updateViews);
    }

    /**
     * shouldWidgetBeDisabled is a boxed Boolean that gets unboxed, so it must be non-null. A
     * widget in any state other than ACTIVE is drawn disabled even when the flag is false.
     */
    public static void updateWidgetUi(final Context context,
                                       SceneWidget widget,
                                       Boolean shouldWidgetBeDisabled) {
        if (widget.getState() == SceneWidgetStateEnum.ACTIVE && !shouldWidgetBeDisabled) {
            WidgetUtils.enableWidget(context, widget);
        } else {
            WidgetUtils.disableWidget(context, widget);
        }
    }

    /**
     * ONE_BY_ONE maps to the 1x1 layout; every other value, including null, maps to the regular
     * layout.
     */
    public static int getResourceForWidgetLayout(SceneWidgetLayoutEnum widgetLayout) {
        return (widgetLayout == SceneWidgetLayoutEnum.ONE_BY_ONE) ? R.layout.widget_icon_1x1 :  R.layout.widget_icon;
    }

    /**
     * Same size split as getResourceForWidgetLayout, but picks the disabled variants used by
     * disableWidget.
     */
    private static int getResourceForDisabledWidgetLayout(SceneWidgetLayoutEnum widgetLayout) {
        return (widgetLayout == SceneWidgetLayoutEnum.ONE_BY_ONE) ? R.layout.widget_icon_1x1_disabled :  R.layout.widget_icon_disabled;
    }

    /**
     * Fills the progress container with a colored bar and then a ring layout. The bar layout is
     * chosen by theme: with dark theme on, it comes from the light/dark color pair, otherwise from
     * the light color alone.
     */
    private static void inflateNewProgressBarLayout(Context context, RemoteViews updateViews, int iconColor, int darkModeIconColor) {
        RemoteViews progressBarView = new RemoteViews(context.getPackageName(), DarkThemeUtils.isDarkThemeEnabled()
                ? getLayoutForDayNightProgressBar(context, iconColor, darkModeIconColor)
                : getLayoutForProgressBar(context, iconColor));
        // Clears the container first so that repeated updates do not stack extra bars and rings.
        updateViews.removeAllViews(R.id.progress_bar_container);
        updateViews.addView(R.id.progress_bar_container, progressBarView);
        // Sets widget_progress_bar, which is expected in the bar layout just added, to max 1 with
        // progress 1, a full determinate bar.
        updateViews.setProgressBar(R.id.widget_progress_bar, 1, 1, false);

        RemoteViews progressBarRingView = new RemoteViews(context.getPackageName(), DarkThemeUtils.isDarkThemeEnabled()
                ? R.layout.white_progress_bar_ring_layout_dark
                : R.layout.white_progress_bar_ring_layout);
        // The ring is added after the bar, so it is the container's later child.
        updateViews.addView(R.id.progress_bar_container, progressBarRingView);
    }

    /**
     * Compares exact ARGB ints against six resource colors, alpha included. Any other value, such
     * as a custom or unrecognized color, yields the black layout.
     */
    private static int getLayoutForProgressBar(Context context, int selectedColor) {
        int progressLayoutResource;
        if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_red)) {
            progressLayoutResource = R.layout.red_progress_bar_layout;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_orange)) {
            progressLayoutResource = R.layout.orange_progress_bar_layout;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_yellow)) {
            progressLayoutResource = R.layout.yellow_progress_bar_layout;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_green)) {
            progressLayoutResource = R.layout.green_progress_bar_layout;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_blue)) {
            progressLayoutResource = R.layout.blue_progress_bar_layout;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_purple)) {
            progressLayoutResource = R.layout.purple_progress_bar_layout;
        } else {
            progressLayoutResource = R.layout.black_progress_bar_layout;
        }

        return progressLayoutResource;
    }

    /**
     * Each branch requires the light and dark colors to be the same hue's pair. A mixed pair, such
     * as green light with blue dark, yields the black day/night layout.
     */
    private static int getLayoutForDayNightProgressBar(Context context, int selectedColor, int selectedDarkColor) {
        int progressLayoutResource;
        if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_red)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_red_dark)) {
            progressLayoutResource = R.layout.red_progress_bar_layout_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_orange)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_orange_dark)) {
            progressLayoutResource = R.layout.orange_progress_bar_layout_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_yellow)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_yellow_dark)) {
            progressLayoutResource = R.layout.yellow_progress_bar_layout_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_green)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_green_dark)) {
            progressLayoutResource = R.layout.green_progress_bar_layout_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_blue)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_blue_dark)) {
            progressLayoutResource = R.layout.blue_progress_bar_layout_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_purple)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_purple_dark)) {
            progressLayoutResource = R.layout.purple_progress_bar_layout_daynight;
        } else {
            progressLayoutResource = R.layout.black_progress_bar_layout_daynight;
        }

        return progressLayoutResource;
    }

    /**
     * Draws the error state from the disabled layout. The background shapes are tinted with
     * widget_text_color, and the icon and text are set white.
     */
    private static void disableWidget(Context context, SceneWidget widget) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), getResourceForDisabledWidgetLayout(widget.getLayout()));
        final int darkBackgroundFilterColor = ContextCompat.getColor(context, R.color.widget_text_color);
        updateViews.setInt(R.id.widget_white_circle, "setColorFilter", darkBackgroundFilterColor);
        updateViews.setInt(R.id.widget_rectangle, "setColorFilter", darkBackgroundFilterColor);
        // INVISIBLE hides the progress container while keeping the space it takes in the layout.
        updateViews.setViewVisibility(R.id.progress_bar_container, View.INVISIBLE);
        // The icon is always replaced with the warning glyph, whatever the scene's own image is.
        updateViews.setImageViewResource(R.id.widget_scene_image, GlyphConstants.WARNING);
        final int whiteColor = ContextCompat.getColor(context, android.R.color.white);
        updateViews.setInt(R.id.widget_scene_image, "setColorFilter", whiteColor);
        // The text depends on the state: the unit description when logged out, otherwise a
        // deleted-scene or generic error string.
        updateViews.setTextViewText(R.id.widget_text, getDisplayString(context, widget));
        updateViews.setTextColor(R.id.widget_text, whiteColor);
        // Gets a login intent only for LOGGED_OUT_OF_ACCOUNT; for every other state the value
        // passed here is null.
        updateViews.setOnClickPendingIntent(R.id.widget_layout, getPendingIntent(context, widget));

        manager.updateAppWidget(widget.getWidgetId(), updateViews);
    }

    /**
     * Only the logged-out state gets a tap action, which opens login through SafePendingIntent.
     * The request code is the current thread's CPU time in milliseconds, cast to int.
     */
    private static PendingIntent getPendingIntent(Context context, SceneWidget widget) {
        switch (widget.getState()) {
            case LOGGED_OUT_OF_ACCOUNT:
                Intent loginIntent = IntentUtilsKt.createLoginIntent(context);
                return SafePendingIntent.getActivity(
                        context,
                        (int) SystemClock.currentThreadTimeMillis(),
                        loginIntent
                );
            default:
                return null;
        }
    }

    /**
     * SCENE_DELETED and LOGGED_OUT_OF_ACCOUNT have their own text; every other state, ACTIVE
     * included, falls to the generic widget_error string.
     */
    private static String getDisplayString(Context context, SceneWidget widget) {
        String displayString;

        switch (widget.getState()) {
            case LOGGED_OUT_OF_ACCOUNT:
                displayString = widget.getUnitDescription();
                break;
            case SCENE_DELETED:
                displayString = context.getString(R.string.scene_deleted);
                break;
            default:
                displayString = context.getString(R.string.widget_error);
        }

        return displayString;
    }

    /**
     * Maps the light icon color to a circle drawable by exact ARGB match, falling back to the
     * black circle. It is used only in the light-theme block of enableWidget.
     */
    private static int getDrawableForCancelAction(Context context, int selectedColor) {
        int iconCircleResource;
        if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_red)) {
            iconCircleResource = R.drawable.red_circle_background;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_orange)) {
            iconCircleResource = R.drawable.orange_circle_background;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_yellow)) {
            iconCircleResource = R.drawable.yellow_circle_background;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_green)) {
            iconCircleResource = R.drawable.green_circle_background;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_blue)) {
            iconCircleResource = R.drawable.blue_circle_background;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_purple)) {
            iconCircleResource = R.drawable.purple_circle_background;
        } else {
            iconCircleResource = R.drawable.black_circle_background;
        }

        return iconCircleResource;
    }

    /**
     * Day/night version of getDrawableForCancelAction. It matches only when both colors belong to
     * the same hue; for example, yellow light with yellow dark gives the yellow day/night circle,
     * and any mismatch gives black.
     */
    private static int getDrawableForDayNightCancelAction(Context context, int selectedColor, int selectedDarkColor) {
        int iconCircleResource;
        if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_red)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_red_dark)) {
            iconCircleResource = R.drawable.red_circle_background_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_orange)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_orange_dark)) {
            iconCircleResource = R.drawable.orange_circle_background_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_yellow)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_yellow_dark)) {
            iconCircleResource = R.drawable.yellow_circle_background_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_green)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_green_dark)) {
            iconCircleResource = R.drawable.green_circle_background_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_blue)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_blue_dark)) {
            iconCircleResource = R.drawable.blue_circle_background_daynight;
        } else if (selectedColor == ContextCompat.getColor(context, R.color.action_icon_purple)
                && selectedDarkColor == ContextCompat.getColor(context, R.color.action_icon_purple_dark)) {
            iconCircleResource = R.drawable.purple_circle_background_daynight;
        } else {
            iconCircleResource = R.drawable.black_circle_background_daynight;
        }

        return iconCircleResource;
    }
}
