package com.lorvirio.alarmmobile.model.shared.webservice.cache;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache which can hold web service responses and return them quickly.  The cache will
 * only store and retrieve subclasses of BaseResponse.  Trying to store other objects
 * will fail and return null or do nothing.
 */
public class PersistentCache implements BaseResponseCache
{
    /**
     * Keyed by the canonical class name of the response, so each response type holds at most one
     * entry and a newer response of the same type replaces the older one.
     */
    private final ConcurrentHashMap<String, ResponseCacheItem<?>> mResponseCache;

    public PersistentCache()
    {
        BaseLogger.i("Cache initialized");
        mResponseCache = new ConcurrentHashMap<String, ResponseCacheItem<?>>();
    }

    /**
     * Adds a response to the cache to be returned in future calls to getCachedResponse
     *
     * @param <T>      Subclass of BaseResponse to store in the cache
     * @param response The response object containing the data to cache
     */
    public <T extends BaseResponse> void cacheResponse(T response)
    {
        if (response != null)
        {
            BaseLogger.v("Caching new " + response.getClass().getCanonicalName());
            // The key comes from the runtime class, not from T, so a subclass is stored under its
            // own name and is not found by a lookup with its superclass. Anonymous or local
            // classes have no canonical name, and the map rejects a null key.
            mResponseCache.put(response.getClass().getCanonicalName(),
                    new ResponseCacheItem<T>(response));
        }
        else
        {
            BaseLogger.v("Trying to cache null object.");
        }
    }

    /**
     * Pulls a response object from the cache which has been previously been added using
     * cacheResponse()
     *
     * @param <T>   Subclass of BaseResponse to pull from the cache
     * @param clazz The class of the response to pull from cache
     * @return The cached object, or null if no object of that type exists in the cache.  Can
     * return empty items
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseResponse> T getCachedResponse(Class<T> clazz)
    {
        // This unchecked cast cannot fail at runtime. The real type check is clazz.cast below,
        // where a mismatch is logged and turned into null.
        ResponseCacheItem<T> cachedResponse = (ResponseCacheItem<T>) mResponseCache.get(clazz.getCanonicalName());
        if (cachedResponse != null)
        {
            try
            {
                BaseLogger.v("Returning cached " + clazz.getCanonicalName());
                return clazz.cast(cachedResponse.getData());
            }
            catch (ClassCastException e)
            {
                BaseLogger.w(e, "Invalid cached response");
            }
        }
        return null;
    }

    /**
     * Removes the cache entry for the object type which is passed in.
     * Future calls to getCachedResponse will return null for this type.
     *
     * @param cachedClass Class of the response entry which should be removed.
     */
    public <T extends BaseResponse> void clearCachedResponse(Class<T> cachedClass)
    {
        // The lookup only decides whether to log. Removing an absent key would leave the map
        // unchanged anyway.
        if (mResponseCache.get(cachedClass.getCanonicalName()) != null)
        {
            BaseLogger.v("Clearing cache for new " + cachedClass.getCanonicalName());
            mResponseCache.remove(cachedClass.getCanonicalName());
        }
    }

    /**
     * Clear all cached responses
     */
    public void clearCache()
    {
        mResponseCache.clear();
    }

    /**
     * Currently does nothing.
     *
     * @param cachedClass Class of the response entry to invalidate
     */
    public <T extends BaseResponse> void invalidateCachedResponse(Class<T> cachedClass)
    {
    }

    /**
     * Check the cache to see if the cached entry needs to be refreshed.
     *
     * @param cachedClass Class of the response entry to be checked
     * @return always true
     */
    public <T extends BaseResponse> boolean shouldRefreshCachedResponse(Class<T> cachedClass)
    {
        return true;
    }
}
