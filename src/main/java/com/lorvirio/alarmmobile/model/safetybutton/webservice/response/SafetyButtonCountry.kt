/*
 * Holds a country's id, name and code, each with a default value.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

data class SafetyButtonCountry(var id: Int = 0, var name: String = "", var code: String = "")
