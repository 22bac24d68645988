package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * A key's file is visible to getFile only under its exact name. A "key.tmp" file stays hidden
 * until persistFile renames it.
 */
public class FileCache {
    private static final String TAG = "DS_" + FileCache.class.getSimpleName();

    private final File mCacheFolder;
    private final FileNameAlgorithm mFileNameAlg;
    private final CacheLimitStrategy mCacheLimitStrategy;
    private final FileExtensionFilter mFileExtensionFilter;

    FileCache(File cacheFolder,
              FileNameAlgorithm fileNameAlgorithm,
              CacheLimitStrategy cacheLimitStrategy,
              FileExtensionFilter fileExtensionFilter) {
        mCacheFolder = cacheFolder;
        mFileNameAlg = fileNameAlgorithm;
        mCacheLimitStrategy = cacheLimitStrategy;
        mFileExtensionFilter = fileExtensionFilter;
    }

    /**
     * Attempts to get the file from the cache.
     *
     * @param key the key that identifies the file
     * @return The File or null if it does not exist
     */
    public File getFile(String key) {
        // Exact-name match, so "key.tmp" is not returned for "key". listFiles gives null if the
        // folder is missing or unreadable.
        File[] listFiles = mCacheFolder.listFiles(new FileKeyFilter(mFileNameAlg, key));
        if (listFiles == null || listFiles.length == 0)
            return null;
        return listFiles[0];
    }

    /**
     * Removes the specified file from the cache. If the file is not there,
     * nothing will happen.
     *
     * @param key the key of the file to be deleted
     */
    public void deleteFile(String key) {
        File file = getFile(key);
        if (file != null) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Creates a temporary file in the cache folder, with the name of the cache key and the suffix
     * ".tmp"
     *
     * @param key the key that identifies the file (used in the file's name)
     * @return The File pointed by the File object, or null if:
     *  * A temporary file already exists
     *  * The file could not be created
     */
    public File createTempFile(String key) {
        // createNewFile is atomic and returns false if the name exists, so two callers cannot both
        // receive a temp file for the same key.
        String fileName = mFileNameAlg.getFileName(key) + ".tmp";
        File tempFile = newFile(mCacheFolder, fileName);
        try {
            if (tempFile.createNewFile()) {
                return tempFile;
            }
            return null;
        } catch (IOException e) {
            Log.e(TAG, "Could not create file", e);
            return null;
        }
    }

    /**
     * Persists a temporary file into the cache.
     *
     *
     * @param file The temporary file (i.e., with the suffix "tmp")
     * @return A File representing the persisted file or null if an error occurred
     */
    public File persistFile(File file) {
        if (file == null || file.isDirectory()) {
            Log.w(TAG, "File is null or is a directory");
            return null;
        }

        String fileName = file.getName();
        // Example: "abc.tmp" gives extIndex 3 and length 7, and 3 + 4 == 7, so it is persisted as
        // "abc". "a.tmp.tmp" finds the first ".tmp" at 1, and 1 + 4 != 9, so it is rejected.
        int extIndex = fileName.indexOf(".tmp");
        if (extIndex == -1) {
            Log.w(TAG, "File is not temporary");
            return null;
        } else if (extIndex + 4 != fileName.length()) {
            Log.w(TAG, "File does not end in temporary extension");
            return null;
        }
        String persistedFileName = fileName.substring(0, extIndex);
        // The target is always inside this cache folder, wherever the temp file was.
        File persistedFile = newFile(mCacheFolder, persistedFileName);
        // On a failed rename null is returned, and the temp file is not removed here.
        if (file.renameTo(persistedFile)) {
            return persistedFile;
        }
        return null;
    }


    /**
     * Clears all of the cached files
     */
    public void clearCache() {
        // No filter here, so temp files are deleted too. Subfolders are removed only if they are
        // empty.
        File[] files = mCacheFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * Ensures the cache size to the limit that was set when initializing the cache
     */
    public void ensureCacheSize() {
        // The .tmp filter keeps in-progress files out of the size count and out of deletion.
        mCacheLimitStrategy.ensureCacheLimit(mCacheFolder, mFileExtensionFilter);
    }

    File newFile(File parent, String child) {
        return new File(parent, child);
    }
}
