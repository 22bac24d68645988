/*
 * Converts between ContinuousCameraDataModel and a JSON object with seven capitalized keys, using
 * Moshi. fromJson matches each key against the options table, decodes it with one of four shared
 * primitive adapters and rejects explicit nulls. It also keeps a bit mask showing whether the one
 * defaulted field, SupportsDownloadingThumbnails, was present. If it was, the constructor is
 * called directly; if not, a reflective constructor that takes the mask is looked up once, cached
 * in constructorRef and called, so the model's own default applies. toJson writes all seven keys
 * back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContinuousCameraDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContinuousCameraDataModel>() {
    /**
     * The key order fixes the indices that selectName returns, from 0 for DeviceId to 6 for
     * SupportsDownloadingThumbnails, and the when branches in fromJson rely on them, so reordering
     * entries means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId",
            "MacAddress",
            "Name",
            "RecordingDeviceType",
            "StreamProtocol",
            "AspectRatio",
            "SupportsDownloadingThumbnails")

    /**
     * This one Int adapter serves DeviceId, RecordingDeviceType and StreamProtocol, and the String
     * adapter below serves both MacAddress and Name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "macAddress")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
            emptySet(), "aspectRatio")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "supportsDownloadingThumbnails")

    @Volatile
    private var constructorRef: Constructor<ContinuousCameraDataModel>? = null

    override fun fromJson(reader: JsonReader): ContinuousCameraDataModel? {
        // Every value starts null so that an absent key can be told apart from one that was read;
        // the Boolean starts as false only as a placeholder for the reflective call, where the
        // mask bit replaces it with the model's default.
        var deviceId: Int? = null
        var macAddress: String? = null
        var name: String? = null
        var recordingDeviceType: Int? = null
        var streamProtocol: Int? = null
        var aspectRatio: Float? = null
        var supportsDownloadingThumbnails: Boolean? = false
        // All bits set means every defaultable parameter is still unset; only bit 6 (0x40), the
        // one for SupportsDownloadingThumbnails, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching key in options, or -1 for any other
            // name; a repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = intAdapter.fromJson(reader)
                    if (deviceId == null) {
                        // unexpectedNull covers a key that is present with a JSON null value,
                        // while missingProperty further down covers a key that is absent.
                        throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    }
                }
                1 -> {
                    macAddress = stringAdapter.fromJson(reader)
                    if (macAddress == null) {
                        throw Util.unexpectedNull("macAddress", "MacAddress", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "Name", reader)
                    }
                }
                3 -> {
                    recordingDeviceType = intAdapter.fromJson(reader)
                    if (recordingDeviceType == null) {
                        throw Util.unexpectedNull("recordingDeviceType", "RecordingDeviceType",
                                reader)
                    }
                }
                4 -> {
                    streamProtocol = intAdapter.fromJson(reader)
                    if (streamProtocol == null) {
                        throw Util.unexpectedNull("streamProtocol", "StreamProtocol", reader)
                    }
                }
                5 -> {
                    aspectRatio = floatAdapter.fromJson(reader)
                    if (aspectRatio == null) {
                        throw Util.unexpectedNull("aspectRatio", "AspectRatio", reader)
                    }
                }
                6 -> {
                    supportsDownloadingThumbnails = booleanAdapter.fromJson(reader)
                    if (supportsDownloadingThumbnails == null) {
                        throw Util.unexpectedNull("supportsDownloadingThumbnails",
                                "SupportsDownloadingThumbnails", reader)
                    }
                    // Clearing bit 6 marks the defaulted parameter as supplied: -1 and 0xffffffbf
                    // gives 0xffffffbf, which is -65.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with all seven keys leaves mask0 at -65 and takes this direct path; JSON
        // without SupportsDownloadingThumbnails leaves it at -1 and falls through to the
        // reflective constructor.
        if (mask0 == 0xffffffbf.toInt()) {
            // All parameters (except those having the default value) are non-null
            // so we can call the constructor directly

            if (deviceId == null) {
                throw Util.missingProperty("deviceId", "DeviceId", reader)
            }
            if (macAddress == null) {
                throw Util.missingProperty("macAddress", "MacAddress", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "Name", reader)
            }
            if (recordingDeviceType == null) {
                throw Util.missingProperty("recordingDeviceType", "RecordingDeviceType", reader)
            }
            if (streamProtocol == null) {
                throw Util.missingProperty("streamProtocol", "StreamProtocol", reader)
            }
            if (aspectRatio == null) {
                throw Util.missingProperty("aspectRatio", "AspectRatio", reader)
            }

                // The cast holds because this branch is reached only after the Boolean was read
                // and checked for null.
                return ContinuousCameraDataModel(deviceId, macAddress,
                        name, recordingDeviceType, streamProtocol, aspectRatio,
                        supportsDownloadingThumbnails as Boolean)
        }

        // Reflectively invoke the synthetic defaults constructor for any parameters that might have been defaulted

        var constructor = constructorRef
        if (constructor == null) {
            // Prepare parameter list in constructor matching order for NewInstance call
            // including masking ints and the Java Synthetic Default Marker

            constructor = ContinuousCameraDataModel::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, String::class.java, Int::class.java, Int::class.java,
                    Float::class.java, Boolean::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // Required keys are checked again on this path, so a missing one raises a named error
        // instead of passing null to newInstance.
        if (deviceId == null) {
            throw Util.missingProperty("deviceId", "DeviceId", reader)
        }
        if (macAddress == null) {
            throw Util.missingProperty("macAddress", "MacAddress", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "Name", reader)
        }
        if (recordingDeviceType == null) {
            throw Util.missingProperty("recordingDeviceType", "RecordingDeviceType", reader)
        }
        if (streamProtocol == null) {
            throw Util.missingProperty("streamProtocol", "StreamProtocol", reader)
        }
        if (aspectRatio == null) {
            throw Util.missingProperty("aspectRatio", "AspectRatio", reader)
        }
        // mask0 is passed unchanged, so with bit 6 set the constructor uses its default in place
        // of the false placeholder; the trailing null fills the marker parameter.
        return constructor!!.newInstance(deviceId, macAddress, name, recordingDeviceType,
                streamProtocol, aspectRatio, supportsDownloadingThumbnails, mask0, null)
    }

    /**
     * Writes every property, including the defaulted Boolean, so the output always has all seven
     * keys.
     */
    override fun toJson(writer: JsonWriter, value: ContinuousCameraDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("MacAddress")
        stringAdapter.toJson(writer, value.macAddress)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("RecordingDeviceType")
        intAdapter.toJson(writer, value.recordingDeviceType)
        writer.name("StreamProtocol")
        intAdapter.toJson(writer, value.streamProtocol)
        writer.name("AspectRatio")
        floatAdapter.toJson(writer, value.aspectRatio)
        writer.name("SupportsDownloadingThumbnails")
        booleanAdapter.toJson(writer, value.supportsDownloadingThumbnails)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("ContinuousCameraDataModel").append(')')
        }
    }
}
