package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An implementation of {@link CacheLimitStrategy} that limits the maximum cache size in bytes.
 * <p>
 * Once the cache size exceeds the specified limit in bytes, it will be reduced to not exceed the limit.
 * The files to be deleted are given by a {@link Comparator} of {@link File}s from which the surplus files will
 * be deleted, starting from the end of the sorted list.
 * <p>
 * Once the cache size limit is defined, it cannot be changed.
 */

public class FileSizeCacheLimitStrategy implements CacheLimitStrategy {
    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes. This is computed in int and fits below 2^31.
     */
    static final long DEFAULT_LIMIT_SIZE_BYTES = 1024 * 1024 * 50; // 50Mb

    private final long limit;
    private final Comparator<File> fileDeletionComparator;

    /**
     * Creates a {@link FileSizeCacheLimitStrategy}
     *
     * @param maxCacheSizeInBytes The maximum number of bytes of cache size that will be tolerated before deletion
     *                            of cached files
     * @param fileDeletionComparator A file comparator that defines which files should be deleted first when the
     *                               cache size exceeds the defined number of bytes.
     */
    FileSizeCacheLimitStrategy(long maxCacheSizeInBytes, Comparator<File> fileDeletionComparator) {
        this.limit = maxCacheSizeInBytes;
        this.fileDeletionComparator = fileDeletionComparator;
    }

    @Override
    public void ensureCacheLimit(File cacheFolder, FilenameFilter filter) {
        // Arrays.asList returns a fixed-size list backed by the array. Sorting it in place works,
        // but removing elements would throw.
        File[] cachedFiles = cacheFolder.listFiles(filter);
        if (cachedFiles == null) {
            return;
        }
        List<File> filesToDelete = Arrays.asList(cachedFiles);
        long cacheSize = 0;

        for (File file : filesToDelete) {
            cacheSize += file.length();
        }

        // Nothing is deleted while the total is at or below the limit.
        if (cacheSize > limit) {
            filesToDelete = sortFiles(filesToDelete);
            // Walks backward from the last sorted file and stops once the total fits. Example:
            // limit 100 and sorted sizes 60, 50, 40 give a total of 150. Deleting 40 leaves 110,
            // then deleting 50 leaves 60.
            for (int i = filesToDelete.size(); cacheSize > limit && i > 0; --i) {
                File file = filesToDelete.get(i - 1);
                long fileLength = file.length();
                file.deleteOnExit();
                // Only a successful delete lowers the total, so a file that cannot be deleted just
                // moves the loop on to the next one.
                if (file.delete()) {
                    cacheSize -= fileLength;
                }
            }
        }
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    List<File> sortFiles(List<File> files) {
        Collections.sort(files, fileDeletionComparator);
        return files;
    }

}
