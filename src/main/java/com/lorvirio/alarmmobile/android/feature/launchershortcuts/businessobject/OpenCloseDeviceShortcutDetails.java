package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.os.Parcel;

/**
 * A shortcut that sends an open/close command (lock, garage door, gate) to one device.
 * OpenCloseDeviceFragmentV2 reads the device and the desired state when the shortcut is run.
 */
public abstract class OpenCloseDeviceShortcutDetails extends BaseShortcutDetails {

	public OpenCloseDeviceShortcutDetails() {
		super();
	}

	public OpenCloseDeviceShortcutDetails(final int type, final int customerId, final int position, final String systemName) {
		super(type, customerId, position, systemName);
	}

	OpenCloseDeviceShortcutDetails(final OpenCloseDeviceShortcutDetails shortcut) {
		super(shortcut);
	}

	public OpenCloseDeviceShortcutDetails(final Parcel in) {
		super(in);
	}

	/**
	 * @return the id of the device the command goes to.
	 */
	public abstract int getOpenCloseDeviceId();

	/**
	 * @return the state the command asks the device for.
	 */
	public abstract int getOpenCloseDeviceDesiredState();
}
