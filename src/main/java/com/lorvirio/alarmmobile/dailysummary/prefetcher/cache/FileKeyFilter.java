/*
 * Matches an entry only when its name equals the file name derived from the stored key, so the
 * key's ".tmp" sibling never counts as a hit.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;
import java.io.FilenameFilter;

class FileKeyFilter implements FilenameFilter {
    private final FileNameAlgorithm mFileNameAlg;
    private final String mFileKey;

    FileKeyFilter(FileNameAlgorithm fileNameAlg, String fileKey) {
        mFileNameAlg = fileNameAlg;
        mFileKey = fileKey;
    }

    @Override
    public boolean accept(File dir, String name) {
        String expectedFileName = mFileNameAlg.getFileName(mFileKey);
        return expectedFileName.equals(name);
    }
}
