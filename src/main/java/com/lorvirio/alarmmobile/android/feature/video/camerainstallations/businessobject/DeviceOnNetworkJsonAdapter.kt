/*
 * Reads and writes DeviceOnNetwork as a JSON object with one DeviceName key and ignores any other
 * keys. When DeviceName is absent, fromJson builds the object through the reflective
 * default-arguments constructor, so that deviceName takes its declared default.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceOnNetworkJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceOnNetwork>() {
    @Volatile
    private var constructorRef: Constructor<DeviceOnNetwork>? = null
    private val options = JsonReader.Options.of("DeviceName")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "deviceName")

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("DeviceOnNetwork").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DeviceOnNetwork {
        @Suppress("LocalVariableName")
        var `local_deviceName_` = ""
        // A still set bit marks a property that keeps its default value.
        @Suppress("LocalVariableName")
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    `local_deviceName_` =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "DeviceName", reader)
                    // The mask is assigned outright rather than cleared bit by bit because there
                    // is only one property; 0xfffffffe is -2, with bit 0 cleared.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object that contains DeviceName leaves the mask at -2 and uses the plain
        // constructor. An empty object leaves it at -1, so the default-arguments constructor is
        // called with bit 0 set.
        return if (mask0 == 0xfffffffe.toInt()) {
            DeviceOnNetwork(deviceName = `local_deviceName_`)
        } else {
            // The constructor is cached in constructorRef after the first lookup; its parameters
            // are the name, the int default mask and a marker slot passed as null.
            val constructor = this.constructorRef
                ?: DeviceOnNetwork::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructor.newInstance(
                `local_deviceName_`,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceOnNetwork?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.endObject()
    }
}
