/*
 * Pairs each control function the chatbot's model can call with the string name it carries;
 * UNKNOWN carries "ukn", and SCENES ends the list.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

/**
 * List of LLM control function names
 */
internal enum class AiFunctionName(val functionName: String) {
    UNKNOWN("ukn"),
    LIGHTS("lights"),
    LOCKS("locks"),
    THERMOSTAT("thermostat"),
    TEMPERATURE_SENSOR("temperature_sensor"),
    GARAGE_DOOR("garagedoor"),
    CAMERA("camera"),
    SENSORS("sensors"),
    PANELS("panels"),
    SCENES("scenes");

    companion object {
        const val FUNCTION_NAME_KEY: String = "functionName"
    }
}
