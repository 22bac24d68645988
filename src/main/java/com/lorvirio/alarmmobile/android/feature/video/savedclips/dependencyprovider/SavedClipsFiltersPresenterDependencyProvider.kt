/*
 * Each call creates a new RequestProcessor or MultiSystemAccessManager, so the filters presenter
 * gets its collaborators from one place and shares no instance between calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class SavedClipsFiltersPresenterDependencyProvider {

    fun provideRequestProcessor(): RequestProcessor {
        return RequestProcessor()
    }

    fun provideMultiSystemAccessManager(): MultiSystemAccessManager {
        return MultiSystemAccessManager()
    }
}
