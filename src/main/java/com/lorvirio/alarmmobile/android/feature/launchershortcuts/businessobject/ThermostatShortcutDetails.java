/*
 * Describes a launcher shortcut that opens one thermostat, identified by its id. That id is
 * carried in three ways: getExtras stores it under the key the Intent constructor reads back,
 * writeToParcel writes it after the base fields for the Parcel constructor, and the copy
 * constructor carries it over. The shortcut is never configurable.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThermostatShortcutDetails extends BaseShortcutDetails
{
	public static final Parcelable.Creator<ThermostatShortcutDetails> CREATOR = new Parcelable.Creator<ThermostatShortcutDetails>() {

		@Override
		public ThermostatShortcutDetails createFromParcel(Parcel in) 
		{
			return new ThermostatShortcutDetails(in);
		}

		@Override
		public ThermostatShortcutDetails[] newArray(int size) {
			return new ThermostatShortcutDetails[size];
		}
	};
	@SerializedName("ThermostatId")
	@Expose
	private final int mThermostatId;

	/**
	 * mId joins the panel and thermostat ids, so panel 12 with thermostat 7 gives "12-7". The name
	 * is used as given.
	 */
	public ThermostatShortcutDetails(int accountId, int panelId, int panelType, String panelName, String name, int defaultThermostatId)
	{
		super(accountId, panelId, panelType, panelName);
		mId = panelId + "-" + defaultThermostatId;
		mName = name;
		mThermostatId = defaultThermostatId;

	}
	/**
	 * Sets only the id, the type and the thermostat id; a missing thermostat extra gives -1.
	 */
	public ThermostatShortcutDetails(Intent intent)
	{
		mId = intent.getStringExtra("SHORTCUT_ID");
		mType = 6;
		mThermostatId = intent.getIntExtra("EXTRA_SHORTCUT_THERMOSTAT_ID", -1);
	}

	private ThermostatShortcutDetails(ThermostatShortcutDetails toCopy) 
	{
		super(toCopy);
		mThermostatId = toCopy.mThermostatId;
	}
	
	/**
	 * Reads the thermostat id after the base fields, in the same place writeToParcel writes it.
	 */
	private ThermostatShortcutDetails(Parcel in ) 
	{
		super(in);
		mThermostatId = in.readInt();
	}

	public int getThermostatId() { return mThermostatId; }

	@Override
	public boolean isConfigurable() 
	{
		return false;
	}

	@Override
	public int getIconResId(boolean isSmall) {
		if(isSmall)
			return R.drawable.icn_shortcut_thermostat;
		return R.drawable.icn_thermostat_cyan;
	}
	
	@Override
	public ShortcutDetails copy() {
		return new ThermostatShortcutDetails(this);
	}

	@Override
	protected int getExtraActivity() {
		return 15;
	}

	@Override
	protected Bundle getExtras() 
	{
		Bundle bundle = super.getExtras();
		bundle.putInt("EXTRA_SHORTCUT_THERMOSTAT_ID", mThermostatId);
		return bundle;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mThermostatId);
	}
}
