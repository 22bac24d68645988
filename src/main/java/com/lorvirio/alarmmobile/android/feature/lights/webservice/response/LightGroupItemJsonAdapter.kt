/*
 * Converts a light group item between a JSON object and a LightGroupItem, in both directions,
 * using Moshi. Reading walks the object's keys and hands each value to the adapter for its type.
 * It records which constructor fields appeared in a bit mask, then builds the object with either
 * the direct constructor or a cached reflective defaults constructor, and sets lightGroupState
 * afterwards. Writing emits all seven keys in a fixed order. The cached constructor is the only
 * mutable state kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [LightGroupItem].
 *
 * [LightGroupItem.lightGroupState] is not a constructor parameter, so it is assigned
 * after the object has been constructed.
 */
class LightGroupItemJsonAdapter(moshi: Moshi) : JsonAdapter<LightGroupItem>() {
    /**
     * Looked up on the first read that misses a field, then reused. Volatile makes the stored
     * reference visible to other threads, and threads racing on the first lookup each just store
     * an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LightGroupItem>? = null

    /**
     * The position of each key here is the index that selectName returns, so this order must match
     * cases 0 to 6 in fromJson. Keys match exactly as written, including the lowercase
     * lightGroupState.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "GroupId", "GroupName", "GroupIds", "DeviceIds", "GroupType", "SupportsAllOnOff", "lightGroupState",
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "groupId")

    /**
     * Shared by the three string fields, just as intAdapter serves both GroupId and GroupType.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "groupName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "shouldShowAllOnOff")

    private val lightGroupStateAdapter: JsonAdapter<LightGroupState?> =
        moshi.adapter(LightGroupState::class.java, emptySet(), "lightGroupState")

    override fun fromJson(reader: JsonReader): LightGroupItem {
        // These starting values are only placeholders. A field that is never read keeps its mask
        // bit set, so the constructor ignores the placeholder and applies its own default.
        var lightGroupId: Int? = 0
        var lightGroupName: String? = null
        var rawLightGroupIds: String? = null
        var rawLightIds: String? = null
        var rawGroupType: Int? = 0
        var shouldShowAllOnOff: Boolean? = false
        var lightGroupStateObj: LightGroupState? = null
        // Each cleared bit marks a constructor field read from JSON; missing fields use constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error naming both the property and
                    // the JSON key, rather than falling back to a default.
                    lightGroupId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupId", "GroupId", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    lightGroupName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupName", "GroupName", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    rawLightGroupIds = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rawLightGroupIds", "GroupIds", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    rawLightIds = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rawLightIds", "DeviceIds", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    rawGroupType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rawGroupType", "GroupType", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    shouldShowAllOnOff = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shouldShowAllOnOff", "SupportsAllOnOff", reader)
                    mask = mask and 0x20.inv()
                }
                // This is not a constructor field, so it clears no mask bit. An explicit null also
                // throws, so lightGroupStateObj stays null only when the key is absent.
                6 -> lightGroupStateObj = lightGroupStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lightGroupState", "lightGroupState", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All six low bits cleared means every constructor field was read. For example, reading
        // only GroupId and GroupName gives mask 0xfffffffc, which fails this test and takes the
        // defaults path.
        val item = if (mask == 0xffffffc0.toInt()) {
            // The non-null assertions and casts hold because each field received a non-null value
            // when its bit was cleared.
            LightGroupItem(
                lightGroupId!!,
                lightGroupName as String,
                rawLightGroupIds as String,
                rawLightIds as String,
                rawGroupType!!,
                shouldShowAllOnOff!!,
            )
        } else {
            // This constructor takes the six fields plus the mask and a marker; set bits in the
            // mask tell it which arguments to replace with defaults.
            val localConstructor: Constructor<LightGroupItem> = this.constructorRef
                ?: LightGroupItem::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which Kotlin uses only to tell this
            // signature apart from the others.
            localConstructor.newInstance(
                lightGroupId,
                lightGroupName,
                rawLightGroupIds,
                rawLightIds,
                rawGroupType,
                shouldShowAllOnOff,
                mask,
                null,
            )
        }
        return item.apply {
            // Keeps the value set during construction when the JSON had no lightGroupState.
            lightGroupState = lightGroupStateObj ?: lightGroupState
        }
    }

    override fun toJson(writer: JsonWriter, value_: LightGroupItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, so reading this output back takes the direct constructor path.
        writer.beginObject()
        writer.name("GroupId")
        intAdapter.toJson(writer, value_.groupId)
        writer.name("GroupName")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("GroupIds")
        stringAdapter.toJson(writer, value_.rawLightGroupIds)
        writer.name("DeviceIds")
        stringAdapter.toJson(writer, value_.rawLightIds)
        writer.name("GroupType")
        intAdapter.toJson(writer, value_.rawGroupType)
        writer.name("SupportsAllOnOff")
        booleanAdapter.toJson(writer, value_.shouldShowAllOnOff)
        writer.name("lightGroupState")
        lightGroupStateAdapter.toJson(writer, value_.lightGroupState)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"LightGroupItem"})"
}
