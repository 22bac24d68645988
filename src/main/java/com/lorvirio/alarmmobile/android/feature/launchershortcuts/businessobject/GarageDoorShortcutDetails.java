package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This shortcut allows the user to control a garage door.
 */
public class GarageDoorShortcutDetails extends OpenCloseDeviceShortcutDetails {

	/**
	 * the ID of the garage door to control when this shortcut is clicked.
	 */
	@Expose()
	@SerializedName("GarageDoorId")
	private final int mGarageDoorId;
	/**
	 * the desired state of the garage door.
	 */
	@Expose()
	@SerializedName("GarageDoorState")
	private final int mGarageDoorDesiredState;

	/**
	 * Creates a new shortcut.
	 *
	 * @param position          the position of the shortcut.
	 * @param systemName        the system name (identifier) of the current system.
	 * @param garageDoor        the garage door to control.
	 * @param garageDoorCommand The desired state of the garage door to be sent to the system when executing the command.
	 */
	public GarageDoorShortcutDetails(final Context context, final int type, final int customerId,
									 final int position, final String systemName, final GarageDoorItem garageDoor,
									 final int garageDoorCommand) {
		super(type, customerId, position, systemName);
		// Id joins customer, door id and command with dashes, e.g. customer 12, door 5, command 3
		// gives "12-5-3", so open and close shortcuts for one door get distinct ids.
		mId = customerId + "-" + garageDoor.getId() + "-" + garageDoorCommand;

		// Command 3 selects the open label; any other value selects close. getIconResId uses the
		// same test.
		if (garageDoorCommand == 3) {
			mName = String.format(context.getString(R.string.shortcuts_open), garageDoor.getGarageDoorName());
		} else {
			mName = String.format(context.getString(R.string.shortcuts_close), garageDoor.getGarageDoorName());
		}
		mGarageDoorId = garageDoor.getId();
		mGarageDoorDesiredState = garageDoorCommand;
	}

	/**
	 * pulls the shortcut data from the intent.
	 */
	public GarageDoorShortcutDetails(final Intent shortcutIntent) {
		// shortcut info
		mId = shortcutIntent.getStringExtra("SHORTCUT_ID");
		// Built from the extras this class writes in getExtras plus the shortcut id; the type is
		// fixed at 4 rather than read back.
		mType = 4;
		// garage door info
		mGarageDoorId = shortcutIntent.getIntExtra("SHORTCUT_GARAGE_DOOR_ID", -1);
		// Missing door extras give -1.
		mGarageDoorDesiredState = shortcutIntent.getIntExtra("SHORTCUT_GARAGE_DOOR_DESIRED_STATE", -1);
	}

	/**
	 * Private copy constructor.
	 *
	 * @param shortcut the shortcut to copy
	 */
	private GarageDoorShortcutDetails(final GarageDoorShortcutDetails shortcut) {
		// The door fields are final, so they are copied here rather than in configureShortcut.
		super(shortcut);
		this.mGarageDoorId = shortcut.mGarageDoorId;
		this.mGarageDoorDesiredState = shortcut.mGarageDoorDesiredState;
	}

	@Override
	public int getIconResId(boolean isActiveShortcut) {
		if (isActiveShortcut) {
			return (mGarageDoorDesiredState == 3)
					? R.drawable.icn_shortcut_garage_open
					: R.drawable.icn_shortcut_garage_close;
		} else {
			return (mGarageDoorDesiredState == 3)
					? R.drawable.icn_garage_open_green
					: R.drawable.icn_garage_closed_red;
		}
	}

	@Override
	public boolean isConfigurable() {
		return false;
	}

	@Override
	public ShortcutDetails copy() {
		return new GarageDoorShortcutDetails(this);
	}

	@Override
	protected int getExtraActivity() {
		// The base getExtras stores this under ACTIVITY_TO_LAUNCH.
		return 6;
	}

	@Override
	protected Bundle getExtras() {
		Bundle extras = super.getExtras();

		// These keys must match the ones read by the Intent constructor.
		extras.putInt("SHORTCUT_GARAGE_DOOR_ID", mGarageDoorId);
		extras.putInt("SHORTCUT_GARAGE_DOOR_DESIRED_STATE", mGarageDoorDesiredState);
		return extras;
	}

	@Override
	public int getOpenCloseDeviceId() {
		return mGarageDoorId;
	}

	@Override
	public int getOpenCloseDeviceDesiredState() {
		return mGarageDoorDesiredState;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Door fields follow the base fields; the Parcel constructor below reads them in this
		// order.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.mGarageDoorId);
		dest.writeInt(this.mGarageDoorDesiredState);
	}

	public static final Parcelable.Creator<GarageDoorShortcutDetails> CREATOR = new Parcelable.Creator<GarageDoorShortcutDetails>() {
		@Override
		public GarageDoorShortcutDetails createFromParcel(Parcel source) {
			return new GarageDoorShortcutDetails(source);
		}

		@Override
		public GarageDoorShortcutDetails[] newArray(int size) {
			return new GarageDoorShortcutDetails[size];
		}
	};

	private GarageDoorShortcutDetails(final Parcel in) {
		super(in);
		this.mGarageDoorId = in.readInt();
		this.mGarageDoorDesiredState = in.readInt();
	}
}
