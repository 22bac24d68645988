/*
 * Carries the result of a pairing confirmation step in a commissioning session, together with an
 * optional network access permission, product name, device image URL and a flag for the 11-digit
 * flow. It can be built from enum values or from raw strings. The string constructor resolves enum
 * names loosely and returns null on no match. The message goes through an Android Parcel:
 * writeToParcel writes the fields in a fixed order, putting an int presence flag before each
 * nullable enum, and Creator reads them back in that same order. looselyMatches compares only part
 * of the message, while equals and hashCode cover all seven fields.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcel
import android.os.Parcelable

class PairingConfirmationMessage(
    private val nodeId: String = "",
    private val confirmationResult: ConfirmationResult? = null,
    private val declineReason: String? = null,
    val networkAccessPermission: NetworkAccessPermission? = null,
    val productName: String? = null,
    val deviceImageUrl: String? = null,
    private val is11DigitFlow: Boolean = false
) : CommissioningSessionMessage(), Parcelable {

    /**
     * Turns raw strings into enums while passing nodeId unchanged. For example,
     * "prompt_user_for_verification" loses its underscores and matches PromptUserForVerification
     * ignoring case. A string that matches no constant gives null, not an exception.
     */
    constructor(
        nodeIdString: String,
        confirmationResultString: String,
        declineReason: String?,
        networkAccessPermissionString: String?,
        productName: String?,
        deviceImageUrl: String?,
        is11DigitFlow: Boolean
    ) : this(
        nodeIdString,
        confirmationResultString.findConfirmationResultByName(),
        declineReason,
        networkAccessPermissionString?.findNetworkAccessPermissionByName(),
        productName,
        deviceImageUrl,
        is11DigitFlow

    )

    // Compares only the confirmation result and the flow type; Declined and PromptUserForVerification
    // are treated as matching each other.
    override fun looselyMatches(message: CommissioningSessionMessage): Boolean {
        return when (message) {
            is PairingConfirmationMessage -> {
                val valuesThatMatch = listOf(ConfirmationResult.Declined, ConfirmationResult.PromptUserForVerification)
                (confirmationResult == message.confirmationResult ||
                    (valuesThatMatch.contains(confirmationResult) && valuesThatMatch.contains(message.confirmationResult)))
                    && is11DigitFlow == message.is11DigitFlow
            }
            else -> false
        }
    }

    /**
     * Returns 0 because none of the parcelled fields are file descriptors or other special
     * objects.
     */
    override fun describeContents() = 0

    /**
     * The write order here must match the read order in Creator.createFromParcel exactly.
     * Reordering or adding a field on one side only would shift every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nodeId)
        // A null enum is written as a single 0. A present one is written as 1 followed by its
        // constant name, so the reader knows whether a string follows.
        if (confirmationResult == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stores the exact constant name, which Creator reads back with valueOf, so renaming a
            // constant breaks parcels written before the rename.
            dest.writeString(confirmationResult.name)
        }
        dest.writeString(declineReason)
        if (networkAccessPermission == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(networkAccessPermission.name)
        }
        dest.writeString(productName)
        dest.writeString(deviceImageUrl)
        // Parcel has no Boolean writer here, so the flag is stored as 1 or 0 and read back as "not
        // 0".
        dest.writeInt(if (is11DigitFlow) 1 else 0)
    }

    class Creator : Parcelable.Creator<PairingConfirmationMessage> {
        /**
         * Arguments are read in writeToParcel's order. nodeId is asserted non-null because it was
         * written from a non-null String. Unlike the string constructor, enums are resolved with
         * strict valueOf on the stored name.
         */
        override fun createFromParcel(parcel: Parcel) = PairingConfirmationMessage(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else ConfirmationResult.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else NetworkAccessPermission.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<PairingConfirmationMessage?>(size)
    }

    /**
     * Stricter than looselyMatches: two messages are equal only when all seven fields match,
     * including nodeId and the optional strings.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairingConfirmationMessage) return false

        if (nodeId != other.nodeId) return false
        if (confirmationResult != other.confirmationResult) return false
        if (declineReason != other.declineReason) return false
        if (networkAccessPermission != other.networkAccessPermission) return false
        if (productName != other.productName) return false
        if (deviceImageUrl != other.deviceImageUrl) return false
        if (is11DigitFlow != other.is11DigitFlow) return false

        return true
    }

    /**
     * Combines the same seven fields that equals compares, using the usual 31 multiplier, with
     * null fields adding 0, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = nodeId.hashCode()
        result = 31 * result + (confirmationResult?.hashCode() ?: 0)
        result = 31 * result + (declineReason?.hashCode() ?: 0)
        result = 31 * result + (networkAccessPermission?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (deviceImageUrl?.hashCode() ?: 0)
        result = 31 * result + is11DigitFlow.hashCode()
        return result
    }

    override fun toString(): String {
        return "PairingConfirmationMessage(nodeId=$nodeId, confirmationResult=$confirmationResult, declineReason=$declineReason, networkAccessPermission=$networkAccessPermission, productName=$productName, deviceImageUrl=$deviceImageUrl, is11DigitFlow=$is11DigitFlow)"
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where the Android Parcelable machinery
         * looks for the creator.
         */
        @JvmField
        val CREATOR = Creator()

        /**
         * Null in gives null out. Otherwise it returns the first constant whose name matches the
         * string once underscores are removed from both and case is ignored, or null if none does.
         */
        private fun String?.findNetworkAccessPermissionByName(): NetworkAccessPermission? {
            return if (this == null) {
                null
            } else {
                NetworkAccessPermission.values().find {
                    it.name.replace("_", "").equals(this.replace("_", ""), ignoreCase = true)
                }
            }
        }

        /**
         * Same lenient lookup, but for a non-null receiver. For example, "DECLINED" resolves to
         * Declined.
         */
        private fun String.findConfirmationResultByName(): ConfirmationResult? {
            return ConfirmationResult.values().find {
                it.name.replace("_", "").equals(this.replace("_", ""), ignoreCase = true)
            }
        }
    }
}
