package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import android.content.Context;

import java.io.File;

/**
 * Builds a {@link FileCache} in the application's cache directory, using the folder name specified.
 * A default cache limit strategy is used.
 */
public class Builder {
    private String folderName;
    private CacheLimitStrategy cacheLimitStrategy;
    private Context context;

    /**
     * Set the name of the folder in which the cache files will be placed (in the application's cache directory,
     * as pointed by this.context)
     *
     * @param folderName The name of the folder in which the cache files will be placed
     * @return this object
     */
    @SuppressWarnings("unused")
    public Builder setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    /**
     * Set the context
     *
     * @param context A reference to the context that will be used to access the application's cache directory
     * @return this object
     */
    public Builder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Builds a {@link FileCache}.
     * If no CacheLimitStrategy is set, a {@link FileSizeCacheLimitStrategy} with
     * a default maximum size and a newest-to-oldest comparator for file deletion will be used
     * If the cache folder already exists, it will be used as opposed to the creation of a new folder
     *
     * @return The {@link FileCache}
     */
    public FileCache build() {
        // The default is assigned before the argument checks, so a build that throws still leaves
        // it set on this builder.
        if (cacheLimitStrategy == null) {
            cacheLimitStrategy = new FileSizeCacheLimitStrategy(FileSizeCacheLimitStrategy.DEFAULT_LIMIT_SIZE_BYTES,
                    new NewestToOldestFileComparator());
        }

        if (context == null) {
            throw new IllegalArgumentException("Must set a non null context");
        }

        if (folderName == null) {
            throw new IllegalArgumentException("Must set a non null folder name");
        }

        // getCacheDir() is the app's private cache, which the system may clear when storage is
        // low. mkdir below creates only this last level.
        File cacheFolder = newFile(context.getCacheDir(), folderName);
        // Reusing an existing folder keeps any files written by earlier runs.
        if (cacheFolder.exists()) {
            // A folder was already created previously, use it
            return new FileCache(cacheFolder, new FileNameAlgorithm(), cacheLimitStrategy, new FileExtensionFilter(".tmp"));
        } else {
            // Have not created any folder previously, try to create it
            if (cacheFolder.mkdir()) {
                return new FileCache(cacheFolder, new FileNameAlgorithm(), cacheLimitStrategy, new FileExtensionFilter(".tmp"));
            } else {
                throw new IllegalStateException("Could not create folder");
            }
        }
    }

    /**
     * Package-private so a subclass in this package can change how the folder File is made.
     */
    File newFile(File parent, String child) {
        return new File(parent, child);
    }

}
