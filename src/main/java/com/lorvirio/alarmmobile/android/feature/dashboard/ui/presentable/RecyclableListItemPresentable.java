/*
 * Contract for list rows that supply one line of primary text.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

public interface RecyclableListItemPresentable
{
    String getPrimaryText();
}
