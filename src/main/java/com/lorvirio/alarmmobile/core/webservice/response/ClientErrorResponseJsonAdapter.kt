/*
 * Reads and writes ClientErrorResponse as a JSON object with one "detail" key, using Moshi's
 * string adapter for the value. fromJson records in a bit mask whether "detail" appeared. If it
 * did not, the object is built through Kotlin's defaults constructor, which is looked up once by
 * reflection and then cached.
 */
package com.lorvirio.alarmmobile.core.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientErrorResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("detail")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    @Volatile
    private var constructorRef: Constructor<ClientErrorResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ClientErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientErrorResponse {
        reader.beginObject()
        var errorMessage: String? = null

        // All bits start set. Reading "detail" clears bit 0, so a bit that is still set marks a
        // parameter left to its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "detail" throws here rather than falling back to the empty
                    // default.
                    errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage", "detail", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys, for which selectName returns -1, are skipped along with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"detail":"bad"} the mask ends at -2 and the plain constructor runs. For {} it stays
        // -1 and the defaults path is taken.
        return if (mask0 == 0xfffffffe.toInt()) {
            ClientErrorResponse(errorMessage!!)
        } else {
            // The cached field is volatile, so a race only repeats the reflection lookup.
            val localConstructor = this.constructorRef
                ?: ClientErrorResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // The synthetic constructor takes the arguments, then the mask, then a marker. With
            // bit 0 set, it ignores the null errorMessage and uses the empty-string default.
            localConstructor.newInstance(errorMessage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClientErrorResponse?) {
        // Null values need nullSafe(). Otherwise the detail key is always written, even when it is
        // empty.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("detail")
        stringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }
}
