/*
 * Converts Booleans marked with ForceStringToBoolean to and from JSON strings. Writing gives
 * "true" or "false". Reading gives true only for the exact string "true".
 */
package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ForceStringToBooleanJsonAdapter {
	@ToJson
	fun toJson(@ForceStringToBoolean bool: Boolean): String {
		return if (bool) "true" else "false"
	}

	@FromJson
	@ForceStringToBoolean
	fun fromJson(reader: JsonReader): Boolean {
		if (reader.peek() == JsonReader.Token.STRING) {
			// The match is case-sensitive, so "TRUE" or "1" gives false.
			return reader.nextString().equals("true")
		} else {
			// A plain JSON boolean true is not a STRING token, so it is skipped here and gives
			// false.
			reader.skipValue()
			return false
		}
	}
}
