/*
 * Reports a commissioning node's pairing status, its progress stage and a failure reason, each
 * optional. It can be built from enums or from strings that are resolved leniently by name. As a
 * Parcelable it writes nodeId and then three flag-prefixed enum names, and Creator reads them back
 * in the same order. looselyMatches ignores nodeId, while equals and hashCode include it.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcel
import android.os.Parcelable

class ProgressMessage(
    private val nodeId: String = "",
    val pairingStatus: PairingStatusEnum? = null,
    private val pairingProgress: PairingProgressEnum? = null,
    val failureReason: FailureReasonEnum? = null
) : CommissioningSessionMessage(), Parcelable {

    /**
     * Each string is matched to its enum by the companion helpers, ignoring underscores and case.
     * A string with no matching constant, such as an empty one, gives null for that field.
     */
    constructor(
        nodeId: String,
        pairingStatusString: String,
        pairingProgressString: String,
        failureReasonString: String
    ) : this(
        nodeId,
        findPairingStatus(pairingStatusString),
        findPairingProgress(pairingProgressString),
        findFailureReason(failureReasonString)
    )

    /**
     * Matches another ProgressMessage when status, progress and failure reason are all equal, with
     * null equal to null. nodeId is not compared.
     */
    override fun looselyMatches(message: CommissioningSessionMessage): Boolean {
        return when (message) {
            is ProgressMessage -> pairingStatus == message.pairingStatus &&
                pairingProgress == message.pairingProgress &&
                failureReason == message.failureReason
            else -> false
        }
    }

    override fun describeContents() = 0

    /**
     * Every enum field is written as a 0, or as a 1 followed by its name. Creator depends on this
     * exact order of nodeId, status, progress and failure reason.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nodeId)
        if (pairingStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(pairingStatus.name)
        }
        if (pairingProgress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(pairingProgress.name)
        }
        if (failureReason == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(failureReason.name)
        }
    }

    class Creator : Parcelable.Creator<ProgressMessage> {
        /**
         * Reads in the same order as writeToParcel and resolves enum names with strict valueOf, so
         * a constant renamed between writing and reading cannot be found.
         */
        override fun createFromParcel(parcel: Parcel) = ProgressMessage(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else PairingStatusEnum.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else PairingProgressEnum.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else FailureReasonEnum.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<ProgressMessage>(size)
    }

    /**
     * Unlike looselyMatches, this also compares nodeId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressMessage) return false

        if (nodeId != other.nodeId) return false
        if (pairingStatus != other.pairingStatus) return false
        if (pairingProgress != other.pairingProgress) return false
        if (failureReason != other.failureReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nodeId.hashCode()
        result = 31 * result + (pairingStatus?.hashCode() ?: 0)
        result = 31 * result + (pairingProgress?.hashCode() ?: 0)
        result = 31 * result + (failureReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProgressMessage(nodeId=$nodeId, pairingStatus=$pairingStatus, pairingProgress=$pairingProgress, failureReason=$failureReason)"
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        /**
         * Returns null for null input, otherwise the first constant whose underscore-free name
         * equals the underscore-free input ignoring case. For example, "in_progress" gives
         * InProgress.
         */
        private fun findPairingStatus(value: String?): PairingStatusEnum? {
            return if (value == null) {
                null
            } else {
                PairingStatusEnum.values().find {
                    it.name.replace("_", "").equals(value.replace("_", ""), ignoreCase = true)
                }
            }
        }

        /**
         * Same lookup as findPairingStatus, over PairingProgressEnum. For example,
         * "write_settings" gives WriteSettings.
         */
        private fun findPairingProgress(value: String?): PairingProgressEnum? {
            return if (value == null) {
                null
            } else {
                PairingProgressEnum.values().find {
                    it.name.replace("_", "").equals(value.replace("_", ""), ignoreCase = true)
                }
            }
        }

        /**
         * Same lookup, over FailureReasonEnum. A name with no match gives null.
         */
        private fun findFailureReason(value: String?): FailureReasonEnum? {
            return if (value == null) {
                null
            } else {
                FailureReasonEnum.values().find {
                    it.name.replace("_", "").equals(value.replace("_", ""), ignoreCase = true)
                }
            }
        }
    }
}
