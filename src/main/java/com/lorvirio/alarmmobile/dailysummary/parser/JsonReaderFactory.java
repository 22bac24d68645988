/*
 * Wraps a string in an okio Buffer as UTF-8 and opens a Moshi JsonReader over it for
 * DSResponseParser.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import com.squareup.moshi.JsonReader;

import okio.Buffer;

public class JsonReaderFactory {

    JsonReader createJsonReaderForString(String jsonString) {
        Buffer buffer = new Buffer().writeUtf8(jsonString);
        return JsonReader.of(buffer);
    }

}
