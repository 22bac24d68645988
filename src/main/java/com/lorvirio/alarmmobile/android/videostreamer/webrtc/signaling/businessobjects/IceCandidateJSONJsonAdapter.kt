/*
 * Reads and writes IceCandidateJSON as JSON through Moshi, mapping the keys sdpMid, sdpMLineIndex
 * and candidate to the constructor parameters of the same names. fromJson reads the object once
 * and keeps the last value seen for each known key. A bit mask records whether sdpMid was read.
 * The mask picks either the plain constructor or a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes the three keys in a fixed order through the same string
 * and int adapters.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IceCandidateJSONJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IceCandidateJSON>() {
    /**
     * Each name's index here is the case number that selectName returns in fromJson, so this order
     * must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sdpMid",
            "sdpMLineIndex", "candidate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "sdpMid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "sdpMLineIndex")

    @Volatile
    private var constructorRef: Constructor<IceCandidateJSON>? = null

    /**
     * 38 is the exact length of the result: 21 prefix characters, 16 for the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IceCandidateJSON").append(')')
    }

    override fun fromJson(reader: JsonReader): IceCandidateJSON? {
        var sdpMid: String? = null
        var sdpMLineIndex: Int? = null
        var candidate: String? = null
        // Starts with every bit set, so sdpMid counts as missing; reading it clears bit 0, which
        // turns -1 into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // sdpMid is non-null and has a default value, so it needs a mask bit
                    sdpMid = stringAdapter.fromJson(reader)
                    if (sdpMid == null) {
                        throw Util.unexpectedNull("sdpMid", "sdpMid", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // sdpMLineIndex is non-null
                    sdpMLineIndex = intAdapter.fromJson(reader)
                    if (sdpMLineIndex == null) {
                        throw Util.unexpectedNull("sdpMLineIndex", "sdpMLineIndex", reader)
                    }
                }
                2 -> {
                    // candidate is non-null
                    candidate = stringAdapter.fromJson(reader)
                    if (candidate == null) {
                        throw Util.unexpectedNull("candidate", "candidate", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Exactly -2 means sdpMid was read, so no default is needed; a missing sdpMLineIndex or
        // candidate fails with missingProperty in either branch.
        if (mask0 == -2) {
            // All parameters default value are present. Invoke the constructor.
            return IceCandidateJSON(
                sdpMid as String,
                sdpMLineIndex ?: throw Util.missingProperty("sdpMLineIndex", "sdpMLineIndex", reader),
                candidate ?: throw Util.missingProperty("candidate", "candidate", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<IceCandidateJSON>? = this.constructorRef
            if (localConstructor == null) {
                // The lookup takes the declared parameters plus an int mask and the marker; a set
                // mask bit makes that parameter use its default, so mask -1 defaults sdpMid.
                localConstructor =
                        IceCandidateJSON::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor!!.newInstance(
                sdpMid,
                sdpMLineIndex ?: throw Util.missingProperty("sdpMLineIndex", "sdpMLineIndex", reader),
                candidate ?: throw Util.missingProperty("candidate", "candidate", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IceCandidateJSON?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sdpMid")
        stringAdapter.toJson(writer, value.sdpMid)
        writer.name("sdpMLineIndex")
        intAdapter.toJson(writer, value.sdpMLineIndex)
        writer.name("candidate")
        stringAdapter.toJson(writer, value.candidate)
        writer.endObject()
    }
}
