/*
 * Reads and writes IceCandidateMessage as JSON through Moshi, mapping the wire keys to, ice and
 * from onto receiverName, ice and senderName. Nested candidates are handled by the
 * IceCandidateJSON adapter that the Moshi instance provides. fromJson marks in a bit mask whether
 * "from" was present at all. If it was absent, the message is built through a cached reflective
 * defaults constructor so that senderName takes its declared default. toJson writes all three keys
 * in a fixed order.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IceCandidateMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IceCandidateMessage>() {
    /**
     * Indexes 0, 1 and 2 are the when branches in fromJson, so this order must stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("to", "ice", "from")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "receiverName")

    private val iceCandidateJSONAdapter: JsonAdapter<IceCandidateJSON> =
            moshi.adapter(IceCandidateJSON::class.java, emptySet(), "ice")

    /**
     * A separate nullable adapter, because "from" may hold JSON null while "to" may not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "senderName")

    @Volatile
    private var constructorRef: Constructor<IceCandidateMessage>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("IceCandidateMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): IceCandidateMessage? {
        var receiverName: String? = null
        var ice: IceCandidateJSON? = null
        var senderName: String? = null
        // Bit 2 belongs to senderName, the third parameter; clearing it turns -1 into -5.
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
                    // receiverName is non-null
                    receiverName = stringAdapter.fromJson(reader)
                    if (receiverName == null) {
                        throw Util.unexpectedNull("receiverName", "to", reader)
                    }
                }
                1 -> {
                    // ice is non-null
                    ice = iceCandidateJSONAdapter.fromJson(reader)
                    if (ice == null) {
                        throw Util.unexpectedNull("ice", "ice", reader)
                    }
                }
                2 -> {
                    // A present "from": null still clears the bit, so the constructor receives
                    // null directly instead of the default.
                    senderName = nullableStringAdapter.fromJson(reader)
                    // senderName has a default value, so it needs a mask bit
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // -5 means "from" was present; receiverName and ice are still checked and throw
        // missingProperty when absent.
        if (mask0 == -5) {
            // All parameters default value are present. Invoke the constructor.
            return IceCandidateMessage(
                receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
                ice ?: throw Util.missingProperty("ice", "ice", reader),
                senderName
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<IceCandidateMessage>? = this.constructorRef
            if (localConstructor == null) {
                // The signature is String, IceCandidateJSON and String, followed by the int mask
                // and the marker; mask -1 leaves bit 2 set, so senderName gets its default.
                localConstructor =
                        IceCandidateMessage::class.java.getDeclaredConstructor(String::class.java,
                            IceCandidateJSON::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor!!.newInstance(
                receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
                ice ?: throw Util.missingProperty("ice", "ice", reader),
                senderName,
                mask0, 
                null 
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IceCandidateMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("to")
        stringAdapter.toJson(writer, value.receiverName)
        writer.name("ice")
        iceCandidateJSONAdapter.toJson(writer, value.ice)
        writer.name("from")
        // Whether a null senderName appears as "from": null depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value.senderName)
        writer.endObject()
    }
}
