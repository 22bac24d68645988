/*
 * Reads and writes TopRecommendationCardInfo as a JSON object with the single key
 * RecommendedItems, and hands the list itself to a Moshi adapter for List<RecommendedItem>.
 * fromJson records in a bit mask whether that key was read. It then calls either the plain
 * constructor or the Kotlin default-argument constructor, so a missing key yields the empty
 * default list.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TopRecommendationCardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopRecommendationCardInfo>() {
    /**
     * Index 0 of these options matches RecommendedItems, and selectName returns -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RecommendedItems")

    private val listOfRecommendedItemAdapter: JsonAdapter<List<RecommendedItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RecommendedItem::class.java),
                    emptySet(), "recommendedItems")

    @Volatile
    private var constructorRef: Constructor<TopRecommendationCardInfo>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("TopRecommendationCardInfo").append(')') }

    override fun fromJson(reader: JsonReader): TopRecommendationCardInfo {
        var recommendedItems: List<RecommendedItem>? = null
        // Bit 0 set means recommendedItems still needs its default value, and -2 clears that bit
        // once the key is read.
        var localMask = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    recommendedItems = listOfRecommendedItemAdapter.fromJson(reader)
                    if (recommendedItems == null) {
                        // An explicit JSON null is rejected here rather than falling back to the
                        // default.
                        throw Util.unexpectedNull("recommendedItems", "RecommendedItems", reader)
                    }
                    localMask = -2
                }
            }
        }
        reader.endObject()
        // Example: {"RecommendedItems":[]} leaves -2 and uses the plain constructor, while {}
        // keeps -1, so the reflective constructor gets null with bit 0 set and fills in listOf().
        return if (localMask == -2) {
                TopRecommendationCardInfo(recommendedItems!!)
            } else {
                // The reflective lookup runs once and is kept in the volatile field for later
                // calls.
                val localConstructor = this.constructorRef ?:
                        TopRecommendationCardInfo::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
                localConstructor.newInstance(recommendedItems, localMask, null)
            }
    }

    override fun toJson(writer: JsonWriter, value_: TopRecommendationCardInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RecommendedItems")
        listOfRecommendedItemAdapter.toJson(writer, value_.recommendedItems)
        writer.endObject()
    }
}
