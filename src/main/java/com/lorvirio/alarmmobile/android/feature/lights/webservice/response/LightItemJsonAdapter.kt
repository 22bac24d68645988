/*
 * Converts between the lights web service's JSON objects and LightItem using Moshi. fromJson
 * matches each key against a fixed option table and records which of the twenty constructor keys
 * arrived in a bit mask. When all twenty arrived, it calls the LightItem constructor directly.
 * Otherwise it calls the default-argument constructor by reflection, so missing keys take
 * LightItem's own defaults. Three more keys, lightLevel, hexStringColorCode and customIcon, are
 * applied as property assignments after construction. toJson writes all twenty-three keys back in
 * table order, and both directions share the delegate adapters built once from the Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to obtain delegate adapters for Int, Boolean, String and
 * BackendImagesEnum values; the only state kept between calls is the cached constructor.
 */
class LightItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LightItem>() {
    /**
     * selectName matches each JSON name against this table; a key's position here is its case
     * number in fromJson and, for the first twenty, its bit in mask0, so inserting or reordering
     * entries means renumbering both. Matching is exact, so "LightLevel" and "lightLevel" are
     * separate keys with separate targets.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "CustomerId",
            "LightId",
            "DeviceName",
            "SupportsDimming",
            "LightLevel",
            "HasStatus",
            "LightOnState",
            "LightSubtype",
            "IsPushButton",
            "LastCommand",
            "SupportsColorControl",
            "SupportsRGBColorControl",
            "SupportsWhiteLightColorControl",
            "HexStringColorCode",
            "KelvinPercentage",
            "LightColorFormat",
            "RgbwPresetsHistory",
            "ShowDimmerIfSupported",
            "CustomIcon",
            "isLightStateSet",
            "lightLevel",
            "hexStringColorCode",
            "customIcon",
        )
    /**
     * The name argument does not tie this adapter to customerId; the same instance reads and
     * writes every Int key, including LightLevel, CustomIcon and lightLevel.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType,
            emptySet(),
            "customerId"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "lightName"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "supportsDimming"
        )

    /**
     * Its results go straight into the variables with no unexpectedNull check, so
     * HexStringColorCode, RgbwPresetsHistory and hexStringColorCode may carry JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "rawHexStringColorCode"
        )

    /**
     * Only the lowercase customIcon key goes through this enum adapter, while the capitalized
     * CustomIcon key is read and written as a plain Int through rawCustomIcon.
     */
    private val backendImagesEnumAdapter: JsonAdapter<BackendImagesEnum> =
        moshi.adapter<BackendImagesEnum>(
            BackendImagesEnum::class.java,
            emptySet(),
            "customIcon"
        )


