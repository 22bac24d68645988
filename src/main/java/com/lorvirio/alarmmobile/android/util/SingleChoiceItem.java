/*
 * Parcelable entry for a single-choice list, exposing its value, text, subtext, icon and icon
 * color.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Parcelable;

public interface SingleChoiceItem extends Parcelable
{
    Parcelable getValue();

    String getText();

    String getSubtext();

    Integer getIcon();

    Integer getIconColor();
}
