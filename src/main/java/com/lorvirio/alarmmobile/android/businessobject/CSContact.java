/*
 * Holds one contact with names, order, role value, passcode flag and text, phone numbers and
 * emails, and moves it between screens through an Android Parcel. initializeEmptyContact builds a
 * fixed template, and isEmptyContact and isAddContact compare against that template's values.
 * Before saving, cleanUpCustomerBeforeSaving first drops blank numbers and then strips the
 * remaining ones. serialize turns the contact and its phone numbers into an XML-like string.
 * writeToParcel and the Parcel constructor must read and write the fields in exactly the same
 * order.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactEmail;
import com.lorvirio.alarmmobile.android.util.CSPhoneNumberUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

public class CSContact implements Parcelable {

    private String mContactId;
    private String mFirstName;
    private String mLastName;
    private int mOrder;
    /**
     * Kept apart from mPasscode: serialize writes this flag as ps and the passcode text as pc, and
     * equals compares both.
     */
    private boolean mPasscodeHasBeenSet;
    private int mContactRoleValue;
    private boolean mIsForEnhancedCallVerification;
    private ArrayList<CSContactPhoneNumber> mPhoneNumbers;
    private String mPasscode;
    private ArrayList<ContactEmail> mContactEmails;

    public CSContact() {
    }

    /**
     * The template has id "0", empty names and passcode, order 1, role 0, no passcode flag and the
     * enhanced-verification flag at its default false. It also holds exactly one empty phone
     * number and one empty email, so changing any default here changes what isEmptyContact
     * accepts.
     */
    public static CSContact initializeEmptyContact() {
        CSContact customer = new CSContact();
        customer.setContactId("0");
        customer.setFirstName("");
        customer.setLastName("");
        customer.setOrder(1);
        customer.setPasscodeHasBeenSet(false);
        customer.setPasscode("");
        customer.setContactRoleValue(0);

        ArrayList<CSContactPhoneNumber> numbers = new ArrayList<>();
        numbers.add(CSContactPhoneNumber.initializeEmptyContactPhoneNumber());
        customer.setPhoneNumbers(numbers);

        ArrayList<ContactEmail> emails = new ArrayList<>();
        emails.add(ContactEmail.initializeEmptyEmails());
        customer.setContactEmails(emails);
        return customer;
    }

    /**
     * Builds a fresh template on each call and uses equals. A contact counts as empty only if its
     * phone list holds exactly one entry equal to the empty number, and its email field equals a
     * one-item list of the empty email; a null email field does not match.
     */
    public boolean isEmptyContact() {
        return this.equals(CSContact.initializeEmptyContact());
    }

    /**
     * A null, empty or "0" id counts as an add; "0" is the id the empty template assigns.
     */
    public boolean isAddContact() {
        return StringUtils.isNullOrEmpty(getContactId()) || getContactId().equals("0");
    }

    /**
     * Keeping entries in a new list avoids removing from the list while the for-each loop walks
     * it, which an ArrayList rejects with ConcurrentModificationException. Entries whose number is
     * null or "" are dropped. A null phone list fails here, because the getter returns the raw
     * field.
     */
    public void removeEmptyPhoneNumbers() {
        ArrayList<CSContactPhoneNumber> list = new ArrayList<>();
        for (CSContactPhoneNumber csContactPhoneNumber : getPhoneNumbers()) {
            if (!StringUtils.isNullOrEmpty(csContactPhoneNumber.getPhoneNumber())) {
                list.add(csContactPhoneNumber);
            }
        }

        this.setPhoneNumbers(list);
    }

    /**
     * Blank entries are removed first, so stripPhoneNumber is only handed non-empty numbers.
     */
    public void cleanUpCustomerBeforeSaving() {
        removeEmptyPhoneNumbers();
        cleanUpPhoneNumbers();
    }

    /**
     * Strip unnecessary data off of phone numbers.
     */
    private void cleanUpPhoneNumbers() {
        // Changes the existing number objects in place; the new list holds the same instances in
        // the same order.
        ArrayList<CSContactPhoneNumber> list = new ArrayList<>();

        for (CSContactPhoneNumber csContactPhoneNumber : getPhoneNumbers()) {
            csContactPhoneNumber.setPhoneNumber(CSPhoneNumberUtils.stripPhoneNumber(csContactPhoneNumber.getPhoneNumber()));
            list.add(csContactPhoneNumber);
        }

        this.setPhoneNumbers(list);
    }

    /**
     * Only reads the list. For example, numbers "", "5551234" and null give a count of 1.
     */
    public int getNonEmptyPhoneNumbersCount() {
        int nonEmptyNumberCount = 0;

        for (CSContactPhoneNumber csContactPhoneNumber : getPhoneNumbers()) {
            if (!StringUtils.isNullOrEmpty(csContactPhoneNumber.getPhoneNumber())) {
                ++nonEmptyNumberCount;
            }
        }
        return nonEmptyNumberCount;
    }

    /**
     * Names and passcode go through escapeXml11, but the id is inserted as it is. Booleans print
     * as true or false through %s, and Locale.US keeps the %d digits in ASCII. For example, first
     * name "A&B" becomes fn="A&amp;B". Only phone numbers are written inside the element; emails
     * are not part of this string.
     */
    public String serialize() {
        StringBuilder contactString = new StringBuilder();

        contactString.append(String.format(Locale.US,
                "<CSContact id=\"%1$s\" fn=\"%2$s\" ln=\"%3$s\" o=\"%4$d\" " +
                        "ccrv=\"%5$s\" ifecv=\"%6$s\" ps=\"%7$s\" pc=\"%8$s\"> ",
                getContactId(),
                StringEscapeUtils.escapeXml11(getFirstName()),
                StringEscapeUtils.escapeXml11(getLastName()),
                getOrder(),
                getContactRoleValue(),
                isForEnhancedCallVerification(),
                isPasscodeSet(),
                StringEscapeUtils.escapeXml11(getPasscode())));

        // Write phone numbers.
        contactString.append("<pns>");
        // Each number adds its own self-closing p element, in list order.
        for (CSContactPhoneNumber csContactPhoneNumber : getPhoneNumbers()) {
            contactString.append(csContactPhoneNumber.serialize());
        }
        contactString.append("</pns>");

        // Close.
        contactString.append("</CSContact>");

        return contactString.toString();
    }

    /**
     * Plain concatenation, so a null part prints as "null"; first name "Ann" with a null last name
     * gives "Ann null".
     */
    public String getFullName() {
        return getFirstName() + " " + getLastName();
    }

    public String getContactId() {
        return mContactId;
    }

    public void setContactId(String contactId) {
        mContactId = contactId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public boolean isPasscodeSet() {
        return mPasscodeHasBeenSet;
    }

    public void setPasscodeHasBeenSet(boolean passcodeSet) {
        mPasscodeHasBeenSet = passcodeSet;
    }

    public int getContactRoleValue() {
        return mContactRoleValue;
    }

    public void setContactRoleValue(int contactRoleValue) {
        mContactRoleValue = contactRoleValue;
    }

    public boolean isForEnhancedCallVerification() {
        return mIsForEnhancedCallVerification;
    }

    public void setIsForEnhancedCallVerification(boolean isForEnhancedCallVerification) {
        mIsForEnhancedCallVerification = isForEnhancedCallVerification;
    }

    public ArrayList<CSContactPhoneNumber> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    public void setPhoneNumbers(ArrayList<CSContactPhoneNumber> phoneNumbers) {
        mPhoneNumbers = phoneNumbers;
    }

    public String getPasscode() {
        return mPasscode;
    }

    public void setPasscode(String passcode) {
        mPasscode = passcode;
    }

    /**
     * A null field yields a new empty list on every call, so items added to that returned list are
     * not kept on the contact.
     */
    public ArrayList<ContactEmail> getContactEmails() {
        return mContactEmails != null ? mContactEmails : new ArrayList<ContactEmail>();
    }

    public void setContactEmails(ArrayList<ContactEmail> contactEmails) {
        mContactEmails = contactEmails;
    }

    /**
     * Phone lists are compared through CSContactPhoneNumber.equals, which ignores each number's
     * order. Emails are compared on the raw field, so a null field and an empty list are not
     * equal, even though the getter returns an empty list for both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CSContact csContact = (CSContact) o;

        if (mOrder != csContact.mOrder) return false;
        if (mPasscodeHasBeenSet != csContact.mPasscodeHasBeenSet) return false;
        if (mContactRoleValue != csContact.mContactRoleValue) return false;
        if (mContactId != null ? !mContactId.equals(csContact.mContactId) : csContact.mContactId != null)
            return false;
        if (mFirstName != null ? !mFirstName.equals(csContact.mFirstName) : csContact.mFirstName != null)
            return false;
        if (mLastName != null ? !mLastName.equals(csContact.mLastName) : csContact.mLastName != null)
            return false;
        if (mPasscode != null ? !mPasscode.equals(csContact.mPasscode) : csContact.mPasscode != null)
            return false;
        if (mIsForEnhancedCallVerification != csContact.mIsForEnhancedCallVerification)
            return false;

        return Objects.equals(mPhoneNumbers, csContact.mPhoneNumbers) && Objects.equals(mContactEmails, csContact.mContactEmails);
    }

    /**
     * Mixes the same fields that equals compares, using a multiplier of 31, so contacts that are
     * equal always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = mContactId != null ? mContactId.hashCode() : 0;
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + mOrder;
        result = 31 * result + (mPasscodeHasBeenSet ? 1 : 0);
        result = 31 * result + (mPasscode != null ? mPasscode.hashCode() : 0);
        result = 31 * result + mContactRoleValue;
        result = 31 * result + (mIsForEnhancedCallVerification ? 1 : 0);
        result = 31 * result + (mPhoneNumbers != null ? mPhoneNumbers.hashCode() : 0);
        result = 31 * result + (mContactEmails != null ? mContactEmails.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, first name, last name, order, passcode flag, role, verification flag,
     * phone array, passcode, email array. Booleans go as bytes 1 or 0. The phone list must be
     * non-null here, while emails go through the null-tolerant getter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getContactId());
        dest.writeString(getFirstName());
        dest.writeString(getLastName());
        dest.writeInt(getOrder());
        dest.writeByte((byte) (isPasscodeSet() ? 1 : 0));
        dest.writeInt(getContactRoleValue());
        dest.writeByte((byte) (isForEnhancedCallVerification() ? 1 : 0));
        dest.writeArray(getPhoneNumbers().toArray());
        dest.writeString(getPasscode());
        dest.writeArray(getContactEmails().toArray());
    }

    /**
     * Android uses this creator to rebuild contacts. newArray clamps a negative length to 0
     * instead of throwing NegativeArraySizeException.
     */
    public static final Parcelable.Creator<CSContact> CREATOR = new Parcelable.Creator<CSContact>() {
        public CSContact createFromParcel(Parcel in) {
            return new CSContact(in);
        }

        public CSContact[] newArray(int len) {
            return new CSContact[Math.max(len, 0)];
        }
    };

    /**
     * Must mirror writeToParcel step by step. Each list is read with its element class's loader so
     * the Parcelable items can be recreated.
     */
    public CSContact(Parcel in) {
        mContactId = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mOrder = in.readInt();
        mPasscodeHasBeenSet = in.readByte() != 0;
        mContactRoleValue = in.readInt();
        mIsForEnhancedCallVerification = in.readByte() != 0;
        mPhoneNumbers = in.readArrayList(CSContactPhoneNumber.class.getClassLoader());
        mPasscode = in.readString();
        mContactEmails = in.readArrayList(ContactEmail.class.getClassLoader());
    }
}
