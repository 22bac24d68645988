/*
 * Applies branding colors to an activity's status bar, action bar, optional spinner swipe view and
 * recents task entry, and builds the What's New list. The BrandingManager overloads take every
 * color from the manager, so alarm state and dealer branding pass through to all of these
 * surfaces. The status bar and toolbar setters are inherited from BaseBrandingUtils.
 * getDarkerOrLighterColor is the helper BrandingManagerImpl uses to turn a toolbar color into a
 * highlight shade when no highlight color is configured.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.branding.manager.BrandingManager;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrandingUtils extends BaseBrandingUtils
{
    /**
     * A highlight color exactly equal to this value counts as not set and triggers a derived
     * shade.
     */
    static int unsetColor = Color.parseColor("#FFFFFE");

    public static void setTaskDescriptionBranding(Activity activity, Resources resources, int dark)
    {
        // "Overview " Screen appearance
        Bitmap icon = BitmapFactory.decodeResource(resources, R.mipmap.application_icon);

        // The int, named dark here, is passed as the task's color in the recents screen.
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
            resources.getString(R.string.app_name), icon, dark);

        activity.setTaskDescription(taskDescription);
    }

    public static void brandWindow(Activity activity, Window window, ActionBar actionBar, Resources resources,
                                   int statusColor, int toolbarColor, int taskViewColor)
    {
        setStatusBarColor(window, statusColor);
        setToolbarColor(actionBar, toolbarColor);
        setTaskDescriptionBranding(activity, resources, taskViewColor);
    }

    public static void brandWindow(Activity activity, Window window, ActionBar actionBar, SpinnerSwipeView spinnerSwipeView, Resources resources, BrandingManager brandingManager)
    {
        //StatusBar
        setStatusBarColor(window, brandingManager.getNotificationBarColor(activity));

        //Toolbar
        setToolbarColor(actionBar, brandingManager.getToolbarColor(activity));
        // A null swipe view is skipped inside setSpinnerSwipeColor, so this overload is safe to
        // call on screens without one.
        setSpinnerSwipeColor(spinnerSwipeView, brandingManager.getSpinnerSwipeColor(activity));

        //TaskBar
        setTaskDescriptionBranding(activity, resources, brandingManager.getToolbarColor(activity));
    }

    public static void brandWindow(Activity activity, Window window, ActionBar actionBar, Resources resources, BrandingManager brandingManager)
    {
        //StatusBar
        setStatusBarColor(window, brandingManager.getNotificationBarColor(activity));

        //Toolbar
        setToolbarColor(actionBar, brandingManager.getToolbarColor(activity));

        //TaskBar
        setTaskDescriptionBranding(activity, resources, brandingManager.getToolbarColor(activity));
    }

    public static List<WhatsNewFeatureItem> getWhatsNewItemList(Resources resources)
    {
        // Each candidate is kept only if its isAvailable check passes for these resources.
        final List<WhatsNewFeatureItem> allItems = getCodeBaseWhatsNewFeatureItems(resources);
        final List<WhatsNewFeatureItem> availableItems = new ArrayList<>();
        for (WhatsNewFeatureItem item : allItems)
        {
            if (item.isAvailable(resources))
            {
                availableItems.add(item);
            }
        }

        // The returned list is never empty: when every candidate is filtered out, the bug-fix
        // entry is the single item.
        if (availableItems.isEmpty())
        {
            // Fall back to the bug fix message if no What's New items are available.
            availableItems.add(
                new WhatsNewFeatureItem(
                    WhatsNewFeature.BUG_FIXES,
                    resources.getString(R.string.whats_new_dialog_entry_title_bug_fixes),
                    resources.getString(R.string.whats_new_dialog_entry_text_bug_fixes),
                    GlyphConstants.WRENCH
                )
            );
        }

        return availableItems;
    }

    private static List<WhatsNewFeatureItem> getCodeBaseWhatsNewFeatureItems(Resources resources)
    {
        final List<WhatsNewFeatureItem> items = new ArrayList<>();
        // Only one candidate feature is built here.
        items.add(new WhatsNewFeatureItem(
            WhatsNewFeature.ALARM_MODE_DEVICE_LOCATION,
            resources.getString(R.string.whats_new_dialog_entry_title),
            resources.getString(R.string.whats_new_dialog_entry_text),
            GlyphConstants.MENU_GEO_SERVICES)
        );
        return items;
    }

    /*
    * Returns the brandable 'highlight' color if it is set, otherwise derives
    * a darker or lighter variant of the current toolbar color.
    * */
    static int getDarkerOrLighterColor(final int toolbarColor, final int brandableColor,
                                       final boolean shouldBeBrandable)
    {
        //If brandableColor is set to the unset hex of #FFFFFE,
        //then we should play with a dark/light hue
        int colorToUse;
        // The comparison is an exact int match, so a near-white such as #FFFFFD is used as given.
        if(brandableColor != unsetColor)
        {
            colorToUse = brandableColor;
        }
        else
        {
            float[] hsv = new float[3];
            Color.colorToHSV(toolbarColor, hsv);

            // Bright toolbars, or any toolbar when shouldBeBrandable is true, get darker. For
            // example, a value of 0.5 drops to 0.1. Toolbars with value 0.15 or less are lightened
            // below instead.
            if(shouldBeBrandable || (hsv[2] > .15f))
            {
                //Make initial color darker
                hsv[2] -= .40f;
            }
            else
            {
                // Pure black has no usable hue, so saturation is zeroed and the result is a gray
                // of value 0.2.
                if (hsv[2] == 0)
                {
                    //Use a desaturated gray
                    hsv[1] = 0;
                    hsv[2] += .20f;
                }
                else if (hsv[2] > 0 && hsv[2] <= .10f)
                {
                    //Dark:Scale down saturation by .375 / .6
                    //Lighten up the value
                    hsv[1] *= .375f / .6f;
                    // For example, saturation 0.6 and value 0.05 become saturation 0.375 (0.6 ×
                    // 0.625) and value 0.35. Near-black gets the larger lift of 0.30.
                    hsv[2] += .30f;
                }
                else
                {
                    //Scale down saturation by .375 / .6
                    //Lighten up the value
                    hsv[1] *= .375f / .6f;
                    // Covers values above 0.10 up to 0.15. For example, 0.12 becomes 0.32.
                    hsv[2] += .20f;
                }
            }

            //make sure we don't run out of bounds
            if (hsv[1] > 1)
            {
                hsv[1] = 1;
            }
            if (hsv[2] < 0)
            {
                // The darkening step can go negative, for example 0.2 minus 0.40 is -0.2, which is
                // clamped to 0, giving black.
                hsv[2] = 0;
            }

            colorToUse = Color.HSVToColor(hsv);
            // Logs the red, green and blue channels before and after, as a debug message only; the
            // result does not depend on it.
            BaseLogger.d(String.format(Locale.US, "Original Color rgb: %d, %d, %d\nAdjusted Color rgb: %d, %d, %d",
                Color.red(toolbarColor), Color.green(toolbarColor), Color.blue(toolbarColor),
                Color.red(colorToUse), Color.green(colorToUse), Color.blue(colorToUse)));
        }


        return colorToUse;
    }

    private static void setSpinnerSwipeColor(SpinnerSwipeView view, int color)
    {
        if (view != null)
        {
            view.setColorBackground(color);
        }
    }
}
