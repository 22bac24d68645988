/*
 * Converts QuickFilterItem objects to and from JSON objects with seven fixed keys, passing each
 * value to a Moshi adapter for its type. fromJson accepts keys in any order and matches them by
 * their index in options. It clears one bit of __dirty for each key found, skips unknown keys and
 * fails on explicit nulls. If every key arrived it calls the primary constructor; otherwise it
 * uses the Kotlin defaults constructor, cached in constructorRef, so missing keys take the class's
 * default values. toJson writes all seven keys in options order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER FOR [QuickFilterItem].*/
class QuickFilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<QuickFilterItem>() {

    @Volatile
    private var constructorRef: Constructor<QuickFilterItem>? = null

    /**
     * selectName returns the position of the matched name in this list, so the when branches in
     * fromJson depend on this order; matching is exact, case included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("QuickFilterId",
                                                                    "Description",
                                                                    "DaysBack",
                                                                    "ContactIds",
                                                                    "HideOtherVideoClips",
                                                                    "Categories",
                                                                    "ShowOnlyOpenEyeEvents")

    /**
     * Shared by QuickFilterId and DaysBack; likewise stringAdapter serves Description and
     * ContactIds, and booleanAdapter serves both flag keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "quickFilterId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "hideOtherVideoClips")

    private val listOfCategoryFilterItemAdapter: JsonAdapter<List<CategoryFilterItem>> =
            moshi.adapter<List<CategoryFilterItem>>(Types.newParameterizedType(List::class.java,
                    CategoryFilterItem::class.java), emptySet(), "categories")

    override fun toString(): String {
        return "GeneratedJsonAdapter(QuickFilterItem)"
    }

    /**
     * The starting 0, null and false are placeholders that reach a constructor only on the
     * reflective path, where the mask makes it ignore them; a repeated key overwrites its local,
     * so the last value wins.
     */
    override fun fromJson(reader: JsonReader): QuickFilterItem {
        var quickFilterId: Int? = 0
        var description: String? = null
        var daysBack: Int? = 0
        var contactIds: String? = null
        var hideOtherVideoClips: Boolean? = false
        var categories: List<CategoryFilterItem>? = null
        var showOnlyOpenEyeEvents: Boolean? = false
        // Starts with all bits set; each key read clears its own bit, bit 0 for QuickFilterId
        // through bit 6 for ShowOnlyOpenEyeEvents, so a low bit still set marks an absent key.
        var __dirty = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // QuickFilterId
                    quickFilterId = intAdapter.fromJson(reader)
                    // A JSON null for a required key stops parsing with an error naming both the
                    // property and the JSON key.
                    if (quickFilterId == null) {
                        throw Util.unexpectedNull("quickFilterId", "QuickFilterId", reader)
                    }
                    // 0xfffffffe has only bit 0 clear, so this clears the QuickFilterId bit;
                    // repeating it for a duplicate key changes nothing.
                    __dirty = __dirty and 0xfffffffe.toInt()
                }

                1 -> {
                    // Description
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "Description", reader)
                    }
                    __dirty = __dirty and 0xfffffffd.toInt()
                }

                2 -> {
                    // DaysBack
                    daysBack = intAdapter.fromJson(reader)
                    if (daysBack == null) {
                        throw Util.unexpectedNull("daysBack", "DaysBack", reader)
                    }
                    __dirty = __dirty and 0xfffffffb.toInt()
                }

                3 -> {
                    // ContactIds
                    contactIds = stringAdapter.fromJson(reader)
                    if (contactIds == null) {
                        throw Util.unexpectedNull("contactIds", "ContactIds", reader)
                    }
                    __dirty = __dirty and 0xfffffff7.toInt()
                }

                4 -> {
                    // HideOtherVideoClips
                    hideOtherVideoClips = booleanAdapter.fromJson(reader)
                    if (hideOtherVideoClips == null) {
                        throw Util.unexpectedNull("hideOtherVideoClips", "HideOtherVideoClips", reader)
                    }
                    __dirty = __dirty and 0xffffffef.toInt()
                }

                5 -> {
                    // Categories
                    categories = listOfCategoryFilterItemAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "Categories", reader)
                    }
                    __dirty = __dirty and 0xffffffdf.toInt()
                }

                6 -> {
                    // ShowOnlyOpenEyeEvents
                    showOnlyOpenEyeEvents = booleanAdapter.fromJson(reader)
                    if (showOnlyOpenEyeEvents == null) {
                        throw Util.unexpectedNull("showOnlyOpenEyeEvents", "ShowOnlyOpenEyeEvents",
                                reader)
                    }
                    __dirty = __dirty and 0xffffffbf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested arrays and objects included,
                    // leaving the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, reached only when all seven keys were read,
        // so every local is non-null and these !! checks cannot throw.
        if (__dirty == 0xffffff80.toInt()) {
            return QuickFilterItem(quickFilterId!!,
                    description!!,
                    daysBack!!,
                    contactIds!!,
                    hideOtherVideoClips!!,
                    categories!!,
                    showOnlyOpenEyeEvents!!)
        } else {
            // Example: if only DaysBack is missing, bits 0, 1 and 3 to 6 are cleared and __dirty
            // ends at 0xffffff84; bit 2 stays set, so the defaults constructor replaces the
            // placeholder daysBack of 0 with the class default.
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<QuickFilterItem> =
                    this.constructorRef ?: QuickFilterItem::class.java
                            .getDeclaredConstructor(Int::class.javaPrimitiveType,
                                    String::class.java,
                                    Int::class.javaPrimitiveType,
                                    String::class.java,
                                    Boolean::class.javaPrimitiveType,
                                    List::class.java,
                                    Boolean::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // After the seven values come the __dirty mask, whose set bits pick the parameters to
            // default, and null for the marker parameter that only makes this constructor's
            // signature distinct.
            return constructor.newInstance(quickFilterId, description, daysBack, contactIds,
                    hideOtherVideoClips, categories, showOnlyOpenEyeEvents, __dirty, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: QuickFilterItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every call writes all seven keys in options order, so the output holds each field that
        // fromJson can read.
        writer.beginObject()
        writer.name("QuickFilterId")
        intAdapter.toJson(writer, value_.quickFilterId)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("DaysBack")
        intAdapter.toJson(writer, value_.daysBack)
        writer.name("ContactIds")
        stringAdapter.toJson(writer, value_.contactIds)
        writer.name("HideOtherVideoClips")
        booleanAdapter.toJson(writer, value_.hideOtherVideoClips)
        writer.name("Categories")
        listOfCategoryFilterItemAdapter.toJson(writer, value_.categories)
        writer.name("ShowOnlyOpenEyeEvents")
        booleanAdapter.toJson(writer, value_.showOnlyOpenEyeEvents)
        writer.endObject()
    }
}
