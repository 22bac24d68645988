/*
 * Holds a contact's first and last name plus lists of phone numbers and email addresses, and lets
 * it move between Android components as a Parcelable. writeToParcel writes the four fields in a
 * fixed order and the nested Creator reads them back in that same order, so the two must change
 * together. equals, hashCode and toString all use the same four fields, so the model compares,
 * hashes and prints by value.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.os.Parcel
import android.os.Parcelable

class ImportContactInfoModel(
    var firstName: String = "", var lastName: String = "", var phoneNumbers: List<String> = mutableListOf(),
    var emailAddresses: List<String> = mutableListOf()
) : Parcelable {

    /**
     * The write order is firstName, lastName, phoneNumbers, emailAddresses, and createFromParcel
     * depends on it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeStringList(phoneNumbers)
        parcel.writeStringList(emailAddresses)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImportContactInfoModel) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        // List equality is element by element in order, so the same numbers in a different order
        // make two models unequal.
        if (phoneNumbers != other.phoneNumbers) return false
        if (emailAddresses != other.emailAddresses) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same four fields that equals checks, with 31 as the multiplier, so
        // equal models always hash equally.
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + phoneNumbers.hashCode()
        result = 31 * result + emailAddresses.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImportContactInfoModel(firstName=$firstName, lastName=$lastName, phoneNumbers=$phoneNumbers, emailAddresses=$emailAddresses)"
    }

    class Creator : Parcelable.Creator<ImportContactInfoModel> {
        /**
         * For a parcel written by writeToParcel these reads return non-null values; a null at any
         * position throws NullPointerException at the !!.
         */
        override fun createFromParcel(parcel: Parcel): ImportContactInfoModel {
            return ImportContactInfoModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ImportContactInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImportContactInfoModel> = Creator()
    }
}
