/*
 * Converts VideoSettingsDeviceItemDataModel to and from a JSON object with capitalized keys using
 * Moshi. fromJson reads the object once. It matches each key against options by position, hands
 * the value to a shared per-type adapter and then builds the model. toJson writes every property
 * back under the same keys in a fixed order. Eleven properties may be left out of the JSON, and an
 * int bitmask records which of them were seen. When all were seen the primary constructor is
 * called directly; otherwise a reflected constructor that applies Kotlin defaults is looked up
 * once, cached in constructorRef and used instead.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDeviceItemDataModel.ConnectedSvrDataModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Apart from the constructor cache, an instance holds no per-call state, so one adapter serves
 * repeated reads and writes.
 */
class VideoSettingsDeviceItemDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoSettingsDeviceItemDataModel>() {

    /**
     * Key order matters: selectName returns the position of the matched key and the when branches
     * in fromJson switch on those positions. Here the same positions also equal the constructor
     * parameter indexes whose bits mask0 clears, so inserting a key means renumbering the later
     * branches and mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId",
        "UnitId",
        "Name",
        "SmallImageURL",
        "MediumImageURL",
        "LargeImageURL",
        "Model",
        "MacAddress",
        "ConnectedSvr",
        "IsAlertCamera",
        "LightCameraType",
        "IsDoorbellCamera",
        "SupportsTwoWayAudio",
        "SupportsSDCardRecording",
        "HasVideoSettings",
        "HasNetworkSettings",
        "SupportsRecordingRules",
        "IsCameraNameLocked",
        "FormattedSupportPhoneNumber",
        "BatteryInformation"
    )

    /**
     * Shared by DeviceId, UnitId and LightCameraType; the trailing name only labels the property
     * in Moshi's adapter lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

    /**
     * One non-null String adapter is reused for all seven string properties, including
     * FormattedSupportPhoneNumber.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Declared nullable because the model's connectedSvr may be null; nested objects go through
     * whatever adapter this Moshi instance resolves for ConnectedSvrDataModel.
     */
    private val nullableConnectedSvrDataModelAdapter: JsonAdapter<ConnectedSvrDataModel?> =
        moshi.adapter(ConnectedSvrDataModel::class.java, emptySet(), "connectedSvr")

