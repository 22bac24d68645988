/*
 * Builds one AmbientFeatureItem from the attributes of the current element, setting only its
 * feature type.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientFeatureTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFeatureItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class AmbientFeatureItemParser : BaseParser<AmbientFeatureItem>() {

    override fun doParse(parser: XmlPullParser?): AmbientFeatureItem {
        val item = AmbientFeatureItem()
        parseAttributes(item, parser)
        return item
    }

    protected fun parseAttributes(item: AmbientFeatureItem?, parser: XmlPullParser?) {
        // When "typ" is missing, -1 is passed to getFeatureType, so the item's type for that case
        // is whatever getFeatureType gives for -1.
        item?.featureType = AmbientFeatureTypeEnum.getFeatureType(
            getInteger(parser, "typ", -1).toInt()
        )
    }

    companion object
}
