package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.businessobject.PresentableFactory
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResourcesCollectionCache

/**
 * The base resource collection and factory caches.
 *
 * @param I The collection type.
 * @param F The factory type.
 * @param PLC The presentable list creator type.
 */
open class ResourceFactoryCaches<
        out I : BaseResourcesCollection<*>,
        F : PresentableFactory<*, *>,
        PLC : PresentableListCreator<*, *, *>>
{
    /**
     * The cache of the resources collection.
     */
    protected val resourcesCollectionCache: ResourcesCollectionCache<@UnsafeVariance I> = ResourcesCollectionCache<I>()

    /**
     * The presentable factory cache.
     */
    protected val presentableFactoryCache: PresentableFactoryCache<F> = PresentableFactoryCache<F>()

    /**
     * The presentable list creator cache.
     */
    protected val presentableListCreatorCache: PresentableListCreatorCache<PLC> = PresentableListCreatorCache<PLC>()
}
