/*
 * Reads and writes AssociateDeviceEventInfo as a JSON object with three boolean keys, all through
 * one boolean adapter. fromJson clears one bit of a mask for each key it finds and skips unknown
 * keys. It then calls the plain constructor when all three keys arrived, or else a reflected
 * constructor that applies defaults, cached after the first lookup. toJson throws on a null value
 * and otherwise writes all three keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssociateDeviceEventInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AssociateDeviceEventInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("IsEligibleToBeLinked",
            "CanBeInformedByVideo", "IsGeneratedByVideoDevice")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEligibleToBeLinked")

    @Volatile
    private var constructorRef: Constructor<AssociateDeviceEventInfo>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AssociateDeviceEventInfo").append(')') }

    override fun fromJson(reader: JsonReader): AssociateDeviceEventInfo? {
        var isEligibleToBeLinked: Boolean? = false
        var canBeInformedByVideo: Boolean? = false
        var isGeneratedByVideoDevice: Boolean? = false
        // Bits 0, 1 and 2 stand for the three properties in declaration order, and a bit left set
        // means that property takes its default of false.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A value that is present but null throws instead of defaulting, since the
                    // property is non-null.
                    isEligibleToBeLinked = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isEligibleToBeLinked",
                            "IsEligibleToBeLinked", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    canBeInformedByVideo = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("canBeInformedByVideo",
                            "CanBeInformedByVideo", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isGeneratedByVideoDevice = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isGeneratedByVideoDevice",
                            "IsGeneratedByVideoDevice", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, reached only when every key was read.
        return if (mask0 == 0xfffffff8.toInt()) {
            AssociateDeviceEventInfo(
                isEligibleToBeLinked = isEligibleToBeLinked as Boolean,
                canBeInformedByVideo = canBeInformedByVideo as Boolean,
                isGeneratedByVideoDevice = isGeneratedByVideoDevice as Boolean
            )
        } else {
            // The parameter list is the three booleans, the int mask and the marker type, and it
            // must match the class's defaults constructor or the lookup throws
            // NoSuchMethodException.
            val localConstructor: Constructor<AssociateDeviceEventInfo> = this.constructorRef ?:
                    AssociateDeviceEventInfo::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType ,
                    Boolean::class.javaPrimitiveType , Boolean::class.javaPrimitiveType ,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // Example: a payload holding only CanBeInformedByVideo gives mask 0xfffffffd, so bits
            // 0 and 2 stay set, the other two properties come out false, and the marker argument
            // is null.
            localConstructor.newInstance(
                isEligibleToBeLinked,
                canBeInformedByVideo,
                isGeneratedByVideoDevice,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AssociateDeviceEventInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsEligibleToBeLinked")
        booleanAdapter.toJson(writer, value_.isEligibleToBeLinked)
        writer.name("CanBeInformedByVideo")
        booleanAdapter.toJson(writer, value_.canBeInformedByVideo)
        writer.name("IsGeneratedByVideoDevice")
        booleanAdapter.toJson(writer, value_.isGeneratedByVideoDevice)
        writer.endObject()
    }
}
