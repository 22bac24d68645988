package com.lorvirio.alarmmobile.bluetooth.common.util.json

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger

/**
 * Class that handles JSON parsing.
 *
 */
class JsonParser {

    /**
     * Function that converts a JSON string into a model object of the given model class.
     *
     * @param T The model type.
     * @param jsonData JSON data in string representation.
     * @param type model class object, used for parsing and casting.
     * @return returns an element of type {T} which contains the data within {jsonData}, or null if parsing fails.
     */
    fun <T> getModelFromJson(jsonData: String, type: Class<T>): T? {
        return try {
            val adapter = MoshiWrapper.moshi.adapter(type)
            // A JSON null literal also yields null, so null here does not always mean a parse
            // failure.
            adapter.fromJson(jsonData)
        } catch (e: Exception) {
            AlarmBluetoothLogger.w(e, "An error has occurred while converting the JSON data to its respective Model class " +
                    "${type.canonicalName}.\nStackTrace: $e")
            null
        }
    }

    /**
     * Function that converts model class to Json
     *
     * @param T The model class type
     * @param model The model to be encoded
     * @param type The type from the model that is going to be used, to locate
     * the correct adapter.
     * @return Returns a JSON in String format, or null if encoding fails.
     */
    fun <T> toJson(model: T?, type: Class<T>): String? {
        return try {
            val adapter = MoshiWrapper.moshi.adapter(type)
            // A null model is passed to the adapter unchanged.
            adapter.toJson(model)
        } catch (e: Exception) {
            // Any encoding or adapter lookup error is logged and mapped to null.
            AlarmBluetoothLogger.w(e, "There was an error in parsing the json data $e")
            null
        }
    }
}