    /**
     * Reused for all eight Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAlertCamera")

    private val nullableBatteryInformationAdapter: JsonAdapter<BatteryInformation?> =
        moshi.adapter(BatteryInformation::class.java, emptySet(), "batteryInformation")

    @Volatile
    private var constructorRef: Constructor<VideoSettingsDeviceItemDataModel>? = null

    /**
     * Capacity 54 is exactly the finished length: 21 characters for the prefix, 32 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(54)
            .append("GeneratedJsonAdapter(")
            .append("VideoSettingsDeviceItemDataModel")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): VideoSettingsDeviceItemDataModel {
        // Required properties start as null so that an absent key can be told apart from a read
        // value when the model is built.
        var deviceId: Int? = null
        var unitId: Int? = null
        var name: String? = null
        var smallImageUrl: String? = null
        var mediumImageUrl: String? = null
        var largeImageUrl: String? = null
        var model: String? = null
        var macAddress: String? = null
        var connectedSvr: ConnectedSvrDataModel? = null
        var isAlertCamera: Boolean? = null
        // Defaultable properties start at placeholder values. If their key never appears, these
        // values are still passed but ignored, because the matching mask bit stays set and the
        // constructor substitutes the declared Kotlin default.
        var lightCameraType: Int? = 0
        var isDoorbellCamera: Boolean? = false
        var supportsTwoWayAudio: Boolean? = false
        var supportsSdCardRecording: Boolean? = false
        var hasVideoSettings: Boolean? = false
        var hasNetworkSettings: Boolean? = false
        var supportsRecordingRules: Boolean? = false
        var isCameraNameLocked: Boolean? = false
        var formattedSupportPhoneNumber: String? = null
        var batteryInformation: BatteryInformation? = null
        // Every bit starts set, marking every parameter as defaulted. Each defaultable branch
        // clears the bit at its constructor parameter index: ConnectedSvr is index 8, and -257 is
        // ~256, so the branch clears bit 8.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> deviceId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                1 -> unitId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unitId", "UnitId", reader)
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "Name", reader)
                3 -> smallImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("smallImageUrl", "SmallImageURL", reader)
                4 -> mediumImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediumImageUrl", "MediumImageURL", reader)
                5 -> largeImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("largeImageUrl", "LargeImageURL", reader)
                6 -> model = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("model", "Model", reader)
                7 -> macAddress = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("macAddress", "MacAddress", reader)
                // An explicit JSON null still clears bit 8, so the model receives null rather than
                // the property's default; only an absent key keeps the default.
                8 -> {
                    connectedSvr = nullableConnectedSvrDataModelAdapter.fromJson(reader)
                    mask0 = mask0 and -257
                }
                // IsAlertCamera is required even though it sits between defaultable keys. That is
                // why bit 9 is never cleared and is left out of the fast-path constant.
                9 -> isAlertCamera = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAlertCamera", "IsAlertCamera", reader)
                10 -> {
                    lightCameraType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lightCameraType",
                            "LightCameraType",
                            reader
                        )
                    // -1025 is ~1024, clearing bit 10; the following branches clear bits 11
                    // through 19 in key order.
                    mask0 = mask0 and -1025
                }
                11 -> {
                    isDoorbellCamera = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isDoorbellCamera",
                            "IsDoorbellCamera",
                            reader
                        )
                    mask0 = mask0 and -2049
                }
                12 -> {
                    supportsTwoWayAudio = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "supportsTwoWayAudio",
                            "SupportsTwoWayAudio",
                            reader
                        )
                    mask0 = mask0 and -4097
                }
                13 -> {
                    supportsSdCardRecording = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "supportsSdCardRecording",
                            "SupportsSDCardRecording",
                            reader
                        )
                    mask0 = mask0 and -8193
                }
                14 -> {
                    hasVideoSettings = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hasVideoSettings",
                            "HasVideoSettings",
                            reader
                        )
                    mask0 = mask0 and -16385
                }
                15 -> {
                    hasNetworkSettings = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hasNetworkSettings",
                            "HasNetworkSettings",
                            reader
                        )
                    mask0 = mask0 and -32769
                }
                16 -> {
                    supportsRecordingRules = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "supportsRecordingRules",
                            "SupportsRecordingRules",
                            reader
                        )
                    mask0 = mask0 and -65537
                }
                17 -> {
                    isCameraNameLocked = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isCameraNameLocked",
                            "IsCameraNameLocked",
                            reader
                        )
                    mask0 = mask0 and -131073
                }
                18 -> {
                    // A JSON null is rejected here even though the local is nullable; the local
                    // only stays null when the key is absent.
                    formattedSupportPhoneNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "formattedSupportPhoneNumber",
                            "FormattedSupportPhoneNumber",
                            reader
                        )
                    mask0 = mask0 and -262145
                }
                19 -> {
                    // As with ConnectedSvr, an explicit null counts as present and clears bit 19.
                    batteryInformation = nullableBatteryInformationAdapter.fromJson(reader)
                    mask0 = mask0 and -524289
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, leaving the reader positioned just
        // after this object for the caller.
        reader.endObject()
        // -1047809 is ~1047808, and 1047808 = 256 + (2^20 - 2^10) is the sum of bits 8 and 10
        // through 19. Equality means all eleven defaultable keys were present, so no default is
        // needed and the primary constructor runs without reflection.
        if (mask0 == -1047809) {
            @Suppress("UNCHECKED_CAST")
            return VideoSettingsDeviceItemDataModel(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
                unitId = unitId ?: throw Util.missingProperty("unitId", "UnitId", reader),
                name = name ?: throw Util.missingProperty("name", "Name", reader),
                smallImageUrl = smallImageUrl ?: throw Util.missingProperty(
                    "smallImageUrl",
                    "SmallImageURL",
                    reader
                ),
                mediumImageUrl = mediumImageUrl ?: throw Util.missingProperty(
                    "mediumImageUrl",
                    "MediumImageURL",
                    reader
                ),
                largeImageUrl = largeImageUrl ?: throw Util.missingProperty(
                    "largeImageUrl",
                    "LargeImageURL",
                    reader
                ),
                model = model ?: throw Util.missingProperty("model", "Model", reader),
                macAddress = macAddress ?: throw Util.missingProperty(
                    "macAddress",
                    "MacAddress",
                    reader
                ),
                connectedSvr = connectedSvr,
                isAlertCamera = isAlertCamera ?: throw Util.missingProperty(
                    "isAlertCamera",
                    "IsAlertCamera",
                    reader
                ),
                lightCameraType = lightCameraType!!,
                isDoorbellCamera = isDoorbellCamera!!,
                supportsTwoWayAudio = supportsTwoWayAudio!!,
                supportsSdCardRecording = supportsSdCardRecording!!,
                hasVideoSettings = hasVideoSettings!!,
                hasNetworkSettings = hasNetworkSettings!!,
                supportsRecordingRules = supportsRecordingRules!!,
                isCameraNameLocked = isCameraNameLocked!!,
                formattedSupportPhoneNumber = formattedSupportPhoneNumber!!,
                batteryInformation = batteryInformation
            )
        } else {
            // At least one defaultable key was absent. The parameter types mirror the primary
            // constructor, followed by an Int for the mask and the default-constructor marker
            // class, which selects the overload that applies Kotlin defaults for set bits.
            // Integer.TYPE and Boolean.TYPE are the primitive classes, so each type must match its
            // property exactly or the lookup throws NoSuchMethodException.
            val localConstructor: Constructor<VideoSettingsDeviceItemDataModel> =
                this.constructorRef ?: VideoSettingsDeviceItemDataModel::class.java.getDeclaredConstructor(
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ConnectedSvrDataModel::class.java,
                    java.lang.Boolean.TYPE,
                    Integer.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    String::class.java,
                    BatteryInformation::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Stored after the first lookup so that later partial reads skip reflection.
                    this.constructorRef = it
                }
            // Worked case: JSON holding only the nine required keys leaves mask0 at -1, so every
            // defaultable argument, including the null placeholder for
            // formattedSupportPhoneNumber, is replaced by its declared default. Required fields
            // are still checked here and throw if missing.
            return localConstructor.newInstance(
                deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
                unitId ?: throw Util.missingProperty("unitId", "UnitId", reader),
                name ?: throw Util.missingProperty("name", "Name", reader),
                smallImageUrl
                    ?: throw Util.missingProperty("smallImageUrl", "SmallImageURL", reader),
                mediumImageUrl
                    ?: throw Util.missingProperty("mediumImageUrl", "MediumImageURL", reader),
                largeImageUrl
                    ?: throw Util.missingProperty("largeImageUrl", "LargeImageURL", reader),
                model ?: throw Util.missingProperty("model", "Model", reader),
                macAddress ?: throw Util.missingProperty("macAddress", "MacAddress", reader),
                connectedSvr, // optional
                isAlertCamera
                    ?: throw Util.missingProperty("isAlertCamera", "IsAlertCamera", reader),
                lightCameraType, // default
                isDoorbellCamera, // default
                supportsTwoWayAudio, // default
                supportsSdCardRecording, // default
                hasVideoSettings, // default
                hasNetworkSettings, // default
                supportsRecordingRules, // default
                isCameraNameLocked, // default
                formattedSupportPhoneNumber, // default
                batteryInformation, // optional
                mask0, // bitmask of parameters left at their defaults
                null // DefaultConstructorMarker
            )
        }
    }

    /**
     * Writes all twenty keys in declaration order, using the names fromJson matches. A null model
     * is refused rather than written as JSON null; callers that need that must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: VideoSettingsDeviceItemDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("UnitId")
        intAdapter.toJson(writer, value.unitId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("SmallImageURL")
        stringAdapter.toJson(writer, value.smallImageUrl)
        writer.name("MediumImageURL")
        stringAdapter.toJson(writer, value.mediumImageUrl)
        writer.name("LargeImageURL")
        stringAdapter.toJson(writer, value.largeImageUrl)
        writer.name("Model")
        stringAdapter.toJson(writer, value.model)
        writer.name("MacAddress")
        stringAdapter.toJson(writer, value.macAddress)
        writer.name("ConnectedSvr")
        // connectedSvr and batteryInformation may be null; the writer's serializeNulls setting
        // decides whether a null is written or the name is dropped.
        nullableConnectedSvrDataModelAdapter.toJson(writer, value.connectedSvr)
        writer.name("IsAlertCamera")
        booleanAdapter.toJson(writer, value.isAlertCamera)
        writer.name("LightCameraType")
        intAdapter.toJson(writer, value.lightCameraType)
        writer.name("IsDoorbellCamera")
        booleanAdapter.toJson(writer, value.isDoorbellCamera)
        writer.name("SupportsTwoWayAudio")
        booleanAdapter.toJson(writer, value.supportsTwoWayAudio)
        writer.name("SupportsSDCardRecording")
        booleanAdapter.toJson(writer, value.supportsSdCardRecording)
        writer.name("HasVideoSettings")
        booleanAdapter.toJson(writer, value.hasVideoSettings)
        writer.name("HasNetworkSettings")
        booleanAdapter.toJson(writer, value.hasNetworkSettings)
        writer.name("SupportsRecordingRules")
        booleanAdapter.toJson(writer, value.supportsRecordingRules)
        writer.name("IsCameraNameLocked")
        booleanAdapter.toJson(writer, value.isCameraNameLocked)
        writer.name("FormattedSupportPhoneNumber")
        stringAdapter.toJson(writer, value.formattedSupportPhoneNumber)
        writer.name("BatteryInformation")
        nullableBatteryInformationAdapter.toJson(writer, value.batteryInformation)
        writer.endObject()
    }
}
