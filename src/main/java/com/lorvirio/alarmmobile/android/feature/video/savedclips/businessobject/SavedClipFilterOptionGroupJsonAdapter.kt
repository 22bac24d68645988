/*
 * Converts SavedClipFilterOptionGroup to and from a JSON object with keys GroupId,
 * GroupDescription, IsCheckbox and FilterOptions, handing each value to an adapter taken from
 * Moshi at construction. fromJson fills local variables and clears one bit in a mask for each key
 * it sees. The mask then chooses between the plain constructor and a cached reflective call to the
 * Kotlin defaults constructor. toJson writes all four keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SavedClipFilterOptionGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedClipFilterOptionGroup>() {
    /**
     * The position of each name is the index selectName returns, so reordering these strings means
     * reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
                "GroupId",
                "GroupDescription",
                "IsCheckbox",
                "FilterOptions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "groupId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "groupDescription")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isCheckbox")

    private val listOfSavedClipFilterOptionAdapter:
            JsonAdapter<List<SavedClipFilterOption>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            SavedClipFilterOption::class.java), emptySet(), "savedClipFilterOptions")

    /**
     * Caches the constructor lookup; concurrent first calls may each look it up and store an
     * equivalent result, so a race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<SavedClipFilterOptionGroup>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("SavedClipFilterOptionGroup").append(')')
        }

    override fun fromJson(reader: JsonReader): SavedClipFilterOptionGroup {

        var groupId: Int? = 0
        // Starts with every bit set; bits 1, 2, 4 and 8 are cleared as GroupId, GroupDescription,
        // IsCheckbox and FilterOptions arrive, and a repeated key overwrites its variable and
        // clears the same bit again.
        var mask0 = -1
        var groupDescription: String? = null
        var isCheckbox: Boolean? = false
        var savedClipFilterOptions: List<SavedClipFilterOption>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                    // A JSON null throws via Util.unexpectedNull instead of taking a default; only
                    // an absent key leaves its bit set.
                    0 -> {
                        // groupId was null! Wrap in .nullSafe() to read nullable values.
                        groupId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "GroupId", reader)
                        mask0 = mask0 and 1.inv()
                    }
                    1 -> {
                        // groupDescription was null! Wrap in .nullSafe() to read nullable values.
                        groupDescription = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupDescription", "GroupDescription", reader)
                        mask0 = mask0 and 2.inv()
                    }
                    2 -> {
                        // isCheckbox was null! Wrap in .nullSafe() to read nullable values.
                        isCheckbox = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCheckbox", "IsCheckbox", reader)
                        mask0 = mask0 and 4.inv()
                    }
                    3 -> {
                        // savedClipFilterOptions was null! Wrap in .nullSafe() to read nullable values.
                        savedClipFilterOptions = this.listOfSavedClipFilterOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savedClipFilterOptions", "FilterOptions", reader)
                        mask0 = mask0 and 8.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Skipping both the name and the value keeps the reader positioned on the
                        // next key.
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so every key was read and the !! casts cannot
        // fail. With only GroupId and IsCheckbox present, the mask is -1 and not 1 and not 4 = -6,
        // so the reflective path runs with bits 2 and 8 still set.
        return if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor.
                SavedClipFilterOptionGroup(
                    groupId!!,
                    groupDescription!!,
                    isCheckbox!!,
                    savedClipFilterOptions!!
                )
            } else {
            // Reflectively invoke the synthetic defaults constructor.
                val localConstructor: Constructor<SavedClipFilterOptionGroup> = this.constructorRef ?:
                        SavedClipFilterOptionGroup::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Set bits in the passed mask make the defaults constructor ignore the placeholder
            // values and use each parameter's default; null fills the marker parameter.
            localConstructor.newInstance(
                    groupId,
                    groupDescription,
                    isCheckbox,
                    savedClipFilterOptions,
                    mask0,
                    null
                )
            }
    }

    override fun toJson(writer: JsonWriter, `value`: SavedClipFilterOptionGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("GroupId")
        this.intAdapter.toJson(writer, value.groupId)

        writer.name("GroupDescription")
        this.stringAdapter.toJson(writer, value.groupDescription)

        writer.name("IsCheckbox")
        this.booleanAdapter.toJson(writer, value.isCheckbox)

        writer.name("FilterOptions")
        this.listOfSavedClipFilterOptionAdapter.toJson(writer, value.savedClipFilterOptions)

        writer.endObject()
    }
}
