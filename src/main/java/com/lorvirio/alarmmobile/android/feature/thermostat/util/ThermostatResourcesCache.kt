/*
 * Builds thermostat resources, a presentable factory and a presentable list creator, each stored
 * in its own cache inherited from the base. Every getter hands a creation lambda to
 * getCachedItemElseCreateNew, so its arguments matter only when a new object is actually built.
 * The getters chain: the list creator gets its factory through getPresentableFactory, and that
 * factory builds its params from getResources. All three therefore draw on the same cached
 * resources collection.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.util

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatItemResourceCollection
import com.lorvirio.alarmmobile.android.util.PresentableListCreator
import com.lorvirio.alarmmobile.android.util.ResourceFactoryCaches
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

object ThermostatResourcesCache : ResourceFactoryCaches<BaseResourcesCollection<*>,
        ThermostatPresentableFactory,
        PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory>>() {

    /**
     * Builds a new resources collection or returns a cached one
     */
    @JvmStatic
    fun getResources(context: Context): BaseResourcesCollection<*> {
        // The context is used only inside the lambda, so a collection taken from the cache stays
        // tied to the context it was built with.
        return resourcesCollectionCache.getCachedItemElseCreateNew {
            ThermostatItemResourceCollection(
                context
            )
        }
    }

    /**
     * Builds a new presentable factory or returns a cached one
     */
    @JvmStatic
    fun getPresentableFactory(
        alarmApplication: AlarmApplication, isLandscape: Boolean
    ): ThermostatPresentableFactory {
        // isLandscape and the application context are read only when a factory is built. A factory
        // returned from the cache keeps the orientation it was created with.
        return presentableFactoryCache.getCachedItemElseCreateNew {
            ThermostatPresentableFactory(
                alarmApplication,
                PresentableParams(isLandscape, getResources(alarmApplication.context))
            )
        }
    }

    /**
     * Builds a new presentable list creator or returns a cached one
     */
    @JvmStatic
    fun getThermostatPresentableListCreator(
        alarmApplication: AlarmApplication, isLandscape: Boolean
    ): PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory> {
        // The factory comes through getPresentableFactory, so a newly built list creator reuses
        // the cached factory when one exists.
        return presentableListCreatorCache.getCachedItemElseCreateNew {
                PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory>(
                    getPresentableFactory(alarmApplication, isLandscape)
                )
            }
    }

}
