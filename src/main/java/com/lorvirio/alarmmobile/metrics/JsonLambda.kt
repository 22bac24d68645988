/*
 * Deferred writer that fills a given JSONObject; the recorder stores these and runs them only when
 * output is built.
 */
package com.lorvirio.alarmmobile.metrics

import org.json.JSONObject

fun interface JsonLambda {

    fun run(json: JSONObject)
}
