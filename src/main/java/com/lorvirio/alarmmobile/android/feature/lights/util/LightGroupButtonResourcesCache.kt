/*
 * Offers one static entry point for light-group button resources, callable from Java through
 * JvmStatic. Callers get a nullable collection and must handle null, and the context argument has
 * no effect on the result.
 */
package com.lorvirio.alarmmobile.android.feature.lights.util

import android.content.Context
import com.lorvirio.alarmmobile.commonui.collection.ResourcesCollectionCache
import com.lorvirio.alarmmobile.core.util.BaseLogger

object LightGroupButtonResourcesCache {

    private val cache : ResourcesCollectionCache<LightGroupButtonResourcesCollection> = ResourcesCollectionCache()

    // Not available in this build; always logs and returns null
    @JvmStatic
    fun getResources(context: Context) : LightGroupButtonResourcesCollection? {
        BaseLogger.e("Non adt build is retrieving an adt specific button resource for light groups")
        return null
    }

}
