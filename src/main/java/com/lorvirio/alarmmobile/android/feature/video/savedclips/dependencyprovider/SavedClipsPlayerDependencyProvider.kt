/*
 * Each call gives the saved clips player a new SavedClipsPlayerCollectionManager, so no collection
 * manager is shared between callers.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.savedclips.manager.SavedClipsPlayerCollectionManager

class SavedClipsPlayerDependencyProvider {

    fun provideSavedClipsCollectionManager(): SavedClipsPlayerCollectionManager {
        return SavedClipsPlayerCollectionManager()
    }
}
