/*
 * Moshi adapter that maps BroadsightInfo to and from a JSON object with "Relevance" and "Quality"
 * keys. fromJson records in a bitmask which keys it saw. If both appear, it calls the primary
 * constructor. Otherwise it calls Kotlin's synthetic defaults constructor through reflection, so
 * missing fields take their declared defaults, and it caches that constructor in a volatile field.
 * toJson always writes both keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BroadsightInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BroadsightInfo>() {
    /**
     * Index order here sets the selectName results: 0 is Relevance and 1 is Quality.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Relevance", "Quality")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "relevance"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "quality"
    )

    @Volatile
    private var constructorRef: Constructor<BroadsightInfo>? = null

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("BroadsightInfo")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BroadsightInfo {
        var relevance: Double = 0.0
        // These starting values are placeholders only: when a key is missing, the defaults
        // constructor replaces the value using the mask.
        var quality: Int = 0

        // Every bit starts set. Bit 0 stands for relevance and bit 1 for quality, and a bit that
        // stays set means that key was absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    relevance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "relevance",
                        "Relevance",
                        reader
                    )
                    // Clear the bit for relevance: it was present
                    mask = mask and -2
                }

                1 -> {
                    quality = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "quality",
                        "Quality",
                        reader
                    )
                    // Clear the bit for quality: it was present
                    mask = mask and -3
                }
            }
        }
        reader.endObject()

        // -4 is the mask with bits 0 and 1 cleared, meaning both keys were read. With only
        // Relevance present, the mask is -1 and -2 = -2, so the defaults path runs and quality
        // gets UNSPECIFIED's value.
        return if (mask == -4) {
            BroadsightInfo(
                relevance,
                quality
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val originalCtor: Constructor<BroadsightInfo>? = this.constructorRef
            // Signature: double, int, the int mask and the marker. Concurrent first calls may each
            // look it up, and either result is stored.
            val ctor: Constructor<BroadsightInfo> = originalCtor ?: BroadsightInfo::class.java.getDeclaredConstructor(
                java.lang.Double.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .apply { this@BroadsightInfoJsonAdapter.constructorRef = this }
            ctor.newInstance(
                // p0
                relevance,
                // p1
                quality,
                // p2
                mask,
                // p3
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BroadsightInfo?) {
        // Only non-null values are accepted. Use nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Relevance")
        doubleAdapter.toJson(writer, value.relevance)
        writer.name("Quality")
        intAdapter.toJson(writer, value.quality)
        writer.endObject()
    }
}
