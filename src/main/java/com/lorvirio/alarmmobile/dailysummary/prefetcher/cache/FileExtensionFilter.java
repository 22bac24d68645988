/*
 * Rejects names ending in the stored extension; the cache passes ".tmp", so size-limit listings
 * skip unfinished temporary files.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;
import java.io.FilenameFilter;

class FileExtensionFilter implements FilenameFilter {
    private final String mExtension;

    FileExtensionFilter(String extension) {
        mExtension = extension;
    }

    @Override
    public boolean accept(File dir, String name) {
        return !name.endsWith(mExtension);
    }
}
