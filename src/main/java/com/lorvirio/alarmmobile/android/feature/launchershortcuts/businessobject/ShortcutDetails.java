package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * A launcher shortcut of one system. ShortcutsFragment keeps lists of them in its saved state as
 * Serializable, and the preferences adapter stores them as JSON.
 */
public interface ShortcutDetails extends Serializable {

	String getId();

	int getType();

	String getName();

	String getSystemName();

	int getCustomerId();

	int getPosition();

	boolean isActiveShortcut();

	void setIsActiveShortcut(boolean isActive);

	/**
	 * @return the intent that the launcher starts when the shortcut is tapped.
	 */
	Intent getIntent(Context context);

	/**
	 * Takes the position, name and system name from the extras of a freshly built intent.
	 */
	void setOptions(Intent options);

	/**
	 * @param forShortcut true for the launcher icon, false for the icon in the shortcuts list.
	 */
	int getIconResId(boolean forShortcut);

	boolean isConfigurable();

	ShortcutDetails copy();
}
