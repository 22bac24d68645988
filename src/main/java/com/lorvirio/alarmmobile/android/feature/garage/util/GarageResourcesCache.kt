/*
 * Holds shared garage display objects in the three caches inherited from ResourceFactoryCaches:
 * the status resources collection, the presentable factory built on it, and the list creator built
 * on that factory. Each getter creates its object inside the cache's creation block. The factory
 * and list creator reach the lower levels through the other getters, so one call to the list
 * creator can fill all three caches.
 */
package com.lorvirio.alarmmobile.android.feature.garage.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.util.PresentableListCreator
import com.lorvirio.alarmmobile.android.util.ResourceFactoryCaches
import com.lorvirio.alarmmobile.android.util.factory.GaragePresentableFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

object GarageResourcesCache :
    ResourceFactoryCaches<BaseResourcesCollection<*>, GaragePresentableFactory, PresentableListCreator<GarageDoorItem, GaragePresentable, GaragePresentableFactory>>() {

    /**
     * The given Context is read only inside the creation block, when the collection is built.
     */
    @JvmStatic
    fun getResources(context: Context) = resourcesCollectionCache.getCachedItemElseCreateNew {
        GarageDoorItemResourcesCollection(context)
    }

    /**
     * The app and both accessibility flags are read only inside the creation block. When the cache
     * already holds a factory, the values passed here do not change it.
     */
    @JvmStatic
    fun getPresentableFactory(
        app: AlarmApplication,
        includeItemTypeNameInTitleAccessibilityText: Boolean,
        includeItemTypeNameInDeviceStatusAccessibilityText: Boolean
    ) = presentableFactoryCache.getCachedItemElseCreateNew {
        // The resources come from getResources on the app's context, so the factory shares the
        // cached collection.
        GaragePresentableFactory(
            app,
            PresentableParams(
                includeItemTypeNameInTitleAccessibilityText,
                getResources(app.context)
            ),
            includeItemTypeNameInDeviceStatusAccessibilityText
        )
    }

    @JvmStatic
    fun getGaragePresentableListCreator(
        app: AlarmApplication,
        includeItemTypeNameInTitleAccessibilityText: Boolean,
        includeItemTypeNameInDeviceStatusAccessibilityText: Boolean
    ) = presentableListCreatorCache.getCachedItemElseCreateNew {
        // The factory comes from getPresentableFactory, so the list creator and direct callers
        // share the cached factory.
        PresentableListCreator<GarageDoorItem, GaragePresentable, GaragePresentableFactory>(
            getPresentableFactory(
                app,
                includeItemTypeNameInTitleAccessibilityText,
                includeItemTypeNameInDeviceStatusAccessibilityText
            )
        )
    }
}
