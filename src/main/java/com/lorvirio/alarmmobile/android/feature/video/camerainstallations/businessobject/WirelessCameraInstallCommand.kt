/*
 * Holds one step of a wireless camera install sequence, read from JSON by a Moshi-generated
 * adapter that maps the capitalized keys onto these properties, with the defaults filling any
 * missing key. The object can also travel between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and Creator.createFromParcel reads them back
 * in exactly that order. Lists are stored as a count followed by their entries, and nested payload
 * variables use their own parcel code.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each individual command that is needed to install a camera.
 */
@JsonClass(generateAdapter = true)
data class WirelessCameraInstallCommand(
    @Json(name = "CommandId") val commandId: Int = 0,
    @Json(name = "JumpTo") val jumpTo: Int = 0,
    @Json(name = "CommandType") val commandType: Int = 0,
    @Json(name = "CommandAction") val commandAction: Int = 0,
    @Json(name = "RequestType") var requestTypeValue: Int = 0,
    @Json(name = "ResponseTypes") val validResponseTypes: List<Int> = listOf(),
    @Json(name = "ExceptionsToHandle") val exceptionsToHandle: List<Int> = listOf(),
    @Json(name = "Server") val server: String = "",
    @Json(name = "Uri") val uri: String = "",
    @Json(name = "Port") val port: String = "",
    @Json(name = "Payload") val payload: String = "",
    @Json(name = "PayloadVariables") val payloadVariables: List<WirelessCameraInstallPayloadVariable> = listOf(),
    @Json(name = "SplitOn") val splitOn: List<String> = listOf()
) : Parcelable {
    /**
     * Resolved through RequestTypeEnum.fromTypeId on first access and cached afterwards, so it
     * reflects requestTypeValue as it was at that moment.
     */
    val requestType: RequestTypeEnum by lazy {
        RequestTypeEnum.fromTypeId(requestTypeValue)
    }

    /**
     * Zero because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is a contract with Creator.createFromParcel: adding, removing or reordering
     * a write needs the same change there, or every later read picks up the wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(commandId)
        dest.writeInt(jumpTo)
        dest.writeInt(commandType)
        dest.writeInt(commandAction)
        dest.writeInt(requestTypeValue)
        dest.writeInt(validResponseTypes.size) // get the size of the array so we know how many entries to expect
        validResponseTypes.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(exceptionsToHandle.size)
        exceptionsToHandle.forEach {
            dest.writeInt(it)
        }
        dest.writeString(server)
        dest.writeString(uri)
        dest.writeString(port)
        dest.writeString(payload)
        dest.writeInt(payloadVariables.size)
        payloadVariables.forEach {
            // Each variable writes itself inline, so the reader must call
            // WirelessCameraInstallPayloadVariable.CREATOR this many times right after reading the
            // count.
            it.writeToParcel(dest, flags)
        }
        dest.writeStringList(splitOn)
    }

    class Creator : Parcelable.Creator<WirelessCameraInstallCommand> {
        override fun createFromParcel(parcel: Parcel): WirelessCameraInstallCommand {
            val commandId = parcel.readInt()
            val jumpTo = parcel.readInt()
            val commandType = parcel.readInt()
            val commandAction = parcel.readInt()
            val requestTypeId = parcel.readInt()

            // Parse validResponseTypes list
            val validResponseTypesLength = parcel.readInt()
            // The count is read first so the list can be sized up front; for example, a parcel
            // segment of 2, 200, 404 yields the list [200, 404].
            val validResponseTypes = ArrayList<Int>(validResponseTypesLength)
            repeat(validResponseTypesLength) {
                validResponseTypes.add(parcel.readInt())
            }

            val exceptionsToHandleSize = parcel.readInt()
            val exceptionsToHandle = ArrayList<Int>(exceptionsToHandleSize)
            repeat(exceptionsToHandleSize) {
                exceptionsToHandle.add(parcel.readInt())
            }

            // writeToParcel writes these from non-null properties, so the assertions hold for
            // parcels it produced.
            val server = parcel.readString()!!
            val uri = parcel.readString()!!
            val port = parcel.readString()!!
            val payload = parcel.readString()!!
            val payloadVarsLength = parcel.readInt()
            val payloadVariables = ArrayList<WirelessCameraInstallPayloadVariable>(payloadVarsLength)
            repeat(payloadVarsLength) {
                payloadVariables.add(WirelessCameraInstallPayloadVariable.CREATOR.createFromParcel(parcel))
            }

            // Pairs with writeStringList, which stores its own length, so no separate count is
            // read here.
            val splitOn = parcel.createStringArrayList()!!

            return WirelessCameraInstallCommand(
                commandId,
                jumpTo,
                commandType,
                commandAction,
                requestTypeId,
                validResponseTypes,
                exceptionsToHandle,
                server,
                uri,
                port,
                payload,
                payloadVariables,
                splitOn
            )
        }

        override fun newArray(size: Int): Array<WirelessCameraInstallCommand?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android parcel
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WirelessCameraInstallCommand> = Creator()
    }
}
