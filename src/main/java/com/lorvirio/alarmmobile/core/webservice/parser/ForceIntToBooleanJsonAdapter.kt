/*
 * Converts Booleans marked with ForceIntToBoolean to and from JSON numbers. When reading, only the
 * number 1 gives true. When writing, true becomes 1 and false becomes 0.
 */
package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ForceIntToBooleanJsonAdapter {

	@FromJson
	@ForceIntToBoolean
	fun fromJson(reader: JsonReader): Boolean {
		if (reader.peek() == JsonReader.Token.NUMBER) {
			// Any other whole number, such as 0 or 2, gives false; nextInt throws on a number like
			// 1.5.
			return reader.nextInt() == 1
		} else {
			// Skipping consumes a null, string or object, so the reader stays in step and the
			// value reads as false.
			reader.skipValue()
			return false
		}
	}

	@ToJson
	fun toJson(@ForceIntToBoolean bool: Boolean): Int {
		return if (bool) 1 else 0
	}
}