    @Volatile
    private var constructorRef: Constructor<LightItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(LightItem)"
    }

    /**
     * Keys may arrive in any order, unknown keys are skipped, and a repeated key overwrites the
     * earlier value. A JSON null for any key read with a non-null check throws the exception built
     * by Util.unexpectedNull, which names both the Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): LightItem {
        // The 0 and false starting values are placeholders. When a key is absent, its mask bit
        // stays set and the default-argument constructor ignores the passed value.
        // Constructor.newInstance still needs a non-null object for each primitive parameter,
        // because unboxing null there throws.
        var customerId: Int? = 0
        var lightId: Int? = 0
        var lightName: String? = null
        var supportsDimming: Boolean? = false
        var rawLightLevel: Int? = 0
        var hasStatus: Boolean? = false
        var lightOnState: Boolean? = false
        var lightSubType: Int? = 0
        var isPushButton: Boolean? = false
        var lastCommand: Int? = 0
        var supportsColorControl: Boolean? = false
        var supportsRGBColorControl: Boolean? = false
        var supportsWhiteLightColorControl: Boolean? = false
        var rawHexStringColorCode: String? = null
        var kelvinPercentage: Int? = 0
        var lightColorFormat: Int? = 0
        var rawRgbwPresetsHistory: String? = null
        var showDimmerIfSupported: Boolean? = false
        var rawCustomIcon: Int? = 0
        var isLightStateSet: Boolean? = false
        // These three are not constructor parameters, and null here means the key was not seen.
        var lightLevel: Int? = null
        var hexStringColorCode: String? = null
        // Null is a valid value here, so presence of the key is tracked separately.
        var hexStringColorCodeSet = false
        var customIcon: BackendImagesEnum? = null
        // Starts with all 32 bits set. Reading key n (0 to 19) clears bit n, that is 1 shl n, so
        // any low bit still set afterwards marks a constructor argument that never arrived.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    customerId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "customerId",
                            "CustomerId",
                            reader
                        )
                    // Every case up to 19 follows this pattern with its own bit: here bit 0 (0x1),
                    // while case 18 clears 0x40000, which is bit 18.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    lightId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lightId",
                            "LightId",
                            reader
                        )
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    lightName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lightName",
                            "DeviceName",
                            reader
                        )
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    supportsDimming =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "supportsDimming",
                            "SupportsDimming",
                            reader
                        )
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    rawLightLevel =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "rawLightLevel",
                            "LightLevel",
                            reader
                        )
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    hasStatus =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasStatus",
                            "HasStatus",
                            reader
                        )
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    lightOnState =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lightOnState",
                            "LightOnState",
                            reader
                        )
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    lightSubType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lightSubType",
                            "LightSubtype",
                            reader
                        )
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    isPushButton =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isPushButton",
                            "IsPushButton",
                            reader
                        )
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    lastCommand =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastCommand",
                            "LastCommand",
                            reader
                        )
                    mask0 = mask0 and 0x00000200.inv()
                }

                10 -> {
                    supportsColorControl =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "supportsColorControl",
                            "SupportsColorControl",
                            reader
                        )
                    mask0 = mask0 and 0x00000400.inv()
                }

                11 -> {
                    supportsRGBColorControl =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "supportsRGBColorControl",
                            "SupportsRGBColorControl",
                            reader
                        )
                    mask0 = mask0 and 0x00000800.inv()
                }

                12 -> {
                    supportsWhiteLightColorControl =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "supportsWhiteLightColorControl",
                            "SupportsWhiteLightColorControl",
                            reader
                        )
                    mask0 = mask0 and 0x00001000.inv()
                }

                13 -> {
                    // There is no null check here, so a JSON null is stored and still clears bit
                    // 13. The constructor then receives null explicitly instead of using its
                    // default.
                    rawHexStringColorCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }

                14 -> {
                    kelvinPercentage =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "kelvinPercentage",
                            "KelvinPercentage",
                            reader
                        )
                    mask0 = mask0 and 0x00004000.inv()
                }

                15 -> {
                    lightColorFormat =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lightColorFormat",
                            "LightColorFormat",
                            reader
                        )
                    mask0 = mask0 and 0x00008000.inv()
                }

                16 -> {
                    rawRgbwPresetsHistory = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }

                17 -> {
                    showDimmerIfSupported =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "showDimmerIfSupported",
                            "ShowDimmerIfSupported",
                            reader
                        )
                    mask0 = mask0 and 0x00020000.inv()
                }

                18 -> {
                    rawCustomIcon =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "rawCustomIcon",
                            "CustomIcon",
                            reader
                        )
                    mask0 = mask0 and 0x00040000.inv()
                }

                19 -> {
                    isLightStateSet =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isLightStateSet",
                            "isLightStateSet",
                            reader
                        )
                    mask0 = mask0 and 0x00080000.inv()
                }

                // mask0 is left alone because this value is assigned to the property after
                // construction and never passed to the constructor.
                20 -> {
                    lightLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lightLevel",
                        "lightLevel",
                        reader
                    )
                }

                // The flag separates an explicit JSON null, which is later assigned and clears the
                // property, from an absent key, which leaves the property as constructed.
                21 -> {
                    hexStringColorCode = nullableStringAdapter.fromJson(reader)
                    hexStringColorCodeSet = true
                }

                // A JSON null here throws, so customIcon can only be overridden with a non-null
                // enum value.
                22 -> {
                    customIcon = backendImagesEnumAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "customIcon",
                        "customIcon",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName consumes the unmatched name, and skipValue
                    // consumes its whole value, including any nested object or array, so the
                    // reader stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        // The loop only ends when hasNext is false, so the reader is at the closing brace that
        // endObject expects.
        reader.endObject()
        // 0x000FFFFF.inv() is the mask with exactly the low twenty bits cleared, meaning every
        // constructor key was read. In that case each variable was assigned through a null-checked
        // adapter, so none of the !! below can fail.
        return if (mask0 == 0x000FFFFF.inv()) {
            LightItem(
                customerId = customerId!!,
                lightId = lightId!!,
                lightName = lightName!!,
                supportsDimming = supportsDimming!!,
                rawLightLevel = rawLightLevel!!,
                hasStatus = hasStatus!!,
                lightOnState = lightOnState!!,
                lightSubType = lightSubType!!,
                isPushButton = isPushButton!!,
                lastCommand = lastCommand!!,
                supportsColorControl = supportsColorControl!!,
                supportsRGBColorControl = supportsRGBColorControl!!,
                supportsWhiteLightColorControl = supportsWhiteLightColorControl!!,
                rawHexStringColorCode = rawHexStringColorCode,
                kelvinPercentage = kelvinPercentage!!,
                lightColorFormat = lightColorFormat!!,
                rawRgbwPresetsHistory = rawRgbwPresetsHistory,
                showDimmerIfSupported = showDimmerIfSupported!!,
                rawCustomIcon = rawCustomIcon!!,
                isLightStateSet = isLightStateSet!!,
            ).also {
                // If the lightLevel key was absent, the value LightItem set during construction is
                // kept.
                it.lightLevel = lightLevel ?: it.lightLevel
                // Assigns even a null value, as long as the key was present in the JSON.
                if (hexStringColorCodeSet) {
                    it.hexStringColorCode = hexStringColorCode
                }
                // If the customIcon key was absent, the property keeps whatever LightItem computed
                // during construction.
                it.customIcon = customIcon ?: it.customIcon
            }
        } else {
            // Reached when at least one constructor key was missing. For example, a response
            // lacking only LightLevel leaves bit 4 set, so mask0 is 0x000FFFFF.inv() or 0x10, and
            // the constructor uses LightItem's default for rawLightLevel while taking every other
            // argument as read. The parameter list is the twenty constructor types, then an Int
            // for the mask, then the marker type, which is the shape of Kotlin's default-argument
            // constructor.
            val localConstructor = this.constructorRef ?: LightItem::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the same order as the looked-up parameter types. The mask fills
            // the Int slot after the twenty values, and null fills the marker slot.
            localConstructor.newInstance(
                customerId,
                lightId,
                lightName,
                supportsDimming,
                rawLightLevel,
                hasStatus,
                lightOnState,
                lightSubType,
                isPushButton,
                lastCommand,
                supportsColorControl,
                supportsRGBColorControl,
                supportsWhiteLightColorControl,
                rawHexStringColorCode,
                kelvinPercentage,
                lightColorFormat,
                rawRgbwPresetsHistory,
                showDimmerIfSupported,
                rawCustomIcon,
                isLightStateSet,
                mask0,
                null
            ).also {
                // These are the same post-construction overrides as on the direct path, so
                // lightLevel, hexStringColorCode and customIcon are handled identically whichever
                // constructor ran.
                it.lightLevel = lightLevel ?: it.lightLevel
                if (hexStringColorCodeSet) {
                    it.hexStringColorCode = hexStringColorCode
                }
                it.customIcon = customIcon ?: it.customIcon
            }
        }
    }

    /**
     * Writes the twenty-three keys in options order, so the output uses the same names fromJson
     * recognizes.
     */
    override fun toJson(writer: JsonWriter, `value`: LightItem?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CustomerId")
        intAdapter.toJson(writer, `value`.customerId)
        writer.name("LightId")
        intAdapter.toJson(writer, `value`.lightId)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, `value`.lightName)
        writer.name("SupportsDimming")
        booleanAdapter.toJson(writer, `value`.supportsDimming)
        writer.name("LightLevel")
        // The capitalized key carries rawLightLevel, while the lowercase lightLevel key below
        // carries the property, so reading the output back restores both values separately.
        intAdapter.toJson(writer, `value`.rawLightLevel)
        writer.name("HasStatus")
        booleanAdapter.toJson(writer, `value`.hasStatus)
        writer.name("LightOnState")
        booleanAdapter.toJson(writer, `value`.lightOnState)
        writer.name("LightSubtype")
        intAdapter.toJson(writer, `value`.lightSubType)
        writer.name("IsPushButton")
        booleanAdapter.toJson(writer, `value`.isPushButton)
        writer.name("LastCommand")
        intAdapter.toJson(writer, `value`.lastCommand)
        writer.name("SupportsColorControl")
        booleanAdapter.toJson(writer, `value`.supportsColorControl)
        writer.name("SupportsRGBColorControl")
        booleanAdapter.toJson(writer, `value`.supportsRGBColorControl)
        writer.name("SupportsWhiteLightColorControl")
        booleanAdapter.toJson(writer, `value`.supportsWhiteLightColorControl)
        writer.name("HexStringColorCode")
        nullableStringAdapter.toJson(writer, `value`.rawHexStringColorCode)
        writer.name("KelvinPercentage")
        intAdapter.toJson(writer, `value`.kelvinPercentage)
        writer.name("LightColorFormat")
        intAdapter.toJson(writer, `value`.lightColorFormat)
        writer.name("RgbwPresetsHistory")
        nullableStringAdapter.toJson(writer, `value`.rawRgbwPresetsHistory)
        writer.name("ShowDimmerIfSupported")
        booleanAdapter.toJson(writer, `value`.showDimmerIfSupported)
        writer.name("CustomIcon")
        // CustomIcon is written as the raw Int, and customIcon below goes through the enum
        // adapter, mirroring how fromJson reads the two keys.
        intAdapter.toJson(writer, `value`.rawCustomIcon)
        writer.name("isLightStateSet")
        booleanAdapter.toJson(writer, `value`.isLightStateSet)
        writer.name("lightLevel")
        intAdapter.toJson(writer, `value`.lightLevel)
        writer.name("hexStringColorCode")
        nullableStringAdapter.toJson(writer, `value`.hexStringColorCode)
        writer.name("customIcon")
        backendImagesEnumAdapter.toJson(writer, `value`.customIcon)
        writer.endObject()
    }
}
