/*
 * Models one light device from the web service: Moshi builds it from PascalCase JSON keys, and it
 * travels between Android components as a Parcelable. Raw backend values sit in the constructor
 * fields. Computed properties (lightLevel, hexStringColorCode, rgbPresetHistoryColors, customIcon)
 * convert those values on read, and their setters write straight back to the raw fields. The
 * list-item interface members expose the name, the id and a status code built from three of the
 * flags. writeToParcel and Creator must handle the same twenty fields in the same order and
 * encoding, and equals, hashCode and toString also cover those twenty fields.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.basedevice.BaseDevice
import com.lorvirio.alarmmobile.android.feature.lights.util.toLightLevel
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LightItem(
        @Json(name = "CustomerId") var customerId: Int = 0,
        @Json(name = "LightId") var lightId: Int = 0,
        @Json(name = "DeviceName") var lightName: String = "",
        @Json(name = "SupportsDimming") var supportsDimming: Boolean = false,
        @Json(name = "LightLevel") var rawLightLevel: Int = 0,
        @Json(name = "HasStatus") var hasStatus: Boolean = false,
        @Json(name = "LightOnState") var lightOnState: Boolean = false,
        @Json(name = "LightSubtype") var lightSubType: Int = 0,
        @Json(name = "IsPushButton") var isPushButton: Boolean = false,
        @Json(name = "LastCommand") var lastCommand: Int = 0,
        @Json(name = "SupportsColorControl") var supportsColorControl: Boolean = false,
        @Json(name = "SupportsRGBColorControl") var supportsRGBColorControl: Boolean = false,
        @Json(name = "SupportsWhiteLightColorControl") var supportsWhiteLightColorControl: Boolean = false,
        @Json(name = "HexStringColorCode") var rawHexStringColorCode: String? = null,
        @Json(name = "KelvinPercentage") var kelvinPercentage: Int = 0,
        @Json(name = "LightColorFormat") var lightColorFormat: Int = 0,
        @Json(name = "RgbwPresetsHistory") var rawRgbwPresetsHistory: String? = null,
        @Json(name = "ShowDimmerIfSupported") var showDimmerIfSupported: Boolean = false,
        @Json(name = "CustomIcon") var rawCustomIcon: Int = BackendImagesEnum.NOT_SET.value,
        var isLightStateSet: Boolean = false
) : Parcelable, MultiStateItem, BaseDevice {

    companion object {
        @JvmField
        val WHITE_PRESETS: List<Int> = listOf(
                0xFEA457,
                0xFBCDA7,
                0x999999,
                0xD6E1FD,
                0xA2BBFA
        )

        @JvmField
        val CREATOR: Parcelable.Creator<LightItem> = Creator()
    }

    class Creator : Parcelable.Creator<LightItem> {
        override fun createFromParcel(parcel: Parcel): LightItem {
            // Reads the fields in exactly the order writeToParcel writes them, and any nonzero int
            // becomes true. The !! on the name holds because writeToParcel always writes the
            // non-null lightName in that slot.
            return LightItem(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LightItem?> {
            return arrayOfNulls(size)
        }
    }

    var lightLevel: Int
        get() {
            // The getter passes the stored value through toLightLevel, but the setter stores the
            // given value unchanged. A value read back after a set can therefore differ from the
            // one that was set.
            return rawLightLevel.toLightLevel()
        }
        set(value) {
            rawLightLevel = value
        }

    var hexStringColorCode: String?
        get() {
            val color = rawHexStringColorCode
            // Adds a missing leading '#': "FF8800" reads as "#FF8800", while "#FF8800", an empty
            // string and null come back as stored. The setter does not normalise, so the raw field
            // keeps whatever form it was given.
            return if (!color.isNullOrEmpty() && !color.startsWith("#")) {
                "#$color"
            } else {
                color
            }
        }
        set(value) {
            rawHexStringColorCode = value
        }

    val rgbPresetHistoryColors: List<Int>
        get() {
            // Rebuilt on every read. For example, "#FF0000;#00FF00" splits into two entries and
            // gives two color ints, and null gives an empty list. Each entry must be a form
            // Color.parseColor accepts, or the getter throws IllegalArgumentException.
            return rawRgbwPresetsHistory?.let { presetString ->
                presetString.split(";").map { Color.parseColor(it) }
            } ?: emptyList()
        }

    // Stored as the enum's int value in rawCustomIcon, which defaults to NOT_SET's value when the
    // JSON has no CustomIcon key.
    override var customIcon: BackendImagesEnum
        get() = BackendImagesEnum.fromInt(rawCustomIcon)
        set(value) {
            rawCustomIcon = value.value
        }

    override val itemName: String
        get() {
            return lightName
        }

    override val itemId: Int
        get() {
            return lightId
        }

    override val itemStatus: Int
        get() {
            // Either flag makes the on/off state count. For example, hasStatus false,
            // isLightStateSet true and lightOnState false gives 2, and with lightOnState true it
            // gives 3. With both flags false the result is 0 whatever lightOnState holds.
            return if (hasStatus || isLightStateSet) {
                if (lightOnState) 3 else 2
            } else {
                0
            }
        }

    override fun describeContents(): Int {
        // Zero declares that the parcel holds no file descriptors.
        return 0
    }

    // Compares raw fields, not the converted views. A color stored as "FF8800" is therefore
    // unequal to one stored as "#FF8800", even though hexStringColorCode reads "#FF8800" for both.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LightItem) return false

        if (customerId != other.customerId) return false
        if (lightId != other.lightId) return false
        if (lightName != other.lightName) return false
        if (supportsDimming != other.supportsDimming) return false
        if (rawLightLevel != other.rawLightLevel) return false
        if (hasStatus != other.hasStatus) return false
        if (lightOnState != other.lightOnState) return false
        if (lightSubType != other.lightSubType) return false
        if (isPushButton != other.isPushButton) return false
        if (lastCommand != other.lastCommand) return false
        if (supportsColorControl != other.supportsColorControl) return false
        if (supportsRGBColorControl != other.supportsRGBColorControl) return false
        if (supportsWhiteLightColorControl != other.supportsWhiteLightColorControl) return false
        if (rawHexStringColorCode != other.rawHexStringColorCode) return false
        if (kelvinPercentage != other.kelvinPercentage) return false
        if (lightColorFormat != other.lightColorFormat) return false
        if (rawRgbwPresetsHistory != other.rawRgbwPresetsHistory) return false
        if (showDimmerIfSupported != other.showDimmerIfSupported) return false
        if (rawCustomIcon != other.rawCustomIcon) return false
        if (isLightStateSet != other.isLightStateSet) return false

        return true
    }

    // Mixes the same twenty fields that equals compares, using a multiplier of 31, so equal items
    // hash alike. A null string field adds 0.
    override fun hashCode(): Int {
        var result = customerId.hashCode()
        result = 31 * result + lightId.hashCode()
        result = 31 * result + lightName.hashCode()
        result = 31 * result + supportsDimming.hashCode()
        result = 31 * result + rawLightLevel.hashCode()
        result = 31 * result + hasStatus.hashCode()
        result = 31 * result + lightOnState.hashCode()
        result = 31 * result + lightSubType.hashCode()
        result = 31 * result + isPushButton.hashCode()
        result = 31 * result + lastCommand.hashCode()
        result = 31 * result + supportsColorControl.hashCode()
        result = 31 * result + supportsRGBColorControl.hashCode()
        result = 31 * result + supportsWhiteLightColorControl.hashCode()
        result = 31 * result + (rawHexStringColorCode?.hashCode() ?: 0)
        result = 31 * result + kelvinPercentage.hashCode()
        result = 31 * result + lightColorFormat.hashCode()
        result = 31 * result + (rawRgbwPresetsHistory?.hashCode() ?: 0)
        result = 31 * result + showDimmerIfSupported.hashCode()
        result = 31 * result + rawCustomIcon.hashCode()
        result = 31 * result + isLightStateSet.hashCode()
        return result
    }

    // The order here is the wire format that Creator.createFromParcel reads back. Moving, adding
    // or removing a write without the same change there shifts every later field. Booleans go out
    // as 1 or 0, and writeString also carries null for the two nullable strings.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(customerId)
        parcel.writeInt(lightId)
        parcel.writeString(lightName)
        parcel.writeInt(if (supportsDimming) 1 else 0)
        parcel.writeInt(rawLightLevel)
        parcel.writeInt(if (hasStatus) 1 else 0)
        parcel.writeInt(if (lightOnState) 1 else 0)
        parcel.writeInt(lightSubType)
        parcel.writeInt(if (isPushButton) 1 else 0)
        parcel.writeInt(lastCommand)
        parcel.writeInt(if (supportsColorControl) 1 else 0)
        parcel.writeInt(if (supportsRGBColorControl) 1 else 0)
        parcel.writeInt(if (supportsWhiteLightColorControl) 1 else 0)
        parcel.writeString(rawHexStringColorCode)
        parcel.writeInt(kelvinPercentage)
        parcel.writeInt(lightColorFormat)
        parcel.writeString(rawRgbwPresetsHistory)
        parcel.writeInt(if (showDimmerIfSupported) 1 else 0)
        parcel.writeInt(rawCustomIcon)
        parcel.writeInt(if (isLightStateSet) 1 else 0)
    }

    override fun toString(): String {
        // Prints the raw stored values, so the color string appears without the '#' that
        // hexStringColorCode would add.
        return "LightItem(customerId=$customerId, lightId=$lightId, lightName=$lightName, supportsDimming=$supportsDimming, rawLightLevel=$rawLightLevel, hasStatus=$hasStatus, lightOnState=$lightOnState, lightSubType=$lightSubType, isPushButton=$isPushButton, lastCommand=$lastCommand, supportsColorControl=$supportsColorControl, supportsRGBColorControl=$supportsRGBColorControl, supportsWhiteLightColorControl=$supportsWhiteLightColorControl, rawHexStringColorCode=$rawHexStringColorCode, kelvinPercentage=$kelvinPercentage, lightColorFormat=$lightColorFormat, rawRgbwPresetsHistory=$rawRgbwPresetsHistory, showDimmerIfSupported=$showDimmerIfSupported, rawCustomIcon=$rawCustomIcon, isLightStateSet=$isLightStateSet)"
    }
}
