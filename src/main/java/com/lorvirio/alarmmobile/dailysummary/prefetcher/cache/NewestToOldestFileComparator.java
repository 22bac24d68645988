package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modification, newest first, so {@link FileSizeCacheLimitStrategy} (which
 * deletes from the end of the sorted list) removes the oldest files first.
 */
class NewestToOldestFileComparator implements Comparator<File> {
    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
