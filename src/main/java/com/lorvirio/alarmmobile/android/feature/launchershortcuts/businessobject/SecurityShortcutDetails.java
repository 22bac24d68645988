/*
 * Describes one launcher shortcut that sends an arm-away, arm-stay or disarm command to a single
 * partition, along with the arming options chosen for it. An instance is built in one of three
 * ways: from a partition's arming state item plus one valid option set, from the launch intent's
 * extras, or from a Parcel whose read order mirrors writeToParcel. The intent constructor reads
 * back the command, the partition and the five option flags that getExtras stores. setOptions
 * replaces the flags from a configuration intent, and getSelectedArmingOptions turns them back
 * into a set.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingOptionEnumUtilsKt;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class SecurityShortcutDetails extends BaseShortcutDetails implements Parcelable
{
	/**
	 * Android uses this to rebuild instances from a Parcel; each call goes to the private Parcel
	 * constructor.
	 */
	public static final Creator<SecurityShortcutDetails> CREATOR = new Creator<SecurityShortcutDetails>() {

		@Override
		public SecurityShortcutDetails createFromParcel(Parcel in) 
		{
			return new SecurityShortcutDetails(in);
		}

		@Override
		public SecurityShortcutDetails[] newArray(int size) {
			return new SecurityShortcutDetails[size];
		}
	};

	/**
	 * Id of the arming state item this shortcut targets; it is also the middle part of mId.
	 */
	@SerializedName("PartitionId")
	@Expose
	private final int mPartitionId;
	/**
	 * Integer value of an ArmingStateEnum; the intent constructor falls back to -1 when the extra
	 * is missing.
	 */
	@SerializedName("CommandType")
	@Expose
	private final int mCommandType;

	/**
	 * Option set the shortcut was created with; setOptions replaces it only when the configuration
	 * intent carries one.
	 */
	@SerializedName("ValidArmingOptions")
	@Expose
	private ArmingStateWithValidArmingOptions mValidArmingOptions;
	/**
	 * Entry from the item's invalid-options list with the same arming state; stays null when no
	 * entry matches.
	 */
	@SerializedName("InvalidArmingOptions")
	@Expose
	private ArmingStateWithInvalidArmingOptions mInvalidArmingOptions;
	/**
	 * The five arming flags start false and change only through setOptions;
	 * getSelectedArmingOptions maps them to enum values.
	 */
	@SerializedName("IsNightArming")
	@Expose
	private boolean mIsNightArming;
	@SerializedName("IsNoEntryDelayArming")
	@Expose
	private boolean mIsNoEntryDelayArming;
	@SerializedName("IsSilentArming")
	@Expose
	private boolean mIsSilentArming;
	@SerializedName("IsForceBypassArming")
	@Expose
	private boolean mIsForceBypassArming;
	@SerializedName("IsForceArm")
    @Expose
    private boolean mIsForceArm;
	/**
	 * Copied from the arming state item and passed on through getExtras, but the intent
	 * constructor doesn't read it back.
	 */
	@SerializedName("AltForceBypassText")
	@Expose
	private String mAltForceBypassText;
	@SerializedName("IsHideForceBypass")
	@Expose
	private boolean mIsHideForceBypass;

	/**
	 * mId joins panel, partition and arming state; for example, panel 12, partition 3 and ARM_STAY
	 * give "12-3-" followed by that state's toString.
	 */
	public SecurityShortcutDetails(Context context, int accountId, int panelId, int panelType, String panelName, ArmingStateItem armingStateItem, ArmingStateWithValidArmingOptions shortcutOption)
	{
		super(accountId, panelId, panelType, panelName);
		mId = panelId + "-" + armingStateItem.getId() + "-" + shortcutOption.getArmingState();
		mPartitionId = armingStateItem.getId();
        mCommandType = shortcutOption.getArmingState().getValue();

        mValidArmingOptions = shortcutOption;

		// Takes the first entry whose arming state matches and ignores later ones.
		for (ArmingStateWithInvalidArmingOptions stateWithInvalidOptions : armingStateItem.getArmingStatesWithInvalidOptions())
		{
			if (stateWithInvalidOptions.getArmingState() == shortcutOption.getArmingState())
			{
                mInvalidArmingOptions = stateWithInvalidOptions;
				break;
			}
		}

		// For ARM_AWAY, the plain arm string is used when isPanelEbsCommunicator is true, and the
		// arm-away string otherwise. Any other state throws, so this constructor only accepts
		// these three commands.
		switch(ArmingStateEnum.fromInt(mCommandType))
        {
            case ARM_AWAY:
                mName = String.format(
                        context.getString(armingStateItem.isPanelEbsCommunicator() ? R.string.shortcuts_arm : R.string.shortcuts_arm_away),
                        armingStateItem.getPartitionName()
                );
                break;
            case ARM_STAY:
                mName = String.format(context.getString(R.string.shortcuts_arm_stay), armingStateItem.getPartitionName());
                break;
            case DISARM:
                 mName = String.format(context.getString(R.string.shortcuts_disarm), armingStateItem.getPartitionName());
                break;
            default:
                throw new IllegalArgumentException("Unexpected armingOption=" + mCommandType);
        }

        // Every option starts cleared; they are set later through setOptions.
        mIsNightArming = false;
        mIsNoEntryDelayArming = false;
        mIsSilentArming = false;
        mIsForceBypassArming = false;
        mIsForceArm = false;
		mAltForceBypassText = armingStateItem.getAlternateForceBypassText();
		mIsHideForceBypass = armingStateItem.isHideForceBypass();
	}

	/**
	 * Reads only the id, the type and the values below. A missing int extra becomes -1 and a
	 * missing flag becomes false, and the name, the option objects and the bypass text keep their
	 * Java defaults.
	 */
	public SecurityShortcutDetails(Intent intent)
	{
		mId = intent.getStringExtra("SHORTCUT_ID");
		mType = 1;
		mCommandType = intent.getIntExtra("SHORTCUT_SECURITY_COMMAND_TYPE", -1);
		mPartitionId = intent.getIntExtra("SHORTCUT_SECURITY_PARTITION", -1);
		mIsSilentArming = intent.getBooleanExtra("IS_SILENT_ARMING", false);
		mIsNightArming = intent.getBooleanExtra("IS_NIGHT_ARMING", false);
		mIsForceBypassArming = intent.getBooleanExtra("IS_FORCE_BYPASS_ARMING", false);
		mIsForceArm = intent.getBooleanExtra("IS_FORCE_ARM", false);
		mIsNoEntryDelayArming = intent.getBooleanExtra("IS_NO_ENTRY_DELAY_ARMING", false);
	}

	/**
	 * The option objects are duplicated with copy(), so the copy and the source don't share them;
	 * null stays null.
	 */
	private SecurityShortcutDetails(SecurityShortcutDetails toCopy)
	{
		super(toCopy);
		mCommandType = toCopy.mCommandType;
		mPartitionId = toCopy.mPartitionId;
		mIsNightArming = toCopy.mIsNightArming;
		mIsNoEntryDelayArming = toCopy.mIsNoEntryDelayArming;
		mIsSilentArming = toCopy.mIsSilentArming;
		mIsForceBypassArming = toCopy.mIsForceBypassArming;
        mIsForceArm = toCopy.mIsForceArm;
		mValidArmingOptions = toCopy.mValidArmingOptions == null ? null : toCopy.mValidArmingOptions.copy();
        mInvalidArmingOptions = toCopy.mInvalidArmingOptions == null ? null : toCopy.mInvalidArmingOptions.copy();
		mAltForceBypassText = toCopy.mAltForceBypassText;
		mIsHideForceBypass = toCopy.mIsHideForceBypass;
	}
	
	/**
	 * Reads the base fields first, then these fields in exactly the order writeToParcel writes
	 * them. Each boolean is one byte, and any non-zero byte counts as true. A field added on one
	 * side must be added at the same position on the other.
	 */
	private SecurityShortcutDetails(Parcel in)
	{
		super(in);
		mCommandType = in.readInt();
		mPartitionId = in.readInt();
		mIsNightArming = in.readByte() != 0;
		mIsNoEntryDelayArming = in.readByte() != 0;
		mIsSilentArming = in.readByte() != 0;
		mIsForceBypassArming = in.readByte() != 0;
		mIsForceArm = in.readByte() != 0;
		mValidArmingOptions = in.readParcelable(ArmingStateWithValidArmingOptions.class.getClassLoader());
        mInvalidArmingOptions = in.readParcelable(ArmingStateWithInvalidArmingOptions.class.getClassLoader());
		mAltForceBypassText = in.readString();
		mIsHideForceBypass = in.readByte() != 0;
	}

	/**
	 * Only arm-away and arm-stay report configurable; disarm does not.
	 */
	@Override
	public boolean isConfigurable() 
	{
		return ArmingStateEnum.fromInt(mCommandType) == ArmingStateEnum.ARM_AWAY 
				|| ArmingStateEnum.fromInt(mCommandType) == ArmingStateEnum.ARM_STAY;
	}
	
	/**
	 * Small and large icons use separate sets. Each result of fromInt other than DISARM and
	 * ARM_STAY, including ARM_AWAY, falls through to the armed-away icon.
	 */
	@Override
	public int getIconResId(boolean isSmall) 
	{
		if(isSmall)
		{
			switch (ArmingStateEnum.fromInt(mCommandType))
			{
			case DISARM:
				return R.drawable.icn_shortcut_system_disarmed;
			case ARM_STAY:
				return R.drawable.icn_shortcut_system_armed_stay;
			default:
				return R.drawable.icn_shortcut_system_armed_away;
			}
		}
		else
		{
			switch (ArmingStateEnum.fromInt(mCommandType))
			{
			case DISARM:
				return R.drawable.icn_system_disarmed_green;
			case ARM_STAY:
				return R.drawable.icn_system_armed_stay_orange;
			default:
				return R.drawable.icn_system_armed_away_red;
			}
		}
	}

	@Override
	protected int getExtraActivity() {
		return 2;
	}

	/**
	 * Adds the command, the partition and all options to the base extras. The command, partition
	 * and five flag keys match those the Intent constructor reads, so renaming a key on only one
	 * side breaks that round trip.
	 */
	@Override
	protected Bundle getExtras() 
	{
		Bundle bundle = super.getExtras();
		bundle.putInt("SHORTCUT_SECURITY_COMMAND_TYPE", mCommandType);
		bundle.putInt("SHORTCUT_SECURITY_PARTITION", mPartitionId);
		bundle.putBoolean("IS_SILENT_ARMING", mIsSilentArming);
		bundle.putBoolean("IS_NIGHT_ARMING", mIsNightArming);
		bundle.putBoolean("IS_FORCE_BYPASS_ARMING", mIsForceBypassArming);
		bundle.putBoolean("IS_FORCE_ARM", mIsForceArm);
		bundle.putString("EXTRA_ALT_BYPASS_TEXT", mAltForceBypassText);
		bundle.putBoolean("EXTRA_IS_HIDE_FORCE_BYPASS", mIsHideForceBypass);
		bundle.putBoolean("IS_NO_ENTRY_DELAY_ARMING", mIsNoEntryDelayArming);
		bundle.putParcelable("SHORTCUT_SECURITY_VALID_OPTIONS", mValidArmingOptions);
        bundle.putParcelable("SHORTCUT_SECURITY_INVALID_OPTIONS", mInvalidArmingOptions);
		return bundle;
	}

    public ArmingStateWithValidArmingOptions getValidArmingOptions() {
        return mValidArmingOptions;
    }

    public ArmingStateWithInvalidArmingOptions getInvalidArmingOptions() {
        return mInvalidArmingOptions;
    }

	public int getCommandType() {
		return mCommandType;
	}
	
	public int getPartitionId() {
		return mPartitionId;
	}

	/**
	 * Compares only the fields declared in this class and never calls super.equals. The getClass
	 * check means an instance of a different class is never equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SecurityShortcutDetails that = (SecurityShortcutDetails) o;

		if (mCommandType != that.mCommandType) return false;
		if (mPartitionId != that.mPartitionId) return false;
		// The option objects are compared by value, so a copy() is equal to its source.
		if (!Objects.equals(mValidArmingOptions, that.mValidArmingOptions)) return false;
        if (!Objects.equals(mInvalidArmingOptions, that.mInvalidArmingOptions)) return false;
		if (mIsNightArming != that.mIsNightArming) return false;
		if (mIsNoEntryDelayArming != that.mIsNoEntryDelayArming) return false;
		if (mIsSilentArming != that.mIsSilentArming) return false;
		if (mIsForceBypassArming != that.mIsForceBypassArming) return false;
        if (mIsForceArm != that.mIsForceArm) return false;
		if (mIsHideForceBypass != that.mIsHideForceBypass) return false;
		if (!Objects.equals(mAltForceBypassText, that.mAltForceBypassText))
		    return false;

		return true;
	}

	/**
	 * Builds a new set from the flags on each call, so it is empty when no flag is set and callers
	 * may change it freely.
	 */
	public Set<ArmingOptionEnum> getSelectedArmingOptions()
    {
        Set<ArmingOptionEnum> selectedOptions = new HashSet<>();

        if(mIsSilentArming) selectedOptions.add(ArmingOptionEnum.SILENT_ARMING);
        if(mIsNoEntryDelayArming) selectedOptions.add(ArmingOptionEnum.NO_ENTRY_DELAY);
        if(mIsForceBypassArming) selectedOptions.add(ArmingOptionEnum.BYPASS);
        if(mIsNightArming) selectedOptions.add(ArmingOptionEnum.NIGHT_ARMING);
        if(mIsForceArm) selectedOptions.add(ArmingOptionEnum.FORCE_ARM);

        return selectedOptions;
    }

	/**
	 * Runs the base handling first. When the intent has an "extra_args" bundle, all five flags are
	 * rewritten from its selected items. For example, items that deserialize to {SILENT_ARMING,
	 * BYPASS} set silent and force-bypass and clear the other three. A null or empty selection
	 * clears every flag, and a missing bundle leaves the flags unchanged.
	 */
	@Override
	public void setOptions(Intent packageConfigIntent)
	{
		super.setOptions(packageConfigIntent);
		Bundle bundleExtra = packageConfigIntent.getBundleExtra("extra_args");
		if(bundleExtra != null)
		{
            int[] selectedOptionsIntArray = bundleExtra.getIntArray("selected_multi_choice_items");
            Set<ArmingOptionEnum> selectedOptions = ArmingOptionEnumUtilsKt.deserializeArmingOptionsFromIntArray(selectedOptionsIntArray);

            if(selectedOptions != null && selectedOptions.size() > 0)
            {
                mIsNightArming = selectedOptions.contains(ArmingOptionEnum.NIGHT_ARMING);
                mIsNoEntryDelayArming = selectedOptions.contains(ArmingOptionEnum.NO_ENTRY_DELAY);
                mIsSilentArming = selectedOptions.contains(ArmingOptionEnum.SILENT_ARMING);
                mIsForceBypassArming = selectedOptions.contains(ArmingOptionEnum.BYPASS);
                mIsForceArm = selectedOptions.contains(ArmingOptionEnum.FORCE_ARM);
            }
            else {
                mIsNightArming = false;
                mIsNoEntryDelayArming = false;
                mIsSilentArming = false;
                mIsForceBypassArming = false;
                mIsForceArm = false;
            }
		}

		// The hasExtra checks keep the current option objects when the configuration intent
		// doesn't carry new ones.
		if(packageConfigIntent.hasExtra("SHORTCUT_SECURITY_VALID_OPTIONS"))
            mValidArmingOptions = packageConfigIntent.getParcelableExtra("SHORTCUT_SECURITY_VALID_OPTIONS");
        if(packageConfigIntent.hasExtra("SHORTCUT_SECURITY_INVALID_OPTIONS"))
            mInvalidArmingOptions = packageConfigIntent.getParcelableExtra("SHORTCUT_SECURITY_INVALID_OPTIONS");
	}


	
	/**
	 * Returns an independent instance through the copy constructor.
	 */
	@Override
	public ShortcutDetails copy() {
		return new SecurityShortcutDetails(this);
	}

	/**
	 * Writes the base fields, then these fields in the order the Parcel constructor reads them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mCommandType);
		dest.writeInt(mPartitionId);
		dest.writeByte((byte) (mIsNightArming ? 1 : 0));
		dest.writeByte((byte) (mIsNoEntryDelayArming ? 1 : 0));
		dest.writeByte((byte) (mIsSilentArming ? 1 : 0));
		dest.writeByte((byte) (mIsForceBypassArming ? 1 : 0));
		dest.writeByte((byte) (mIsForceArm ? 1 : 0));
		dest.writeParcelable(mValidArmingOptions, flags);
		dest.writeParcelable(mInvalidArmingOptions, flags);
		dest.writeString(mAltForceBypassText);
		dest.writeByte((byte) (mIsHideForceBypass ? 1 : 0));
	}
}
