package com.lorvirio.alarmmobile.android.util;

import android.content.res.Resources;

import androidx.annotation.DrawableRes;

/**
 * One entry of the "what's new" list: the feature it is about, its title, its text and its glyph.
 */
public class WhatsNewFeatureItem {

    private final WhatsNewFeature feature;
    public final String title;
    public final String description;
    @DrawableRes
    public final int icon;

    public WhatsNewFeatureItem(WhatsNewFeature feature, String title, String description, @DrawableRes int icon) {
        this.feature = feature;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    /**
     * Whether the entry's feature is available in this build.
     */
    public boolean isAvailable(Resources res) {
        return feature.isAvailable(res);
    }
}
