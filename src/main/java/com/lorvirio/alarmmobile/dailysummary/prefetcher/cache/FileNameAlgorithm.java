package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

/**
 * An algorithm that converts a key into a file name
 */
class FileNameAlgorithm {
    /**
     * Converts a key (such a file key) into a file name
     *
     * In this case, the file name equals its key
     *
     * @param key a file key
     * @return a file name
     */
    String getFileName(String key) {
        // Keys are used unchanged as file names, so a key containing a path separator points into
        // a subfolder.
        return key;
    }
}
