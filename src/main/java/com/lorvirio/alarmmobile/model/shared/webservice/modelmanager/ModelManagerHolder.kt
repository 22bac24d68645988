/*
 * Lazily builds one shared ModelManager on first access, with a main-looper Handler, so posted
 * notifications run on the main thread.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.model.shared.webservice.cache.PersistentCache

object ModelManagerHolder {
    val modelManager by lazy {
        ModelManager(
            Handler(Looper.getMainLooper()),
            LinkedHashSet(),
            PersistentCache()
        )
    }
}
