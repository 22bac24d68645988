package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The filter limits which files are counted toward the size and which files may be deleted.
 */
public interface CacheLimitStrategy {
    /**
     * Ensures the cache doesn't exceed the limits dictated by the implementation.
     * If not, some files might be deleted.
     *
     * @param cacheFolder the cache folder for which the limit should be enforced
     * @param filter the filter to be applied for listing files
     */
    void ensureCacheLimit(File cacheFolder, FilenameFilter filter);
}
