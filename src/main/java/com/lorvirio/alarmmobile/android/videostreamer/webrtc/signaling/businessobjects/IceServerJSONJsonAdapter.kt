/*
 * Converts IceServerJSON objects to and from JSON objects keyed urls, username and credential,
 * handing each value to an adapter from the supplied Moshi. fromJson records in a bit mask which
 * of username and credential appeared. It then calls the plain constructor when both did, or a
 * cached reflective default-argument constructor otherwise. toJson writes all three keys in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IceServerJSONJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IceServerJSON>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson: 0 is urls, 1 is
     * username, 2 is credential.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("urls", "username",
        "credential")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "urls")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "username")

    @Volatile
    private var constructorRef: Constructor<IceServerJSON>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("IceServerJSON").append(')')
    }

    override fun fromJson(reader: JsonReader): IceServerJSON {
        reader.beginObject()
        // Starts with all bits set; username clears bit 1 and credential clears bit 2, so a bit
        // still set marks a parameter absent from the input.
        var mask0 = -1
        var urls: List<String>? = null
        var username: String? = null
        var credential: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here; an absent key leaves the local null for the
                    // checks after the loop.
                    urls = listOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("urls", "urls", reader)
                }
                1 -> {
                    username = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("username", "username", reader)
                    mask0 = mask0 and (2.ushr(0).inv())
                }
                2 -> {
                    credential = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("credential", "credential", reader)
                    mask0 = mask0 and (4.ushr(0).inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 1 and 2 cleared, meaning both username and credential were
        // read, so the casts below cannot fail.
        if (mask0 == 0xfffffff9.toInt()) {
            return IceServerJSON(
                urls =  urls ?: throw Util.missingProperty("urls", "urls", reader),
                username = username as String,
                credential = credential as String
            )
        } else {
            // For example, input with only urls and username gives mask0 0xfffffffd, so Kotlin's
            // default-argument constructor runs and fills in credential's declared default.
            val localConstructorRef = this.constructorRef
            val constructorRef =
                localConstructorRef ?: IceServerJSON::class.java.getDeclaredConstructor(
                    List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                    this@IceServerJSONJsonAdapter.constructorRef = this
                }
            return constructorRef.newInstance(
                urls ?: throw Util.missingProperty("urls", "urls", reader),
                username,
                credential,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, json: IceServerJSON?) {
        if (json == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urls")
        listOfStringAdapter.toJson(writer, json.urls)
        writer.name("username")
        stringAdapter.toJson(writer, json.username)
        writer.name("credential")
        stringAdapter.toJson(writer, json.credential)
        writer.endObject()
    }
}
