/*
 * Converts ActivitySearchCatalog to and from a JSON object with the keys categoryId, name,
 * eventTypes, devices and users, handing each value to an adapter taken from the Moshi instance
 * passed in. fromJson accepts keys in any order, skips unknown ones, and records in a bit mask
 * which of the three defaulted lists appeared. When all three did, it calls the primary
 * constructor; otherwise it calls the defaults constructor found by reflection and cached in
 * constructorRef. toJson always writes all five keys.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ActivitySearchCatalogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivitySearchCatalog>() {
    /**
     * The key order here fixes the indexes selectName returns in fromJson, 0 for categoryId
     * through 4 for users, so reordering these strings would send values to the wrong branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "name", "eventTypes", "devices",
        "users")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "categoryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val listOfActivitySearchEventTypeAdapter:
            JsonAdapter<List<ActivitySearchEventType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ActivitySearchEventType::class.java), emptySet(), "eventTypes")

    private val listOfActivitySearchDeviceAdapter:
            JsonAdapter<List<ActivitySearchDevice>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ActivitySearchDevice::class.java), emptySet(), "devices")

    private val listOfActivitySearchUserAdapter:
            JsonAdapter<List<ActivitySearchUser>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ActivitySearchUser::class.java), emptySet(), "users")

    @Volatile
    private var constructorRef: Constructor<ActivitySearchCatalog>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ActivitySearchCatalog").append(')')
    }

    override fun fromJson(reader: JsonReader): ActivitySearchCatalog {
        var categoryId: Int? = null
        var name: String? = null
        var eventTypes: List<ActivitySearchEventType>? = null
        var devices: List<ActivitySearchDevice>? = null
        var users: List<ActivitySearchUser>? = null
        // Starts with all 32 bits set; a set bit at index 2, 3 or 4 means that list was absent and
        // should take its default, and each list branch below clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options, so both the name and its
                    // value are discarded and the loop moves on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> categoryId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    // An explicit JSON null is rejected here instead of being replaced by the
                    // empty default; only an absent key yields the default.
                    eventTypes = listOfActivitySearchEventTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventTypes", "eventTypes", reader)
                    // Clears bit 2, the eventTypes slot; a repeated key clears it again and the
                    // later value wins.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    devices = listOfActivitySearchDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("devices", "devices", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    users = listOfActivitySearchUserAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("users", "users", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared (4 + 8 + 16 = 28 = 0x1c), meaning all
        // three lists were read.
        if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ActivitySearchCatalog(
                categoryId = categoryId ?: throw Util.missingProperty("categoryId",
                    "categoryId", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                eventTypes = eventTypes as List<ActivitySearchEventType>,
                devices = devices as List<ActivitySearchDevice>,
                users = users as List<ActivitySearchUser>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivitySearchCatalog> =
                this.constructorRef ?:
                        ActivitySearchCatalog::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For JSON holding only eventTypes, mask0 is 0xfffffffb, so bits 3 and 4 stay set and
            // devices and users become emptyList() while the nulls passed for them are ignored;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                eventTypes,
                devices,
                users,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, empty lists included, in the fixed order below; a null value_ throws
     * instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ActivitySearchCatalog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        intAdapter.toJson(writer, value_.categoryId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("eventTypes")
        listOfActivitySearchEventTypeAdapter.toJson(writer, value_.eventTypes)
        writer.name("devices")
        listOfActivitySearchDeviceAdapter.toJson(writer, value_.devices)
        writer.name("users")
        listOfActivitySearchUserAdapter.toJson(writer, value_.users)
        writer.endObject()
    }
}
