/*
 * HTTP verbs that RequestConfig maps to OkHttp builder calls.
 */
package com.lorvirio.alarmmobile.core.microapi.businessobject

enum class RequestMethodEnum {
    GET,
    DELETE,
    HEAD,
    OPTIONS,
    PATCH,
    POST,
    PUT,
}
