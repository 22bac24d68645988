/*
 * TabLayout that takes its background, tab text and indicator colors from the application's
 * branding manager when it is constructed.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.google.android.material.tabs.TabLayout;

public class BrandedTabLayout extends TabLayout {
    public BrandedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Skipped in edit mode, where the branding manager is not used, so previews keep the
        // colors from XML or the theme.
        if (!isInEditMode()) {
            setBackgroundColor(AlarmMobile.getApplicationInstance().getBrandingManager().getToolbarColor(getContext()));
            // The same toolbar text color is passed for normal and selected tabs, so selected and
            // unselected tab text look the same.
            setTabTextColors(AlarmMobile.getApplicationInstance().getBrandingManager().getToolbarTextColor(getContext()),
                    AlarmMobile.getApplicationInstance().getBrandingManager().getToolbarTextColor(getContext()));
            setSelectedTabIndicatorColor(AlarmMobile.getApplicationInstance().getBrandingManager().getToolbarTextColor(getContext()));
        }
    }
}
