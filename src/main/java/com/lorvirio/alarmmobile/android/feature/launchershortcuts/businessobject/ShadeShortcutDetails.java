/*
 * Describes a launcher shortcut that opens the shades view for a panel; its id is the panel id
 * plus "-shade", so panel 12 gives "12-shade", and it is never configurable.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;

public class ShadeShortcutDetails extends BaseShortcutDetails {

    public ShadeShortcutDetails(Context context, int accountId, int panelId, int panelType, String panelName) {
        super(accountId, panelId, panelType, panelName);
        mId = panelId + "-shade";
        mName = context.getString(R.string.shortcuts_view_shades);
    }

    /**
     * Only base state is copied, because this class adds no fields of its own.
     */
    private ShadeShortcutDetails(ShadeShortcutDetails toCopy) {
        super(toCopy);
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getIconResId(boolean isSmall) {
        if (isSmall)
            return R.drawable.icn_shortcut_shades;
        return R.drawable.icn_shades_closed_green;
    }

    @Override
    protected int getExtraActivity() {
        return 29;
    }

    @Override
    public ShortcutDetails copy() {
        return new ShadeShortcutDetails(this);
    }
}
