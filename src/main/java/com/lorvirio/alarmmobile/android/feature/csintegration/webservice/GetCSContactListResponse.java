/*
 * Holds the parsed contact list reply: contact records, role and phone type lists, and the count,
 * passcode length and enhanced call verification limits that the parser fills through the setters.
 * Three lookup methods search the role list or the supported phone type list by id, returning a
 * position or a label. On a miss they log the sought id with all known ids and return a fallback
 * instead of failing. equals and hashCode cover the same thirteen fields and dereference every
 * list field, so those lists must be set before either is called.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.businessobject.CSContactRole;
import com.lorvirio.alarmmobile.android.businessobject.CSPhoneNumberType;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCentralStationResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;

public class GetCSContactListResponse extends BaseCentralStationResponse {

	private ArrayList<CSContactRole> mContactRoleValues;
	/**
	 * Kept separately from the supported types below; both phone type lookups search only the
	 * supported list.
	 */
	private ArrayList<CSPhoneNumberType> mAvailablePhoneNumberTypes;
	private ArrayList<CSPhoneNumberType> mSupportedPhoneNumberTypes;

	/**
	 * Java's zero default applies to these ints until the setters run; the parser supplies its own
	 * fallbacks when attributes are absent.
	 */
	private int mMaxAllowedNumOfPhoneNumbersPerContact;
	private int mMinAllowedNumOfEmergencyContacts;
	private int mMaxAllowedNumOfEmergencyContacts;
	private int mMinNumberOfEnhancedCallVerificationContacts;
	private int mMaxNumberOfEnhancedCallVerificationContacts;
	private ArrayList<CSContact> mContacts;
	private boolean mCanEditDeletePasscodeForContacts;
	private boolean mSupportsEnhancedCallVerificationContacts;
	private int mMinContactPasscodeLength;
	private int mMaxContactPasscodeLength;

	public ArrayList<CSContactRole> getContactRoleValues() {
		return mContactRoleValues;
	}

	public void setContactRoleValues(final ArrayList<CSContactRole> contactRolesValues) {
		mContactRoleValues = contactRolesValues;
	}

	public void setAvailablePhoneNumberTypes(final ArrayList<CSPhoneNumberType> availablePhoneNumberTypes) {
		mAvailablePhoneNumberTypes = availablePhoneNumberTypes;
	}

	public ArrayList<CSPhoneNumberType> getSupportedPhoneNumberTypes() {
		return mSupportedPhoneNumberTypes;
	}

	public void setSupportedPhoneNumberTypes(final ArrayList<CSPhoneNumberType> phoneNumberTypes) {
		mSupportedPhoneNumberTypes = phoneNumberTypes;
	}

	public int getMaxAllowedNumOfPhoneNumbersPerContact() {
		return mMaxAllowedNumOfPhoneNumbersPerContact;
	}

	public void setMaxAllowedNumOfPhoneNumbersPerContact(final int maxNumOfPhoneNumbersPerContact) {
		mMaxAllowedNumOfPhoneNumbersPerContact = maxNumOfPhoneNumbersPerContact;
	}

	public int getMinAllowedNumOfEmergencyContacts() {
		return mMinAllowedNumOfEmergencyContacts;
	}

	public void setMinAllowedNumOfEmergencyContacts(final int minAllowedEmergencyContacts) {
		mMinAllowedNumOfEmergencyContacts = minAllowedEmergencyContacts;
	}

	public int getMaxAllowedNumOfEmergencyContacts() {
		return mMaxAllowedNumOfEmergencyContacts;
	}

	public void setMaxAllowedNumOfEmergencyContacts(final int maxAllowedEmergencyContacts) {
		mMaxAllowedNumOfEmergencyContacts = maxAllowedEmergencyContacts;
	}

	public ArrayList<CSContact> getContacts() {
		return mContacts;
	}

	public void setContacts(final ArrayList<CSContact> contacts) {
		mContacts = contacts;
	}

	public boolean canEditDeletePasscodeForContacts() {
		return mCanEditDeletePasscodeForContacts;
	}

	public void setCanEditDeletePasscodeForContacts(final boolean canEditDeletePasscodeForContacts) {
		mCanEditDeletePasscodeForContacts = canEditDeletePasscodeForContacts;
	}

	public int getMinNumberOfEnhancedCallVerificationContacts() {
		return mMinNumberOfEnhancedCallVerificationContacts;
	}

	public void setMinNumberOfEnhancedCallVerificationContacts(
			final int minNumberOfEnhancedCallVerificationContacts) {
		mMinNumberOfEnhancedCallVerificationContacts = minNumberOfEnhancedCallVerificationContacts;
	}

	public int getMaxNumberOfEnhancedCallVerificationContacts() {
		return mMaxNumberOfEnhancedCallVerificationContacts;
	}

	public void setMaxNumberOfEnhancedCallVerificationContacts(
			final int maxNumberOfEnhancedCallVerificationContacts) {
		mMaxNumberOfEnhancedCallVerificationContacts = maxNumberOfEnhancedCallVerificationContacts;
	}

	public boolean isSupportsEnhancedCallVerificationContacts() {
		return mSupportsEnhancedCallVerificationContacts;
	}

	public void setSupportsEnhancedCallVerificationContacts(
			final boolean supportsEnhancedCallVerificationContacts) {
		mSupportsEnhancedCallVerificationContacts = supportsEnhancedCallVerificationContacts;
	}

	public int getMinContactPasscodeLength() {
		return mMinContactPasscodeLength;
	}

	public void setMinContactPasscodeLength(final int minContactPasscodeLength) {
		mMinContactPasscodeLength = minContactPasscodeLength;
	}

	public int getMaxContactPasscodeLength() {
		return mMaxContactPasscodeLength;
	}

	public void setMaxContactPasscodeLength(final int maxContactPasscodeLength) {
		mMaxContactPasscodeLength = maxContactPasscodeLength;
	}

	/**
	 * Linear search for the first role whose id matches, returning its index in the role list.
	 * With role ids 3 and 7, roleId 7 returns 1, while roleId 9 logs "3,7," and returns 0, the
	 * same result as a real match at the first position. The role list must be non-null, and an
	 * empty list always ends in the logged fallback.
	 */
	public int getPositionFromContactRoleValue(final int roleId) {
		for (int i = 0; i < mContactRoleValues.size(); i++) {
			if (mContactRoleValues.get(i).getRoleId() == roleId) {
				return i;
			}
		}
		// The id list is built only after a miss, with a comma after every id, including the last.
		final StringBuilder roleIdsSB = new StringBuilder();
		for (int j = 0; j < mContactRoleValues.size(); j++) {
			roleIdsSB.append(mContactRoleValues.get(j).getRoleId()).append(',');
		}

		logError("Error in getPositionFromContactRoleValue contactRoleId = {%1$d}, Contact role Ids  = {%2$s}",
				roleId,
				roleIdsSB.toString());
		return 0;
	}

	/**
	 * Same search over the supported phone types; a miss logs the known type ids and falls back to
	 * position 0.
	 */
	public int getPositionFromSupportedPhoneNumberTypeId(final int phoneTypeId) {
		for (int i = 0; i < mSupportedPhoneNumberTypes.size(); i++) {
			if (mSupportedPhoneNumberTypes.get(i).getPhoneNumberTypeId() == phoneTypeId) {
				return i;
			}
		}
		final StringBuilder phoneTypeIdsSB = new StringBuilder();
		for (int j = 0; j < mSupportedPhoneNumberTypes.size(); j++) {
			phoneTypeIdsSB.append(mSupportedPhoneNumberTypes.get(j).getPhoneNumberTypeId()).append(',');
		}

		logError("Error in getPositionFromPhoneNumberTypeId phoneNumberTypeId = {%1$d}, " +
				"Phone Number Types  = {%2$s}",
				phoneTypeId,
				phoneTypeIdsSB.toString());
		return 0;
	}

	/**
	 * Returns the label of the first supported type whose id matches. On a miss it logs the ids
	 * and returns the app's localized "unknown" string, which needs the application instance to be
	 * available.
	 */
	public String getSupportedPhoneTypeDescription(final int phoneTypeId) {
		for (CSPhoneNumberType phoneType : mSupportedPhoneNumberTypes) {
			if (phoneType.getPhoneNumberTypeId() == phoneTypeId) {
				return phoneType.getPhoneNumberTypeValue();
			}
		}
		final StringBuilder phoneTypeIdsSB = new StringBuilder();
		for (CSPhoneNumberType phoneType : mSupportedPhoneNumberTypes) {
			phoneTypeIdsSB.append(phoneType.getPhoneNumberTypeId()).append(',');
		}

		logError("Error in getPhoneTypeDescription phoneTypeId = {%1$d}, Phone Number Types  = {%2$s}",
				phoneTypeId,
				phoneTypeIdsSB.toString());
		return AlarmMobile.getApplicationInstance().getResources().getString(R.string.unknown);
	}

	/**
	 * The RuntimeException is created but never thrown; it is handed to BaseLogger.e with the
	 * message. String.format fills %1$d with the id and %2$s with the id list.
	 */
	private void logError(final String format, final int value, final String failureString) {
		BaseLogger.e(new RuntimeException(), String.format(format, value, failureString));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		GetCSContactListResponse that = (GetCSContactListResponse) o;

		if (mMinAllowedNumOfEmergencyContacts != that.mMinAllowedNumOfEmergencyContacts) {
			return false;
		}
		if (mMaxAllowedNumOfEmergencyContacts != that.mMaxAllowedNumOfEmergencyContacts) {
			return false;
		}
		if (mMaxAllowedNumOfPhoneNumbersPerContact != that.mMaxAllowedNumOfPhoneNumbersPerContact) {
			return false;
		}
		if (mCanEditDeletePasscodeForContacts != that.mCanEditDeletePasscodeForContacts) {
			return false;
		}
		if (!mContacts.equals(that.mContacts)) {
			return false;
		}
		if (!mContactRoleValues.equals(that.mContactRoleValues)) {
			return false;
		}
		if (mMinNumberOfEnhancedCallVerificationContacts != that.mMinNumberOfEnhancedCallVerificationContacts) {
			return false;
		}
		if (mMaxNumberOfEnhancedCallVerificationContacts != that.mMaxNumberOfEnhancedCallVerificationContacts) {
			return false;
		}
		if (mSupportsEnhancedCallVerificationContacts !=
				that.mSupportsEnhancedCallVerificationContacts) {
			return false;
		}
		if (!mSupportedPhoneNumberTypes.equals(that.mSupportedPhoneNumberTypes)) {
			return false;
		}
		if (mMinContactPasscodeLength != that.mMinContactPasscodeLength) {
			return false;
		}
		if (mMaxContactPasscodeLength != that.mMaxContactPasscodeLength) {
			return false;
		}
		return mAvailablePhoneNumberTypes.equals(that.mAvailablePhoneNumberTypes);

	}

	@Override
	public int hashCode() {
		int result = mMinAllowedNumOfEmergencyContacts;
		result = 31 * result + mMaxAllowedNumOfEmergencyContacts;
		result = 31 * result + mMaxAllowedNumOfPhoneNumbersPerContact;
		result = 31 * result + mContacts.hashCode();
		result = 31 * result + mContactRoleValues.hashCode();
		result = 31 * result + mAvailablePhoneNumberTypes.hashCode();
		result = 31 * result + mSupportedPhoneNumberTypes.hashCode();
		result = 31 * result + (mCanEditDeletePasscodeForContacts ? 1 : 0);
		result = 31 * result + mMinNumberOfEnhancedCallVerificationContacts;
		result = 31 * result + mMaxNumberOfEnhancedCallVerificationContacts;
		result = 31 * result + (mSupportsEnhancedCallVerificationContacts ? 1 : 0);
		result = 31 * result + mMinContactPasscodeLength;
		result = 31 * result + mMaxContactPasscodeLength;
		return result;
	}
}
