package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientFeatureTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFeatureItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.hasFeature

/** Controls whether the refresh icon should be visible
 *
 * If the refresh is not enabled, it should not be visible
 * If the ambient care receiver does not have the query current location feature,
 * the refresh icon should not be visible */
class RefreshIconVisibilityController {
    /**
     * A null feature list means hidden. The null check comes first, so hasFeature is never called
     * on null.
     */
    fun isRefreshIconVisible(isEnabled:Boolean, featureItems: List<AmbientFeatureItem>?): Boolean {
        return isEnabled && featureItems != null &&
                featureItems.hasFeature(AmbientFeatureTypeEnum.QUERY_CURRENT_LOCATION)
    }
}
