/*
 * Abstract base for one settings row. It holds a title resource id, an optional subtitle id,
 * detail text and a clickable flag, and each subclass supplies the click action through
 * performClick.
 */
package com.lorvirio.alarmmobile.android.fragment;

public abstract class SettingItem {
    private final int mmTitle;
    private int mmSubtitle;
    private String mmDetailText;
    private boolean mmIsClickable;

    public abstract void performClick();

    public SettingItem(int title) {
        // The short form uses 0 as the subtitle id and empty detail text.
        this(title, 0, "");
    }

    public SettingItem(int title, int subtitle, String detailText) {
        this.mmTitle = title;
        this.mmSubtitle = subtitle;
        this.mmDetailText = detailText;
        // Every item starts clickable; only setIsClickable turns that off.
        this.mmIsClickable = true;
    }

    public int getTitle() {
        return this.mmTitle;
    }

    public int getSubtitle() {
        return this.mmSubtitle;
    }

    public String getDetailText() {
        return this.mmDetailText;
    }

    public void setDetailText(String text) {
        this.mmDetailText = text;
    }

    public boolean isClickable() {
        return this.mmIsClickable;
    }

    public void setIsClickable(boolean isClickable) {
        this.mmIsClickable = isClickable;
    }
}
