/*
 * Serves as the common base for device parsers. It reads the integer ci attribute, defaulting to
 * the value of BackendImagesEnum.NOT_SET, and stores the converted enum in customIcon.
 */
package com.lorvirio.alarmmobile.android.feature.basedevice

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

import org.xmlpull.v1.XmlPullParser

/**
 * Regular parser to be extended
 */
abstract class BaseDeviceParser<T : BaseDevice> : BaseParser<T>() {

    /**
     * Subclasses override this to read their own attributes and can call it to keep the custom
     * icon handling.
     */
    protected open fun parseAttributes(response: T, parser: XmlPullParser) {
        val backendEnum = getInteger(parser, CI, BackendImagesEnum.NOT_SET.value)
        response.customIcon = BackendImagesEnum.fromInt(backendEnum.toInt())
    }

    companion object {
        private const val CI = "ci"
    }
}
