/*
 * A launcher shortcut that opens the lights screen for one customer. It has no device fields of
 * its own, so all its data lives in the base shortcut fields.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;

public class LightShortcutDetails extends BaseShortcutDetails {

	public LightShortcutDetails(final Context context,
								final int type,
								final int customerId,
								final int position,
								final String systemName) {
		super(type, customerId, position, systemName);
		// The id is fixed per customer, for example customer 42 gives "42-light". This gives one
		// lights shortcut id per customer.
		mId = customerId + "-light";
		mName = context.getString(R.string.shortcuts_view_lights);
	}

	private LightShortcutDetails(final LightShortcutDetails shortcut) {
		super(shortcut);
	}

	@Override
	public int getIconResId(boolean isActiveShortcut) {
		// The active flag only picks between the two light icons.
		return (isActiveShortcut) ? R.drawable.icn_shortcut_lights : R.drawable.icn_light_yellow;
	}

	@Override
	public boolean isConfigurable() {
		return false;
	}

	@Override
	public ShortcutDetails copy() {
		return new LightShortcutDetails(this);
	}

	@Override
	protected int getExtraActivity() {
		// The app reads this activity code from the "ACTIVITY_TO_LAUNCH" extra when the shortcut
		// is tapped.
		return 14;
	}
}
