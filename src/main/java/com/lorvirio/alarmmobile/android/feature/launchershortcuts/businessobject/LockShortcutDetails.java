/*
 * A launcher shortcut that locks or unlocks one lock. It can be built from a LockItem, rebuilt
 * from its own launch intent, copied, or restored from a Parcel. The lock id and desired state are
 * written as intent extras and as Parcel fields, and are read back under the same keys and in the
 * same order.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LockShortcutDetails extends OpenCloseDeviceShortcutDetails {

	/**
	 * the ID of the lock to control when this shortcut is clicked.
	 */
	@Expose()
	@SerializedName("LockId")
	private final int mLockId;
	/**
	 * the desired state of the lock.
	 */
	@Expose()
	@SerializedName("LockDesiredState")
	private final int mLockDesiredState;

	public LockShortcutDetails(Context context, int type, int customerId, int position, String systemName, LockItem lock, int desiredState) {
		super(type, customerId, position, systemName);
		// The id joins customer, lock and state, for example 5, 12 and 3 give "5-12-3". This keeps
		// the lock and unlock shortcuts for one lock distinct.
		mId = customerId + "-" + lock.getId() + "-" + desiredState;
		// A desired state of 3 picks the unlock label, and any other value picks the lock label.
		if (desiredState == 3) {
			mName = String.format(context.getString(R.string.shortcuts_unlock), lock.getLockName());
		} else {
			mName = String.format(context.getString(R.string.shortcuts_lock), lock.getLockName());
		}
		mLockId = lock.getId();
		this.mLockDesiredState = desiredState;
	}

	/**
	 * pulls the shortcut data from the intent.
	 */
	public LockShortcutDetails(final Intent shortcutIntent) {
		// shortcut info
		mId = shortcutIntent.getStringExtra("SHORTCUT_ID");
		// Only the id, type, lock id and state come from the intent. Missing lock extras become
		// -1, and the name, customer and other base fields keep their defaults.
		mType = 3;
		// lock info
		mLockId = shortcutIntent.getIntExtra("SHORTCUT_LOCK_ID", -1);
		mLockDesiredState = shortcutIntent.getIntExtra("SHORTCUT_LOCK_DESIRED_STATE", -1);
	}

	/**
	 * Private copy constructor.
	 *
	 * @param shortcut the shortcut to copy
	 */
	private LockShortcutDetails(final LockShortcutDetails shortcut) {
		// The base copy constructor copies the shared fields. The final lock fields must then be
		// set here.
		super(shortcut);
		this.mLockId = shortcut.mLockId;
		this.mLockDesiredState = shortcut.mLockDesiredState;
	}

	@Override
	public int getIconResId(boolean isActiveShortcut) {
		if (isActiveShortcut) {
			// The same state test as the name, 3 against anything else, chooses between the unlock
			// and lock icons.
			return (mLockDesiredState == 3)
					? R.drawable.icn_shortcut_unlock
					: R.drawable.icn_shortcut_lock;
		} else {
			return (mLockDesiredState == 3)
					? R.drawable.icn_lock_unlocked_green
					: R.drawable.icn_lock_locked_red;
		}
	}

	@Override
	public boolean isConfigurable() {
		return false;
	}

	@Override
	public ShortcutDetails copy() {
		return new LockShortcutDetails(this);
	}

	@Override
	protected int getExtraActivity() {
		return 7;
	}

	@Override
	protected Bundle getExtras() {
		// The keys added here are the same ones the intent constructor reads back.
		Bundle extras = super.getExtras();

		extras.putInt("SHORTCUT_LOCK_ID", mLockId);
		extras.putInt("SHORTCUT_LOCK_DESIRED_STATE", mLockDesiredState);
		return extras;
	}

	@Override
	public int getOpenCloseDeviceId() {
		return mLockId;
	}

	@Override
	public int getOpenCloseDeviceDesiredState() {
		return mLockDesiredState;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields are written first. The lock id and state follow, and the Parcel
		// constructor must read them in this order.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.mLockId);
		dest.writeInt(this.mLockDesiredState);
	}

	public static final Parcelable.Creator<LockShortcutDetails> CREATOR = new Parcelable.Creator<LockShortcutDetails>() {
		@Override
		public LockShortcutDetails createFromParcel(Parcel source) {
			return new LockShortcutDetails(source);
		}

		@Override
		public LockShortcutDetails[] newArray(int size) {
			return new LockShortcutDetails[size];
		}
	};

	private LockShortcutDetails(final Parcel in) {
		// This reads the base fields, then the lock id, then the desired state, matching
		// writeToParcel.
		super(in);
		this.mLockId = in.readInt();
		this.mLockDesiredState = in.readInt();
	}
}
