/*
 * Describes a launcher shortcut that plays one camera, keyed by the camera's MAC address. It is
 * built from a camera list item, from launch intent extras written by getExtras, or from a Parcel
 * whose read order matches writeToParcel. None of its state can be configured.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoShortcutDetails extends BaseShortcutDetails 
		implements Parcelable
{
	public static final Creator<VideoShortcutDetails> CREATOR = new Creator<VideoShortcutDetails>() {

		@Override
		public VideoShortcutDetails createFromParcel(Parcel in) 
		{
			return new VideoShortcutDetails(in);
		}

		@Override
		public VideoShortcutDetails[] newArray(int size) {
			return new VideoShortcutDetails[size];
		}
	};

	@SerializedName("MacAddress")
	@Expose
	private final String mMacAddress;

	/**
	 * mId joins the panel id and the camera MAC, so panel 12 gives "12-" plus the MAC. The name
	 * fills the play string format with the camera description.
	 */
	public VideoShortcutDetails(Context context, int accountId, int panelId, int panelType, String panelName, CameraListItem cameraItem)
	{
		super(accountId, panelId, panelType, panelName);
		mId = panelId + "-" + cameraItem.getMacAddress();
		mName = String.format(
				context.getString(R.string.shortcuts_play),
				cameraItem.getCameraDescription()
		);
		mMacAddress = cameraItem.getMacAddress();
		
	}
	
	/**
	 * Reads only the id, the type and the MAC; a missing MAC extra leaves mMacAddress null.
	 */
	public VideoShortcutDetails(Intent intent)
	{
		mId = intent.getStringExtra("SHORTCUT_ID");
		mType = 2;
		mMacAddress = intent.getStringExtra("SHORTCUT_VIDEO_MAC_ADDRESS");
	}
	
	private VideoShortcutDetails(VideoShortcutDetails toCopy)
	{
		super(toCopy);
		mMacAddress = toCopy.mMacAddress;
	}

	/**
	 * Reads the MAC after the base fields, in the same place writeToParcel writes it.
	 */
	private VideoShortcutDetails(Parcel in)
	{
		super(in);
		mMacAddress = in.readString();
	}

	@Override
	public boolean isConfigurable() 
	{
		return false;
	}
	
	@Override
	public int getIconResId(boolean isSmall) 
	{
		if(isSmall)
			return R.drawable.icn_shortcut_video;
		return R.drawable.icn_feature_video;
	}
	
	@Override
	public ShortcutDetails copy() {
		return new VideoShortcutDetails(this);
	}
	
	@Override
	protected Bundle getExtras() 
	{
		Bundle bundle = super.getExtras();
		bundle.putString("SHORTCUT_VIDEO_MAC_ADDRESS", mMacAddress);
		return bundle;
	}

	public String getMacAddress() {
		return mMacAddress;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mMacAddress);
	}

	@Override
	protected int getExtraActivity() {
		return 3;
	}
}
