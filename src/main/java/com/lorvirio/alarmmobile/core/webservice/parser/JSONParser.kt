package com.lorvirio.alarmmobile.core.webservice.parser

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import okhttp3.Response
import java.io.InputStream
import java.util.Date

object JSONParser {

	private val moshiBuilder: Moshi.Builder = Moshi.Builder()
			.add(GMTDateParsingAdapter())
			.add(ForceStringToBooleanJsonAdapter())
			.add(ForceIntToBooleanJsonAdapter())

	/**
	 * Built once, on the first read of moshi; the builder is not consulted again.
	 */
	private val moshiLazy = lazy { moshiBuilder.build() }

	val moshi: Moshi
		get() = moshiLazy.value

	/**
	 * Must run before moshi is first read; factories added later never reach the built instance.
	 */
	fun addAdapterFactory(adapter: JsonAdapter.Factory) {
		moshiBuilder.add(adapter)
	}

	/**
	 * Reads the whole stream as JSON into [clazz]. A null stream gives null. In debug builds the
	 * JSON is logged.
	 */
	@JvmStatic
	fun <T> parse(stream: InputStream?, clazz: Class<T>, isDebug: Boolean): T? {
		val json = stream?.bufferedReader()?.use { it.readText() } ?: return null
		if (isDebug) {
			BaseLogger.d("JSON response for ${clazz.simpleName}: $json")
		}
		return moshi.adapter(clazz).fromJson(json)
	}

	inline fun <reified T> parse(stream: InputStream?, isDebug: Boolean = false): T? =
			parse(stream, T::class.java, isDebug)

	/**
	 * The whole stream as text, or null for a null stream; the stream is closed. In debug builds the
	 * text is logged.
	 */
	@JvmStatic
	fun readData(stream: InputStream?, isDebug: Boolean): String? {
		val json = stream?.bufferedReader()?.use { it.readText() } ?: return null
		if (isDebug) {
			BaseLogger.d("JSON response: $json")
		}
		return json
	}

	/** [readData] with the arguments in the other order. */
	@JvmStatic
	fun getStringFromInputStream(isDebug: Boolean, stream: InputStream?): String? = readData(stream, isDebug)

	/** [readData]: reads the stream to its end and closes it. */
	@JvmStatic
	fun convertStreamToStringAndClose(stream: InputStream?, isDebug: Boolean): String? = readData(stream, isDebug)

	/**
	 * As [parse]; a null stream or a JSON null body throws JsonDataException.
	 */
	@JvmStatic
	fun <T> readResponse(stream: InputStream?, isDebug: Boolean, clazz: Class<T>): T =
			parse(stream, clazz, isDebug)
					?: throw JsonDataException("No ${clazz.simpleName} in the response body")

	/**
	 * As [parse], then closes [response], whose body [stream] is. An empty body throws
	 * JsonDataException.
	 */
	fun <T> parseJSONResponse(stream: InputStream?, clazz: Class<T>, isDebug: Boolean, response: Response): T =
			response.use { parse(stream, clazz, isDebug) }
					?: throw JsonDataException("No ${clazz.simpleName} in the response body")

	/**
	 * When we parse a datetime, we don't want it converted to the device timezone when its output.
	 * So add this adapter to transform the XML parsed as GMT to java.util.Date.
	 */
	private class GMTDateParsingAdapter : JsonAdapter<Date>() {
		@Synchronized
		@FromJson
		override fun fromJson(reader: JsonReader): Date? =
				if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() as Date?
				else BaseDateUtils.parseGmtXmlDate(reader.nextString())


		@Synchronized
		@ToJson
		override fun toJson(writer: JsonWriter, date: Date?) {
			// A null date is written as JSON null rather than omitted.
			date?.let { writer.value(BaseDateUtils.getGmtDateFormatted(it)) }
					?: writer.nullValue()
		}
	}
}
