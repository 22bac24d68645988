/*
 * Converts SystemGroup to and from a five-key JSON object. fromJson reads each known key with the
 * matching Int, String or Boolean adapter, rejects explicit nulls, and tracks in a bit mask which
 * of the three defaulted properties (GroupId, IsCommercial, ParentGroupId) appeared.
 * GroupDescription and UnitCustomerIds have no defaults, so their absence raises a
 * missing-property error in either construction path. The primary constructor is used when all
 * defaulted keys were read; otherwise the cached synthetic default-argument constructor fills the
 * gaps.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupJsonAdapter(moshi: Moshi) : JsonAdapter<SystemGroup>() {
	/**
	 * Position in this list is the index selectName returns and the case matched in fromJson's
	 * when.
	 */
	private val options = JsonReader.Options.of(
        "GroupId",
        "GroupDescription",
        "IsCommercial",
        "UnitCustomerIds",
        "ParentGroupId"
    )

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "groupId"
    )

	/**
	 * One String adapter reads and writes all three String properties.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "groupDescription"
    )

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isCommercial"
    )

	@Volatile
	private var constructorRef: Constructor<SystemGroup>? = null

	override fun toString() = StringBuilder(33)
			.append("GeneratedJsonAdapter(")
			.append("SystemGroup")
			.append(')')
			.toString()

	override fun fromJson(reader: JsonReader): SystemGroup? {
			// Placeholder only: if GroupId is absent its mask bit stays set and the synthetic
			// constructor substitutes the declared -1.
			var groupId: Int? = 0
			// A cleared bit marks a defaulted property that was read from the JSON
			var bitDefaultConstructorMarker = -1
			var groupDescription: String? = null
			var isCommercial: Boolean? = false
			var unitCustomerIds: String? = null
			var parentGroupId: String? = null
			reader.beginObject()
			while (reader.hasNext()) {
					when (reader.selectName(options)) {
							-1 -> {
									reader.skipName()
									reader.skipValue()
							}
							0 -> {
									groupId = intAdapter.fromJson(reader)
									if (groupId == null) {
											throw Util.unexpectedNull("groupId", "GroupId", reader)
									}
									bitDefaultConstructorMarker = bitDefaultConstructorMarker and 0x00000001.inv()
							}
							// No mask bit is cleared here because groupDescription has no default;
							// its presence is checked when the object is constructed.
							1 -> {
									groupDescription = stringAdapter.fromJson(reader)
									if (groupDescription == null) {
											throw Util.unexpectedNull(
						                          "groupDescription",
						                          "GroupDescription",
						                          reader
					                          )
									}
							}
							2 -> {
									isCommercial = booleanAdapter.fromJson(reader)
									if (isCommercial == null) {
											throw Util.unexpectedNull(
						                          "isCommercial",
						                          "IsCommercial",
						                          reader
					                          )
									}
									bitDefaultConstructorMarker = bitDefaultConstructorMarker and 0x00000004.inv()
							}
							3 -> {
									unitCustomerIds = stringAdapter.fromJson(reader)
									if (unitCustomerIds == null) {
											throw Util.unexpectedNull("unitCustomerIds", "UnitCustomerIds", reader)
									}
							}
							4 -> {
									parentGroupId = stringAdapter.fromJson(reader)
									if (parentGroupId == null) {
											throw Util.unexpectedNull("parentGroupId", "ParentGroupId", reader)
									}
									bitDefaultConstructorMarker = bitDefaultConstructorMarker and 0x00000010.inv()
							}
					}
			}
			reader.endObject()
			// -1 with bits 0, 2 and 4 cleared is -1 and not 0x15, which is -22, so this branch
			// runs only when GroupId, IsCommercial and ParentGroupId were all read; a missing
			// IsCommercial alone leaves -18 and takes the reflective path.
			return if (bitDefaultConstructorMarker == -22) {
					SystemGroup(
							groupId!!,
							groupDescription ?: throw Util.missingProperty(
		                    "groupDescription",
		                    "GroupDescription",
		                    reader
	                    ),
							isCommercial!!,
							unitCustomerIds ?: throw Util.missingProperty("unitCustomerIds", "UnitCustomerIds", reader),
							parentGroupId!!
					)
			} else {
					// Signature matches the synthetic constructor: the five properties, the Int
					// mask, then the marker type; it is cached after the first lookup so later
					// parses skip the reflective search.
					val localConstructor: Constructor<SystemGroup> =
							this.constructorRef ?: SystemGroup::class.java.getDeclaredConstructor(
									Int::class.javaPrimitiveType,
									String::class.java,
									Boolean::class.javaPrimitiveType,
									String::class.java,
									String::class.java,
									Int::class.javaPrimitiveType,
									Util.DEFAULT_CONSTRUCTOR_MARKER
							).also {
									this.constructorRef = it
							}
					// A null parentGroupId or the 0 and false placeholders may be passed here, but
					// the synthetic constructor replaces them with defaults because their bits
					// remain set.
					localConstructor.newInstance(
							groupId,
							groupDescription ?: throw Util.missingProperty("groupDescription", "GroupDescription", reader),
							isCommercial,
							unitCustomerIds ?: throw Util.missingProperty("unitCustomerIds", "UnitCustomerIds", reader),
							parentGroupId,
							bitDefaultConstructorMarker,
							null
					)
			}
	}

	/**
	 * Throws instead of writing null, so nullable values need nullSafe; properties are written in
	 * the same key order as options.
	 */
	override fun toJson(writer: JsonWriter, group: SystemGroup?) {
			if (group == null) {
					throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			writer.name("GroupId")
			intAdapter.toJson(writer, group.groupId)
			writer.name("GroupDescription")
			stringAdapter.toJson(writer, group.groupDescription)
			writer.name("IsCommercial")
			booleanAdapter.toJson(writer, group.isCommercial)
			writer.name("UnitCustomerIds")
			stringAdapter.toJson(writer, group.unitCustomerIds)
			writer.name("ParentGroupId")
			stringAdapter.toJson(writer, group.parentGroupId)
			writer.endObject()
	}
}
