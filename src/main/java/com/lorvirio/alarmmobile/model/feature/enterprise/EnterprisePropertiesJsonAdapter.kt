/*
 * Converts EnterpriseProperties to and from JSON through Moshi. Each field goes to a per-type
 * adapter resolved once in the constructor. fromJson matches keys by their index in options and
 * records which defaulted parameters were read in a bit mask. If all of them were read, it calls
 * the normal constructor. Otherwise it calls Kotlin's defaults constructor through reflection and
 * caches that constructor across calls. toJson writes all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnterprisePropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EnterpriseProperties>() {
    /**
     * Each string's index (0–6) selects the matching when branch in fromJson, so reordering this
     * list would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("SupportsEnterpriseGroups", "SupportsMLEG", "SystemGroups",
            "StandaloneUnitCustomerIds", "SelectedSystemGroupId", "SelectedSystemGroupMenuItems",
            "SystemGroupBooleanToggles")

    /**
     * A single boolean adapter serves both flags. The last argument is the property name Moshi
     * uses when reporting problems.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "supportsEnterpriseGroups")
    private val listOfSystemGroupAdapter: JsonAdapter<List<SystemGroup>> = moshi.adapter(Types.newParameterizedType(List::class.java, SystemGroup::class.java), emptySet(), "systemGroups")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "standaloneUnitCustomerIds")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "selectedSystemGroupId")
    private val listOfSystemGroupMenuItemAdapter: JsonAdapter<List<SystemGroupMenuItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, SystemGroupMenuItem::class.java), emptySet(), "systemGroupMenuItems")
    private val systemGroupBooleanTogglesAdapter: JsonAdapter<SystemGroupBooleanToggles> = moshi.adapter(SystemGroupBooleanToggles::class.java, emptySet(),"systemGroupToggles")

    /**
     * Volatile makes a constructor looked up on one thread visible to others. A race only costs a
     * repeated lookup of the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EnterpriseProperties>? = null


    override fun fromJson(reader: JsonReader): EnterpriseProperties {
        // These starting values are placeholders. For a defaulted parameter left unread, the
        // defaults constructor replaces whatever is passed.
        var supportsEnterpriseGroups: Boolean? = false
        var supportsMLEG: Boolean? = false
        var systemGroups: List<SystemGroup>? = null
        var standaloneUnitCustomerIds: String? = null
        var selectedSystemGroupId: Int? = 0
        var systemGroupMenuItems: List<SystemGroupMenuItem>? = null
        var systemGroupToggles: SystemGroupBooleanToggles? = null
        // Starts with every bit set. Bits 0, 1 and 4 stand for the defaulted parameters in
        // positions 0, 1 and 4 and are cleared when that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value in the stream, so skipValue consumes
                    // it, nested objects or arrays included.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error rather than falling back to
                    // the default.
                    supportsEnterpriseGroups = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportsEnterpriseGroups", "SupportsEnterpriseGroups", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    supportsMLEG = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportsMLEG", "SupportsMLEG", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // Required fields leave the mask alone and are checked for absence only after
                    // the object ends.
                    systemGroups = listOfSystemGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemGroups", "SystemGroups",
                        reader)
                }
                3 -> {
                    standaloneUnitCustomerIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standaloneUnitCustomerIds", "StandaloneUnitCustomerIds",
                        reader)
                }
                4 -> {
                    selectedSystemGroupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedSystemGroupId", "SelectedSystemGroupId",
                        reader)
                    // 16 is bit 4, the fifth constructor parameter.
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    systemGroupMenuItems = listOfSystemGroupMenuItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemGroupMenuItems", "SelectedSystemGroupMenuItems",
                        reader)
                }
                6 -> {
                    systemGroupToggles = systemGroupBooleanTogglesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemGroupToggles", "SystemGroupBooleanToggles",
                        reader)
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 1 and 4 from -1 gives -1 − (1 + 2 + 16) = -20, so this branch runs only
        // when all three defaulted keys were read. If SupportsMLEG were missing, bit 1 would stay
        // set, giving -18, and the reflective path would run.
        if (mask0 == -20) {
            // The !! operands cannot be null here: each holds either its non-null start value or a
            // value read past the null check. A missing required key throws missingProperty,
            // naming both the Kotlin and the JSON name.
            return EnterpriseProperties(
                supportsEnterpriseGroups = supportsEnterpriseGroups!!,
                supportsMLEG = supportsMLEG!!,
                systemGroups = systemGroups ?: throw Util.missingProperty("systemGroups", "SystemGroups", reader),
                standaloneUnitCustomerIds = standaloneUnitCustomerIds ?: throw Util.missingProperty("standaloneUnitCustomerIds",
                    "StandaloneUnitCustomerIds", reader),
                selectedSystemGroupId = selectedSystemGroupId!!,
                systemGroupMenuItems = systemGroupMenuItems ?: throw Util.missingProperty("systemGroupMenuItems",
                    "SelectedSystemGroupMenuItems", reader),
                systemGroupToggles = systemGroupToggles ?: throw Util.missingProperty("systemGroupToggles", "SystemGroupBooleanToggles",
                    reader)
            )
        } else {
            // The defaults constructor takes the seven parameters plus an Int mask and a marker
            // argument. Its types must match the primary constructor exactly, or
            // getDeclaredConstructor throws.
            val localConstructor = constructorRef ?: EnterpriseProperties::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                List::class.java, String::class.java, Int::class.javaPrimitiveType, List::class.java,
                SystemGroupBooleanToggles::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // Kotlin substitutes the declared default for each parameter whose mask bit is still
            // set. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                supportsEnterpriseGroups,
                supportsMLEG,
                systemGroups ?: throw Util.missingProperty("systemGroups", "SystemGroups", reader),
                standaloneUnitCustomerIds ?: throw Util.missingProperty("standaloneUnitCustomerIds", "StandaloneUnitCustomerIds",
                    reader),
                selectedSystemGroupId,
                systemGroupMenuItems ?: throw Util.missingProperty("systemGroupMenuItems", "SelectedSystemGroupMenuItems", reader),
                systemGroupToggles ?: throw Util.missingProperty("systemGroupToggles", "SystemGroupBooleanToggles", reader),
                mask0,
                null)
        }
    }


    override fun toJson(
        writer: JsonWriter,
        properties: EnterpriseProperties?
    ) {
        // The adapter itself refuses null values. Writing a nullable value requires wrapping the
        // adapter with nullSafe().
        if (properties == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, defaults included, in the same order as options, so the output
        // reads back through fromJson's plain-constructor path.
        writer.beginObject()
        writer.name("SupportsEnterpriseGroups")
        booleanAdapter.toJson(writer, properties.supportsEnterpriseGroups)
        writer.name("SupportsMLEG")
        booleanAdapter.toJson(writer, properties.supportsMLEG)
        writer.name("SystemGroups")
        listOfSystemGroupAdapter.toJson(writer, properties.systemGroups)
        writer.name("StandaloneUnitCustomerIds")
        stringAdapter.toJson(writer, properties.standaloneUnitCustomerIds)
        writer.name("SelectedSystemGroupId")
        intAdapter.toJson(writer, properties.selectedSystemGroupId)
        writer.name("SelectedSystemGroupMenuItems")
        listOfSystemGroupMenuItemAdapter.toJson(writer, properties.systemGroupMenuItems)
        writer.name("SystemGroupBooleanToggles")
        systemGroupBooleanTogglesAdapter.toJson(writer, properties.systemGroupToggles)
        writer.endObject()
    }


    /**
     * The capacity hint of 42 only sizes the builder. The resulting text identifies this adapter
     * in logs and error messages.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("EnterpriseProperties").append(')')
    }
}
