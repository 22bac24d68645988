package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common fields of a launcher shortcut, stored as JSON through Gson and passed on as a Parcel or
 * as Intent extras.
 */
public abstract class BaseShortcutDetails implements ShortcutDetails, Parcelable {

	/**
	 * the id of the shortcut.
	 */
	@Expose()
	@SerializedName("Id")
	protected String mId;
	/**
	 * the type of shortcut.
	 */
	@Expose()
	@SerializedName("Type")
	protected int mType;
	/**
	 * the id of the customer that this shortcut belongs to.
	 */
	@Expose()
	@SerializedName("CustomerId")
	protected int mCustomerId;
	/**
	 * The name to display next to the shortcut.
	 */
	@Expose()
	@SerializedName("Name")
	protected String mName;
	/**
	 * The name to display as the system description.
	 */
	@Expose()
	@SerializedName("SystemName")
	protected String mSystemName;
	/**
	 * the position of the shortcut.
	 */
	@Expose()
	@SerializedName("Position")
	protected int mPosition;
	/**
	 * indicates if the shortcut is active.
	 */
	@Expose()
	@SerializedName("IsActiveShortcut")
	protected boolean mIsActiveShortcut;

	public BaseShortcutDetails() {

	}

	/**
	 * Creates a copy of the passed in shortcut.
	 *
	 * @param shortcut the shortcut to copy
	 */
	BaseShortcutDetails(final BaseShortcutDetails shortcut) {
		// Copies every field, including the id, name and active flag.
		configureShortcut(shortcut);
	}

	public BaseShortcutDetails(final int type, final int customerId, final int position, final
	String systemName) {
		configureShortcut(type, customerId, position, systemName);
	}

	/**
	 * Must read in the same order writeToParcel writes: type, id, customer, name, system name,
	 * position, active byte. Subclasses read their own fields after this.
	 */
	public BaseShortcutDetails(final Parcel in) {
		this.mType = in.readInt();
		this.mId = in.readString();
		this.mCustomerId = in.readInt();
		this.mName = in.readString();
		this.mSystemName = in.readString();
		this.mPosition = in.readInt();
		this.mIsActiveShortcut = in.readByte() != 0;
	}

	/**
	 * Resets the active flag to false; the copy overload sets it again after calling this, so the
	 * call must come first there.
	 */
	protected void configureShortcut(final int type, final int customerId, final int position, final String systemName) {
		mType = type;
		mCustomerId = customerId;
		mPosition = position;
		mSystemName = systemName;
		mIsActiveShortcut = false;
	}

	protected void configureShortcut(final BaseShortcutDetails shortcut) {
		configureShortcut(shortcut.mType, shortcut.mCustomerId, shortcut.mPosition, shortcut.mSystemName);
		mId = shortcut.mId;
		mName = shortcut.mName;
		mIsActiveShortcut = shortcut.mIsActiveShortcut;
	}

	@Override
	public String getId() {
		return mId;
	}

	@Override
	public int getType() {
		return mType;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getSystemName() {
		return mSystemName;
	}

	@Override
	public int getCustomerId() {
		return mCustomerId;
	}

	@Override
	public int getPosition() {
		return mPosition;
	}

	@Override
	public boolean isActiveShortcut() {
		return mIsActiveShortcut;
	}

	@Override
	public void setIsActiveShortcut(final boolean isActive) {
		mIsActiveShortcut = isActive;
	}

	@Override
	public Intent getIntent(final Context context) {
		// The action set here replaces any action the helper put on the intent.
		Intent shortcutIntent = IntentUtilsKt.createLoginIntentWithAction(context, 109);
		shortcutIntent.setAction(Intent.ACTION_VIEW);
		shortcutIntent.putExtras(getExtras());

		return shortcutIntent;
	}

	/**
	 * Gets the extras for this shortcut.
	 *
	 * @return the extras for the generic shortcut.
	 */
	protected Bundle getExtras() {
		Bundle extras = new Bundle();
		extras.putInt("ACTIVITY_TO_LAUNCH", getExtraActivity());
		extras.putInt("CUSTOMER_ID", mCustomerId);
		extras.putString("SHORTCUT_ID", mId);
		extras.putString("SHORTCUT_NAME", mName);
		extras.putString("SHORTCUT_SYSTEM_NAME", mSystemName);
		extras.putInt("SHORTCUT_POSITION", mPosition);
		return extras;
	}

	/**
	 * Gets the activity this shortcut goes to in the app.
	 *
	 * @return the activity to start when this shortcut is tapped.
	 */
	protected abstract int getExtraActivity();

	@Override
	public void setOptions(final Intent options) {
		// Missing extras keep the current values, so name and system name are never overwritten
		// with null.
		mPosition = options.getIntExtra("SHORTCUT_POSITION", mPosition);
		if (options.hasExtra("SHORTCUT_NAME")) {
			this.mName = options.getStringExtra("SHORTCUT_NAME");
		}
		if (options.hasExtra("SHORTCUT_SYSTEM_NAME")) {
			this.mSystemName = options.getStringExtra("SHORTCUT_SYSTEM_NAME");
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Subclasses append their fields after these, so changing this order breaks every Parcel
		// constructor.
		dest.writeInt(this.mType);
		dest.writeString(this.mId);
		dest.writeInt(this.mCustomerId);
		dest.writeString(this.mName);
		dest.writeString(this.mSystemName);
		dest.writeInt(this.mPosition);
		dest.writeByte(this.mIsActiveShortcut ? (byte) 1 : (byte) 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
